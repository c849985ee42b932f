/*
 * Finishes a usable-book sync that is shown with a progress dialog and guarded by a DismissTimer.
 * Both outcomes first cancel the timer and then dismiss the dialog if it is still showing. A
 * non-null entitlement list is stored in the scroll view and posted as an EntitlementList, while a
 * null list only closes the dialog. An error also shows a long network connection error toast.
 */
package com.taldaro.container;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.UsableBookSyncListener;
import com.taldaro.container.data.Entitlement;
import com.taldaro.container.holder.EntitlementList;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

import java.util.ArrayList;

class BookListLoadCallback implements UsableBookSyncListener {

    final ContainerScrollView scrollView;
    final DismissTimer timer;
    final ProgressDialog dialog;

    BookListLoadCallback(
            ContainerScrollView scrollView,
            DismissTimer timer,
            ProgressDialog dialog
    ) {
        this.scrollView = scrollView;
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public void onBooks(ArrayList<Entitlement> entitlements) {
        timer.cancelTimer();

        if (entitlements != null) {
            scrollView.storeSyncedBooks(entitlements);
            EventBus.post(new EntitlementList(entitlements));
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError() {
        timer.cancelTimer();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(scrollView.context,
                R.string.network_connection_error, Toast.LENGTH_LONG).show();
    }
}
