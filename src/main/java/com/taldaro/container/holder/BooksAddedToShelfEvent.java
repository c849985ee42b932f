/*
 * Field-less marker type; no data travels with an instance, only its class.
 */
package com.taldaro.container.holder;

public class BooksAddedToShelfEvent {

}
