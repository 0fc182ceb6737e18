/*
 * Chooses one recording choice from the user's call permissions and the recording settings for a
 * relationship type.
 */
package com.fenvonia.ao.utils.calls;

import android.content.Context;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.utils.ConfigSettingsUtils;
import com.fenvonia.ao.utils.UserController;

public enum CallRecordActionType {
    NOTHING_ALLOWED,
    ALL_ALLOWED,
    CAN_RECORD_ONLY_LOCAL,
    CAN_RECORD_ONLY_EXTERNAL,
    SHOULD_RECORD_BOTH,
    SHOULD_NOT_RECORD_BOTH,
    SHOULD_RECORD_ONLY_LOCAL,
    SHOULD_NOT_RECORD_ONLY_LOCAL,
    SHOULD_RECORD_ONLY_EXTERNAL,
    SHOULD_NOT_RECORD_ONLY_EXTERNAL;

    /**
     * If neither call kind is allowed, nothing is allowed. Otherwise the settings choose between
     * offering options, always recording and never recording. Each branch then narrows the result:
     * only local when external calls are barred, only external when system calls are barred, and
     * both when both are allowed.
     */
    public static CallRecordActionType getCallRecordActionType(final Context context, final String userRelationshipType) {
        UserController uc = AOApplication.getApplication(context).getUserController();
        if (!uc.canDoExternalCalls() && !uc.canDoSystemCalls()) {
            return NOTHING_ALLOWED;
        }

        // Options take precedence, so shouldRecordAllCalls is consulted only when options are
        // hidden.
        if (ConfigSettingsUtils.shouldShowRecordOptions(context, userRelationshipType)) {
            if (!uc.canDoExternalCalls()) {
                return CAN_RECORD_ONLY_LOCAL;
            } else if (!uc.canDoSystemCalls()) {
                return CAN_RECORD_ONLY_EXTERNAL;
            }
            return ALL_ALLOWED;
        } else {
            if (ConfigSettingsUtils.shouldRecordAllCalls(context, userRelationshipType)) {
                if (!uc.canDoExternalCalls()) {
                    return SHOULD_RECORD_ONLY_LOCAL;
                } else if (!uc.canDoSystemCalls()) {
                    return SHOULD_RECORD_ONLY_EXTERNAL;
                }
                return SHOULD_RECORD_BOTH;
            } else {
                if (!uc.canDoExternalCalls()) {
                    return SHOULD_NOT_RECORD_ONLY_LOCAL;
                } else if (!uc.canDoSystemCalls()) {
                    return SHOULD_NOT_RECORD_ONLY_EXTERNAL;
                }
                return SHOULD_NOT_RECORD_BOTH;
            }
        }
    }
}
