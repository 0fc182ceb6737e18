/*
 * Declares the data-source calls the item-details interactor relies on: e-sign lookups and status
 * updates, recipient lists by type code, local file info and refreshes of converse data.
 */
package com.fenvonia.ao.clean_architecture.domain.item_details;

import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.item_details.entity.EmailESignDetailsItem;
import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.item_details.email.Recipient;
import com.fenvonia.ao.io.models.vault.FileInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ItemDetailsRepository {

    /**
     * The interactor calls this with converse type E when e-sign details look incomplete.
     */
    Completable getConverseItemData(String converseType, String converseId);

    Single<List<FileInfo>> getLocalInfo(List<FileInfo> files);

    Single<String> getESignEmailId(String msgId);

    Single<List<ESignRecipient>> getESignRecipients(List<String> fileIds);

    Completable updateConverseFileESignStatus(String relationId, String converseId, String fileId, String statusInd);

    Single<EmailESignDetailsItem> getEmailESignDetails(Uri data);

    /**
     * recipientType is a one-letter code; the interactor passes T for email receivers and C for Cc
     * receivers.
     */
    Single<List<Recipient>> getRecipients(String itemId, String recipientType);
}
