/*
 * Receives UsableBookTask's outcome: an Entitlement, a localized message string, or an error.
 */
package com.taldaro.container.check;

import com.taldaro.container.data.Entitlement;

public interface UsableBookListener {
    void onBookInfo(Entitlement result);
    void onMessage(String message);
    void onError();
}
