/*
 * Handles a downloaded rate result in order. It caches the raw text under prefKey with FileCache,
 * passes it to the owner's saveRates with the book id and currency pair, then reports the owner's
 * baseToKrwRate to the optional callback.
 */
package com.taldaro.viewer.view;

import com.taldaro.support.SuccessCallback;
import com.taldaro.util.FileCache;
import com.taldaro.viewer.ViewerConfig;

class RateSaveListener implements SuccessCallback {
    final CurrencyConverterView owner;
    final String prefKey;
    final String baseCurrency;
    final String quoteCurrency;
    final RatioCallback callback;

    RateSaveListener(CurrencyConverterView owner, String prefKey, String baseCurrency, String quoteCurrency, RatioCallback callback) {
        this.owner = owner;
        this.prefKey = prefKey;
        this.baseCurrency = baseCurrency;
        this.quoteCurrency = quoteCurrency;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String result) {
        if (result != null) {
            FileCache.writeCache(owner.context, prefKey, result);
            owner.saveRates(result, ViewerConfig.bookId, baseCurrency, quoteCurrency);
            if (callback != null) {
                // The reported ratio is read from the owner's field after saveRates has run. A
                // null result skips all three steps.
                callback.onRatioChanged(owner.baseToKrwRate);
            }
        }
    }
}
