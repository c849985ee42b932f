/*
 * Reacts to a device info check. A successful result fetches season info, and the outcome is
 * stored as the availability setting.
 */
package com.taldaro.container;

import com.taldaro.container.check.AppSettings;
import com.taldaro.container.check.DeviceInfoListener;
import com.taldaro.container.check.UpdateChecker;

class ContainerStateCallback implements DeviceInfoListener {

    final ContainerScrollView scrollView;

    ContainerStateCallback(ContainerScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            UpdateChecker.fetchSeasonInfo(scrollView.context);
        }
        AppSettings.setAvailable(scrollView.context, success);
    }

    @Override
    public void onError() {
        // On error nothing is stored; the availability saved by an earlier result decides whether
        // season info is still fetched.
        if (AppSettings.isAvailable(scrollView.context)) {
            UpdateChecker.fetchSeasonInfo(scrollView.context);
        }
    }
}
