/*
 * Activity that shows a store web page in a WebView with JavaScript on and zoom off. The page
 * comes from the "url" extra when present, otherwise from a default address. The URL is passed
 * through ServerConfig.rewrite and reloaded on every resume, with a loading dialog that
 * StoreWebViewClient dismisses when the page finishes. StoreWebViewClient also finishes this
 * activity with a result when the page follows a content link.
 */
package com.taldaro.container.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.taldaro.api.ServerConfig;
import com.taldaro.eplis.launcher.R;
import com.taldaro.view.AnimatedLoadingDialog;

public class EplisStore extends Activity {
    private final String defaultStoreUrl = "http://admin.contenthost.example/library/azureoup";
    private final String contentUrlPrefix = "spindlebook://ContentInfo=";

    private String storeUrl = defaultStoreUrl;

    private Button homeButton;
    private WebView storeView;
    /**
     * Package-private so StoreWebViewClient can dismiss it; it is replaced on every resume.
     */
    AnimatedLoadingDialog loadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        super.setContentView(R.layout.eplis_store);

        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            storeUrl = getIntent().getStringExtra("url");
        }

        homeButton = (Button) findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new CloseClickListener(this));

        storeView = (WebView) findViewById(R.id.store_view);
        // 100 means the page starts at 100 percent scale.
        storeView.setInitialScale(100);
        storeView.getSettings().setSupportZoom(false);
        storeView.getSettings().setJavaScriptEnabled(true);
        storeView.setWebViewClient(new StoreWebViewClient(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh dialog is made each time, because onPageFinished dismisses the current one after
        // every load.
        loadingDialog = new AnimatedLoadingDialog(this);
        loadingDialog.show();
        // The page loads in onResume rather than onCreate, so it reloads whenever the activity
        // returns to the foreground.
        storeView.loadUrl(ServerConfig.rewrite(storeUrl));
    }

}
