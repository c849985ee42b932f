package com.taldaro.viewer.model;

/**
 * Bus event asking the book to show a page. page is 0-based; fromPage is the page left
 * (-1 when not known); locked makes the pager ignore the request.
 */
public class PageNavigateEvent {
    public int page;
    public int fromPage;
    public boolean locked;

    public PageNavigateEvent(int page, int fromPage) {
        this.page = page;
        this.fromPage = fromPage;
    }
}
