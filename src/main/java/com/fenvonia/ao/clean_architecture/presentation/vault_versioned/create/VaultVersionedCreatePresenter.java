/*
 * Drives the versioned upload: it keeps the notes and connectivity flag set by the view, starts
 * the upload when Done is tapped, and listens on an event stream for the new version's id or a
 * subscription-limit event. When the upload stream completes, the view calls back into
 * uploadFinished. That method fetches versions for the received id, hands the id to the view, and
 * then closes the screen or shows the limit dialog. Preview taps become PreviewData routed to the
 * preview screen. Work runs on the io scheduler, results are observed on the main thread, and
 * subscriptions are collected in mCompositeDisposable.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create;

import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.entities.UploadedVersionedFileEvent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class VaultVersionedCreatePresenter extends BasePresenter<VaultVersionedCreateView> {

    private final VaultVersionedInteractor vaultVersionedInteractor;
    private final VaultVersionedCreateArguments versionedCreateArguments;
    private final Router router;

    private String notes;
    private boolean isInternetConnected;

    private boolean isSubscriptionLimitEventRecived;

    private String uploadedVersionedFileId;

    public VaultVersionedCreatePresenter(VaultVersionedInteractor vaultVersionedInteractor, VaultVersionedCreateArguments arguments, Router router) {
        this.vaultVersionedInteractor = vaultVersionedInteractor;
        this.versionedCreateArguments = arguments;
        this.router = router;

        // Starts with empty notes if the user never types, and as connected until the view reports
        // otherwise, so the first Done tap can upload.
        notes = "";
        isInternetConnected = true;
        isSubscriptionLimitEventRecived = false;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // Subscribed on attach, so events arriving during the upload are captured before
        // uploadFinished reads the stored id.
        mCompositeDisposable.add(vaultVersionedInteractor
                .observeUploadedVersionedFileEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof UploadedVersionedFileEvent) {
                        uploadedVersionedFileId = ((UploadedVersionedFileEvent) event).getId();
                    } else if (event instanceof UploadFileSubscriptionLimitEvent) {
                        // Only flagged here; the limit dialog is shown later, in uploadFinished.
                        isSubscriptionLimitEventRecived = true;
                    }
                }));
    }

    public void onViewCreated() {
        mView.setFileInfo(versionedCreateArguments.getFileName(), versionedCreateArguments.getFilePath());
    }

    public void onNotesChanged(String notes) {
        this.notes = notes;
    }

    public void onDoneClicked() {
        // "N" marks an inactive account
        if (PrefsUtils.getAccountActive() != null
                && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }

        // When offline the tap is silently ignored and Done stays enabled.
        if (isInternetConnected) {
            // Disabled before subscribing so repeated taps cannot start a second upload; only the
            // error path enables it again.
            mView.setDoneEnabled(false);
            mCompositeDisposable.add(vaultVersionedInteractor
                    .uploadFile(versionedCreateArguments.getFilePath(),
                            versionedCreateArguments.getCurrentFileId(),
                            versionedCreateArguments.getFolderId(),
                            notes,
                            versionedCreateArguments.getFileName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadResponseBody -> {
                        // Each emitted response body is passed to the view's progress dialog.
                        mView.showProgressDialog(true, uploadResponseBody, false);
                    }, error -> {
                        mView.dismissProgressDialog();
                        if (error instanceof AccountInactiveException) {
                            mView.showAccountInactiveDialog();
                        } else if (error instanceof SubscriptionLimitException) {
                            mView.showSubscriptionLimitDialog(((SubscriptionLimitException) error).getDetails());
                        } else {
                            showErrorMessage(error);
                        }
                        mView.setDoneEnabled(true);
                    }, () -> {
                        mView.dismissProgressDialog();
                        // Leads back to uploadFinished through the view.
                        mView.finishUpload();
                    }));
        }
    }

    public void uploadFinished() {
        // Uses the id stored by the event subscription; if no upload event has arrived yet, it is
        // still null.
        mCompositeDisposable.add(vaultVersionedInteractor.getVersionedFiles(uploadedVersionedFileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionedFile -> {
                }, error -> {
                    showErrorMessage(error);
                }, () -> {
                    // Only completion matters here, and emitted versions are ignored. The id is
                    // set as the activity result before the screen closes or the dialog appears.
                    mView.setUploadedFileId(uploadedVersionedFileId);
                    if (!isSubscriptionLimitEventRecived) {
                        mView.closeScreen();
                    } else {
                        mView.showSubscriptionLimitDialog(null);
                    }
                }));
    }

    public void itemClicked(FileInfo fileInfo, ArrayList<FileInfo> files) {
        openPreview(fileInfo, files, null, null);
    }

    private void openPreview(FileInfo clickedFile, ArrayList<FileInfo> files, String placeId, String placeName) {
        final PreviewData previewData = composePreviewData(clickedFile, files, placeId, placeName);
        router.navigateFromVersionedCreatedToPreviewView(previewData);
    }

    private PreviewData composePreviewData(FileInfo clickedFile, ArrayList<FileInfo> files, String placeId, String placeName) {
        final ArrayList<PreviewItem> previewItems = new ArrayList<>();
        // Found by equals in the copied list: with three files and the second one tapped this is
        // "1", and a file not in the list gives "-1".
        final String activeIndex = String.valueOf(files.indexOf(clickedFile));
        for (FileInfo file : files) {
            // placeId fills two constructor slots; coming from itemClicked, both it and placeName
            // are null.
            final PreviewItem previewItem = new PreviewItem(
                    PrefsUtils.getPickedRelationshipId(),
                    file.id,
                    file.name,
                    file.previewPath,
                    placeId,
                    placeName,
                    file.localPath,
                    placeId,
                    file.largePreviewPath,
                    null, file.getLastUpdateDataInMillis());
            // The status is copied only when present, leaving it unset otherwise.
            if (file.getRecordFileStatus() != null) {
                previewItem.setRecordFileStatus(file.getRecordFileStatus());
            }
            previewItems.add(previewItem);
        }
        return new PreviewData(previewItems, activeIndex);
    }

    public void internetConnectedStateChanged(boolean isConnected) {
        isInternetConnected = isConnected;
    }

    public void showSubscriptionClicked() {
        router.navigateToSubscription();
    }

    /**
     * Reached when the subscription-limit dialog is declined.
     */
    public void cancelClicked() {
        mView.closeScreen();
    }
}
