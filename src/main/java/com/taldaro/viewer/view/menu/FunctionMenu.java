/*
 * Drives a RadioGroup of function buttons, each of which opens or closes a panel through the show
 * methods inherited from LinearBaseMenu when its checked state changes. onClick runs alongside
 * onCheckedChanged and uses clickPending so that a second tap on the button already checked clears
 * the group. While attached, the view is registered on EventBus, and its @Subscribe handlers
 * adjust buttons on layout changes, answer-sheet closing, overlays opening or closing in curl
 * mode, and keyboard closing. The pen button's enabled state follows settings.isSingleSpread().
 */
package com.taldaro.viewer.view.menu;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.ColorHolder;
import com.taldaro.viewer.model.EnabledHolder;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.AnswerSheetClosedEvent;
import com.taldaro.viewer.model.MarkerInfo;
import com.taldaro.viewer.model.NameList;
import com.taldaro.viewer.model.PositionAnim;
import com.taldaro.viewer.model.KeyboardClosedEvent;
import com.taldaro.viewer.model.ReferenceImageClosedEvent;
import com.squareup.otto.Subscribe;

/**
 * Function menu of the viewer screen.
 */

public class FunctionMenu extends LinearBaseMenu implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RadioGroup radioGroup;

    private RadioButton tocButton;
    private RadioButton searchButton;
    private RadioButton answerButton;
    private RadioButton answerSheetButton;
    private RadioButton messageButton;
    private RadioButton videoButton;
    private RadioButton shareButton;
    private RadioButton thumbnailButton;

    private PageRenderer settings;
    private boolean clickPending = false;

    public FunctionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSaveEnabled(false);
        settings = PageRenderer.getInstance(context);
    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();

        radioGroup = (RadioGroup) findViewById(ViewerIds.menu_group);

        tocButton = (RadioButton) findViewById(ViewerIds.menu_toc);
        tocButton.setOnCheckedChangeListener(this);
        tocButton.setOnClickListener(this);

        searchButton = (RadioButton) findViewById(ViewerIds.menu_search);
        searchButton.setOnCheckedChangeListener(this);
        searchButton.setOnClickListener(this);

        // This field and the others here hold whatever id they are bound to: videoButton holds
        // menu_pen, shareButton holds menu_note and thumbnailButton holds menu_read_aloud.
        // onCheckedChanged dispatches by id, not by field.
        messageButton = (RadioButton) findViewById(ViewerIds.menu_message);
        messageButton.setOnCheckedChangeListener(this);
        messageButton.setOnClickListener(this);

        videoButton = (RadioButton) findViewById(ViewerIds.menu_pen);
        videoButton.setOnCheckedChangeListener(this);
        videoButton.setOnClickListener(this);

        shareButton = (RadioButton) findViewById(ViewerIds.menu_note); // NoteButton
        shareButton.setOnCheckedChangeListener(this);
        shareButton.setOnClickListener(this);

        answerButton = (RadioButton) findViewById(ViewerIds.menu_answer);
        answerButton.setTag(1);
        answerButton.setOnCheckedChangeListener(this);
        answerButton.setOnClickListener(this);

        answerSheetButton = (RadioButton) findViewById(ViewerIds.menu_answer_sheet);
        answerSheetButton.setOnCheckedChangeListener(this);
        answerSheetButton.setOnClickListener(this);

        thumbnailButton = (RadioButton) findViewById(ViewerIds.menu_read_aloud);
        thumbnailButton.setOnCheckedChangeListener(this);
        thumbnailButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, and the matching unregister is in
        // onDetachedFromWindow.
        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    @Override
    public void setViewMode(int mode) {
        super.setViewMode(mode);

        // Both null checks cover a call made before the fields are set. The pen button stays
        // enabled only in a single spread.
        if (settings != null && videoButton != null) {
            boolean enable = settings.isSingleSpread();
            videoButton.setEnabled(enable);
        }
    }

    @Override
    public void clearSelection() {
        if (radioGroup != null) {
            radioGroup.clearCheck();
        }
    }

    // should clear selection when clicking on the checked button
    @Override
    public void onClick(View v) {
        // A RadioButton fires onCheckedChanged before onClick, and a tap on an already checked
        // RadioButton does not change its state. On a first tap, onCheckedChanged resets
        // clickPending to false and this branch then sets it true. On a second tap of the same
        // button, no checked change happens, so clickPending is still true and the group is
        // cleared, which sends onCheckedChanged with false.
        if (radioGroup != null && radioGroup.getCheckedRadioButtonId() == v.getId() && clickPending) {
            radioGroup.clearCheck();
        } else {
            clickPending = true;
        }
    }

    // opens a menu
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {

        int buttonId = button.getId();

        // The selected state is kept equal to the checked state, except in the message branch,
        // which overrides it.
        button.setSelected(checked);

        // Checking and unchecking both reach the same show method. Each inherited show method
        // closes a panel whose flag is set and opens it otherwise, so clearing the group closes
        // the panel that was open.
        if (buttonId == ViewerIds.menu_toc) {

            showToc();

        } else if (buttonId == ViewerIds.menu_search) {

            showSearch();

        } else if (buttonId == ViewerIds.menu_message) {

            // showMessage posts text only on a check. The setChecked(false) below re-enters this
            // method with false, which posts nothing, so the message button never stays checked.
            showMessage(checked);
            button.setSelected(false);
            button.setChecked(false);

        } else if (buttonId == ViewerIds.menu_note) {

            showNote();

        } else if (buttonId == ViewerIds.menu_pen) {

            showPen();

        } else if (buttonId == ViewerIds.menu_answer) {

            // A check is passed on and then undone at once. The nested call from setChecked(false)
            // reaches onAnswerButton again with false.
            onAnswerButton(checked);
            if (checked) {
                button.setChecked(false);
            }

        } else if (buttonId == ViewerIds.menu_answer_sheet) {

            postAnswerResult(checked);

        } else if (buttonId == ViewerIds.menu_read_aloud) {

            showReadAloud();
        }

        // Reset after every checked change, including the nested ones triggered by the
        // setChecked(false) calls above.
        clickPending = false;
    }

    @Override
    public void onPageChanged(int pageTo) {
        super.onPageChanged(pageTo);
        // Also schedules the delayed read-aloud start for the new page.
        openNoteDelayed(pageTo);
    }

    @Override
    @Subscribe
    public void onPagePerViewChanged(ColorHolder event) {
        super.onPagePerViewChanged(event);

        // When the pen button was checked, unchecking it here runs onCheckedChanged for the pen id
        // before the button is disabled.
        boolean is2p = settings.isSingleSpread();

        if (is2p == false) {
            videoButton.setChecked(false);
        }

        videoButton.setEnabled(is2p);
    }

    // on a Nexus 9 in curl mode the pen button is disabled while these overlays are open
    @Subscribe
    public void onOpenVideo(final FrameSequence item) {
        // Only in curl mode on a Nexus 9, the pen button is disabled while a video, reference
        // image or answer sheet is open. Each matching close event re-enables it.
        if (videoButton != null && ViewerConfig.isCurlMode() && "Nexus 9".equals(Build.MODEL)) {
            videoButton.setEnabled(false);
        }
    }

    @Subscribe
    public void onCloseVideo(final EnabledHolder item) {
        if (videoButton != null && ViewerConfig.isCurlMode() && "Nexus 9".equals(Build.MODEL)) {
            videoButton.setEnabled(true);
        }
    }

    @Subscribe
    public void onOpenReferenceImage(final NameList item) {
        if (videoButton != null && ViewerConfig.isCurlMode() && "Nexus 9".equals(Build.MODEL)) {
            videoButton.setEnabled(false);
        }
    }

    @Subscribe
    public void onCloseReferenceImage(final ReferenceImageClosedEvent event) {
        if (videoButton != null && ViewerConfig.isCurlMode() && "Nexus 9".equals(Build.MODEL)) {
            videoButton.setEnabled(true);
        }
    }

    @Subscribe
    public void onOpenAnswerSheet(final PositionAnim item) {
        if (videoButton != null && ViewerConfig.isCurlMode() && "Nexus 9".equals(Build.MODEL)) {
            videoButton.setEnabled(false);
        }
    }

    @Subscribe
    public void onCloseAnswerSheet(final AnswerSheetClosedEvent event) {
        if (videoButton != null && ViewerConfig.isCurlMode() && "Nexus 9".equals(Build.MODEL)) {
            videoButton.setEnabled(true);
        }
    }

    @Override
    @Subscribe
    public void onAnswerSheetClosed(MarkerInfo item) {
        if (answerSheetButton != null) {
            // The listener is removed while unchecking, so this event does not trigger
            // postAnswerResult(false) through onCheckedChanged. It is attached again right after.
            answerSheetButton.setOnCheckedChangeListener(null);
            answerSheetButton.setSelected(false);
            answerSheetButton.setChecked(false);
            answerSheetButton.setOnCheckedChangeListener(this);
        }
    }

    @Subscribe
    public void onKeyboardClose(final KeyboardClosedEvent event) {
        if (ViewerConfig.isCurlMode() && settings != null && settings.isLocked()) {
            // Only in curl mode with a locked renderer: the menu is hidden and MenuShowRunnable
            // is posted on this view to run after 180 ms.
            setVisibility(GONE);
            postDelayed(new MenuShowRunnable(this), 180);
        }

    }
}
