/*
 * Takes a fetched rate result and stores it on a CurrencyConverterView as a pair of reciprocal
 * rates. It then notifies the optional callback and saves both values through putFloatPref.
 */
package com.taldaro.viewer.view;

import com.taldaro.support.SuccessCallback;

class RateLoadListener implements SuccessCallback {
    final CurrencyConverterView owner;
    final RatioCallback callback;

    RateLoadListener(CurrencyConverterView owner, RatioCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // A null result is ignored entirely.
        if (result != null) {
            float rate = owner.parseDefaultRate(result);
            // A parse failure gives 0, in which case nothing is changed or stored.
            if (rate == 0) {
                return;
            }
            owner.krwToBaseRate = rate;
            // The inverse rate: 0.0008 gives 1250.
            owner.baseToKrwRate = 1f / owner.krwToBaseRate;
            if (callback != null) {
                callback.onRatioChanged(owner.baseToKrwRate);
            }
            // Both values are stored after the callback has run, under last_base_to_krw and
            // last_krw_to_base.
            owner.putFloatPref("last_base_to_krw", owner.baseToKrwRate);
            owner.putFloatPref("last_krw_to_base", owner.krwToBaseRate);
        }
    }
}
