/*
 * Field-less marker type; instances carry no data, only their class.
 */
package com.taldaro.container.holder;

public class LoginEvent {

}
