/*
 * Custom action-bar layout for the store with home, search and search-exit buttons and a search
 * field. While attached to a window it listens on the EventBus, and a Position event hides the
 * search. The exit button and StoreActivity's Back both close search by posting that event, not by
 * calling hideSearch. While search is open, SearchTextWatcher posts each text change.
 */
package com.taldaro.container.store;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.taldaro.container.holder.Position;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.util.KeyboardUtil;
import com.squareup.otto.Subscribe;

public class StoreMenu extends RelativeLayout implements View.OnClickListener {

    private Button homeButton;
    private ImageButton searchButton;
    private ImageButton searchExitButton;
    private View searchWrapper;
    private EditText searchInput;
    private TextWatcher searchWatcher;

    /**
     * Read by StoreActivity.onBackPressed to decide whether Back closes the search or leaves the
     * screen.
     */
    private boolean searching = false;

    public StoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_search_exit).setOnClickListener(this);

        searchWrapper = findViewById(R.id.search_wrapper);
        searchInput = (EditText) findViewById(R.id.search_widget);
        // One watcher instance, so showSearch and hideSearch add and remove the same object.
        searchWatcher = new SearchTextWatcher(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and detach, so only a menu on screen receives
        // Position events.
        EventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                ((Activity) getContext()).finish();
                break;
            case R.id.btn_search:
                showSearch();
                break;
            case R.id.btn_search_exit:
                // Posted rather than hiding directly, so every close of the search goes through
                // onSearchClosed.
                EventBus.post(new Position(200));
                break;
        }
    }

    public void showSearch() {
        searching = true;
        searchWrapper.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
        // The field is cleared before the watcher is added, so opening the search posts no empty
        // query.
        searchInput.setText("");
        searchInput.addTextChangedListener(searchWatcher);
        KeyboardUtil.showKeyboard(getContext(), searchInput);
    }

    public void hideSearch() {
        searching = false;
        // The watcher is removed before the text is cleared, so closing posts no empty query
        // either.
        searchInput.removeTextChangedListener(searchWatcher);
        searchInput.setText("");
        searchInput.clearFocus();
        searchWrapper.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(getContext(), (View) searchInput);
    }

    public boolean isSearching() {
        return searching;
    }

    @Subscribe
    public void onSearchClosed(Position position) {
        hideSearch();
    }

}
