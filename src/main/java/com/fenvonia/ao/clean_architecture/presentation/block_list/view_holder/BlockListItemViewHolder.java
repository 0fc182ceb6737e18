/*
 * Binds one blocked entry to a card row and wires its unblock button. bind picks the shown address
 * by type, labels how the entry was blocked, and formats the stored time. Tapping unblock opens a
 * yes/no dialog. Choosing yes calls the service's domain or user unblock with the saved system
 * user name and auth token.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListPresenter;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListContent;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.PrefsUtils;

import javax.inject.Inject;

public class BlockListItemViewHolder extends BlockListViewHolder {
    /**
     * Package-private so that BlockListItemViewHolder_MembersInjector.injectPresenter, in the same
     * package, can assign it.
     */
    @Inject
    BlockListPresenter presenter;

    private Context context;

    private TextView tvDate;
    private TextView tvEmailAddress;
    private TextView tvBlockedBy;
    private TextView btnUnblock;
    private CardView cdBlockedUser;

    public BlockListItemViewHolder(View itemView) {
        super(itemView);
        // Kept for the unblock dialog and the service calls, which run later on click.
        context = itemView.getContext();
        // findViews already ran from the base constructor. This second call reassigns the same
        // views, since each lookup depends only on itemView.
        findViews();
    }

    @Override
    protected void findViews() {
        tvEmailAddress = itemView.findViewById(R.id.tv_activity_access_type);
        tvDate = itemView.findViewById(R.id.tv_activity_date);
        tvBlockedBy = itemView.findViewById(R.id.tv_activity_type);
        btnUnblock = itemView.findViewById(R.id.ll_unblock_btn);
        cdBlockedUser = itemView.findViewById(R.id.cd_blocked_usr);
    }

    public void bind(BlockListContent content) {
        // The stored value is treated as seconds and passed as milliseconds, so 1700000000 becomes
        // 1700000000000.
        tvDate.setText(DateTimeFormatter.getFormattedActivityDate(content.getAddedTimeUTC() * 1000));
        // getBlockedType must be non-null here, because equals is called on it. "D" shows the
        // blocked entity; any other type shows the user email, or the system email when the user
        // email is null.
        if (content.getBlockedType().equals("D"))
            tvEmailAddress.setText(content.getBlockedEntity());
        else {
            if (content.getBlockedUserEmail() != null)
                tvEmailAddress.setText(content.getBlockedUserEmail());
            else
                tvEmailAddress.setText(content.getBlockedUserSystemEmail());
        }

        // getHowBlockedInd must be non-null as well. Any value other than "U" gets the automatic
        // label.
        if (content.getHowBlockedInd().equals("U"))
            tvBlockedBy.setText("Blocked by me");
        else
            tvBlockedBy.setText("Automatically blocked");

        // A new listener replaces the old one on each bind, so a recycled holder acts on the
        // content of its latest bind.
        btnUnblock.setOnClickListener(view -> {
            new AlertDialog.Builder(context)
                    .setTitle("Unblock user")
                    .setMessage("Are you sure you want to unblock " + tvEmailAddress.getText() + "?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Both branches pass getBlockedEntity. The blocked type alone chooses
                            // between the domain and the user unblock call.
                            if (content.getBlockedType().equals("D"))
                                AOService.unblockDomainFromRelation(context, PrefsUtils.getSystemUserName(),
                                        PrefsUtils.getUserAuthToken(), content.getBlockedEntity());
                            else
                                AOService.unblockUserFromRelation(context, PrefsUtils.getSystemUserName(),
                                        PrefsUtils.getUserAuthToken(), content.getBlockedEntity());
                        }
                    })


                    .setNegativeButton(android.R.string.no, null).show();
        });
    }

    /**
     * Maps an access-type code to a localised title through the hosting activity, so the item
     * view's context must be a BaseActivity or the cast throws. "L", "M", "S" and any unknown code
     * get the generic sign-in title; for example "PF" gives the failed-PIN title and "XX" the
     * sign-in title. A null code throws, because switch on a String dereferences it.
     */
    private String getSignInTitleText(String accessTypeCode) {
        BaseActivity context = (BaseActivity) itemView.getContext();
        String signInTitle = "";

        switch (accessTypeCode) {
            case "PC":
                signInTitle = context.getLocalisedString(R.string.activity_pin_changed);
                break;
            case "WC":
                signInTitle = context.getLocalisedString(R.string.activity_pwd_changed);
                break;
            case "PR":
                signInTitle = context.getLocalisedString(R.string.activity_pin_reset);
                break;
            case "WR":
                signInTitle = context.getLocalisedString(R.string.activity_pwd_reset);
                break;
            case "PF":
                signInTitle = context.getLocalisedString(R.string.activity_failed_pin_sign_in);
                break;
            case "LF":
                signInTitle = context.getLocalisedString(R.string.activity_failed_pwd_sign_in);
                break;
            case "L":
            case "M":
            case "S":
            default:
                signInTitle = context.getLocalisedString(R.string.activity_sign_in);
                break;
        }

        return signInTitle;
    }

}
