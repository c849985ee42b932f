/*
 * Receives the result of an upload started by RecordOverlayView.startRecording and reacts to its
 * status code.
 */
package com.taldaro.viewer.audio;

import com.taldaro.model.EventBus;
import com.taldaro.model.PageDuration;
import com.taldaro.model.PageOffset;
import com.taldaro.sync.ConfirmDialogs;
import com.taldaro.sync.RecordChoiceCallback;

class RecordChoiceListener implements RecordChoiceCallback {

    final RecordOverlayView owner;

    RecordChoiceListener(RecordOverlayView view) {
        this.owner = view;
    }

    @Override
    public void onChoice(int status) {
        switch (status) {
            // Statuses -1 and -2 post PageDuration and show a retry dialog whose handler starts
            // the upload again.
            case -2:
            case -1:
                EventBus.post(new PageDuration(owner.getContentId()));
                ConfirmDialogs.showConfirmCancel(owner.getContext(), new RecordRetryListener(this));
                break;
            // Status 1 marks the owner saved, sets the stored synced flag and posts PageOffset.
            // Status 0 and any other value do nothing.
            case 1:
                owner.saved = true;
                owner.setVisible(true);
                EventBus.post(new PageOffset(owner.getContentId()));
                break;
            case 0:
            default:
                break;
        }
    }
}
