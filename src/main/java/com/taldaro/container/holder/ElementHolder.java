/*
 * Wraps one SkuInfoMap in a public field set by the constructor.
 */
package com.taldaro.container.holder;

import com.taldaro.container.helper.SkuInfoMap;

public class ElementHolder {

    public SkuInfoMap element;

    public ElementHolder(SkuInfoMap element) {
        this.element = element;
    }

}
