/*
 * Shows the page indicator bar: the current page label, the total page count, and a previous-page
 * button fed by the page history in RelativeBaseMenu. Jumps that arrive as PageNavigateEvent push
 * the page that was left and reveal the button. Tapping the button pops the history, posts a
 * navigation back, and then either relabels the button with the next older page or hides it when
 * the history is empty.
 */
package com.taldaro.viewer.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldaro.util.IntentUtil;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.squareup.otto.Subscribe;

/**
 * Indicator menu of the viewer screen.
 */

public class InformMenu extends RelativeBaseMenu implements View.OnClickListener {
    private int currentPage = 0;
    private TextView previousText;
    private FrameLayout previousContainer;
    private TextView pageLabel;
    private TextView totalPagesText;

    public InformMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        previousText = (TextView) findViewById(ViewerIds.previous_page_text);

        previousContainer = (FrameLayout) findViewById(ViewerIds.previous_page_container);
        previousContainer.setOnClickListener(this);

        pageLabel = (TextView) findViewById(ViewerIds.page_label);

        totalPagesText = (TextView) findViewById(ViewerIds.total_pages_text);
        // Counts pages from the beginning page. For example, totalPage 120 with beginningPageNum 5
        // shows 120 - 4 = 116.
        totalPagesText.setText(Integer.toString(ViewerConfig.totalPage - (ViewerConfig.beginningPageNum - 1)));

        View resetStopWatchView = findViewById(ViewerIds.open_page_button);
        resetStopWatchView.setOnClickListener(this);

        View currentPageButton = findViewById(ViewerIds.page_input_button);
        currentPageButton.setOnClickListener(this);

        View closeButton = findViewById(ViewerIds.close_button);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();

        if (viewId == ViewerIds.open_page_button) {
            // Uses currentPage as last set by onPageChanged, which stays 0 until the first page
            // change.
            IntentUtil.openPage(getContext(), currentPage, ViewerConfig.orientation);

        } else if (viewId == ViewerIds.page_input_button) {
            togglePageInput();

        } else if (viewId == ViewerIds.previous_page_container) {
            popPageHistory();

        } else if (viewId == ViewerIds.close_button) {
            close();
        }
    }

    @Override
    public void onPageChanged(int pageTo) {
        // updates the current page
        currentPage = pageTo;
        // With beginningPageNum 3, page index 2 shows "1" and index 1 shows "-".
        pageLabel.setText(formatPageLabel(pageTo, "", "-"));
    }

    @Override
    protected void popPageHistory() {
        // The parent pops first, and hasPageHistory then checks what is left. For example, with
        // two pages pushed, one tap relabels the button with the older page.
        super.popPageHistory();

        if (hasPageHistory()) {
            int lastPage = previousPage();
            previousText.setText(formatPageLabel(lastPage, "p.", "previous"));
        } else {
            previousContainer.setVisibility(GONE);
        }
    }

    @Override
    @Subscribe
    public void onPageJump(PageNavigateEvent event) {
        // event.fromPage, the page left, is pushed and shown as the previous-page label only when
        // isPageChange accepts the event.
        if (isPageChange(event.page, event.fromPage)) {
            // remember the page so it can be returned to
            pushPageHistory(event.fromPage);
            previousText.setText(formatPageLabel(event.fromPage, "p.", "previous"));
            previousContainer.setVisibility(VISIBLE);
        }
    }
}
