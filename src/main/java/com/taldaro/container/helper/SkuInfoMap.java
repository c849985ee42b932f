/*
 * Sku-keyed map of SkuInfo where lookups of an unknown sku give a null price and not owned.
 */
package com.taldaro.container.helper;

import java.util.HashMap;

public class SkuInfoMap extends HashMap<String, SkuInfo> {

    public String getPrice(String sku) {
        return get(sku) != null ? get(sku).price : null;
    }

    public boolean isOwned(String sku) {
        return get(sku) != null ? get(sku).owned : false;
    }
}
