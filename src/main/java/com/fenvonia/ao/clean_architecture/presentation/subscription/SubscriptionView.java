package com.fenvonia.ao.clean_architecture.presentation.subscription;

import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SkuData;

import java.util.ArrayList;

/**
 * Callbacks SubscriptionDelegate uses to drive the plan list, the cancel button and the dialogs.
 */
public interface SubscriptionView {
    void setSkuData(ArrayList<SkuData> data);

    /**
     * Implementations receive display text here, shown on a full-screen page.
     */
    void showCancelDialog(String msg);

    void hideCancelButton(boolean hide);

    void updateSubscriptionComment();

    void showDowngradeToFreeDialog(String message, String btnPos, String btnNeg);

    void showChangeSubscriptionFromOtherPlatformDialog(String title, String message, String btnPos, String btnNeg);

    void showSupportUserDialog(String title, String message);
}
