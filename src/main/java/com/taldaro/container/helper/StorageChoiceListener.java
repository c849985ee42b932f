/*
 * Callback reporting whether the user picked external storage (true) or internal storage (false).
 */
package com.taldaro.container.helper;

public interface StorageChoiceListener {
    void onStorageSelected(boolean isExternal);
}
