/*
 * Shared base for the thumbnail grid screens. onCreate applies the viewer orientation and
 * onDestroy releases the shared bitmap cache that the adapters fill. Checked filter buttons are
 * mapped to adapter modes, which each subclass applies through setFilterMode.
 */
package com.taldaro.viewer.thumbnail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.BitmapCache;
import com.taldaro.viewer.res.IdRes;

import java.util.Locale;

public abstract class AbsThumbnailActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewerConfig.applyOrientation(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BitmapCache.release();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so when one button turns off as another turns on, only the newly
        // checked one changes the mode.
        if (!isChecked) {
            return;
        }
        // An id that matches no branch leaves 0, which equals MODE_DEFAULT.
        int mode = 0;
        if (buttonView.getId() == IdRes.filter_default) {
            mode = ThumbnailAdapter.MODE_DEFAULT;
        } else if (buttonView.getId() == IdRes.filter_bookmark) {
            mode = ThumbnailAdapter.MODE_BOOKMARK;
        } else if (buttonView.getId() == IdRes.filter_memo) {
            mode = ThumbnailAdapter.MODE_MEMO;
        } else if (buttonView.getId() == IdRes.filter_all) {
            mode = ThumbnailAdapter.MODE_ALL;
        }
        setFilterMode(mode);
    }

    protected abstract void setFilterMode(int mode);

    protected abstract void syncSelection();

    protected abstract int getFirstVisiblePage();

    protected abstract int getSelectedButtonId();

    protected String pageLabel(int selectedPage) {
        // Turns a zero-based page index into a label counted from beginningPageNum. With
        // beginningPageNum 3, index 2 passes the test (3 >= 3) and gives "1", while index 1 gives
        // "-".
        if (selectedPage + 1 >= ViewerConfig.beginningPageNum) {
            return String.format(Locale.US, "%d", selectedPage + 2 - ViewerConfig.beginningPageNum);
        }

        return "-";
    }
}
