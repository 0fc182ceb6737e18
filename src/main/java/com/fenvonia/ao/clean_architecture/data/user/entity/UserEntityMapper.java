/*
 * Converts Jackson-bound API entities into the domain and presentation objects that
 * UserRepositoryImpl returns, with one overloaded transform per response type. Each method copies
 * fields across, sometimes in a different constructor order. Only the account-activity mapping
 * fills in values: a localized text for a missing description and a boolean for the
 * still-logged-in flag. List inputs must be non-null, and the storage list must also be non-empty.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.email_signature.entities.EmailSignature;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivity;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityContent;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityItem;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockList;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListContent;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListItem;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.StorageUsage;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.UserUsage;

import java.util.ArrayList;
import java.util.List;

public class UserEntityMapper {

    /**
     * Takes the ResourceManager per call because a missing accessDesc is replaced with the
     * localized R.string.unknown text; entries keep their response order.
     */
    public AccountActivity transform(ApiAccountActivity apiAccountActivity, ResourceManager resourceManager) {
        List<AccountActivityItem> activityInfoList = new ArrayList<>();

        // activityInfo must not be null, or the loop throws NullPointerException; an empty list
        // gives an AccountActivity with no items.
        for (ApiAccountActivityItem apiAccountActivityItem : apiAccountActivity.activityInfo) {
            String accessDesc = apiAccountActivityItem.accessDesc != null ? apiAccountActivityItem.accessDesc : resourceManager.getLocalizedString(R.string.unknown);
            // stillLoggedInFlag becomes true only for exactly "Y": "Y" gives true, while "y", "N"
            // or null give false.
            AccountActivityItem item = new AccountActivityContent(
                    accessDesc,
                    apiAccountActivityItem.accessTimeUTC,
                    apiAccountActivityItem.lastUsedDateUTC,
                    apiAccountActivityItem.countryISOCode,
                    apiAccountActivityItem.countryName,
                    apiAccountActivityItem.ipAddress,
                    apiAccountActivityItem.userAgent,
                    apiAccountActivityItem.activityInd,
                    apiAccountActivityItem.stillLoggedInFlag != null && apiAccountActivityItem.stillLoggedInFlag.equals("Y"));
            activityInfoList.add(item);
        }

        // currentIPAddress is passed through unchanged, null included.
        return new AccountActivity(activityInfoList, apiAccountActivity.currentIPAddress);
    }

    public BlockList transform(ApiBlockList apiBlockList) {
        List<BlockListItem> blockListInfoList = new ArrayList<>();

        // Fields are copied with no defaults, so nulls and a 0 addedTimeUTC pass through; a null
        // blockListInfo makes the loop throw.
        for (ApiBlockListItem apiBlockListItem : apiBlockList.blockListInfo) {
            BlockListItem blockListItem = new BlockListContent(
                    apiBlockListItem.addedTimeUTC,
                    apiBlockListItem.blockedEntity,
                    apiBlockListItem.blockedType,
                    apiBlockListItem.blockedUserDisplayName,
                    apiBlockListItem.blockedUserEmail,
                    apiBlockListItem.blockedUserLoginName,
                    apiBlockListItem.blockedUserSystemEmail,
                    apiBlockListItem.howBlockedInd
            );

            blockListInfoList.add(blockListItem);
        }

        return new BlockList(blockListInfoList);
    }

    public StorageUsage transform(List<ApiStorageUsage> apiStorageUsageList) {
        // Only the first element is used and any others are ignored; an empty list makes get(0)
        // throw IndexOutOfBoundsException.
        ApiStorageUsage storageUsage = apiStorageUsageList.get(0);

        // The constructor order differs from the field order in ApiStorageUsage: totalFiles and
        // totalSizeMb come before userName, and sizeMb is last.
        return new StorageUsage(
                storageUsage.companyId,
                storageUsage.companyName,
                storageUsage.totalFiles,
                storageUsage.totalSizeMb,
                storageUsage.userName,
                storageUsage.displayFileName,
                storageUsage.storedDate,
                storageUsage.sizeMb);
    }

    public EmailSignature transform(ApiEmailSignature apiEmailSignature) {
        // Keeps only applySignatureFlag and signatureHtml; jsonSignatureVals and templateId are
        // dropped.
        return new EmailSignature(apiEmailSignature.applySignatureFlag, apiEmailSignature.signatureHtml);
    }

    public UserUsage transform(ApiUserUsage apiUserUsage) {

        // Values stay strings; the order is files, storage used, allowance, sent, received, notes,
        // which is not the ApiUserUsage field order.
        return new UserUsage(
                apiUserUsage.filesStored,
                apiUserUsage.storageUsedMb,
                apiUserUsage.storageAllowanceMb,
                apiUserUsage.emailSent,
                apiUserUsage.emailReceived,
                apiUserUsage.notesMade
                );
    }
}
