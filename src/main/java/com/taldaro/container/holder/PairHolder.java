/*
 * Holds two strings, first and second, in the order given to the constructor.
 */
package com.taldaro.container.holder;

public class PairHolder {

    public String first;
    public String second;

    public PairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
