/*
 * Owns the subscription state: init connects a BillingClient, and on a good setup it queries owned
 * subscriptions, stores whether any exist, then calls onInventoryLoad on every registered
 * listener. Any other response code takes the disconnect path, which calls onFailed on each
 * listener. VIPManager reads the flag through isSubscribed. Listeners added after the callbacks
 * have run hear nothing, so they must be added before init.
 */
package com.dalrerio.browser.other.purchase.manager;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.dalrerio.browser.other.purchase.manager.iap.OnInventoryLoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the owned subscriptions from Play Billing and tells the inventory listeners.
 */
public class SubPurchaseManager {

    private static final SubPurchaseManager INSTANCE = new SubPurchaseManager();

    /**
     * CopyOnWriteArrayList lets a listener be added from another thread while a billing callback
     * is iterating, without ConcurrentModificationException.
     */
    private final List<OnInventoryLoadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * volatile because billing callbacks may write it on a different thread from the readers;
     * false until a setup succeeds, so ads show until then.
     */
    private volatile boolean subscribed;

    public static SubPurchaseManager getInstance() {
        return INSTANCE;
    }

    public void addInventoryListener(OnInventoryLoadListener listener) {
        listeners.add(listener);
    }

    public void init(Context context) {
        // Each call to init builds and connects a new client.
        final BillingClient billingClient = BillingClient.newBuilder(context).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    // A failed setup is reported the same way as a lost connection: every listener
                    // gets onFailed, and subscribed keeps its old value.
                    onBillingServiceDisconnected();
                    return;
                }
                // Only emptiness matters: one owned subscription of any SKU sets subscribed to
                // true.
                subscribed = !billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList().isEmpty();
                // Listeners run after the flag is set, so isSubscribed already gives the new
                // answer inside onInventoryLoad.
                for (OnInventoryLoadListener listener : listeners) {
                    listener.onInventoryLoad();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                for (OnInventoryLoadListener listener : listeners) {
                    listener.onFailed();
                }
            }
        });
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
