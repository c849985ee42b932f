/*
 * Custom action-bar view that finds its child views in onFinishInflate and routes their clicks.
 * The opener toggles the DrawerLayout given to setDrawerLayout, the search button swaps the title
 * for a search field, search exit posts an event instead of hiding the field itself, and title,
 * store and library clicks go to the listener from setMenuListener. showSearch and hideSearch keep
 * the searching flag and the TextWatcher registration in step.
 */
package com.taldaro.container;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldaro.container.holder.Position;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.util.KeyboardUtil;

/**
 * Custom action bar of the shelf screen: the drawer opener, the shelf title that opens the shelf
 * popup, the search field, the library and the store buttons.
 */
public class ContainerActionBar extends RelativeLayout implements View.OnClickListener {

    View drawerOpener;
    /**
     * How far the drawer opener slides when the drawer opens or closes.
     */
    float dimension;

    private DrawerLayout drawerLayout;
    private TextView titleView;
    private View searchWrapper;
    private EditText searchInput;
    private TextWatcher searchWatcher;
    private View.OnClickListener menuListener;

    private boolean searching = false;

    public ContainerActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Read during inflation, so it stays zero until the layout has been inflated.
        dimension = getResources().getDimension(R.dimen.drawer_opener_shift);

        drawerOpener = findViewById(R.id.ab_drawer_opener);
        drawerOpener.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.ab_title);
        titleView.setOnClickListener(this);
        findViewById(R.id.ab_search).setOnClickListener(this);
        findViewById(R.id.ab_search_exit).setOnClickListener(this);
        findViewById(R.id.ab_store).setOnClickListener(this);
        findViewById(R.id.ab_library).setOnClickListener(this);

        searchWrapper = findViewById(R.id.ab_search_wrapper);
        searchInput = (EditText) findViewById(R.id.ab_search_input);
        // One watcher instance is added and removed on each search toggle; removal works only with
        // the same instance that was added.
        searchWatcher = new SearchTextWatcher(this);
    }

    /**
     * The drawer is opened by the opener, and its listener slides the opener.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        // Each call adds another listener, so it should be called once per drawer layout.
        drawerLayout.addDrawerListener(new DrawerAnimationListener(this));
    }

    /**
     * Receives the clicks on the title (shelf popup), the store and the library buttons.
     */
    public void setMenuListener(View.OnClickListener listener) {
        this.menuListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_drawer_opener:
                // Opener clicks do nothing until setDrawerLayout has been called.
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
                break;
            case R.id.ab_search:
                showSearch();
                break;
            case R.id.ab_search_exit:
                // The fragment restores the whole shelf and the activity hides the field.
                EventBus.post(new Position(100));
                break;
            case R.id.ab_title:
            case R.id.ab_store:
            case R.id.ab_library:
                // Without a menu listener these three clicks do nothing.
                if (menuListener != null) {
                    menuListener.onClick(v);
                }
                break;
        }
    }

    public void showSearch() {
        // The guard keeps the watcher from being added twice, which would deliver every text
        // change twice.
        if (searching) {
            return;
        }
        searching = true;
        searchWrapper.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        // The text is cleared before the watcher is attached, so the reset is not seen by the
        // watcher.
        searchInput.setText("");
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.requestFocus();
        KeyboardUtil.showKeyboard(getContext(), searchInput);
    }

    /**
     * Unlike showSearch it has no guard. Removing a watcher that is not attached does nothing, so
     * a repeated call only resets the views again.
     */
    public void hideSearch() {
        searching = false;
        // The watcher is removed before the text is cleared, so the clearing is not seen by the
        // watcher.
        searchInput.removeTextChangedListener(searchWatcher);
        searchInput.setText("");
        searchInput.clearFocus();
        searchWrapper.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(getContext(), (View) searchInput);
    }

    public boolean isSearching() {
        return searching;
    }
}
