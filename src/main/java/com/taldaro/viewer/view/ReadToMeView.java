/*
 * Read-aloud settings panel with three radio choices, auto, manual and off, mapped onto the
 * superclass's auto-page-turn and enabled flags. attachReadToMe wires the radios and checks the
 * one matching the current flags. Each later check updates the flags and holds a screen-bright
 * wake lock only in auto mode. The lock is released when another mode is picked or the view leaves
 * its window.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.taldaro.ui.MarginUtils;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.model.PagingInterruptedEvent;
import com.taldaro.viewer.model.ValueHolder;
import com.squareup.otto.Subscribe;

public class ReadToMeView extends ReadAloudPanel
        implements CompoundButton.OnCheckedChangeListener {
    private static final String WAKE_LOCK_TAG = "read_to_me";

    private RadioButton alwaysOnRadio;
    private RadioButton pageOnlyRadio;
    private RadioButton offRadio;

    private PowerManager.WakeLock wakeLock;

    public ReadToMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attachReadToMe(View button, int orientation) {

        super.attachReadToMeWithTag(button, orientation, false);
        alwaysOnRadio = (RadioButton) findViewById(ViewerIds.readToMeAuto);
        pageOnlyRadio = (RadioButton) findViewById(ViewerIds.readToMeManual);
        offRadio = (RadioButton) findViewById(ViewerIds.readToMeOff);

        alwaysOnRadio.setOnCheckedChangeListener(this);
        pageOnlyRadio.setOnCheckedChangeListener(this);
        offRadio.setOnCheckedChangeListener(this);

        // Listeners are attached first, so checking a radio that was unchecked runs
        // onCheckedChanged; starting in auto mode therefore acquires the wake lock right away.
        if (isEnabled()) {
            if (isAutoPageTurn()) {
                alwaysOnRadio.setChecked(true);
            } else {
                pageOnlyRadio.setChecked(true);
            }
        } else {
            offRadio.setChecked(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseWakeLock();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean pressed) {
        // The radio being unchecked also reports, with pressed false; ignoring it handles each
        // switch once.
        if (pressed) {
            int id = button.getId();

            if (id == ViewerIds.readToMeAuto) {
                setAutoPageTurn(true);
                setEnabled(true);
                acquireWakeLock();
            } else if (id == ViewerIds.readToMeManual) {
                setAutoPageTurn(false);
                setEnabled(true);
                releaseWakeLock();
            } else if (id == ViewerIds.readToMeOff) {
                setAutoPageTurn(false);
                setEnabled(false);
                releaseWakeLock();
            }
        }
    }

    @Override
    public void layoutAnchored(int orientation) {
        ViewGroup parent = getContainer();
        View anchor = getAnchor();
        RelativeLayout.LayoutParams attrs = null;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait only the left margin follows the anchor; -1 is passed for the other
            // three.
            MarginUtils.setMargins(parent, -1, -1, anchor.getLeft(), -1);
        } else {
            attrs = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            attrs.height = anchor.getHeight();
            attrs.topMargin = anchor.getTop();
            parent.setLayoutParams(attrs);
        }
    }

    protected void acquireWakeLock() {
        // A lock still held from an earlier Auto choice is released first, so none is left held.
        releaseWakeLock();
        PowerManager powerManager = (PowerManager) getContext().getSystemService(
                Context.POWER_SERVICE);

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and acquire() with no
        // timeout holds it until release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                WAKE_LOCK_TAG);
        wakeLock.acquire();
    }

    protected void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe
    public void onAudioPlayingCompleted(ValueHolder valueHolder) {
    	super.onAudioPlayingCompleted(valueHolder);
    }

    @Override
    @Subscribe
    public void onPagingInterrupted(PagingInterruptedEvent event) {
    	super.onPagingInterrupted(event);
    }

}
