/*
 * Finds optional activity panels, toggles them, formats page labels and keeps a stack of pages
 * left by jumps. Subclasses push onto the stack from onPageJump once isPageChange accepts the
 * event, and popPageHistory pops the newest page and posts navigation to it. The view is
 * registered on EventBus while attached. Until initMenus runs, the toggles and the open checks do
 * nothing.
 */
package com.taldaro.viewer.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.view.CurrencyConverterView;
import com.taldaro.viewer.view.PageNumberInput;
import com.taldaro.viewer.view.WeatherView;

import java.util.Stack;

public abstract class RelativeBaseMenu extends RelativeLayout {
    private WeatherView weatherView;
    private CurrencyConverterView currencyView;
    private PageNumberInput pageInput;

    /**
     * The page last popped from history. Its navigation is posted with fromPage -1, which
     * isPageChange rejects, so it is not pushed again.
     */
    private int lastPage = 0;
    /**
     * Copied from ViewerConfig.beginningPageNum in onFinishInflate, and 1 until then.
     */
    private int beginningPage = 1;
    /**
     * Changed only through setCurrentPage and handed to the weather, currency and page-input
     * panels when they open.
     */
    private int currentPage = 1;
    private Activity activity;
    private Stack<Integer> pageHistory;

    public RelativeBaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requires an Activity context; any other context throws ClassCastException.
        this.activity = (Activity) context;
        pageHistory = new Stack<>();
    }

    public void initMenus(int viewMode) {

        pageInput = (PageNumberInput) activity.findViewById(IdRes.page_input);

        if (ViewerConfig.isTravel()) {
            try {
                // Each travel panel is set up only when its name in ViewerConfig is non-null and
                // non-empty. Otherwise its field stays null, and its toggle and open check do
                // nothing.
                if (ViewerConfig.weatherName != null && !ViewerConfig.weatherName.equals("")) {
                    weatherView = (WeatherView) activity.findViewById(IdRes.weather_view);
                    weatherView.initPreferences(activity);
                }

                if (ViewerConfig.fxName != null && !ViewerConfig.fxName.equals("")) {
                    currencyView = (CurrencyConverterView) activity.findViewById(IdRes.currency_view);
                    currencyView.initPreferences(activity);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The currency panel counts as open when isLoaded() is true, and the other two count as open
     * when isFlagSet() is true.
     */
    public boolean isAnyPanelOpen() {
        return (weatherView != null && weatherView.isFlagSet())
                || (currencyView != null && currencyView.isLoaded())
                || (pageInput != null && pageInput.isFlagSet());
    }

    public void dismissAll() {

        if (weatherView != null && weatherView.isFlagSet()) {
            weatherView.clearFlag(true);
        }

        if (currencyView != null && currencyView.isLoaded()) {
            currencyView.markUnloaded(true);
        }

        if (pageInput != null && pageInput.isFlagSet()) {
            pageInput.resetOnChange(true);
        }
    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();
        this.beginningPage = ViewerConfig.beginningPageNum;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }


    /**
     * Closes the activity (reader).
     */
    public void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void setCurrentPage(int pageNum) {
        this.currentPage = pageNum;
    }

    protected boolean isWeatherOpen() {
        return weatherView != null ? weatherView.isFlagSet() : false;
    }

    protected boolean isCurrencyOpen() {
        return currencyView != null ? currencyView.isLoaded() : false;
    }

    protected boolean isPageInputOpen() {
        return pageInput != null ? pageInput.isFlagSet() : false;
    }

    /**
     * Each toggle closes a panel that is open and otherwise opens it at currentPage.
     */
    protected void toggleWeather() {

        if (weatherView != null) {

            if (weatherView.isFlagSet()) {
                weatherView.clearFlag(true);
            } else {
                weatherView.markFlag(currentPage);
            }
        }
    }

    protected void toggleCurrency() {

        if (currencyView != null) {

            if (currencyView.isLoaded()) {
                currencyView.markUnloaded(true);
            } else {
                currencyView.markLoaded(currentPage);
            }
        }
    }

    protected void togglePageInput() {

        if (pageInput != null) {

            if (pageInput.isFlagSet()) {
                pageInput.resetOnChange(true);
            } else {
                pageInput.setPage(currentPage);
            }
        }
    }

    protected String formatPageLabel(int pageNum, String prefix, String fallback) {
        // Maps a zero-based page to a number counted from beginningPage. With beginningPage 3,
        // page 4 gives prefix + 3, while page 1 (since 1 + 1 < 3) gives fallback.
        return (pageNum + 1) >= beginningPage ? prefix + (pageNum + 2 - beginningPage) : fallback;
    }

    protected boolean hasPageHistory() {
        return pageHistory != null && pageHistory.size() > 0;
    }

    protected int previousPage() {
        // Peeks without removing. On an empty stack, lastElement throws NoSuchElementException,
        // which is why InformMenu checks hasPageHistory first.
        return pageHistory != null ? pageHistory.lastElement() : -1;
    }

    protected void pushPageHistory(int pageNum) {
        if (pageHistory != null) {
            pageHistory.push(pageNum);
        }
    }

    protected boolean isPageChange(int pageTo, int fromPage) {
        // -1 and jumps to the same page are rejected, as are events without a page left (-1),
        // such as a pop from history or a read-aloud page turn.
        return pageTo != -1
                && pageTo != fromPage
                && fromPage != -1;
    }

    protected void popPageHistory() {

        // An empty history makes a tap do nothing, and lastPage keeps its old value.
        if (pageHistory.size() > 0) {
            this.lastPage = pageHistory.pop();
            EventBus.post(new PageNavigateEvent(lastPage, -1));
        }
    }

    /**
     * Called when the current page changes.
     *
     * @param pageNum page number
     */
    public abstract void onPageChanged(int pageNum);

    public abstract void onPageJump(PageNavigateEvent event);
}
