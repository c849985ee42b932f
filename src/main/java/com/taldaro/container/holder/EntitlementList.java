/*
 * Wraps a list of Entitlement objects, keeping the reference passed to the constructor rather than
 * a copy.
 */
package com.taldaro.container.holder;

import com.taldaro.container.data.Entitlement;

import java.util.ArrayList;

public class EntitlementList {

    public ArrayList<Entitlement> entitlements;

    public EntitlementList(ArrayList<Entitlement> entitlements) {
        this.entitlements = entitlements;
    }

}
