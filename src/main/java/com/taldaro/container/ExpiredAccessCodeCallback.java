/*
 * When a dismissal is reported, cancels the pending UsableBookSyncTask, if there is one, by
 * passing true to cancel. It then shows the access_code_book_expired message as a long toast.
 */
package com.taldaro.container;

import android.widget.Toast;

import com.taldaro.container.check.DismissListener;
import com.taldaro.container.check.UsableBookSyncTask;
import com.taldaro.eplis.launcher.R;

class ExpiredAccessCodeCallback implements DismissListener {

    final ContainerScrollView scrollView;
    final UsableBookSyncTask task;

    ExpiredAccessCodeCallback(
            ContainerScrollView scrollView,
            UsableBookSyncTask task
    ) {
        this.scrollView = scrollView;
        this.task = task;
    }

    @Override
    public void onDismissed() {
        if (task != null) {
            task.cancel(true);
        }
        Toast.makeText(scrollView.context,
                R.string.access_code_book_expired, Toast.LENGTH_LONG).show();
    }
}
