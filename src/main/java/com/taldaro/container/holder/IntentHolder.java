/*
 * Wraps one Android Intent in a public field set at construction.
 */
package com.taldaro.container.holder;

import android.content.Intent;

public class IntentHolder {

    public Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }

}
