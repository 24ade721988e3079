/*
 * Singleton that derives VIP status from the SubPurchaseManager subscription flag and holds no
 * state of its own, so it reads false until billing setup succeeds.
 */
package com.dalrerio.browser.other.purchase.manager;

public class VIPManager {

    private static final VIPManager INSTANCE = new VIPManager();

    public static VIPManager getInstance() {
        return INSTANCE;
    }

    /**
     * A user is VIP while a subscription is owned.
     */
    public boolean isVIP() {
        return SubPurchaseManager.getInstance().isSubscribed();
    }
}
