/*
 * Runs the purchase of the registration plan through the device's store and reports the result to
 * a RegistrationDelegateView. The constructor picks Google or Amazon by device. Google connects
 * first and queries product details once setup finishes, while Amazon initializes and asks for
 * product data at once. Those product callbacks cache the registrationplanprod details or SKU, and
 * subscriptionClicked can start a purchase only after that cache is filled. Purchase and receipt
 * callbacks hand the view a (product id, token or receipt id) pair, or null, and Amazon also
 * passes the user id.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration.delegate;

import android.util.Pair;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenvonia.ao.clean_architecture.presentation.subscription.utils.AmazonPurchasingManager;
import com.fenvonia.ao.clean_architecture.presentation.subscription.utils.GoogleBillingManager;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RegistrationDelegate implements GoogleBillingManager.GoogleBillingUpdatesListener,
        AmazonPurchasingManager.AmazonBillingUpdatesListener {
    private final BaseActivity activity;
    private final RegistrationDelegateView registrationDelegateView;
    private GoogleBillingManager googleBillingManager;
    private AmazonPurchasingManager amazonPurchasingManager;
    /**
     * Set only on Amazon devices, and only once product data for registrationplanprod arrives; it
     * is null until then.
     */
    private String sku;
    /**
     * Google counterpart of sku, filled by onSkuDetailsResponse.
     */
    private ProductDetails skuDetails;

    public RegistrationDelegate(BaseActivity activity, RegistrationDelegateView registrationDelegateView) {
        this.activity = activity;
        this.registrationDelegateView = registrationDelegateView;
        if (Utils.isGoogleDevice(activity)) {
            googleBillingManager = new GoogleBillingManager(activity, this);
            initGoogleManager();
        } else if (Utils.isAmazonDevice(activity)) {
            amazonPurchasingManager = new AmazonPurchasingManager(activity, this);
            initAmazonManager();
        }
    }

    private void initGoogleManager() {
        googleBillingManager.startServiceConnection();
    }

    private void initAmazonManager() {
        amazonPurchasingManager.initManager();
        getProductDetails();
    }

    /**
     * Valid only on Amazon devices, the only ones where amazonPurchasingManager is created.
     */
    public void getProductDetails() {
        amazonPurchasingManager.getProductData(composeSkuList());
    }

    public void onDestroy() {
        if (googleBillingManager != null) {
            googleBillingManager.destroy();
        }
    }

    private List<String> composeSkuList() {
        List<String> skuList = new ArrayList<>();
        if (Utils.isGoogleDevice(activity)) {
            skuList.add("registrationplanprod");
        } else if (Utils.isAmazonDevice(activity)) {
            skuList.add("registrationprod-anyterm");
            skuList.add("registrationplanprod");
        }
        return skuList;
    }

    public void subscriptionClicked() {
        initiateSubscriptionFlow();
    }

    private void initiateSubscriptionFlow() {
        if (Utils.isGoogleDevice(activity)) {
            // A click before product details have arrived is ignored, and nothing is reported to
            // the view.
            if (skuDetails == null)
                return;
           if(skuDetails.getSubscriptionOfferDetails()!=null){
               // Buys with the offer token of the first subscription offer, passing null as the
               // second argument.
               googleBillingManager.initiatePurchaseFlow(skuDetails, null,
                       skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken()
               );
           }
        } else if (Utils.isAmazonDevice(activity)) {
            if (sku == null)
                return;
            amazonPurchasingManager.initPurchaseFlow(sku);
        }
    }

    @Override
    public void onReceiptsUpdated(List<Receipt> receiptList) {
        // The view is called in every case: with the first registrationplanprod receipt as (SKU,
        // receipt id), or with null when none matches, e.g. when the list holds only
        // registrationprod-anyterm receipts.
        Pair<String, String> receipt = null;
        for (Receipt r : receiptList) {
            if (r.getSku().equals("registrationplanprod")) {
                receipt = new Pair<>(r.getSku(), r.getReceiptId());
                break;
            }
        }
        registrationDelegateView.setReceipt(receipt);
    }

    @Override
    public void onProductDetailsReceived(List<Product> productData) {
        for (Product product : productData) {
            if (product.getSku().equals("registrationplanprod")) {
                sku = product.getSku();
            }
        }
    }

    @Override
    public void onUserIdReceived(String userId) {
        registrationDelegateView.setUserId(userId);
    }

    @Override
    public void onBillingClientSetupFinished() {
        getSkuDetails();
    }

    private void getSkuDetails() {
        googleBillingManager.querySkuDetailsAsync(composeSkuList());
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {
        Pair<String, String> item = null;
        for (Purchase p : purchaseList) {
            // Only the first product id of each purchase is checked; a match yields (product id,
            // purchase token), and otherwise the view gets null.
            if (p.getProducts().get(0).equals("registrationplanprod")) {
                item = new Pair<>(p.getProducts().get(0), p.getPurchaseToken());
                break;
            }
        }
        registrationDelegateView.setReceipt(item);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        // billingResult is not examined, and each matching entry replaces any earlier one, so the
        // last match is kept.
        for (ProductDetails skuDetails : skuDetailsList) {
            if (skuDetails.getProductId().equals("registrationplanprod")) {
                this.skuDetails = skuDetails;
            }
        }
    }
}
