package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.res.LayoutIds;

/**
 * Works like the click listener, so RefreshSystemUiEvent still posts when the dialog is cancelled instead of
 * clicked.
 */
class PromptCancelListener implements DialogInterface.OnCancelListener {

    final BaseOverlayView panel;

    PromptCancelListener(BaseOverlayView panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (panel.getContext().getResources().getBoolean(LayoutIds.show_tool_info)) {
            EventBus.post(new RefreshSystemUiEvent());
        }
    }
}
