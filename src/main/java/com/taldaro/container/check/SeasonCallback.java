/*
 * Turns the season info response into a Season and posts it on the EventBus wrapped in a
 * SeasonHolder.
 */
package com.taldaro.container.check;

import com.taldaro.container.data.Season;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.model.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class SeasonCallback implements SeasonInfoListener {

    @Override
    public void onResponse(String response) {
        try {
            // A malformed body is only logged and nothing is posted, while onError below posts a
            // holder with null.
            Season season = new Season(new JSONObject(response));
            EventBus.post(new SeasonHolder(season));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        EventBus.post(new SeasonHolder(null));
    }
}
