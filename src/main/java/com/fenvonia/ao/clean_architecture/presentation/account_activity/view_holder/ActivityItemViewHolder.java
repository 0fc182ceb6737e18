/*
 * Fills one activity row from an AccountActivityContent: date, country, IP, access description, an
 * optional user-agent details block, and a status line whose text and colour depend on the
 * activity code and sign-in state. View references are looked up in findViews. Each bind resets
 * the visibility and colour that vary between items, so a recycled row does not keep its previous
 * state.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityContent;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.DateTimeFormatter;

public class ActivityItemViewHolder extends ActivityViewHolder {

    private TextView tvAccessType;
    private TextView tvDate;
    private TextView tvLocation;
    private TextView tvIpAddress;
    private TextView tvDetails;
    private TextView tvActivityType;
    private LinearLayout llDetails;

    public ActivityItemViewHolder(View itemView) {
        super(itemView);
        findViews();
    }

    @Override
    protected void findViews() {
        tvAccessType = itemView.findViewById(R.id.tv_activity_access_type);
        tvDate = itemView.findViewById(R.id.tv_activity_date);
        tvLocation = itemView.findViewById(R.id.tv_activity_location);
        tvIpAddress = itemView.findViewById(R.id.tv_activity_ip_address);
        tvDetails = itemView.findViewById(R.id.tv_activity_details);
        tvActivityType = itemView.findViewById(R.id.tv_activity_type);
        llDetails = itemView.findViewById(R.id.ll_activity_details);
    }

    public void bind(AccountActivityContent item) {
        // The stored time is multiplied by 1000 before formatting, so 1234 becomes 1234000.
        // Because the getter returns a long, the product is computed in long arithmetic.
        tvDate.setText(DateTimeFormatter.getFormattedActivityDate(item.getAccessTimeUTC() * 1000));
        tvLocation.setText(item.getCountryName());
        tvIpAddress.setText(item.getIpAddress());
        tvAccessType.setText(item.getAccessDesc());
        // A null or empty user agent hides the whole details block. Visibility is set in both
        // branches because a recycled view may still be shown or hidden from its previous item.
        if (!TextUtils.isEmpty(item.getUserAgent())) {
            tvDetails.setText(item.getUserAgent());
            llDetails.setVisibility(View.VISIBLE);
        } else {
            llDetails.setVisibility(View.GONE);
        }

        // The code "LI" puts the last-used time in the status line instead of a title. equals is
        // called on the code, so a null code throws.
        if (item.getActivityInd().equals("LI")) {
            tvActivityType.setText(DateTimeFormatter.getFormattedActivityDate(item.getLastUsedDateUTC() * 1000));
        } else {
            tvActivityType.setText(getSignInTitleText(item.getActivityInd()));
        }

        // Green marks a session still signed in, black otherwise.
        tvActivityType.setTextColor(ContextCompat.getColor(itemView.getContext(),
                item.isStillLoggedIn() ? R.color.scheme_color_green : R.color.scheme_color_black));
    }

    /**
     * Maps an activity code to a localised title through the hosting BaseActivity; the cast fails
     * if the view's context is not a BaseActivity. Any unlisted code falls through to the generic
     * sign-in text.
     */
    private String getSignInTitleText(String activityInd) {
        BaseActivity baseActivity = (BaseActivity) itemView.getContext();

        switch (activityInd) {
            case "LF":
                return baseActivity.getLocalisedString(R.string.activity_failed_pwd_sign_in);
            case "WC":
                return baseActivity.getLocalisedString(R.string.activity_pwd_changed);
            case "WR":
                return baseActivity.getLocalisedString(R.string.activity_pwd_reset);
            case "PC":
                return baseActivity.getLocalisedString(R.string.activity_pin_changed);
            case "PR":
                return baseActivity.getLocalisedString(R.string.activity_pin_reset);
            case "PF":
                return baseActivity.getLocalisedString(R.string.activity_failed_pin_sign_in);
            default:
                return baseActivity.getLocalisedString(R.string.activity_sign_in);

        }
    }
}
