/*
 * Requests a streamable media URL for a file from AOService, choosing the vault, conversation or
 * recording endpoint from the host screen and item type, and handles the results that arrive on
 * the event bus. Each constructor stores the identifiers its host screen knows, and those fields
 * decide which request is sent. onAttach and onDetach must bracket use so the subscriber methods
 * receive events. On a preview screen a "not yet available" result opens a waiting dialog and
 * sends the request again, a ready result dismisses the dialog and opens the file, and a result
 * for another file becomes a system notification.
 */
package com.fenvonia.ao.ui.delegate;

import android.util.Log;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.CancelRequestEvent;
import com.fenvonia.ao.eventbus.GetStreamUrlEvent;
import com.fenvonia.ao.eventbus.HideLoadMediaUrlEvent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.pubnub.PBEventNotificationBuilder;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.MimeTypes;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import org.greenrobot.eventbus.Subscribe;

public class LoadMediaUrlDelegate {

    private static final String TAG = LoadMediaUrlDelegate.class.getSimpleName();

    /**
     * The concrete type of this host fragment selects branches in the retry, result and hide
     * handlers.
     */
    private BaseFragment mFragment;

    private String mRelId;
    private String mConverseType;
    private String mItemType;
    /**
     * Recording status captured when a request is sent, copied back onto the file carried by the
     * result event.
     */
    private String mCurrentRecordFileStatus;
    private String mId;
    /**
     * Tag of the last request kind sent: 77 with the recording call, 78 with the vault call, 79
     * with the conversation call; onCancelRequest passes it to cancelRequest.
     */
    private int mRequestTag;
    /**
     * Set while a preview waits for a URL that is not yet available; read through isMediaLoaded.
     */
    private boolean isOpenedDialog;
    private MimeTypes mFileType;
    private String mFileId;

    public LoadMediaUrlDelegate(final ChatFragment fragment, final String relId, final String converseType) {
        mFragment = fragment;
        mRelId = relId;
        mConverseType = converseType;
    }

    public LoadMediaUrlDelegate(final ItemDetailsFragment fragment,
                                final String itemType,
                                final String relId,
                                final String converseType,
                                final String id) {
        mFragment = fragment;
        mItemType = itemType;
        mRelId = relId;
        mConverseType = converseType;
        mId = id;
    }

    /**
     * Fixes the item type to "F", so the three-argument overload always takes the vault branch;
     * converse type and id stay null.
     */
    public LoadMediaUrlDelegate(final VaultFragment fragment, final String relId) {
        mFragment = fragment;
        mItemType = "F";
        mRelId = relId;
    }

    public LoadMediaUrlDelegate(final PreviewFragment fragment,
                                final String relId,
                                final String itemType,
                                final String converseType,
                                final String id) {
        mFragment = fragment;
        // A null item type falls back to "F", the vault branch.
        if (itemType == null) {
            mItemType = "F";
        } else {
            mItemType = itemType;
        }
        mRelId = relId;
        mConverseType = converseType;
        mId = id;
    }

    public void onAttach() {
        // Registration is what delivers the @Subscribe events below; without it no result, cancel
        // or hide event reaches this object.
        BusProvider.getInstance().register(this);
    }

