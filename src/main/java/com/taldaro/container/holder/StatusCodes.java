/*
 * Holds two public int constants, 100 and 200, and no other members.
 */
package com.taldaro.container.holder;

public class StatusCodes {
    public  static final int CODE_FIRST = 100;
    public  static final int CODE_SECOND = 200;
}
