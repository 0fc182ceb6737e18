/*
 * Turns the codes and the actor and target ids or names of an account-management log event into
 * localized text for two views: a dashboard row and an event-details screen. The caller builds one
 * instance with the application, calls setAccountManageParams, and then reads the six getters. The
 * event type picks the family: "UM" for user events and "RM" for relationship events. For each
 * family, three compose methods fill the target text, the action text and a header. PrefsUtils
 * supplies the signed-in user's system name and personal name, so the actor or target can be shown
 * as "you" or "my account". The text lives in instance fields, so an instance holds only the most
 * recent event, and the fields are null until the first call.
 */
package com.fenvonia.ao.utils.eventdescriptor.descriptor;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.PrefsUtils;

public class AccountManageType {
    /**
     * Used only to look up localized strings through getLocalisedString.
     */
    private AOApplication context;

    /**
     * Each dashboard field carries a localized prefix, such as the user or relationship label or
     * the "by" word. Its event-details counterpart holds only the bare name, id or "you"/"my
     * account" string.
     */
    private String actionFor;
    private String actionBy;
    private String actionType;
    private String actionForEventDetails;
    private String actionByEventDetails;
    /**
     * Set from the action code alone, so it names the kind of event whatever the actor or target.
     */
    private String headerEventDetails;

    public AccountManageType(AOApplication context) {
        this.context = context;
    }

    /**
     * The type and action must not be null, because a Java switch on a null String throws
     * NullPointerException. A type other than "UM" or "RM" leaves only the two "by" fields filled
     * and the other four empty. In each family the target text is built before the action text and
     * the header, but none of them reads the others' results.
     */
    public void setAccountManageParams(String type, String action,
                                       String byId, String byName,
                                       String forId, String forName, String actionTarget, String relationshipName) {

        // The reset is required because several branches below assign nothing, for example
        // relationship "UA" with both forId and forName null. Without it, text from the previous
        // event would still show.
        actionFor = "";
        actionType = "";
        actionBy = "";
        actionForEventDetails = "";
        headerEventDetails = "";
        actionByEventDetails = "";

        // Runs before the type switch, so even an unknown type still gets its actor text.
        composeActionBy(byId, byName);
        switch (type) {
            case "UM":
                composeActionForUser(action, forId, forName);
                composeActionTypeUser(action, forId, forName, actionTarget, byId, byName);
                composeHeaderEventDetailsUser(action);
                break;
            case "RM":
                composeActionForRelation(action, forId, forName, relationshipName);
                composeActionTypeRelation(action, forId, forName, relationshipName, byId, byName);
                composeHeaderEventDetailsRelation(action);
                break;
        }
    }

    /**
     * For "UA" and "UR" the target is a user, and a match on either the id or the name becomes "my
     * account". The name is preferred over the id. For "RA" and "RD" the target is the
     * relationship itself. Any other action shows the relationship only when its name is non-null.
     * Example: forId equals the stored system user name, so both fields get the my-account string,
     * even if forName is "Bob".
     */
    private void composeActionForRelation(String action, String forId, String forName, String relationshipName) {
        switch (action) {
            case "UA":
            case "UR":
                // When both are null the fields keep the empty values from the reset.
                if (forId != null || forName != null) {
                    // equals is called on the PrefsUtils values, so a null forId or forName simply
                    // fails to match here.
                    if (PrefsUtils.getSystemUserName().equals(forId) || PrefsUtils.getUserPersonalName().equals(forName)) {
                        actionFor = context.getLocalisedString(R.string.logs_acc_man_my_account_caps);
                        actionForEventDetails = context.getLocalisedString(R.string.logs_acc_man_my_account_caps);
                    } else if (forName != null) {
                        actionFor = context.getLocalisedString(R.string.misc_user) + " " + forName;
                        actionForEventDetails = forName;
                    } else {
                        actionFor = context.getLocalisedString(R.string.misc_user) + " " + forId;
                        actionForEventDetails = forId;
                    }
                }
                break;
            case "RA":
            case "RD":
                actionFor = context.getLocalisedString(R.string.misc_relationship) + " " + relationshipName;
                actionForEventDetails = relationshipName;
                break;
            default:
                if (relationshipName != null) {
                    actionFor = context.getLocalisedString(R.string.misc_relationship) + " " + relationshipName;
                    actionForEventDetails = relationshipName;
                }
                break;
        }
    }

