/*
 * Wraps one Season in a public field assigned by the constructor.
 */
package com.taldaro.container.holder;

import com.taldaro.container.data.Season;

public class SeasonHolder {

    public Season season;

    public SeasonHolder(Season season) {
        this.season = season;
    }

}
