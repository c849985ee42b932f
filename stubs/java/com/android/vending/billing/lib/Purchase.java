package com.android.vending.billing.lib;

/**
 * Stand-in for the billing helper's record of one purchase. The billing stand-in never makes one
 * by itself: only a test builds it and hands it to IabHelper.addOwnedPurchase.
 */
public class Purchase {
    String sku;
    int purchaseState;
    String orderId;

    /**
     * Fields given directly; the real one parses purchase JSON.
     */
    public Purchase(String sku, int purchaseState, String orderId) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    /** 0 = purchased, 1 = canceled, 2 = refunded. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }
}
