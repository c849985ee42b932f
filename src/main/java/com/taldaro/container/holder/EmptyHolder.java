/*
 * Declares no fields or methods; only its class identity is available.
 */
package com.taldaro.container.holder;

public class EmptyHolder {

}