    /**
     * The codes "DU", "UC" and "UD" never swap in "my account": they show the name, else the id,
     * else empty. Every other code first checks whether the target is the signed-in user by id or
     * personal name, as the relationship variant does.
     */
    private void composeActionForUser(String action, String forId, String forName) {
        switch (action) {
            case "DU":
            case "UC":
            case "UD":
                if (forName != null) {
                    actionFor = context.getLocalisedString(R.string.misc_user) + " " + forName;
                    actionForEventDetails = forName;
                } else if (forId != null) {
                    actionFor = context.getLocalisedString(R.string.misc_user) + " " + forId;
                    actionForEventDetails = forId;
                } else {
                    actionFor = "";
                    actionForEventDetails = "";
                }
                break;
            default:
                if (forId == null && forName == null) {
                    actionFor = "";
                    actionForEventDetails = "";
                } else {
                    if (PrefsUtils.getSystemUserName().equals(forId) || PrefsUtils.getUserPersonalName().equals(forName)) {
                        actionFor = context.getLocalisedString(R.string.logs_acc_man_my_account_caps);
                        actionForEventDetails = context.getLocalisedString(R.string.logs_acc_man_my_account_caps);
                    } else if (forName != null) {
                        actionFor = context.getLocalisedString(R.string.misc_user) + " " + forName;
                        actionForEventDetails = forName;
                    } else {
                        actionFor = context.getLocalisedString(R.string.misc_user) + " " + forId;
                        actionForEventDetails = forId;
                    }
                }
                break;
        }
    }

    /**
     * "UA" and "UR" tell a self action from one done to someone else. Names are compared only when
     * both are present, and ids only when both names are absent. When just one name is present the
     * text is empty. Example: "UR" with byName "Ann" and forName "Ann" gives the left-channel text
     * plus relationshipName. With forName "Bob" it gives removed + "Bob" + from-channel +
     * relationshipName.
     */
    private void composeActionTypeRelation(String action, String forId, String forName, String relationshipName, String byId, String byName) {
        switch (action) {
            case "UA":
                if (byName == null && forName == null) {
                    // Without names, fall back to comparing ids
                    if (forId != null) {
                        if (forId.equals(byId)) {
                            actionType = context.getLocalisedString(R.string.logs_acc_man_added_caps) + context.getLocalisedString(R.string.logs_acc_man_you_caps).toLowerCase().trim() + context.getLocalisedString(R.string.logs_acc_man_added_to) + relationshipName;
                        } else {
                            actionType = context.getLocalisedString(R.string.logs_acc_man_added_caps) + forId + context.getLocalisedString(R.string.logs_acc_man_added_to) + relationshipName;
                        }
                    } else {
                        actionType = "";
                    }
                } else if (byName != null && forName != null) {
                    if (forName.equals(byName)) {
                        actionType = context.getLocalisedString(R.string.logs_acc_man_added_caps) + context.getLocalisedString(R.string.logs_acc_man_you_caps).toLowerCase().trim() + context.getLocalisedString(R.string.logs_acc_man_to_channel) + relationshipName;
                    } else {
                        actionType = context.getLocalisedString(R.string.logs_acc_man_added_caps) + forName + context.getLocalisedString(R.string.logs_acc_man_to_channel) + relationshipName;
                    }
                } else {
                    actionType = "";
                }
                break;
            case "UR":
                if (byName == null && forName == null) {
                    if (forId != null) {
                        if (forId.equals(byId)) {
                            actionType = context.getLocalisedString(R.string.logs_acc_man_left_channel_caps) + relationshipName;
                        } else {
                            actionType = context.getLocalisedString(R.string.logs_acc_man_removed_caps) + forId + context.getLocalisedString(R.string.logs_acc_man_from_channel) + relationshipName;
                        }
                    } else {
                        actionType = "";
                    }
                } else if (byName != null && forName != null) {
                    if (forName.equals(byName)) {
                        actionType = context.getLocalisedString(R.string.logs_acc_man_left_channel_caps) + relationshipName;
                    } else {
                        actionType = context.getLocalisedString(R.string.logs_acc_man_removed_caps) + forName + context.getLocalisedString(R.string.logs_acc_man_from_channel) + relationshipName;
                    }
                } else {
                    actionType = "";
                }
                break;
            // These codes ignore the actor and target. "RI", "RC" and "RE" append relationshipName
            // straight after the localized word, "RA" inserts a space first, and "RD" uses only
            // the deleted word.
            case "RI":
                actionType = context.getLocalisedString(R.string.logs_acc_man_deactivated_caps) + relationshipName;
                break;
            case "RA":
                actionType = context.getLocalisedString(R.string.n_activated) + " " + relationshipName;
                break;
            case "RC":
                actionType = context.getLocalisedString(R.string.logs_acc_man_created_caps) + relationshipName;
                break;
            case "RD":
                actionType = context.getLocalisedString(R.string.l_deleted);
                break;
            case "RE":
                actionType = context.getLocalisedString(R.string.logs_acc_man_edited_caps) + relationshipName;
                break;
            // For unknown codes the text either puts byId in front of the unknown-type string or
            // appends the channel and target. The ", channel " and ", for " fragments are fixed
            // English and are not localized. The same both-names or both-absent split as "UA" and
            // "UR" decides which form is used.
            default:
                if (byName == null && forName == null) {
                    if (forId != null) {
                        if (forId.equals(byId)) {
                            actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                        } else {
                            actionType = context.getLocalisedString(R.string.n_unknown_user_manage_type) + ", channel " + relationshipName + ", for " + forId;
                        }
                    } else {
                        actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                    }
                } else if (byName != null && forName != null) {
                    if (forName.equals(byName)) {
                        actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                    } else {
                        actionType = context.getLocalisedString(R.string.n_unknown_user_manage_type) + ", channel " + relationshipName + ", for " + forName;
                    }
                } else {
                    actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                }
                break;
        }
    }

