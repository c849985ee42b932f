/*
 * Shows a title-less dialog where the user types an access code and decides what the code leads
 * to. A built-in code opens the EplisStore web page directly. A code already in the used list only
 * triggers a toast. Any other code is sent to the server through ApiClient. While the request
 * runs, a progress dialog is shown and a DismissTimer limits the wait. RedeemResultListener and
 * RedeemTimeoutListener then read this dialog's package-private fields to report the outcome and
 * close it.
 */
package com.taldaro.container.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.taldaro.api.ApiClient;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.eplis.launcher.R;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.view.AnimatedLoadingDialog;

import java.util.ArrayList;

public class AccessCodeDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private so RedeemTimeoutListener can build its toast. openStore casts it to
     * Activity, so built-in codes need an Activity here.
     */
    Context context;
    /**
     * Read directly by RedeemResultListener to show the server's error message.
     */
    ApiClient redeemService;

    /**
     * May be null; RedeemResultListener checks it before reporting a redeemed code.
     */
    OnCodeRedeemedListener redeemListener;
    private AnimatedLoadingDialog progressDialog;

    private EditText codeInput;
    /**
     * Codes already redeemed, matched in upper case. If the list is null, every code counts as
     * unused.
     */
    private ArrayList<String> usedCodes;

    private static final String internalCode = "INTERNAL";
    private static final String eplisCode = "eplis2015";

    public AccessCodeDialog(Context context, ArrayList<String> codes, OnCodeRedeemedListener callback) {
        super(context);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.class_code_dialog);

        this.context = context;
        progressDialog = new AnimatedLoadingDialog(context);
        redeemService = new ApiClient(context);
        usedCodes = codes;
        redeemListener = callback;
        findViewById(R.id.iv_redeem_code_close).setOnClickListener(this);
        findViewById(R.id.btn_access_code).setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.input_access_code);
        // Asks the input method, through a private option string, to start in English input mode.
        codeInput.setPrivateImeOptions("defaultInputmode=english;");
    }

    private void showProgress() {
        // The checks keep repeated calls from showing or dismissing the progress dialog twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setRedeemListener(OnCodeRedeemedListener callback) {
        redeemListener = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_redeem_code_close:
                dismiss();
                break;
            case R.id.btn_access_code:
                // The text is trimmed, so input made only of spaces counts as empty and the click
                // does nothing.
                String code = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    submitCode(code);
                }
                break;
        }
    }

    private void redeemRemotely(String code) {
        if (NetworkUtils.isNetworkConnected(context)) {
            showProgress();

            // The same flag goes to both the timer and the result listener, so the listener can
            // skip a response once the flag reads expired.
            TimeoutFlag cancelState = new TimeoutFlag();
            // 30 * 1000L is 30,000 ms, a 30-second limit on the request.
            DismissTimer timer = new DismissTimer(progressDialog, cancelState, 30 * 1000L);
            timer.startWithListener(new RedeemTimeoutListener(this));

            // The device model is sent along with the code; the outcome arrives asynchronously in
            // RedeemResultListener.
            redeemService.activateWithCode(Build.MODEL, code, new RedeemResultListener(this, cancelState, timer, code));
        } else {
            Toast.makeText(context, context.getString(R.string.network_connection_error), Toast.LENGTH_LONG).show();
        }
    }

    private void openStore(String url) {
        Intent intent = new Intent(context, EplisStore.class);
        // Throws ClassCastException unless the dialog was built with an Activity context.
        Activity activity = (Activity) context;
        intent.putExtra("url", url);
        // Request code 100, so the URL that EplisStore returns arrives in that activity's
        // onActivityResult; the dialog closes once the page is launched.
        activity.startActivityForResult(intent, 100);
        dismiss();
    }

    // Built-in codes open fixed store pages without contacting the server.
    private void submitCode(String code) {
        // Matching is case-insensitive, and these checks run before the used-list check, so
        // built-in codes always open their page.
        if (code.equalsIgnoreCase(eplisCode)) {
            openStore("http://admin.contenthost.example/library/eplis");
        } else if (code.equalsIgnoreCase(internalCode)) {
            openStore("http://admin.contenthost.example/data/test/library.php");
        } else if (isAlreadyUsed(code)) {
            Toast.makeText(context, R.string.code_already_activated, Toast.LENGTH_LONG).show();
        } else {
            redeemRemotely(code);
        }
    }

    private boolean isAlreadyUsed(String code) {
        // The input is upper-cased before the lookup, so "abc" matches only an entry stored as
        // "ABC".
        return usedCodes != null && usedCodes.contains(code.toUpperCase());
    }

}
