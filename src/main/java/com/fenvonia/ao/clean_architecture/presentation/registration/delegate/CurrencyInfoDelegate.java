/*
 * Fetches the registration product's price from the device's store and saves it with
 * PrefsUtils.setRegistrationFee, where RegistrationNowFragment later reads it for its page labels.
 * init() returns one shared instance, and initCurrency must run before any callback. On Google
 * devices initCurrency connects the billing client, and the setup callback then queries product
 * details; on Amazon devices it requests product data right away. Each store's price callback
 * writes the fee, and the other listener methods do nothing.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration.delegate;

import android.content.Context;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenvonia.ao.clean_architecture.presentation.subscription.utils.AmazonPurchasingManager;
import com.fenvonia.ao.clean_architecture.presentation.subscription.utils.GoogleBillingManager;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CurrencyInfoDelegate implements GoogleBillingManager.GoogleBillingUpdatesListener,
        AmazonPurchasingManager.AmazonBillingUpdatesListener {

    private static CurrencyInfoDelegate instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call; its
     * managers and context stay null until initCurrency runs.
     */
    public static CurrencyInfoDelegate init() {
        if (instance == null) {
            instance = new CurrencyInfoDelegate();
        }
        return instance;
    }

    private GoogleBillingManager googleBillingManager;
    private AmazonPurchasingManager amazonPurchasingManager;
    /**
     * Held so onBillingClientSetupFinished can build the SKU list; it is the activity passed to
     * initCurrency.
     */
    private Context context;

    public void initCurrency(BaseActivity baseActivity) {
        context = baseActivity;
        // On a device that is neither Google nor Amazon, no manager is created and no fee is
        // stored.
        if (Utils.isGoogleDevice(baseActivity)) {
            googleBillingManager = new GoogleBillingManager(baseActivity, this);
            googleBillingManager.startServiceConnection();
        } else if (Utils.isAmazonDevice(baseActivity)) {
            amazonPurchasingManager = new AmazonPurchasingManager(baseActivity, this);
            amazonPurchasingManager.initManager();
            amazonPurchasingManager.getProductData(composeSkuList(baseActivity));
        }
    }

    /**
     * Google devices get one SKU, Amazon devices two, and any other device an empty list.
     */
    private List<String> composeSkuList(Context context) {
        List<String> skuList = new ArrayList<>();
        if (Utils.isGoogleDevice(context)) {
            skuList.add("registrationplanprod");
        } else if (Utils.isAmazonDevice(context)) {
            skuList.add("registrationprod-anyterm");
            skuList.add("registrationplanprod");
        }
        return skuList;
    }

    @Override
    public void onBillingClientSetupFinished() {
        googleBillingManager.querySkuDetailsAsync(composeSkuList(context));
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {

    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            for (ProductDetails skuDetails : skuDetailsList) {
                // Products without subscription offers are skipped, and the price comes from the
                // first pricing phase of the first offer. If that formatted price is empty the
                // loop moves on, so the first product with a non-empty price wins and break ends
                // the search.
                if(skuDetails.getSubscriptionOfferDetails()!=null && !skuDetails.getSubscriptionOfferDetails().isEmpty()){
                    String price = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    if (price.length() == 0) {
                        continue;
                    }
                    PrefsUtils.setRegistrationFee(price);
                    break;
                }
            }
        }
    }

    public void onDestroy() {
        if (googleBillingManager != null) {
            googleBillingManager.destroy();
        }
    }


    @Override
    public void onUserIdReceived(String userId) {

    }

    @Override
    public void onProductDetailsReceived(List<Product> productData) {
        // Every product with a non-null price overwrites the stored fee, so when both Amazon SKUs
        // come back, the one listed last is kept.
        for (Product product : productData) {
            String price = product.getPrice();
            if (price != null) {
                PrefsUtils.setRegistrationFee(price);
            }
        }
    }

    @Override
    public void onReceiptsUpdated(List<Receipt> receiptList) {

    }
}
