/*
 * Drives a subscription-plan screen by combining server state from an injected presenter with
 * store data from whichever store the device uses: Google Play billing on a Google device, Amazon
 * in-app purchasing on an Amazon device, and neither otherwise. It keeps four plan entries (free,
 * standard, super, pro). Store callbacks fill these with details or prices, sort them by price and
 * mark the current plan active, then hand them to the view. Clicks are routed by the current
 * subscription's platform indicator: a plan held on this device's store is bought or downgraded
 * here, and other plans get explanatory dialogs. The constructor must be followed by onCreate,
 * which injects the presenter that most other methods call.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import android.content.Context;
import android.util.Pair;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.SubscriptionType;
import com.fenvonia.ao.clean_architecture.presentation.di.module.subscription.SubscriptionModule;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.CurrentSubscription;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SkuData;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SubscriptionOption;
import com.fenvonia.ao.clean_architecture.presentation.subscription.utils.AmazonPurchasingManager;
import com.fenvonia.ao.clean_architecture.presentation.subscription.utils.GoogleBillingManager;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.fenvonia.ao.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the listener for both store managers, so server and store
 * callbacks all change this one object's state.
 */
public class SubscriptionDelegate implements
        SubscriptionDelegateView,
        GoogleBillingManager.GoogleBillingUpdatesListener,
        AmazonPurchasingManager.AmazonBillingUpdatesListener {

    private final BaseActivity activity;
    private final LocalisationManager localisationManager;
    /**
     * Holds the four entries created in the constructor. Callbacks reorder and mutate them in
     * place but never add or remove any, so the view always receives this same list instance.
     */
    private final ArrayList<SkuData> subscriptions;
    /**
     * At most one of the two store managers is created, chosen by device type; both stay null on a
     * device that is neither.
     */
    private GoogleBillingManager googleBillingManager;
    private AmazonPurchasingManager amazonPurchasingManager;
    /**
     * Null until the presenter first delivers it; clicks are ignored while it is null.
     */
    private CurrentSubscription currentSubscription;
    private final SubscriptionView subscriptionView;
    /**
     * True until the first current subscription arrives; while it is true, reconnect events do not
     * refetch data.
     */
    private boolean isFirstRequest;
    /**
     * Set when confirming a dialog should cancel the existing subscription; cleared in
     * setFreeSubscription.
     */
    private boolean isForceCancel;
    /**
     * Plan to buy once a forced cancel completes; it stays null when the forced cancel came from
     * the downgrade path.
     */
    private SkuData newSubscriptionData;
    /**
     * Clicks are ignored while this is false.
     */
    private boolean isInternetConnected;
    /**
     * Null until onCreate runs the injection.
     */
    @Inject
    SubscriptionDelegatePresenter presenter;


    public SubscriptionDelegate(BaseActivity activity,
                                LocalisationManager localisationManager,
                                SubscriptionView subscriptionView
    ) {
        this.activity = activity;
        this.localisationManager = localisationManager;
        this.subscriptions = new ArrayList<>();
        this.subscriptionView = subscriptionView;
        this.isFirstRequest = true;
        this.isForceCancel = false;
        // Google is checked first, so a device reported as both uses Play billing.
        if (Utils.isGoogleDevice(activity)) {
            this.googleBillingManager = new GoogleBillingManager(activity, this);
        } else if (Utils.isAmazonDevice(activity)) {
            this.amazonPurchasingManager = new AmazonPurchasingManager(activity, this);
        }
        isInternetConnected = NetworkUtils.isNetworkAvailable(activity);
        initSubscriptions();
        // The progress indicator stays up until store data or the current subscription arrives and
        // hideLoading runs.
        showLoading(true);
    }

    private void initSubscriptions() {
        subscriptions.add(composeSkuData(SubscriptionType.FREE));
        subscriptions.add(composeSkuData(SubscriptionType.STANDARD));
        subscriptions.add(composeSkuData(SubscriptionType.SUPER));
        subscriptions.add(composeSkuData(SubscriptionType.PRO));

    }

    /**
     * Builds a placeholder entry. Paid tiers use their level code as the store SKU, and every tier
     * starts with its type string as title and "-" limits until setSubscriptionOptions and the
     * store callbacks fill them in.
     */
    public SkuData composeSkuData(SubscriptionType subscriptionType) {
        SkuData skuData;
        if (!subscriptionType.equals(SubscriptionType.FREE)) {
            skuData = new SkuData("subs");
            skuData.setSku(subscriptionType.getLevelCode());
        } else {
            // The free tier is never queried from a store; its title is its level code.
            skuData = new SkuData(SubscriptionType.FREE.toString(), null, "subs");
        }
        skuData.setSubscriptionType(subscriptionType);
        skuData.setTitle(subscriptionType.toString());
        skuData.setTotalEmailLimit("-");
        skuData.setStorageLimit("-");
        skuData.setFileSizeLimit("-");
        return skuData;
    }

    public void onCreate() {
        ((AOApplication) activity.getApplication()).getApplicationComponent().plusSubscriptionComponent(new SubscriptionModule()).inject(this);
        presenter.attachView(this);
        presenter.viewCreated();
    }

    /**
     * Call only on an Amazon device; elsewhere the Amazon manager field is null.
     */
    public void getProductDetails() {
        amazonPurchasingManager.getProductData(composeSkuList());
    }

    /**
     * Acts only on an Amazon device, where it starts the manager, requests purchase updates and
     * then requests product data, in that order.
     */
    public void initManager() {
        if (Utils.isAmazonDevice(activity)) {
            amazonPurchasingManager.initManager();
            amazonPurchasingManager.getPurchaseUpdates();
            getProductDetails();
        }
    }

    /**
     * Returns three product ids on a Google device and six on an Amazon device (an -anyterm id
     * plus the plain id for each paid tier). A device of neither kind gets an empty list.
     */
    private List<String> composeSkuList() {
        ArrayList<String> skuList = new ArrayList<>();
        if (Utils.isGoogleDevice(activity)) {
            skuList.add("standardplanprod");
            skuList.add("proplanproduct");
            skuList.add("superplanprod");
        } else if (Utils.isAmazonDevice(activity)) {
            skuList.add("standardplanprod-anyterm");
            skuList.add("proplanprod-anyterm");
            skuList.add("superplanprod-anyterm");
            skuList.add("standardplanprod");
            skuList.add("proplanproduct");
            skuList.add("superplanprod");
        }

        return skuList;
    }

    /**
     * The Google manager exists only on Google devices, hence the null check.
     */
    public void onDestroy() {
        presenter.detachView();
        if (googleBillingManager != null) {
            googleBillingManager.destroy();
        }
    }

    /**
     * A plan held on this device's own store, or on GENERAL, can be changed here; any other plan
     * gets a dialog explaining where to change it.
     */
    public void subscriptionClicked(SkuData skuData) {
        if (currentSubscription != null && isInternetConnected) {
            if ((currentSubscription.getPlatformInd().equals(PlatformIndType.ANDROID) && Utils.isGoogleDevice(activity)) ||
                    (currentSubscription.getPlatformInd().equals(PlatformIndType.KINDLE) && Utils.isAmazonDevice(activity)) ||
                    currentSubscription.getPlatformInd().equals(PlatformIndType.GENERAL)) {
                // Free is detected by a substring match on the entry's title, which
                // setSubscriptionOptions may have replaced with the server's level name.
                if (skuData.getTitle().contains(SubscriptionType.FREE.toString())) {
                    downgradeToFree();
                } else {
                    initiateSubscriptionFlow(skuData);
                }
            } else {
                String okButtonTitle = localisationManager.getValueIfExists(R.string.misc_ok);
                String cancelButtonTitle = localisationManager.getValueIfExists(R.string.misc_cancel);
                String currentSubscriptionProvider = currentSubscription.getPlatformInd().getPlatform();
                // KINDLE on an Amazon device and ANDROID on a Google device never reach this
                // switch, because the outer condition already accepted them.
                switch (currentSubscription.getPlatformInd()) {
                    case IOS:
                        // Informational only: there is no cancel button and the force-cancel flag
                        // stays false, so confirming does nothing.
                        subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(String.format("Your current subscription provider is %s", "Apple"),
                                composeMessageChangeSubscriptionDialog(false), okButtonTitle, null);
                        break;
                    case WEB:
                        // Remembers the chosen plan. Once the confirm cancels the web plan and the
                        // presenter reports the free plan, setFreeSubscription starts this
                        // purchase.
                        isForceCancel = true;
                        newSubscriptionData = skuData;
                        okButtonTitle = localisationManager.getValueIfExists(R.string.misc_continue_title);
                        subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(
                                String.format("Your current subscription provider is %s", currentSubscriptionProvider),
                                composeMessageChangeSubscriptionDialog(true), okButtonTitle, cancelButtonTitle);
                        break;
                    case ANDROID:
                        // An Android plan on a Google device was handled above; on a device of
                        // neither kind nothing is shown.
                        if (Utils.isAmazonDevice(activity)) {
                            isForceCancel = true;
                            newSubscriptionData = skuData;
                            okButtonTitle = localisationManager.getValueIfExists(R.string.misc_continue_title);
                            subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(
                                    String.format("Your current subscription provider is %s", currentSubscriptionProvider),
                                    composeMessageChangeSubscriptionDialog(true), okButtonTitle, cancelButtonTitle);
                        }
                        break;
                    // Reached for a KINDLE plan on a Google device, and shows the dialog only on a
                    // Google device.
                    default:
                        if (Utils.isGoogleDevice(activity)) {
                            subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(
                                    String.format("Your current subscription provider is %s", currentSubscriptionProvider),
                                    composeMessageChangeSubscriptionDialog(false), okButtonTitle, null);
                        }
                        break;
                }
            }
        }
    }

    /**
     * IOS and KINDLE get fixed store instructions whatever the flag. For any other platform the
     * flag chooses between a prompt to cancel and renew on this device and a plain
     * cancel-elsewhere text.
     */
    private String composeMessageChangeSubscriptionDialog(boolean redirectToWebSite) {
        String message;
        switch (currentSubscription.getPlatformInd()) {
            case IOS:
                message = "To change your subscription plan, please cancel your subscription using your Apple account and try again.\n\n" +
                        "Open the AppStore application on your Apple device.\n\n" +
                        "1) Click on your profile icon in the upper right-hand corner.\n" +
                        "2) Press Manage Subscriptions.\n" +
                        "3) You’ll see a list of all your active and expired subscriptions.\n" +
                        "4) If you want to cancel one, press the desired active subscription and then press Cancel Subscription toward the bottom.";
                break;
            case KINDLE:
                message = "To change your subscription plan, please cancel your subscription using your Amazon account and try again.\n" +
                        "To cancel a subscription you purchased using Subscribe with Amazon:\n" +
                        "1) Go to Your Amazon Memberships and Subscriptions: https://www.amazon.com/yourmembershipsandsubscriptions\n" +
                        "2) Select Manage Subscription next to the subscription\n" +
                        "3) Select the End Subscription option and confirm.";
                break;
            default:
                StringBuilder sb = new StringBuilder();
                if (redirectToWebSite) {
                    sb.append("To change your subscription plan, your subscription will be canceled and renewed on current device. Would you like to continue?");
                } else {
                    sb.append("To change your subscription plan, please cancel your subscription on ").append(currentSubscription.getPlatformInd().getPlatform()).append(" account and try again.");
                }
                message = sb.toString();
                break;
        }

        return message;
    }

    private void initiateSubscriptionFlow(SkuData skuData) {
        if (Utils.isGoogleDevice(activity)) {
            // Stays null when no entry is active; otherwise it becomes the first active entry's
            // SKU and is passed on as the old SKU.
            String oldSku = null;

            for (SkuData skuData1 : subscriptions) {
                if (skuData1.isActive()) {
                    oldSku = skuData1.getSku();
                    break;
                }
            }

            // The first offer token is used. Without store details or an offer list, the click
            // does nothing.
            if (skuData.getDetails() != null && skuData.getDetails().getSubscriptionOfferDetails() != null)
                googleBillingManager.initiatePurchaseFlow(skuData.getDetails(), oldSku,
                        skuData.getDetails().getSubscriptionOfferDetails().get(0).getOfferToken());
        } else if (Utils.isAmazonDevice(activity)) {
            if (skuData.getSku() != null)
                amazonPurchasingManager.initPurchaseFlow(skuData.getSku());
        }
    }

    /**
     * Only the web and Android-on-Amazon dialogs set the flag, so confirming any other dialog does
     * nothing.
     */
    public void changeSubscriptionDialogConfirm() {
        if (isForceCancel) {
            cancelSubscription();
        }
    }

    /**
     * Reached only from subscriptionClicked, after it has checked that currentSubscription is set.
     */
    private void downgradeToFree() {
        if (currentSubscription.getPlatformInd().equals(PlatformIndType.ANDROID) && Utils.isGoogleDevice(activity)) {
            subscriptionView.showDowngradeToFreeDialog("Switching to a free subscription plan means cancelling your current subscription plan.\n\n" +
                            "Do you want to cancel subscription?",
                    "Cancel subscription",
                    "No");
        } else if (currentSubscription.getPlatformInd().equals(PlatformIndType.KINDLE) && Utils.isAmazonDevice(activity)) {
            subscriptionView.showDowngradeToFreeDialog("Switching to a free subscription plan means cancelling your current subscription plan. " +
                            "You will be redirected to Your Amazon Memberships and Subscriptions page to cancel subscription. Follow the insgtructions:\n\n" +
                            "1) Go to Your Amazon Memberships and Subscriptions page: https://www.amazon.com/yourmembershipsandsubscriptions\n" +
                            "2) Select Manage Subscription next to the subscription you’d like to cancel.\n" +
                            "3) Select the End Subscription option and confirm.\n\n" +
                            "Do you want to proceed?",
                    "Redirect",
                    "No");
        } else {
            // A GENERAL plan matches none of the branches below, so no dialog appears for it.
            String okButtonTitle = localisationManager.getValueIfExists(R.string.misc_ok);
            String cancelButtonTitle = localisationManager.getValueIfExists(R.string.misc_cancel);
            StringBuilder message = new StringBuilder();
            message.append("Your current subscription provider is: ").append(currentSubscription.getPlatformInd().getPlatform()).append(".");
            if (currentSubscription.getPlatformInd().equals(PlatformIndType.IOS)) {
                subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(message.toString(), composeMessageChangeSubscriptionDialog(false), okButtonTitle, null);
            } else if (currentSubscription.getPlatformInd().equals(PlatformIndType.WEB)) {
                // Unlike the click path, no new plan is stored. After the cancel,
                // setFreeSubscription therefore takes its else branch and marks the first entry
                // active.
                isForceCancel = true;
                okButtonTitle = localisationManager.getValueIfExists(R.string.misc_continue_title);
                subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(message.toString(), composeMessageChangeSubscriptionDialog(true), okButtonTitle, cancelButtonTitle);
            } else if (currentSubscription.getPlatformInd().equals(PlatformIndType.ANDROID)) {
                if (Utils.isAmazonDevice(activity)) {
                    isForceCancel = true;
                    okButtonTitle = localisationManager.getValueIfExists(R.string.misc_continue_title);
                    subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(message.toString(), composeMessageChangeSubscriptionDialog(true), okButtonTitle, cancelButtonTitle);

                }
            } else if (currentSubscription.getPlatformInd().equals(PlatformIndType.KINDLE)) {
                if (Utils.isGoogleDevice(activity)) {
                    subscriptionView.showChangeSubscriptionFromOtherPlatformDialog(message.toString(), composeMessageChangeSubscriptionDialog(true), okButtonTitle, null);
                }
            }
        }
    }

    /**
     * Cancels under the current device's store: a Google device maps to ANDROID and any other
     * device to KINDLE.
     */
    public void downgradeToFreeClicked() {
        if (Utils.isGoogleDevice(activity)) {
            presenter.cancelSubscription(PlatformIndType.ANDROID.toString());
        } else {
            presenter.cancelSubscription(PlatformIndType.KINDLE.toString());
        }
    }

    public void cancelSubscriptionClicked() {
        cancelSubscription();
    }

    /**
     * IOS plans only get instructions. ANDROID, KINDLE and WEB plans are all cancelled through the
     * presenter under this device's platform, not the plan's own. Any other indicator, such as
     * GENERAL, does nothing.
     */
    private void cancelSubscription() {
        switch (currentSubscription.getPlatformInd()) {
            case IOS:
                subscriptionView.showCancelDialog("Please open AppStore application on your Apple device.\n\n" +
                        "1) Click on your profile icon in the upper right-hand corner.\n" +
                        "2) Press Manage Subscriptions.\n" +
                        "3) You’ll see a list of all your active and expired subscriptions.\n" +
                        "4) If you want to cancel one, press the desired active subscription and then press  Cancel Subscription toward the bottom.");
                break;
            case ANDROID:
            case KINDLE:
            case WEB:
                String platformInd = Utils.isGoogleDevice(activity) ?
                        PlatformIndType.ANDROID.toString() : PlatformIndType.KINDLE.toString();
                presenter.cancelSubscription(platformInd);
        }
    }

    /**
     * The state is stored and forwarded at once, but data is refetched only after the first
     * current subscription has arrived. For example, a drop and reconnect before the first
     * setCurrentSubscription only updates the flag.
     */
    public void internetConnectedStateChanged(boolean isInternetConnected) {
        this.isInternetConnected = isInternetConnected;
        presenter.internetConnectedStateChanged(isInternetConnected);
        if (isInternetConnected && !isFirstRequest) {
            presenter.getAvailableSubscriptionOptions();
            if (Utils.isGoogleDevice(activity)) {
                googleBillingManager.startServiceConnection();
            } else if (Utils.isAmazonDevice(activity)) {
                getProductDetails();
            }
        }
    }

    @Override
    public Context context() {
        return activity;
    }

    @Override
    public void showLoading(boolean show) {
        // Shows the activity's progress indicator; the argument is not read.
        ProgressManager.show(activity);
    }

    @Override
    public void hideLoading(boolean hide) {
        ProgressManager.dismiss();
    }

    /**
     * Runs once Play billing reports setup. It queries owned purchases first, then details for the
     * Google product ids.
     */
    @Override
    public void onBillingClientSetupFinished() {
        googleBillingManager.queryPurchases();
        getSkuDetails();
    }

    private void getSkuDetails() {
        googleBillingManager.querySkuDetailsAsync(composeSkuList());
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        for (Purchase purchase : purchaseList) {
            list.add(new Pair<>(purchase.getProducts().get(0), purchase.getPurchaseToken()));
        }
        presenter.subscriptionUpdated(list);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult responseCode, List<ProductDetails> skuDetailsList) {
        if (skuDetailsList == null) {
            skuDetailsList = new ArrayList<>();
        }
        for (SkuData skuData : subscriptions) {
            for (ProductDetails skuDetails : skuDetailsList) {
                if (skuDetails.getProductId().equals(skuData.getSku())) {
                    skuData.setDetails(skuDetails);
                }
            }
        }
        Collections.sort(subscriptions, SkuData.PRICE_COMPARATOR);
        if (currentSubscription != null) {
            setActiveSubscription();
        }

        subscriptionView.setSkuData(subscriptions);
        hideLoading(true);
    }

    @Override
    public void setFreeSubscription() {
        // After a forced cancel, continue with the subscription the user picked
        if (isForceCancel && newSubscriptionData != null) {
            initiateSubscriptionFlow(newSubscriptionData);
            // Clearing both fields makes the next free-plan report take the plain branch.
            isForceCancel = false;
            newSubscriptionData = null;
        } else {
            // Plain downgrade or cancel: every entry is cleared, and only the first entry in the
            // current order is marked active.
            for (SkuData skuData : subscriptions) {
                skuData.setActive(false);
            }
            subscriptions.get(0).setActive(true);
            subscriptionView.setSkuData(subscriptions);
            isForceCancel = false;
        }
    }

    @Override
    public void setCurrentSubscription(CurrentSubscription currentSubscription) {
        // Clearing isFirstRequest below lets later reconnects refetch data.
        this.currentSubscription = currentSubscription;
        if (subscriptions.size() != 0) {
            setActiveSubscription();
            subscriptionView.setSkuData(subscriptions);
            hideLoading(true);
        }
        if (isFirstRequest) {
            isFirstRequest = false;
        }
    }

    /**
     * Clears every entry and marks the one whose level code equals the server's, hiding the cancel
     * button when that code is free's. If no entry matches, none is active and the button is left
     * as it was.
     */
    private void setActiveSubscription() {
        for (SkuData skuData : subscriptions) {
            skuData.setActive(false);
            if (skuData.getSubscriptionType().getLevelCode().equals(currentSubscription.getSubLevelCode())) {
                skuData.setActive(true);
                subscriptionView.hideCancelButton(currentSubscription.getSubLevelCode().equals(SubscriptionType.FREE.getLevelCode()));
            }
        }
    }

    @Override
    public void setSubscriptionOptions(ArrayList<SubscriptionOption> subscriptionOptions) {
        for (SkuData skuData : subscriptions) {
            for (SubscriptionOption subscriptionOption : subscriptionOptions) {
                if (skuData.getSubscriptionType().getLevelCode().equals(subscriptionOption.getLevelCode())) {
                    // An email limit of 0 becomes null rather than a number.
                    String totalEmailLimit = subscriptionOption.getTotalEmailLimit() != 0 ?
                            String.valueOf(subscriptionOption.getTotalEmailLimit())
                            : null;

                    skuData.setTitle(subscriptionOption.getLevelName());
                    skuData.setTotalEmailLimit(totalEmailLimit);
                    double fileStorageLimitGB = subscriptionOption.getFileStorageLimitGB();
                    // Storage is given in GB: 0 reads Unlimited, 0.5 becomes 500 MB, and 2.7 is
                    // truncated to 2 GB.
                    if (fileStorageLimitGB == 0) {
                        skuData.setStorageLimit("Unlimited");
                    } else if (fileStorageLimitGB < 1) {
                        skuData.setStorageLimit((int) (fileStorageLimitGB * 1000) + " MB");
                    } else {
                        skuData.setStorageLimit((int) fileStorageLimitGB + " GB");
                    }

                    // Up to 1023 MB stays in MB. From 1024 MB up, the value is divided by 1024, so
                    // 2048 MB shows as 2 in GB.
                    if (subscriptionOption.getFileSizeLimitMB() > 1023) {
                        skuData.setFileSizeLimit(subscriptionOption.getFileSizeLimitMB() / 1024 + " GB");
                    } else {
                        skuData.setFileSizeLimit(subscriptionOption.getFileSizeLimitMB() + " MB");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void updateSubscriptionComment() {
        subscriptionView.updateSubscriptionComment();
    }

    @Override
    public void showSupportUserDialog(String title, String message) {
        subscriptionView.showSupportUserDialog(title, message);
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showNoInternetError() {

    }

    @Override
    public void showUrlNotFoundError() {

    }

    @Override
    public void showSucceededMessage(String message) {

    }


    @Override
    public void onReceiptsUpdated(List<Receipt> receipts) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        for (Receipt receipt : receipts) {
            list.add(new Pair<>(receipt.getSku(), receipt.getReceiptId()));
        }
        presenter.subscriptionUpdated(list);
    }

    @Override
    public void onProductDetailsReceived(List<Product> products) {
        for (SkuData skuData : subscriptions) {
            for (Product product : products) {
                if (product.getSku().equals(skuData.getSubscriptionType().getLevelCode())) {
                    skuData.setPrice(product.getPrice());
                    skuData.setSku(product.getSku());
                }
            }
        }
        Collections.sort(subscriptions, SkuData.PRICE_COMPARATOR);
        if (currentSubscription != null) {
            setActiveSubscription();
        }

        subscriptionView.setSkuData(subscriptions);
        hideLoading(true);
    }

    @Override
    public void onUserIdReceived(String userId) {
        // Forwards the user id from the listener callback to the presenter.
        presenter.setUserId(userId);
    }

}
