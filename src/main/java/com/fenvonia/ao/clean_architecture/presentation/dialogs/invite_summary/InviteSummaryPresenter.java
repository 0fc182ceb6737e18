/*
 * Fills an invite summary dialog through an InviteSummaryView, choosing the texts by the invite
 * type held in an InviteSummary. viewCreated stores the summary and at once pushes the title and
 * OK button label, so attachView must come first. composeMessageForInviteType is called separately
 * afterwards and sends the body as ordered message fragments and list items. SP and SU types use
 * fixed localized strings. CF types build their text from the invitees, which are grouped by user
 * name, email and SMS.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary;

import android.text.TextUtils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.io.models.InvitedUserInfo;

public class InviteSummaryPresenter {

    /**
     * HTML line break appended around message fragments; names and the group name are HTML-escaped
     * in this class so they sit safely inside that markup.
     */
    private static final String NEW_LINE = "<br/>";

    private InviteSummaryView mView;
    private ResourceManager mResourceManager;

    /**
     * Set only by viewCreated; both compose paths read it, so neither may run before viewCreated.
     */
    private InviteSummary mInviteSummary;

    public InviteSummaryPresenter(ResourceManager resourceManager) {
        mResourceManager = resourceManager;
    }

    /**
     * Must be called before viewCreated, because title composition calls mView straight away and
     * would throw NullPointerException on a null view.
     */
    public void attachView(InviteSummaryView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void viewCreated(InviteSummary inviteSummary) {
        mInviteSummary = inviteSummary;
        composeTitleAndPositiveButtonForInviteType();
    }

    private void composeTitleAndPositiveButtonForInviteType() {
        String positiveButton;
        String title = null;
        // The positive button is always the OK label; only the title depends on the invite type.
        positiveButton = mResourceManager.getLocalizedString(R.string.misc_ok);
        // SP and SU types of the same size share one title, all three CF types share the CF group
        // title, and an unknown type falls back to the SU one-contact title.
        switch (mInviteSummary.getInviteType()) {

            case InviteSummary.SP_ONE_CONTACT:
            case InviteSummary.SU_ONE_CONTACT:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_one_contact_title);
                break;
            case InviteSummary.SP_SEVERAL_CONTACTS:
            case InviteSummary.SU_SEVERAL_CONTACTS:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_several_contacts_title);
                break;
            case InviteSummary.SP_GROUP_CONTACT:
            case InviteSummary.SU_GROUP_CONTACT:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_group_title);
                break;

            case InviteSummary.CF_ONE_CONTACT:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_group_title);
                break;

            case InviteSummary.CF_SEVERAL_CONTACTS:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_group_title);
                break;

            case InviteSummary.CF_GROUP_CONTACT:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_group_title);
                break;


            default:
                title = mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_one_contact_title);
                break;
        }

        mView.addDialogParams(title,positiveButton);

    }


    /**
     * Not triggered by viewCreated; the caller runs it once the summary is stored. SU and SP types
     * send a single fixed fragment, while CF types may send several fragments and list items in
     * sequence.
     */
    public void composeMessageForInviteType() {
        switch (mInviteSummary.getInviteType()) {
            case InviteSummary.SP_ONE_CONTACT:
            case InviteSummary.SU_ONE_CONTACT:
                mView.addPartOfMessage(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_one_contact_message));
                break;
            case InviteSummary.SP_SEVERAL_CONTACTS:
            case InviteSummary.SU_SEVERAL_CONTACTS:
                mView.addPartOfMessage(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_several_contacts_message));
                break;
            case InviteSummary.SP_GROUP_CONTACT:
            case InviteSummary.SU_GROUP_CONTACT:
                mView.addPartOfMessage(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_group_message));
                break;
            case InviteSummary.CF_ONE_CONTACT:
                mView.addPartOfMessage(getCFOneContactMessage());
                break;
            case InviteSummary.CF_SEVERAL_CONTACTS:
                setCFSeveralContactMessage();
                break;
            case InviteSummary.CF_GROUP_CONTACT:
                setCFCroupContactMessage();
                break;
            default:
                mView.addPartOfMessage(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_su_one_contact_message));
        }
    }

    /**
     * Looks at the user name list, then the email list, then the SMS list, and uses only the first
     * entry of the first non-empty one. If the user name and email lists are both empty, the SMS
     * list must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
     */
    private String getCFOneContactMessage() {
        String message;
        String name;
        if (!mInviteSummary.getInvitedUsersByUserName().isEmpty()) {
            InvitedUserInfo userInfo = mInviteSummary.getInvitedUsersByUserName().get(0);
            name = TextUtils.htmlEncode(getUserName(userInfo));
            // The escaped name is passed twice because this format string takes two arguments.
            message = String.format(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_one_contact_message_by_username), name, name);
        } else if (!mInviteSummary.getInvitedUsersByEmail().isEmpty()) {
            InvitedUserInfo userInfo = mInviteSummary.getInvitedUsersByEmail().get(0);
            message = String.format(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_one_contact_message_by_email),userInfo.getEmail());
        } else {
            InvitedUserInfo userInfo = mInviteSummary.getInvitedUsersBySMS().get(0);
            message = String.format(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_one_contact_message_by_email),userInfo.getMobileNumber());
        }

        return message;
    }

    /**
     * Sends, in order, an intro plus a break, one list item per user name, then a break plus
     * closing text. If any email or SMS invitees exist, it then sends a second intro followed by
     * the emails and then the mobile numbers.
     */
    private void setCFSeveralContactMessage() {
        StringBuilder stringBuilder = new StringBuilder();
       if (!mInviteSummary.getInvitedUsersByUserName().isEmpty()) {
           // add some text before a list of userNames
           stringBuilder.append(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_several_contacts_message_username_a)).append(NEW_LINE);
           mView.addPartOfMessage(stringBuilder.toString());

           for (InvitedUserInfo userInfo : mInviteSummary.getInvitedUsersByUserName()) {
               String name = getUserName(userInfo);
               mView.addListItem(name);
           }
           stringBuilder.setLength(0);
           // add some text after a list of userNames
           stringBuilder.append(NEW_LINE).append(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_several_contacts_message_username_b));
           mView.addPartOfMessage(stringBuilder.toString());
       }

       if (!mInviteSummary.getInvitedUsersByEmail().isEmpty() || !mInviteSummary.getInvitedUsersBySMS().isEmpty()) {

           // The builder is non-empty only when the user name section ran, since it still holds
           // that section's closing text, so only then does a break separate the two sections.
           // Example: with no user names and one email, the fragments are the email intro plus a
           // break and then a single list item holding that address.
           if (stringBuilder.length() > 0) {
               //we need to add NEW_LINE tag
               stringBuilder.setLength(0);
               stringBuilder.append(NEW_LINE);
           } else {
               stringBuilder.setLength(0);
           }
           // add some text before a list of email addresses
           stringBuilder.append(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_several_contacts_message_email_a)).append(NEW_LINE);
           mView.addPartOfMessage(stringBuilder.toString());

           for (InvitedUserInfo userInfo : mInviteSummary.getInvitedUsersByEmail()) {
               mView.addListItem(userInfo.getEmail());
           }

           for (InvitedUserInfo userInfo : mInviteSummary.getInvitedUsersBySMS()) {
               mView.addListItem(userInfo.getMobileNumber());
           }
       }

    }

    /**
     * Sends the group message with the HTML-escaped group name, then list items for user names,
     * emails and SMS numbers in that order, skipping null or empty lists. String.valueOf turns a
     * null group name into the text "null".
     */
    private void setCFCroupContactMessage() {
        StringBuilder builder = new StringBuilder();
        String groupMessage = String.format(mResourceManager.getLocalizedString(R.string.invite_dialog_summary_cf_group_message), TextUtils.htmlEncode(String.valueOf(mInviteSummary.getGroupName())));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(groupMessage).append(NEW_LINE);
        mView.addPartOfMessage(stringBuilder.toString());

        if (mInviteSummary.getInvitedUsersByUserName() != null && !mInviteSummary.getInvitedUsersByUserName().isEmpty()) {
            for (InvitedUserInfo userInfo : mInviteSummary.getInvitedUsersByUserName()) {
                mView.addListItem(getUserName(userInfo));
            }
        }

        if (mInviteSummary.getInvitedUsersByEmail() != null && !mInviteSummary.getInvitedUsersByEmail().isEmpty()) {
            for (InvitedUserInfo userInfo : mInviteSummary.getInvitedUsersByEmail()) {
                builder.setLength(0);
                builder.append(userInfo.getEmail());

                if (userInfo.getMobileNumber() != null&& !userInfo.getMobileNumber().isEmpty()) {
                    String mobileNumReprezentation = String.format( " [%s]", userInfo.getMobileNumber());
                    builder.append(mobileNumReprezentation);
                }
                mView.addListItem(builder.toString());
            }
        }

        if (mInviteSummary.getInvitedUsersBySMS() != null && !mInviteSummary.getInvitedUsersBySMS().isEmpty()) {
            for (InvitedUserInfo userInfo : mInviteSummary.getInvitedUsersBySMS()) {
                mView.addListItem(userInfo.getMobileNumber());
            }
        }
    }

    /**
     * Prefers a non-empty personal name. Otherwise it returns the user name up to the first colon,
     * so "abc:def:g" gives "abc". A null user name would throw here.
     */
    private String getUserName(InvitedUserInfo userInfo) {
        // looking for personalName
        if (!TextUtils.isEmpty(userInfo.getPersonalName())) {
            return userInfo.getPersonalName();
        }

        String userName = userInfo.getUserName();
        if (userName.contains(":")) {
            // return only the part before ':'
            return userName.split(":")[0];
        }
        return userName;
    }
}
