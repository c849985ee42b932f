/*
 * Pairs an Android Intent with a label string, both held in public fields.
 */
package com.taldaro.container.holder;

import android.content.Intent;

public class IntentLabel {

    public Intent intent;
    public String label;

    public IntentLabel(Intent intent, String label) {
        this.intent = intent;
        this.label = label;
    }

}
