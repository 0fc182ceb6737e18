/*
 * Row view for one e-sign recipient. It fills in the file name, display name, formatted status
 * time and a coloured status label, and shows a device and IP section only when both are present.
 * Holders are recycled and bound again, so each branch sets each view's colour or visibility
 * instead of relying on layout defaults.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.DateTimeFormatter;

public class ESingResponseViewHolder extends RecyclerView.ViewHolder {

    private HelveticaNeueTextView htvFileName;
    private HelveticaNeueTextView htvName;
    private HelveticaNeueTextView htvStatus;
    private HelveticaNeueTextView htvDate;
    private HelveticaNeueTextView htvDevice;
    private HelveticaNeueTextView htvLabelDevice;
    private HelveticaNeueTextView htvIpAddress;
    private HelveticaNeueTextView htvLabelIpAddress;
    private View vDivider;
    private HelveticaNeueTextView htvAdditionalInfo;
    /**
     * Captured in the constructor before any bind can recolour the label, so a reused row whose
     * status falls to the final branch goes back to the layout's original colours.
     */
    private ColorStateList defaultStatusColors;

    public ESingResponseViewHolder(@NonNull View itemView) {
        super(itemView);

        htvFileName = itemView.findViewById(R.id.htv_file_name);
        htvName = itemView.findViewById(R.id.htv_name);
        htvStatus = itemView.findViewById(R.id.htv_status);
        defaultStatusColors = htvStatus.getTextColors();
        htvDate = itemView.findViewById(R.id.htv_date);
        htvDevice = itemView.findViewById(R.id.htv_device);
        htvLabelDevice = itemView.findViewById(R.id.htv_label_device);
        htvIpAddress = itemView.findViewById(R.id.htv_ip_address);
        htvLabelIpAddress = itemView.findViewById(R.id.htv_label_ip_address);
        vDivider = itemView.findViewById(R.id.v_divider);
        htvAdditionalInfo = itemView.findViewById(R.id.htv_additional_info);
    }

    public void bind(ESignRecipient eSignRecipient) {
        htvFileName.setText(eSignRecipient.getFileName());
        htvName.setText(eSignRecipient.getDisplayName());
        // The time string must be a decimal number. Long.valueOf throws NumberFormatException
        // otherwise, including on null.
        htvDate.setText(DateTimeFormatter.formatTimeDateString(Long.valueOf(eSignRecipient.getESignStatusTimeUTC())));
        // Status codes go through the item_details ESignStatus enum. valueOf throws
        // IllegalArgumentException for any code other than P, R, A or N, so only N reaches the
        // final else branch.
        if(com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus.valueOf(eSignRecipient.getESignStatusInd()) == com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus.A){
            htvStatus.setTextColor(itemView.getResources().getColor(R.color.e_sign_accept_label));
        } else if(com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus.valueOf(eSignRecipient.getESignStatusInd()) == ESignStatus.R){
            htvStatus.setTextColor(itemView.getResources().getColor(R.color.scheme_color_red));
        } else if(com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus.valueOf(eSignRecipient.getESignStatusInd()) == ESignStatus.P){
            htvStatus.setTextColor(itemView.getResources().getColor(R.color.e_sign_pending));
        } else {
            htvStatus.setTextColor(defaultStatusColors);
        }
        // Shows the enum's label rather than the code, so "A" displays as Accepted.
        htvStatus.setText(com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus.valueOf(eSignRecipient.getESignStatusInd()).toString());

        // IP address and access description are shown together or not at all. If either is null,
        // all six related views are hidden, so a recycled row never keeps another recipient's
        // details.
        if(eSignRecipient.getESignIPAddress() != null && eSignRecipient.getESignAccessDesc() != null){
            htvIpAddress.setVisibility(View.VISIBLE);
            htvDevice.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            htvAdditionalInfo.setVisibility(View.VISIBLE);
            htvLabelDevice.setVisibility(View.VISIBLE);
            htvLabelIpAddress.setVisibility(View.VISIBLE);
            htvIpAddress.setText(eSignRecipient.getESignIPAddress());
            htvDevice.setText(eSignRecipient.getESignAccessDesc());
        } else {
            htvIpAddress.setVisibility(View.GONE);
            htvDevice.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            htvAdditionalInfo.setVisibility(View.GONE);
            htvLabelDevice.setVisibility(View.GONE);
            htvLabelIpAddress.setVisibility(View.GONE);

        }
    }
}