    public void onDetach() {
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Conversation overload: the converse id is passed in and stored in mId so a later retry
     * reuses it, and the tag is always 79.
     */
    public void startLoadMediaStreamUrl(final FileInfo file, final MimeTypes fileType, final String converseId, final boolean hasKeyId) {

        // The key-id flag is sent as "Y" or "N".
        final String encoded = hasKeyId ? "Y" : "N";
        mId = converseId;
        mFileType = fileType;
        mFileId = file.id;
        mRequestTag = 79;
        AOService.getMediaStreamUrlForConverseFile(mFragment.getActivity(),
                                                   PrefsUtils.getSystemUserName(),
                                                   PrefsUtils.getUserAuthToken(),
                                                   mRelId,
                                                   mConverseType,
                                                   converseId,
                                                   file.id,
                                                   file.name,
                                                   encoded,
                                                   mFileType.toString());
    }

    /**
     * Switching on a null string throws NullPointerException, so this overload depends on a
     * constructor that sets mItemType; the chat constructor does not, and chat retries use the
     * four-argument overload instead.
     */
    public void startLoadMediaStreamUrl(final FileInfo file, final MimeTypes fileType, final boolean hasKeyId) {

        final String encoded = hasKeyId ? "Y" : "N";
        mFileType = fileType;
        mFileId = file.id;
        // Saved here so onStreamUrlReceived can restore it on the returned file.
        mCurrentRecordFileStatus = file.getRecordFileStatus();
        switch (mItemType) {
            case "CFA":
            case "F":

                // "CFA" and "F" share the case and this test splits them: "F" uses the vault
                // endpoint with tag 78, "CFA" the conversation endpoint with tag 79.
                if (mItemType.equalsIgnoreCase("F")) {
                    mRequestTag = 78;
                    AOService.getMediaStreamUrlForVaultFile(mFragment.getActivity(),
                                                            PrefsUtils.getSystemUserName(),
                                                            PrefsUtils.getUserAuthToken(),
                                                            mRelId,
                                                            file.id,
                                                            file.name,
                                                            encoded,
                                                            mFileType.toString());
                } else {
                    mRequestTag = 79;
                    AOService.getMediaStreamUrlForConverseFile(mFragment.getActivity(),
                                                               PrefsUtils.getSystemUserName(),
                                                               PrefsUtils.getUserAuthToken(),
                                                               mRelId,
                                                               mConverseType,
                                                               mId,
                                                               file.id,
                                                               file.name,
                                                               encoded,
                                                               mFileType.toString());
                }
                break;
            // These item types all use the conversation endpoint with the id supplied at
            // construction.
            case "E":
            case "M":
            case "S":
            case "T":
                mRequestTag = 79;
                AOService.getMediaStreamUrlForConverseFile(mFragment.getActivity(),
                                                           PrefsUtils.getSystemUserName(),
                                                           PrefsUtils.getUserAuthToken(),
                                                           mRelId,
                                                           mConverseType,
                                                           mId,
                                                           file.id,
                                                           file.name,
                                                           encoded,
                                                           mFileType.toString());
                break;
            case "C":
            case "R":
                // The tag is set before the status check, so a later cancel targets 77 even when
                // no request was sent.
                mRequestTag = 77;
                // only synced recordings can be streamed
                if ("S".equals(file.getRecordFileStatus())) {
                    AOService.getMediaStreamUrlForRecordingFile(mFragment.getActivity(),
                                                                PrefsUtils.getSystemUserName(),
                                                                PrefsUtils.getUserAuthToken(),
                                                                mRelId,
                                                                mConverseType,
                                                                mId,
                                                                file.id,
                                                                file.name,
                                                                encoded,
                                                                mFileType.toString());
                } else {
                    // For example status "P" shows the being-prepared message and sends nothing.
                    showRecordingErrorMessage(file.getRecordFileStatus());
                }
                break;
            // Any other item type sends no request and leaves mRequestTag as it was.
            default:
                break;
        }
    }

    /**
     * Re-sends the request for the waiting dialog, reusing the stored mFileType and always passing
     * false for the key id; a ChatFragment host goes through the four-argument overload with mId,
     * every other listed host through the item-type overload.
     */
    private void startLoadMediaStreamUrlInternal(final FileInfo file) {
        if (mFragment instanceof ChatFragment) {
            startLoadMediaStreamUrl(file, mFileType, mId, false);
        } else if (mFragment instanceof ItemDetailsFragment) {
            startLoadMediaStreamUrl(file, mFileType, false);
        } else if (mFragment instanceof VaultFragment) {
            startLoadMediaStreamUrl(file, mFileType, false);
        } else if (mFragment instanceof PreviewFragment) {
            startLoadMediaStreamUrl(file, mFileType, false);
        }
    }

    @Subscribe
    public void onStreamUrlReceived(final GetStreamUrlEvent event) {

        final FileInfo file = event.getFile();
        // Only overwrites the event's status when a request from the item-type overload recorded
        // one.
        if (mCurrentRecordFileStatus != null) {
            file.setRecordFileStatus(mCurrentRecordFileStatus);
        }

        // Item-details screens only receive the file; the preview logic below does not apply to
        // them.
        if (mFragment instanceof ItemDetailsFragment) {
            ((ItemDetailsFragment) mFragment).onStreamUrlReceived(file);
        }
        if (!(mFragment instanceof PreviewFragment)) {
            return;
        }
        final PreviewFragment previewFragment = (PreviewFragment) mFragment;
        // The result is matched to the file currently previewed by id; other results go to
        // showNotification.
        if (previewFragment.getPreviewItem().getFileId().equals(file.id)) {
            // "N" means the URL is not ready: the dialog opens and the request is sent again,
            // while any other flag opens the file.
            if (file.getStreamUrlAvailableFlag().equals("N")) {
                isOpenedDialog = true;
                openProgressDialog(file);
            } else {

                openReadyForStreamingInternal(file);
                isOpenedDialog = false;
            }
        } else {
            showNotification(file);
        }
    }

    private void openProgressDialog(final FileInfo fileInfo) {

        // Any type other than AUDIO is labelled as video.
        String mimeTypeLocalized = mFileType == MimeTypes.AUDIO ? mFragment.getLocalisedString(R.string.mime_type_audio) :
                mFragment.getLocalisedString(R.string.mime_type_video);

        // The request is re-sent before the dialog is shown, so the next result event can arrive
        // while it is open.
        startLoadMediaStreamUrlInternal(fileInfo);
        // The second format argument is the literal "%s", so the formatted message still contains
        // a placeholder; the estimated move time is parsed with Integer.parseInt and throws on
        // non-numeric text.
        ProgressManager.showLoadMediaStreamUrlDialog(mFragment.getActivity(),
                                                     mFragment.getLocalisedString(R.string.n_dialog_load_media_stream_url_title),
                                                     String.format(mFragment.getLocalisedString(R.string.n_dialog_load_media_stream_url_message),
                                                                   mimeTypeLocalized,
                                                                   "%s",
                                                                   ApplicationUtils.getApplicationName(mFragment.getActivity())),
                                                     mimeTypeLocalized,
                                                     Integer.parseInt(fileInfo.getEstimatedMoveTime()));
        ((PreviewViewerActivity) ((PreviewFragment) mFragment).getActivity()).setProgressDialogShown(true);

    }

    private void openReadyForStreamingInternal(final FileInfo file) {

        // The dialog is dismissed and the activity flag cleared before the file opens, so a later
        // result no longer posts a ready notification.
        ProgressManager.dismiss();
        ((PreviewViewerActivity) ((PreviewFragment) mFragment).getActivity()).setProgressDialogShown(false);

        openFile(file);
    }

    /**
     * Called for a PreviewFragment host; it posts only while the preview activity still flags a
     * shown dialog and the URL flag is "Y", naming the file and labelling it audio or video from
     * its name.
     */
    public void showNotification(final FileInfo file) {
        if (((PreviewViewerActivity) ((PreviewFragment) mFragment).getActivity()).isProgressDialogShown() &&
                file.getStreamUrlAvailableFlag().equals("Y")) {
            final MimeType mime = MimeTypeResolver.getInstance().resolveMimeType(file.name,
                                                                                 "F");
            final String message = MimeTypeResolver.isAudio(mime) ?
                    String.format(((PreviewFragment) mFragment).getLocalisedString(R.string.n_dialog_ready_media_stream_url_message),
                                  ((PreviewFragment) mFragment).getLocalisedString(R.string.mime_type_audio),
                                  file.name) :
                    String.format(((PreviewFragment) mFragment).getLocalisedString(R.string.n_dialog_ready_media_stream_url_message),
                                  ((PreviewFragment) mFragment).getLocalisedString(R.string.mime_type_video),
                                  file.name);
            ApplicationUtils.getNotificationManager(((PreviewFragment) mFragment).context()).sendNotification(AONotificationManager.ID_READY_MEDIA_URL,
                                                                                                              PBEventNotificationBuilder.buildReadyMediaUrlNotification(
                                                                                                                      ((PreviewFragment) mFragment).context(),
                                                                                                                      ((PreviewFragment) mFragment).getString(
                                                                                                                              R.string.app_name),
                                                                                                                      message,
                                                                                                                      file));
        }
    }

    public void openFile(final FileInfo file) {

        // The MIME type is resolved from the file name with item type "F", whatever screen opened
        // the file.
        final MimeType mime = MimeTypeResolver.getInstance().resolveMimeType(file.name, "F");
        IOUtils.openFile(mFragment.getActivity(), file.name, file.stream, mime);
    }

    private void showRecordingErrorMessage(final String status) {
        // "P" and "F" each show an error; any other status is only logged.
        if ("P".equalsIgnoreCase(status)) {
            mFragment.showErrorWithoutAction(mFragment.getLocalisedString(R.string.l_file_being_prepared));
        } else if ("F".equalsIgnoreCase(status)) {
            mFragment.showErrorWithoutAction(mFragment.getLocalisedString(R.string.n_recording_not_available));
        } else {
            Log.w(TAG, "Unknown recording state value: " + status);
        }
    }

    /**
     * Called by the host when a request fails, it clears the waiting state and dismisses any
     * progress dialog.
     */
    public void onRequestFailed() {
        isOpenedDialog = false;
        ProgressManager.dismiss();
    }

    @Subscribe
    public void onCancelRequest(final CancelRequestEvent event) {
        // Cancels by the tag of the last request kind sent, not by file.
        AOService.cancelRequest(mFragment.getActivity(), mRequestTag);
    }

    @Subscribe
    public void onHideMediaUrlLoading(final HideLoadMediaUrlEvent event) {
        // Only item-details screens react to the hide event.
        if (mFragment instanceof ItemDetailsFragment) {
            ((ItemDetailsFragment) mFragment).hideMediaUrlLoading(event.getFileMimeType());
        }
    }

    /**
     * True from a not-ready result until a ready result or onRequestFailed.
     */
    public boolean isMediaLoaded() {
        return isOpenedDialog;
    }
}
