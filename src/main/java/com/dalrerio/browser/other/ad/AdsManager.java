/*
 * Single gate for whether ads run, derived from the VIP state that VIPManager reads from the
 * subscription flag.
 */
package com.dalrerio.browser.other.ad;

import com.dalrerio.browser.other.purchase.manager.VIPManager;

public final class AdsManager {

    /**
     * Ads show unless the user is VIP.
     */
    public static boolean isShowAd() {
        // Until billing setup has succeeded the flag is false, so ads show by default.
        return !VIPManager.getInstance().isVIP();
    }
}
