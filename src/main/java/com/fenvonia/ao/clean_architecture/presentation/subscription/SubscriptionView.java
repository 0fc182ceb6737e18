package com.fenvonia.ao.clean_architecture.presentation.subscription;

import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SkuData;

import java.util.ArrayList;

/**
 * Callbacks SubscriptionDelegate uses to drive the plan list, the cancel button and the dialogs.
 */
public interface SubscriptionView {
    void setSkuData(ArrayList<SkuData> data);

    /**
     * Implementations receive a plan code here, not display text.
     */
    void showCancelDialog(String msg);

    void hideCancelButton(boolean hide);

    void updateSubscriptionComment();

    void showDowngradeToFreeDialog(String message, String btnPos, String btnNeg);

    void showChangeSubscriptionFromOtherPlatformDialog(String message, String oldLevel, String fromLevel, String toLevel);

    void showSupportUserDialog(String title, String message);
}
