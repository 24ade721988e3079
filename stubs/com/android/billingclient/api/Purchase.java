// Stand-in for Play Billing's purchase (not rebuilt).
package com.android.billingclient.api;

import java.util.List;

/**
 * Holds no fields, unlike Play Billing's Purchase.
 */
public class Purchase {

    public static class PurchasesResult {

        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
