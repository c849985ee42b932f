/*
 * Finishes the EplisStore activity when its home button is clicked.
 */
package com.taldaro.container.store;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final EplisStore store;

    CloseClickListener(EplisStore activity) {
        this.store = activity;
    }

    @Override
    public void onClick(View v) {
        store.finish();
    }

}
