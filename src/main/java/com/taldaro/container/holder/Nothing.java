/*
 * Declares no members; an instance conveys nothing but its class.
 */
package com.taldaro.container.holder;

public class Nothing {

}
