package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.res.LayoutIds;

/**
 * This button deletes nothing. It only posts RefreshSystemUiEvent when the show_tool_info resource flag is
 * set.
 */
class PromptClickListener implements DialogInterface.OnClickListener {

    final BaseOverlayView panel;

    PromptClickListener(BaseOverlayView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (panel.getContext().getResources().getBoolean(LayoutIds.show_tool_info)) {
            EventBus.post(new RefreshSystemUiEvent());
        }
    }
}
