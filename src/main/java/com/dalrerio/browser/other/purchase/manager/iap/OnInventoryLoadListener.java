/*
 * Callbacks from SubPurchaseManager: onInventoryLoad once subscriptions are read, onFailed when
 * setup fails or disconnects.
 */
package com.dalrerio.browser.other.purchase.manager.iap;

public interface OnInventoryLoadListener {

    void onInventoryLoad();

    void onFailed();
}
