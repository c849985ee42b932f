/*
 * Carries three values, in constructor order, through public non-final fields, so a subscriber
 * that changes one changes it for every later reader of the same instance.
 */
package com.taldaro.container.holder;

/**
 * A request to buy (or, when verified, simply fetch) one in-app product; posted by
 * ProductDetailDialog as (billing id, version, is free).
 */
public class PurchaseRequestEvent {

    public String productId;
    public String billingId;
    public boolean verified;

    public PurchaseRequestEvent(String productId, String billingId, boolean verified) {
        this.productId = productId;
        this.billingId = billingId;
        this.verified = verified;
    }

}
