package com.taldaro.viewer.view;

import android.os.Handler;
import android.os.Message;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.PageNavigateEvent;

/**
 * turns to the page in arg1 unless it is past the last page or paging was interrupted.
 */
class PageTurnHandler extends Handler {
    final ReadAloudPanel owner;

    PageTurnHandler(ReadAloudPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The interruption is checked at delivery, so an interruption during the 3 s delay cancels
        // the turn. arg2 is passed on as the previous page.
        if (msg.arg1 < ViewerConfig.totalPage && !owner.pagingInterrupted) {
            EventBus.post(new PageNavigateEvent(msg.arg1, msg.arg2));
        }
    }
}
