/*
 * Receives UsableBookSyncTask's outcome: the parsed list of entitlements, or an error.
 */
package com.taldaro.container.check;

import java.util.ArrayList;

import com.taldaro.container.data.Entitlement;

public interface UsableBookSyncListener {
    void onBooks(ArrayList<Entitlement> books);
    void onError();
}
