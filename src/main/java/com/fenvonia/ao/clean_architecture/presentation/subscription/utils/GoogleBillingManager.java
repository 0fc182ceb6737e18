/*
 * Wraps the Google Play BillingClient for subscriptions. The constructor builds the client with
 * this object as its purchase listener and starts connecting. Once setup reports OK, the
 * GoogleBillingUpdatesListener is told, and callers can then query products, query owned purchases
 * or launch a purchase. Purchases seen so far are kept in a list: queryPurchases replaces it, new
 * purchases extend it, and initiatePurchaseFlow treats its first entry as the subscription being
 * replaced. destroy ends the connection and drops the client.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.utils;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenvonia.ao.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "GoogleBillingManager";
    private final GoogleBillingUpdatesListener googleBillingUpdatesListener;
    private final BaseActivity activity;
    private BillingClient billingClient;
    /**
     * Set to true when setup returns OK and to false on disconnect.
     */
    private boolean isServiceConnected;
    /**
     * Shared by onPurchasesUpdated, onQueryPurchasesFinished and initiatePurchaseFlow. Its first
     * entry is treated as the current subscription.
     */
    private final List<Purchase> purchases;


    public GoogleBillingManager(BaseActivity activity, GoogleBillingUpdatesListener listener) {
        Log.d(TAG, "Creating Billing client.");
        purchases = new ArrayList<>();
        this.activity = activity;
        googleBillingUpdatesListener = listener;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(GoogleBillingManager.this)
                .enablePendingPurchases()
                .build();
        Log.d(TAG, "Starting setup.");

        // Connection starts inside the constructor, so callers should wait for
        // onBillingClientSetupFinished before querying.
        startServiceConnection();

    }

    public void startServiceConnection() {
        startServiceConnection(() -> {
            //Notify the listener that the Billing Client has finished setup
            googleBillingUpdatesListener.onBillingClientSetupFinished();
            Log.d(TAG, "Setup successful. Querying inventory.");
        });
    }

    /**
     * executeOnSuccess runs only when setup returns OK. Any other code leaves it uncalled, and no
     * retry is made here.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                Log.d(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag changes; the client is not reconnected here.
                isServiceConnected = false;
            }
        });
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesList) {

        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK result with an empty list never reaches the listener. New purchases are
            // appended, so the listener receives the whole accumulated list, not just this batch.
            if (purchasesList.size() != 0) {
                purchases.addAll(purchasesList);
                googleBillingUpdatesListener.onPurchasesUpdated(purchases);
            }

            Log.d(TAG, "onPurchasesUpdated: result OK");
            Log.d(TAG, "onPurchasesUpdated: " + purchasesList);
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.d(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }

    }

    public void initiatePurchaseFlow(ProductDetails newDetails, String oldSku, String offerToken) {
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(newDetails)
                        .setOfferToken(offerToken)
                        .build()

        );
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);

        // When a purchase is already stored, the new subscription replaces the first stored one,
        // identified by its purchase token. With no stored purchase, this is a fresh purchase.
        // oldSku is only logged.
        if (!purchases.isEmpty()) {
            builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(purchases.get(0).getPurchaseToken())
                            .build());
        }

        BillingFlowParams flowParams = builder.build();
        // This result only says whether the flow started; the purchase itself is reported later
        // through onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        int responseCode = result.getResponseCode();
        Log.d(TAG, "Launching in-app purchase flow. OldSku " + oldSku);
        Log.d(TAG, "Launching in-app purchase flow. NewDetails " + newDetails);
        Log.d(TAG, "Launching in-app purchase flow. ResponseCode " + responseCode);
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        // Once the client is null, onQueryPurchasesFinished ignores query results that arrive
        // late.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void querySkuDetailsAsync(List<String> skuList) {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (final String sku : skuList) {
            // Every id is queried as a subscription product.
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.SUBS).build();
            productList.add(product);
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        // The raw result and list are handed to the listener, including non-OK results, so the
        // listener must check the response code.
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            googleBillingUpdatesListener.onSkuDetailsResponse(billingResult, productDetailsList);
            Log.d(TAG, "queryProductDetailsAsync: productDetailsList: " + productDetailsList);

        });
    }

    private void onQueryPurchasesFinished(final BillingResult result, List<Purchase> purchasesList) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (billingClient == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }

        Log.d(TAG, "Query inventory was successful.");
        // The list is cleared before merging so it mirrors the query result instead of collecting
        // duplicates. For example, two stored purchases and a query returning one leave one stored
        // purchase. An empty result empties the list but does not notify the listener.
        purchases.clear();

        onPurchasesUpdated(result, purchasesList);
        Log.d(TAG, "onQueryPurchasesFinished: purchasesList: " + purchasesList);

    }

    public void queryPurchases() {
        // Captured so the callback can log how long the query took.
        long time = System.currentTimeMillis();
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchasesList) -> {
                    Log.d(TAG,
                            "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                    Log.d(TAG, "Querying subscriptions result code: "
                            + billingResult.getResponseCode()
                            + " res: " + purchasesList.size());

                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

                        Log.d(TAG, "Got an error response trying to query subscription purchases");

                    }
                    // Non-OK results are still passed on, and onQueryPurchasesFinished discards
                    // them while keeping the stored purchases.
                    onQueryPurchasesFinished(billingResult, purchasesList);
                });
    }

    /**
     * onPurchasesUpdated receives the manager's accumulated list, and onBillingClientSetupFinished
     * fires only after a successful connection.
     */
    public interface GoogleBillingUpdatesListener {
        void onPurchasesUpdated(final List<Purchase> purchasesList);

        void onBillingClientSetupFinished();

        void onSkuDetailsResponse(final BillingResult billingResult, final List<ProductDetails> skuDetailsList);
    }
}
