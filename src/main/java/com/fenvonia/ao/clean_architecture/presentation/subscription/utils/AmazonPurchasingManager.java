/*
 * Wraps the Amazon in-app purchasing service. The constructor registers this object as the
 * PurchasingListener, the public request methods send asynchronous requests, and results come back
 * through the listener callbacks. Those callbacks forward successful data to an
 * AmazonBillingUpdatesListener. Failed, unsupported or invalid-SKU responses are dropped without
 * telling that listener. The manager must therefore be constructed before any request is made, so
 * responses have somewhere to go.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.utils;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.fenvonia.ao.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AmazonPurchasingManager implements PurchasingListener {
    private static final String TAG = "AmazonPurchasingManager";
    private final AmazonBillingUpdatesListener listener;

    public AmazonPurchasingManager(BaseActivity activity, AmazonBillingUpdatesListener listener) {
        this.listener = listener;
        // Registration happens here, before any request method can run, so every later response
        // has a listener to reach.
        PurchasingService.registerListener(activity, AmazonPurchasingManager.this);
        Log.d(TAG, "Starting setup.");
    }

    public void initManager() {
        // The user id arrives later, in onUserDataResponse.
        PurchasingService.getUserData();
    }

    public void getProductData(List<String> skus) {
        Log.d(TAG, "getProductData: " + skus);
        // The SKUs are copied into a set, so duplicates are sent once. Results arrive in
        // onProductDataResponse.
        PurchasingService.getProductData(new HashSet<>(skus));
    }

    public void getPurchaseUpdates() {
        Log.d(TAG, "getPurchaseUpdates: ");
        // Results arrive in onPurchaseUpdatesResponse, which issues further requests while more
        // receipts remain.
        PurchasingService.getPurchaseUpdates(false);
    }

    public void initPurchaseFlow(String sku) {
        // The outcome arrives in onPurchaseResponse rather than as a return value.
        PurchasingService.purchase(sku);
        Log.d(TAG, "Launching in-app purchase flow. ResponseCode ");
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        Log.d(TAG, "onUserDataResponse: " + response);
        final UserDataResponse.RequestStatus status =
                response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                //Pass the user id to the listener if status is successful
                listener.onUserIdReceived(response.getUserData().getUserId());
                break;
            case FAILED:
            case NOT_SUPPORTED:
                break;
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        Log.d(TAG, "onProductDataResponse: " + response);
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // Only the products the store returned are forwarded; unavailable SKUs are only
                // logged below.
                listener.onProductDetailsReceived(new ArrayList<>(response.getProductData().values()));
                final Set<String> unavailableSkus = response.getUnavailableSkus();
                for (String sku : unavailableSkus) {
                    Log.d(TAG, "Unavailable SKU:" + sku);
                }

                break;
            case FAILED:
            case NOT_SUPPORTED:
                break;
        }

    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        Log.d(TAG, "onPurchaseResponse: " + response);
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // Fulfillment is reported to the service before the listener hears of the receipt.
                // The single receipt is wrapped in a list so that new purchases and purchase
                // updates share onReceiptsUpdated.
                PurchasingService.notifyFulfillment(response.getReceipt().getReceiptId(), FulfillmentResult.FULFILLED);
                ArrayList<Receipt> list = new ArrayList<>();
                list.add(response.getReceipt());
                listener.onReceiptsUpdated(list);
                break;
            case NOT_SUPPORTED:
            case FAILED:
            case INVALID_SKU:
                break;
        }

    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        Log.d(TAG, "onPurchaseUpdatesResponse: " + response);
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                listener.onReceiptsUpdated(response.getReceipts());
                // When hasMore is set, another request is made, and its receipts reach the
                // listener in a later call of this method. As a result, onReceiptsUpdated may fire
                // several times for one getPurchaseUpdates call.
                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(true);
                }

                break;
            case NOT_SUPPORTED:
                break;
            case FAILED:
                Log.d(TAG, "onPurchaseUpdatesResponse: failed");
                break;
        }
    }

    /**
     * Receives only successful results, each from the matching PurchasingListener callback.
     */
    public interface AmazonBillingUpdatesListener {
        void onReceiptsUpdated(final List<Receipt> skuDetailsList);

        void onProductDetailsReceived(final List<Product> skuDetailsList);

        void onUserIdReceived(final String userId);

    }
}
