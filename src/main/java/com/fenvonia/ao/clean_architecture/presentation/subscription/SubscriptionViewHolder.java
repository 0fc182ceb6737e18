/*
 * Binds one subscription plan (SkuData) to a list row: title, monthly price, email limit, storage,
 * file size limit and an active marker. The email limit label is chosen once, when the row is
 * created, from the stored registration level code. After that, bind only copies values and
 * toggles visibility. A missing price hides the price view, and a missing email limit is shown as
 * "unlimited".
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SkuData;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvTotalEmail;
    private TextView tvStorage;
    private TextView tvFileSizeLimit;
    private TextView tvSubscriptionStatus;

    public SubscriptionViewHolder(View itemView, LocalisationManager localisationManager) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.htv_subscription_title);
        tvPrice = itemView.findViewById(R.id.htv_subscription_price);
        tvTotalEmail = itemView.findViewById(R.id.htv_total_emails);
        tvStorage = itemView.findViewById(R.id.htv_storage);
        tvFileSizeLimit = itemView.findViewById(R.id.htv_file_size_limit);
        tvSubscriptionStatus = itemView.findViewById(R.id.htv_subscription_status);

        // The label is decided once per holder, so a later change to the registration level code
        // affects only rows created afterwards. Only "N" selects the replies wording.
        if (PrefsUtils.getRegistrationLevelCode().equals("N")) {
            ((TextView) itemView.findViewById(R.id.htv_total_emails_label)).setText(localisationManager.getValueIfExists(R.string.n_replies));

        } else {
            ((TextView) itemView.findViewById(R.id.htv_total_emails_label)).setText(localisationManager.getValueIfExists(R.string.subscription_monthly_emails));
        }
    }

    public void bind(SkuData skuData) {
        tvTitle.setText(skuData.getTitle());
        // A null price hides the view. Otherwise "/monthly" is added to the end, so a price of
        // "4.99" reads "4.99/monthly".
        if(skuData.getPrice() != null) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(skuData.getPrice() + "/monthly");
        }else{
            tvPrice.setVisibility(View.GONE);
        }
        // A null limit means no cap and shows "unlimited".
        if (skuData.getTotalEmailLimit() == null) {
            tvTotalEmail.setText("unlimited");
        } else {
            tvTotalEmail.setText(skuData.getTotalEmailLimit());
        }
        tvStorage.setText(skuData.getStorageLimit());
        tvFileSizeLimit.setText(skuData.getFileSizeLimit());

        // The status marker is shown only on the plan whose isActive is true. Other rows set it to
        // GONE, so a recycled view does not keep it.
        if (skuData.isActive()) {
            tvSubscriptionStatus.setVisibility(View.VISIBLE);
        } else {
            tvSubscriptionStatus.setVisibility(View.GONE);
        }

    }
}
