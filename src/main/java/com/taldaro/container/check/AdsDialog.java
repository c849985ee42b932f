/*
 * Shows an ad in an untitled dialog whose web view renders the HTML held in the Ads object. A
 * close control and a "do not see" control both dismiss it. The constructor wires both listeners
 * and loads the markup only when it is non-empty. It then shrinks the root in landscape and
 * installs a PauseOnDismissListener that runs on dismissal.
 */
package com.taldaro.container.check;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.taldaro.container.data.Ads;
import com.taldaro.eplis.launcher.R;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.ui.ViewAnimator;

public class AdsDialog extends Dialog implements View.OnClickListener {
    WebView webView;
    private Ads ads;
    private Context context;

    @SuppressLint("SetJavaScriptEnabled")
    public AdsDialog(Context context, Ads ads) {
        super(context);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.ads_dialog);
        this.context = context;
        this.ads = ads;
        findViewById(R.id.iv_ads_close).setOnClickListener(this);
        findViewById(R.id.tv_do_not_see).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.ads_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // When ads is null or its contents are empty, nothing is loaded and the web view stays
        // blank.
        if (ads != null && !TextUtils.isEmpty(ads.contents)) webView.loadData(ads.contents, "text/html; charset=utf-8", "UTF-8");
        resizeRoot();
        setOnDismissListener(new PauseOnDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the "do not see" control records the ad number through NoticeAds.markShown; the
            // close control goes straight to dismiss.
            case R.id.tv_do_not_see:
                if (ads != null) NoticeAds.markShown(context, ads.number);
                break;
        }
        dismiss();
    }

    /**
     * Only in landscape is the root height forced to the ads_view_height dimension; portrait keeps
     * the layout's own height.
     */
    private void resizeRoot() {
        if (DisplayUtils.isLandscape(context)) {
            View root = findViewById(R.id.ads_dialog_root);
            int height = (int) context.getResources().getDimension(R.dimen.ads_view_height);
            ViewAnimator.setHeight(root, height);
        }
    }
}
