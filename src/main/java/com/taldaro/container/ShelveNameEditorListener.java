/*
 * Commits an in-row shelf rename when the keyboard's Done or Go action fires on the editing row's
 * field. A non-empty name already in the stored list shows a toast and keeps the popup in CREATE.
 * Otherwise the mode is set to DEFAULT before commitRename saves the name, so the refresh that
 * follows redraws every row as a plain label.
 */
package com.taldaro.container;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaro.eplis.launcher.R;

class ShelveNameEditorListener implements TextView.OnEditorActionListener {

    final ShelveListAdapter adapter;

    ShelveNameEditorListener(ShelveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_GO: {
                // Empty text, like any other action, falls through to return false and leaves the
                // action to the default handling.
                if (!TextUtils.isEmpty(view.getText().toString())) {
                    String name = view.getText().toString();

                    // if name exist, cancel it
                    if (adapter.popup.containsShelve(name)) {
                        String errorMsg = adapter.popup.context.getString(R.string.shelve_already_exist, name);
                        Toast.makeText(adapter.popup.context, errorMsg, Toast.LENGTH_LONG).show();
                        // Returning true consumes the action even when the name is rejected, so
                        // the field stays open for another name.
                        return true;
                    }

                    adapter.popup.mode = ShelveMode.DEFAULT;
                    adapter.popup.commitRename(view);
                    adapter.popup.refresh();
                    return true;
                }
            }
        }
        return false;
    }
}
