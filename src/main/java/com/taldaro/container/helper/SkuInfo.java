/*
 * Price text and ownership flag for one sku; the one-argument constructor leaves owned false.
 */
package com.taldaro.container.helper;

public class SkuInfo {

    public boolean owned;
    public String price;

    public SkuInfo(String price) {
        this.price = price;
    }

    public SkuInfo(String price, boolean owned) {
        this.price = price;
        this.owned = owned;
    }
}
