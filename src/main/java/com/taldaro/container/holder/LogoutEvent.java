/*
 * Field-less marker type with no fields or methods of its own.
 */
package com.taldaro.container.holder;

public class LogoutEvent {

}
