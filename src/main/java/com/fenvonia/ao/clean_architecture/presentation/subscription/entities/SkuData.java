/*
 * Holds display data for one purchasable subscription: its title, price, product id, text limits,
 * an active flag and the Play Billing ProductDetails it came from. setDetails fills price and sku
 * from the ProductDetails. PRICE_COMPARATOR orders items by the raw price held in that same
 * ProductDetails, so the sort order matches the shown prices only once details are set.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.entities;

import com.android.billingclient.api.ProductDetails;
import com.fenvonia.ao.SubscriptionType;

import java.util.Comparator;

public class SkuData {
    /**
     * One shared stateless instance; sorting a list with it puts the cheapest item first.
     */
    public static final Comparator<SkuData> PRICE_COMPARATOR = new PriceComparator();
    /**
     * The only field fixed at construction, and both constructors require it.
     */
    private final String billingType;
    private String title;
    private String price;
    private String sku;
    private String totalEmailLimit;
    private String storageLimit;
    private String fileSizeLimit;

    /**
     * Stays false until setActive is called.
     */
    private boolean isActive;
    private ProductDetails details;
    private com.fenvonia.ao.SubscriptionType subscriptionType;

    public SkuData(String billingType) {
        this.billingType = billingType;
    }

    public SkuData(String title, String price, String billingType) {
        this.title = title;
        this.price = price;
        this.billingType = billingType;
    }

    public String getBillingType() {
        return billingType;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalEmailLimit() {
        return totalEmailLimit;
    }

    public void setTotalEmailLimit(String totalEmailLimit) {
        this.totalEmailLimit = totalEmailLimit;
    }

    public String getStorageLimit() {
        return storageLimit;
    }

    public void setStorageLimit(String storageLimit) {
        this.storageLimit = storageLimit;
    }

    public String getFileSizeLimit() {
        return fileSizeLimit;
    }

    public void setFileSizeLimit(String fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public ProductDetails getDetails() {
        return details;
    }

    /**
     * Replaces price with the formatted price (a string such as "$4.99") of the first pricing
     * phase of the first offer, and replaces sku with the product id. The title is left unchanged.
     * When offers are present, there must be at least one offer with one phase. With no offer
     * details, the earlier price is kept.
     */
    public void setDetails(ProductDetails details) {
        this.details = details;
        if (details.getSubscriptionOfferDetails() != null) {
            this.setPrice(details
                    .getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        }
        this.setSku(details.getProductId());
    }

    public com.fenvonia.ao.SubscriptionType getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(SubscriptionType subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    /**
     * Compares the first phase of the first offer in micros, which are millionths of the currency
     * unit. An item without details or offers counts as 0, so it sorts before any priced item.
     * Example: 4,990,000 against 9,990,000 gives a negative result, so the 4.99 item comes first.
     */
    private static class PriceComparator implements Comparator<SkuData> {

        @Override
        public int compare(SkuData o1, SkuData o2) {
            long price1 = 0;
            long price2 = 0;
            if (o1.details != null && o1.details.getSubscriptionOfferDetails() != null) {
                price1 = o1.details
                        .getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            }
            if (o2.details != null && o2.details.getSubscriptionOfferDetails() != null) {
                price2 = o2.details
                        .getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            }
            // Long.compare avoids the overflow that subtracting two long values and narrowing the
            // difference to an int could cause.
            return Long.compare(price1, price2);
        }
    }
}
