package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.res.LayoutIds;

/**
 * Deletes the saved item on confirm, then posts RefreshSystemUiEvent only when the show_tool_info resource
 * flag is true.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final BaseOverlayView panel;

    DismissDialogListener(BaseOverlayView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        panel.deleteSaved();
        if (panel.getContext().getResources().getBoolean(LayoutIds.show_tool_info)) {
            EventBus.post(new RefreshSystemUiEvent());
        }
    }
}
