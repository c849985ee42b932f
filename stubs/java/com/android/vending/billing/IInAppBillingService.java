package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's in-app billing service interface (version 3), which is served nowhere
 * as a library. Only the call the app makes is declared; the stand-in implementation lives in
 * com.android.vending.billing.lib.IabHelper.
 */
public interface IInAppBillingService {

    /**
     * The real interface also declares getBuyIntent and getPurchases.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
}
