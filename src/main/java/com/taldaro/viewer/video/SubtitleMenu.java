/*
 * Popup that lets the user turn subtitles off or choose English or Korean. A choice is posted on
 * the event bus as a LabelHolder with a three-letter language code, or null for off.
 * VideoActivity.onSubtitleChanged receives it, swaps its cue set and relabels its button. The
 * menuShowing flag is set when the popup is shown and cleared shortly after dismiss, and
 * VideoActivity reads it to decide whether a tap on the subtitle button opens or closes the menu.
 */
package com.taldaro.viewer.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.LabelHolder;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;
import com.taldaro.viewer.video.parser.SubtitleCue;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public class SubtitleMenu extends PopupWindow implements View.OnClickListener {

    boolean menuShowing = false;

    public SubtitleMenu(Context context, Map<String, Collection<SubtitleCue>> subtitleTracks) {
        super(context);
        // A touch outside the popup closes it through the overridden dismiss, so the flag reset is
        // scheduled there too.
        super.setOutsideTouchable(true);
        View view = LayoutInflater.from(context).inflate(LayoutIds.subtitleMenu, null, false);
        view.findViewById(IdRes.subtitleOff).setOnClickListener(this);
        view.findViewById(IdRes.subtitleEnglish).setOnClickListener(this);
        view.findViewById(IdRes.subtitleKorean).setOnClickListener(this);
        // The English and Korean rows are set visible only when the map has a track under that
        // language's three-letter code; the Off row keeps the visibility from the layout.
        if (subtitleTracks != null) {
            if (subtitleTracks.get(Locale.ENGLISH.getISO3Language()) != null) {
                view.findViewById(IdRes.subtitleEnglish).setVisibility(View.VISIBLE);
            }
            if (subtitleTracks.get(Locale.KOREAN.getISO3Language()) != null) {
                view.findViewById(IdRes.subtitleKorean).setVisibility(View.VISIBLE);
            }
        }
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        menuShowing = true;
    }

    // The flag is cleared with a delay so the same click that dismissed the menu does not reopen it
    @Override
    public void dismiss() {
        super.dismiss();
        // Posting through the content view runs the reset on that view's UI thread.
        getContentView().postDelayed(new MenuDismissTask(this), 320);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.subtitleOff) {
            // A null label means subtitles off; the activity then clears its cues and shows a dash
            // on the button.
            EventBus.post(new LabelHolder(null));
            dismiss();
        } else if (v.getId() == IdRes.subtitleEnglish) {
            EventBus.post(new LabelHolder(Locale.ENGLISH.getISO3Language()));
            dismiss();
        } else if (v.getId() == IdRes.subtitleKorean) {
            EventBus.post(new LabelHolder(Locale.KOREAN.getISO3Language()));
            dismiss();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }
}
