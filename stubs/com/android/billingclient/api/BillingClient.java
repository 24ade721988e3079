// Stand-in for Play Billing (not rebuilt, no store here): it connects at once and answers unpaid,
// no purchase is owned.
package com.android.billingclient.api;

import android.content.Context;

import java.util.Collections;

public class BillingClient {

    public interface SkuType {
        String SUBS = "subs";
    }

    public interface BillingResponse {
        int OK = 0;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Answers OK at once on the calling thread; Play Billing answers later, after binding to its
     * service.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(Collections.<Purchase>emptyList());
    }

    public static class Builder {

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
