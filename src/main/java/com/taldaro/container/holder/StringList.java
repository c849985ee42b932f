/*
 * Wraps a list of strings, keeping the reference given to the constructor.
 */
package com.taldaro.container.holder;

import java.util.ArrayList;

public class StringList {

    public ArrayList<String> strings;

    public StringList(ArrayList<String> strings) {
        this.strings = strings;
    }

}
