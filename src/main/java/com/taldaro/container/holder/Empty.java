/*
 * Field-less type with no members beyond the default constructor.
 */
package com.taldaro.container.holder;

public class Empty {

}
