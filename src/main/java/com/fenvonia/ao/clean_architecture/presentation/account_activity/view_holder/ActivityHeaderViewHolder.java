/*
 * Binds the header row, using the IP view's initial layout text as a format pattern filled with
 * the current IP address.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity.view_holder;

import android.view.View;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityHeader;

public class ActivityHeaderViewHolder extends ActivityViewHolder {

    private TextView tvIpAddress;
    private String ipFormat;

    public ActivityHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findViews() {
        tvIpAddress = itemView.findViewById(R.id.tv_account_activity_ip);
    }

    public void bind(AccountActivityHeader item) {
        // The pattern is captured on the first bind only. setText replaces the view's text, so a
        // later bind would otherwise read already-formatted text as its pattern.
        if (ipFormat == null) {
            ipFormat = tvIpAddress.getText().toString();
        }
        tvIpAddress.setText(String.format(ipFormat, item.getCurrentIPAddress()));
    }
}
