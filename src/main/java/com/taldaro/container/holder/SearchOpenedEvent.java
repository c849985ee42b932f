/*
 * Field-less marker type; instances carry no data beyond their class.
 */
package com.taldaro.container.holder;

public class SearchOpenedEvent {

}