    /**
     * Fills actionType for user events. Unlike composeActionForUser, the "your" check looks only
     * at forId against the system user name. Otherwise the owner word is forName, and forId when
     * forName is null.
     */
    private void composeActionTypeUser(String action, String forId, String forName, String actionTarget, String byId, String byName) {
        String yourOrOther;
        if (PrefsUtils.getSystemUserName().equals(forId)) {
            yourOrOther = context.getLocalisedString(R.string.logs_acc_man_your);
        } else {
            if (forName != null) {
                yourOrOther = forName;
            } else {
                yourOrOther = forId;
            }
        }

        switch (action) {
            // "IE", "NE", "PE" and "UE" give updated + owner + field word. Example: "NE" with
            // forName "Bob" and another user's forId gives updated-caps + "Bob" + the username
            // string.
            case "IE":
                actionType = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + yourOrOther + context.getLocalisedString(R.string.logs_acc_man_pin);
                break;
            case "NE":
                actionType = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + yourOrOther + context.getLocalisedString(R.string.logs_acc_man_username);
                break;
            case "PE":
                actionType = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + yourOrOther + context.getLocalisedString(R.string.logs_acc_man_password);
                break;
            // Access changes name actionTarget rather than the account owner, after a localized
            // "to" set off by spaces.
            case "AU":
                actionType = context.getLocalisedString(R.string.logs_acc_man_revoked_account_access_caps) + " " + context.getLocalisedString(R.string.l_to) + " " + actionTarget;
                break;
            case "AA":
                actionType = context.getLocalisedString(R.string.logs_acc_man_assigned_account_access_caps) + " " + context.getLocalisedString(R.string.l_to) + " " + actionTarget;
                break;
            case "UE":
                actionType = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + yourOrOther + context.getLocalisedString(R.string.logs_acc_man_personal_details);
                break;
            // Create, delete and restore use a single word, because the affected user is already
            // carried by actionFor.
            case "UD":
                actionType = context.getLocalisedString(R.string.l_deleted);
                break;
            case "UC":
                actionType = context.getLocalisedString(R.string.misc_created);
                break;
            case "DU":
                actionType = context.getLocalisedString(R.string.misc_user_restored);
                break;
            // Unknown user codes follow the same branch shape as the relationship default but
            // never mention a channel. In the both-names case the appended target is forId, not
            // forName.
            default:
                if (byName == null && forName == null) {
                    if (forId != null) {
                        if (forId.equals(byId)) {
                            actionType = context.getLocalisedString(R.string.n_unknown_user_manage_type) + ", for " + forId;
                        } else {
                            actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                        }
                    } else {
                        actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                    }
                } else if (byName != null && forName != null) {
                    if (forName.equals(byName)) {
                        actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                    } else {
                        actionType = context.getLocalisedString(R.string.n_unknown_user_manage_type) + ", for " + forId;
                    }
                } else {
                    actionType = byId + context.getLocalisedString(R.string.n_unknown_user_manage_type);
                }
                break;
        }

    }

