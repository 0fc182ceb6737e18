/*
 * Binds a header row by capturing the layout's own IP text once as a format pattern, then
 * formatting the header's address into it on each bind.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder;

import android.view.View;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListHeader;

public class BlockListHeaderViewHolder extends BlockListViewHolder {
    private TextView tvIpAddress;
    private String ipAddressPattern;

    public BlockListHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findViews() {
        tvIpAddress = itemView.findViewById(R.id.tv_account_activity_ip);
        // This runs from the base constructor, before any bind overwrites the text, so the
        // unformatted layout text is kept as the pattern.
        ipAddressPattern = tvIpAddress.getText().toString();
    }

    public void bind(BlockListHeader header) {
        tvIpAddress.setText(String
                .format(ipAddressPattern, header.getCurrentIPAddress()));
    }
}
