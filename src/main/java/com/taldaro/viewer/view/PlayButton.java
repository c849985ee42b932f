/*
 * Button with three states, each of which setState maps to a background drawable and an enabled
 * flag. Play and pause show their own drawables and enable the button, while disabled shows its
 * drawable and disables it. getState returns the value last stored.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.taldaro.viewer.DrawableIds2;

/**
 * 플레이버튼을 표현하기 위한 커스텀 버튼
 */
public class PlayButton extends Button {

    public static final int STATE_PLAY = 1000;
    public static final int STATE_PAUSE = 1001;
    public static final int STATE_DISABLED = 1002;
    /**
     * Initial value only; no drawable or enabled flag is applied until setState is first called.
     */
    private int state = STATE_DISABLED;

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayButton(Context context) {
        super(context);
    }

    /**
     * 버튼상태를 설정한다.
     *
     * @param state 다음 상태중 하나
     *              {@link #STATE_PLAY}, {@link #STATE_PAUSE}, {@link #STATE_DISABLED}
     */
    public void setState(int state) {
        this.state = state;
        // A value outside the three constants is still stored and returned by getState, but
        // changes neither background nor enabled state.
        switch (state) {
            case STATE_PLAY:
                applyPlayStyle();
                break;
            case STATE_PAUSE:
                applyPauseStyle();
                break;
            case STATE_DISABLED:
                applyDisabledStyle();
                break;
        }
    }

    /**
     * 현재 버튼상태를 리턴한다.
     *
     * @return {@link #STATE_PLAY}, {@link #STATE_PAUSE}, {@link #STATE_DISABLED}중 하나
     */
    public int getState() {
        return state;
    }

    private void applyPlayStyle() {
        setBackgroundResource(DrawableIds2.playButtonPlay);
        setEnabled(true);
    }

    private void applyPauseStyle() {
        setBackgroundResource(DrawableIds2.playButtonPause);
        setEnabled(true);
    }

    private void applyDisabledStyle() {
        setBackgroundResource(DrawableIds2.playButtonDisabled);
        setEnabled(false);
    }
}