    /**
     * The name is preferred over the id. A name is compared with the stored personal name, and an
     * id only with the stored system user name. On a match, the dashboard gets the "by" word
     * followed by the lowercased "you" string, while event details keep the localized "you" as
     * written. Example: byName "Ann" matching the personal name gives actionBy = by + " " + you
     * (lowercased), and actionByEventDetails = you.
     */
    private void composeActionBy(String byId, String byName) {
        if (byId == null && byName == null) {
            actionBy = "";
            actionByEventDetails = "";
        } else {
            if (byName != null) {
                if (PrefsUtils.getUserPersonalName().equals(byName)) {
                    actionBy = context.getLocalisedString(R.string.misc_by) + " " + context.getLocalisedString(R.string.logs_acc_man_you_caps).toLowerCase().toLowerCase();
                    actionByEventDetails = context.getLocalisedString(R.string.logs_acc_man_you_caps);
                } else {
                    actionBy = context.getLocalisedString(R.string.misc_by) + " " + byName;
                    actionByEventDetails = byName;
                }
            } else {
                if (PrefsUtils.getSystemUserName().equals(byId)) {
                    actionBy = context.getLocalisedString(R.string.misc_by) + " " + context.getLocalisedString(R.string.logs_acc_man_you_caps).toLowerCase().toLowerCase();
                    actionByEventDetails = context.getLocalisedString(R.string.logs_acc_man_you_caps);
                } else {
                    actionBy = context.getLocalisedString(R.string.misc_by) + " " + byId;
                    actionByEventDetails = byId;
                }
            }
        }
    }

    /**
     * Maps each relationship action code to a fixed header. Codes it does not list fall back to
     * the generic unknown-type string.
     */
    private void composeHeaderEventDetailsRelation(String action) {
        switch (action) {
            case "UA":
                headerEventDetails = context.getLocalisedString(R.string.misc_user_added_to_rel);
                break;
            case "UR":
                headerEventDetails = context.getLocalisedString(R.string.misc_user_removed_from_rel);
                break;
            case "RA":
                headerEventDetails = context.getLocalisedString(R.string.n_relationship_activated);
                break;
            case "RI":
                headerEventDetails = context.getLocalisedString(R.string.misc_relationship_deactivated);
                break;
            case "RC":
                headerEventDetails = context.getLocalisedString(R.string.misc_relationship_created);
                break;
            case "RD":
                headerEventDetails = context.getLocalisedString(R.string.misc_relationship_deleted);
                break;
            case "RE":
                headerEventDetails = context.getLocalisedString(R.string.misc_relationship_edited);
                break;
            default:
                headerEventDetails = context.getLocalisedString(R.string.n_unknown_user_manage_type);
                break;
        }
    }

    /**
     * Mirrors the user action codes of composeActionTypeUser. For "PE" the header uses the
     * password-changed string, while the action text uses the plain password word.
     */
    private void composeHeaderEventDetailsUser(String action) {
        switch (action) {
            case "IE":
                headerEventDetails = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + " " + context.getLocalisedString(R.string.logs_acc_man_pin);
                break;
            case "NE":
                headerEventDetails = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + " " + context.getLocalisedString(R.string.logs_acc_man_username);
                break;
            case "PE":
                headerEventDetails = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + " " + context.getLocalisedString(R.string.ac_password_changed);
                break;
            case "AU":
                headerEventDetails = context.getLocalisedString(R.string.logs_acc_man_revoked_account_access_caps);
                break;
            case "AA":
                headerEventDetails = context.getLocalisedString(R.string.logs_acc_man_assigned_account_access_caps);
                break;
            case "UE":
                headerEventDetails = context.getLocalisedString(R.string.logs_acc_man_updated_caps) + " " + context.getLocalisedString(R.string.logs_acc_man_personal_details);
                break;
            case "UD":
                headerEventDetails = context.getLocalisedString(R.string.misc_user_deleted);
                break;
            case "UC":
                headerEventDetails = context.getLocalisedString(R.string.misc_user_created);
                break;
            case "DU":
                headerEventDetails = context.getLocalisedString(R.string.misc_user_restored);
                break;
            default:
                headerEventDetails = context.getLocalisedString(R.string.n_unknown_user_manage_type);
                break;
        }
    }

    /**
     * Returns the label-prefixed target from the last setAccountManageParams call, or an empty
     * string when no target applied.
     */
    public String getActionForDashboard() {
        return actionFor;
    }

    /**
     * Empty after a call with an unknown type, or when the actor and target names are mismatched
     * for "UA" or "UR".
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * Returns the "by"-prefixed actor text, with "you" lowercased when the actor is the signed-in
     * user.
     */
    public String getActionByDashboard() {
        return actionBy;
    }

    /**
     * The bare target name or id, or the my-account string, without the label prefix used on the
     * dashboard.
     */
    public String getActionForEventDetails() {
        return actionForEventDetails;
    }

    /**
     * The bare actor name or id, or the localized "you" as written when the actor is the signed-in
     * user.
     */
    public String getActionByEventDetails() {
        return actionByEventDetails;
    }

    /**
     * Depends only on the type and action codes. It stays empty when the type is neither "UM" nor
     * "RM".
     */
    public String getHeaderEventDetails() {
        return headerEventDetails;
    }
}
