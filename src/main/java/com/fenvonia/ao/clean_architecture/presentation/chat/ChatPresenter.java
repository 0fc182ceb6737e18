/*
 * Runs the chat screen's presenter: it connects to the chat through ChatRepository, pages older
 * history in batches of 50, shows sent and received messages, and drives file attachments through
 * the steps of checking limits, drafting, uploading and sending. Repository results come back as
 * event-bus events handled by the @Subscribe methods, and the "CC", "MR", "MD" and "MS" indicators
 * of ChatInfoStoredEvent move each flow forward. mMessages is the shared model, held newest first:
 * new messages are inserted at index 0 and older history is appended at the end. The view must
 * call viewCreated before initInitialState, because the second needs the user and loader manager
 * that the first sets up.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.chat.ChatCompatibility;
import com.fenvonia.ao.clean_architecture.data.file.upload.UploadFileRepositoryImpl;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatInteractor;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.Attachment;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.AttachmentAction;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatUser;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.chatevents.ChatInfoStoredEvent;
import com.fenvonia.ao.eventbus.chatevents.ChatMessagesReadIndexEvent;
import com.fenvonia.ao.eventbus.historyevents.MessageHistoryLoaded;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.NewVaultItem;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatMessage;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class ChatPresenter extends BasePresenter<ChatView> implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "ChatPresenter";

    /**
     * Page size for history requests. A batch smaller than this marks the end of the history.
     */
    private static final int NUM_ENTRIES = 50;

    /**
     * Id of the loader that reads the relationship row so the view can switch to group-chat mode.
     */
    private static final int LOADER_ID_RELATIONSHIP_TYPE = 2;
    /**
     * Filled as user, date, time, body, so a quote becomes the header line followed by the body
     * after a newline and ">".
     */
    private static final String QUOTE_TEMPLATE = "%s - %s %s \n>%s";

    private ChatMessageDivider mMessagesDivider;

    private ShareContent mShareContent;

    private ChatUser mUser;
    private ChatCompatibility mChatCompatibility;

    private LocalChatValidation mLocalValidation;
    private ChatEntityMapper mEntityMapper;

    private LoaderManager mLoaderManager;
    private PreviewData mPreviewData;

    /**
     * Newest message first. Index 0 is the latest message and the last index is the oldest one
     * loaded.
     */
    private ArrayList<ChatMessage> mMessages;
    /**
     * Incoming events from other users, kept until the matching "MR" store confirmation supplies
     * their server message id.
     */
    private ArrayList<TChatEvent> mPubnubWaitingEvents;
    /**
     * Id of the oldest loaded message, sent as the paging offset. It stays null until the first
     * batch arrives.
     */
    private String mOffsetMessageId;
    /**
     * Maps a file id to its local path. It is applied to history messages so files already on the
     * device are shown as local.
     */
    private HashMap<String, String> mLocalPathMap;
    private boolean isOnline, isFirstLoad, isShareFlow, isLoading, canLoadMore;

    private String mInput;

    /**
     * The attachment now being sent. It is non-null from the draft request until "MS" arrives or
     * errorHappened runs.
     */
    private Attachment mAttachment;

    /**
     * The files chosen for the next attachment. composeUploadFiles may replace them with only the
     * files within the size limit.
     */
    private ArrayList<FileInfo> uploadFiles;

    private final ChatInteractor interactor;
    private final ResourceManager resourceManager;
    private final Router router;

    private final Observable<PreviewFileAction> mObservablePreviewFileAction;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;

    private AttachmentAction mPendingFile;

    private ChatRepository mChatRepository;

    /**
     * Stores the collaborators and sets up empty state. isOnline starts true, so the top bar works
     * until a status change says otherwise.
     */
    public ChatPresenter(Observable<PreviewFileAction> observablePreviewFileAction,
                         ChatRepository chatRepository,
                         ChatInteractor interactor,
                         ResourceManager resourceManager,
                         Router router,
                         Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {

        this.mObservablePreviewFileAction = observablePreviewFileAction;
        this.mChatRepository = chatRepository;
        this.interactor = interactor;
        this.router = router;
        this.resourceManager = resourceManager;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;

        mMessagesDivider = new ChatMessageDivider();
        mLocalPathMap = new HashMap<>();

        mChatCompatibility = new ChatCompatibility();
        mLocalValidation = new LocalChatValidation();
        isOnline = true;

        mInput = "";

        mMessages = new ArrayList<>();
        mPubnubWaitingEvents = new ArrayList<>();

        uploadFiles = new ArrayList<>();
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // Registering with the bus is what lets the @Subscribe handlers below receive repository
        // events. onViewDetached undoes it.
        BusProvider.getInstance().register(this);

        mCompositeDisposable.add(mObservablePreviewFileAction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLocalState));

        mCompositeDisposable.add(observableUpdateFilePreviewEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only timestamp updates for the relationship picked in preferences are passed
                    // on. Other update types and other relationships are ignored.
                    if (event.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS) {

                        if (event.getRelId().equals(PrefsUtils.getPickedRelationshipId())) {

                            String lastUpdateDataInMillis = event.getLastUpdateDataInMillis();

                            if (lastUpdateDataInMillis != null) {
                                mView.updateMessages(event.getFileId(), lastUpdateDataInMillis);
                            }
                        }
                    }
                }));
    }

    /**
     * Only downloads and removals from the device change what a message shows. Other preview
     * actions are dropped.
     */
    private void handleLocalState(PreviewFileAction fileAction) {
        switch (fileAction.getActionType()) {
            case DOWNLOAD:
            case REMOVE_FROM_DEVICE:
                int updatedPosition = updateMessageAttachmentInfo(fileAction);
                if (updatedPosition != -1) {
                    mView.updateMessage(updatedPosition, composeUpdatedPaths(updatedPosition));
                }
                break;
        }
    }

    /**
     * Finds the first message whose file id matches the action, writes the new local path, and
     * returns that index. It returns -1 when no message matches. Preview paths are built only if
     * either one is missing, so existing previews are kept.
     */
    private int updateMessageAttachmentInfo(PreviewFileAction fileAction) {
        for (int i = 0; i < mMessages.size(); i++) {
            FileInfo file = mMessages.get(i).getFile();

            if (file == null || !file.id.equals(fileAction.getId())) {
                continue;
            }

            file.localPath = fileAction.getLocalPath();

            if (file.previewPath == null || file.largePreviewPath == null) {
                file.previewPath = IOUtils.getConverseFilePreview(
                        mUser.getRelationshipId(),
                        "T",
                        mMessages.get(i).getId(),
                        file.id,
                        "Y",
                        "T"
                );

                file.largePreviewPath = IOUtils.getConverseFilePreview(
                        mUser.getRelationshipId(),
                        "T",
                        mMessages.get(i).getId(),
                        file.id,
                        "Y",
                        "L"
                );
            }
            return i;
        }
        return -1;
    }

    /**
     * Returns the local path and small preview path of the message at that position, for the
     * view's single-item refresh. The message must have a file, which
     * updateMessageAttachmentInfo's match guarantees.
     */
    private Pair<String, String> composeUpdatedPaths(int downloadedPosition) {
        String fileLocalPath = mMessages.get(downloadedPosition).getFile().localPath;
        String previewPath = mMessages.get(downloadedPosition).getFile().previewPath;

        return new Pair<>(fileLocalPath, previewPath);
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();

        BusProvider.getInstance().unregister(this);
    }

    /**
     * Must run before initInitialState and before any input or send handling, because those read
     * mUser and mEntityMapper.
     */
    public void viewCreated(LoaderManager manager) {
        mLoaderManager = manager;

        mUser = mChatCompatibility.getChatUser();
        mUser.setRelationshipId(PrefsUtils.getPickedRelationshipId());

        mEntityMapper = new ChatEntityMapper(mUser.getSenderDisplayName());

    }

    /**
     * Throws if no relationship is picked. It then disables sending and shows the full loading
     * state until the chat connection reports "CC" through onChatInfoStored.
     */
    public void initInitialState() {
        if (mUser.getRelationshipId() == null) {
            throw new IllegalArgumentException("Provide relationshipId with setter.");
        }

        mLoaderManager.initLoader(LOADER_ID_RELATIONSHIP_TYPE, null, this);

        mView.disableSendingTextMessages();
        mView.disableTopBar();
        mView.showLoading(false);

        mChatRepository.connectToChat(mUser, mChatCompatibility.getAuthToken());

        // The local path map loads in the background. History that arrives before it is applied
        // against the map still in place.
        mCompositeDisposable.add(mChatRepository.getLocalPaths()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<HashMap<String, String>>() {
                    @Override
                    public void onSuccess(HashMap<String, String> localPaths) {
                        mLocalPathMap = localPaths;
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorMessage(e);
                    }
                }));
    }

    /**
     * Marks the screen as a share flow. The shared content is sent once, after the first history
     * batch arrives in onMessageHistoryLoaded.
     */
    public void bindShareObject(ShareContent shareContent) {
        mShareContent = shareContent;
        isShareFlow = true;
    }

    /**
     * Oldest loaded message, since the list is newest first. It is null when nothing is loaded.
     */
    private ChatMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    /**
     * Newest message, or null when the list is empty.
     */
    private ChatMessage getFirstMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(0);
    }

    public void menuCreated() {
        mView.disableSendingAttachmentMessages();
    }

    public void onlineStatusChanged(boolean isOnline) {
        this.isOnline = isOnline;

        if (this.isOnline) {
            mView.enableTopBar(false);
        } else {
            mView.disableTopBar();
        }
    }

    /**
     * Reads the row for the current relationship. onLoadFinished uses its type to decide group
     * display.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = AoContract.RelationshipsContract.buildUri(mUser.getRelationshipId());

        return new CursorLoader(mView.context(), uri, null, null, null, null);
    }

    /**
     * Returns early if the view is detached or the cursor is null or empty. Otherwise it reads
     * type_ident from the first row only.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mView == null || data == null || data.getCount() == 0) return;

        data.moveToFirst();

        String typeIdent = data.getString(data.getColumnIndex("type_ident"));
        mView.displayGroupChat(RelationshipTypes.isGroupRelation(typeIdent));
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The top bar is hidden when every message fits fully on screen, and otherwise shows the date
     * of the message at topPosition. Older history is requested once the visible range reaches the
     * end of the list. For example, with 50 messages, a first visible item of 42 and 8 visible
     * items, 42 + 8 >= 50 triggers loadOldMessages.
     */
    public void listScrolled(int visibleItemCount, int firstVisibleItem, int topPosition,
                             int firstCompletelyVisibleItem, int lastCompletelyVisibleItem) {
        int currentMessageCount = mMessages.size();

        // Completely visible range equal to the message count means nothing is scrolled off, for
        // example items 0 to 9 with 10 messages.
        if (lastCompletelyVisibleItem - firstCompletelyVisibleItem + 1 == currentMessageCount) {
            if (isOnline) {
                mView.disableTopBar();
            }
        } else {
            if (isOnline) {
                mView.enableTopBar(true);
            }

            // Bounds check, because the view can report a position the model does not have yet.
            if (topPosition < mMessages.size()) {
                long timestamp = mMessages.get(topPosition).getTimestamp();
                mView.updateTopBarDate(mMessagesDivider.formatSingleDate(timestamp));
            }
        }

        if (currentMessageCount != 0 && firstVisibleItem + visibleItemCount >= currentMessageCount) {
            loadOldMessages();
        }
    }

    /**
     * isLoading blocks overlapping requests. canLoadMore is false until "CC" sets it and becomes
     * false again after a short batch. The result comes back through onMessageHistoryLoaded or
     * errorHappened, which clear isLoading.
     */
    private void loadOldMessages() {
        if (isLoading) return;
        if (!canLoadMore) return;

        isLoading = true;

        // The first load uses the full loading state shown by initInitialState, so the "loading
        // more" indicator is shown only for later pages.
        if (!isFirstLoad) {
            mView.showLoadingMore();
        }

        mChatRepository.loadOldMessages(mOffsetMessageId, NUM_ENTRIES, mUser, mChatCompatibility.getAuthToken());
    }

    public void sendClicked() {
        // An active flag of "N" blocks sending and shows a dialog. A null flag lets the send go
        // through.
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")){
            mView.showAccountInactiveDialog();
            return;
        }

        // Compose message
        long timestamp = System.currentTimeMillis();
        // The ident, derived from the send time, is the client-side key that later confirmations
        // and events use to find this message.
        String messageIdent = mEntityMapper.composeMessageIdent(timestamp);
        String messageBody = mInput.trim();
        ChatMessage message = mEntityMapper.fromInputToUI(messageIdent, messageBody, mUser.getSenderDisplayName(),
                timestamp);

        // Separators are computed against the current newest message before the insert, because
        // after it getFirstMessage would return the new message itself.
        divideOldFromNew(Collections.singletonList(message));

        // Update UI
        mMessages.add(0, message);

        mView.displayNewMessage(message, true);

        // Send message
        messageBody = mEntityMapper.escapeMessage(messageBody);
        mChatRepository.sendTextMessage(messageBody, messageIdent, timestamp, mUser, mChatCompatibility.getAuthToken());
        mView.clearInput();
    }

    /**
     * Until the chat id is known the input is only stored and the send button keeps the disabled
     * state set by initInitialState.
     */
    public void inputChanged(String input) {
        if (mUser.getChatId() == null) {
            mInput = input;
            return;
        }

        if (mLocalValidation.isNotEmpty(input)) {
            mView.enableSendingTextMessages();
        } else {
            mView.disableSendingTextMessages();
        }

        mInput = input;
    }

    /**
     * Entry point for attachments from the picker or a share. An empty selection does nothing, and
     * an inactive account shows the dialog instead. Several files are first checked against the
     * count limit. Files that pass the size checks become uploadFiles and go to
     * prepareUploadedPath.
     */
    public void uploadAttachmentsSelected(List<FileInfo> selectedFiles) {
        if (selectedFiles.isEmpty()) return;
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }

        ArrayList<FileInfo> files = new ArrayList<>(selectedFiles);

        // LIMITATION BRANCH

        if (selectedFiles.size() > 1) {

            // Over the count limit, only a dialog is shown and nothing is uploaded. For example,
            // with a limit of 10 and 12 files chosen, the body is formatted with 10 and 12.
            if (selectedFiles.size() > PrefsUtils.getNumberOfSFilesLimit()) {
                // show limit number of files
                String limitTitle = resourceManager.getLocalizedString(R.string.n_number_of_files_limit_title);
                String limitBody = String.format(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_body),
                        PrefsUtils.getNumberOfSFilesLimit(),
                        selectedFiles.size());

                mView.showUploadInterruptedDialog(limitTitle, limitBody);

            } else {
                // An empty result means a dialog was shown, either to stop the upload or to offer
                // sending only the allowed files. In that case this method stops here.
                ArrayList<String> composedFiles = composeUploadFiles(files);
                if (composedFiles.size() == 0) {
                    return;
                }

                uploadFiles.clear();
                // Keeps the original FileInfo objects whose paths passed the checks, in selection
                // order.
                for (FileInfo f : selectedFiles) {
                    if (composedFiles.contains(f.localPath)) {
                        uploadFiles.add(f);
                    }
                }

                prepareUploadedPath();
            }

        } else {
            ArrayList<String> composedFiles = composeUploadFiles(files);

            if (composedFiles.size() == 0) {
                return;
            }

            uploadFiles.clear();
            for (FileInfo f : selectedFiles) {
                if (composedFiles.contains(f.localPath)) {
                    uploadFiles.add(f);
                }
            }

            prepareUploadedPath();
        }
    }

    /**
     * The parameter shadows the field, so this.uploadFiles below is the field. Each file's whole
     * MB size is compared to the per-file limit, and a file equal to the limit counts as too
     * large. The total of all sizes, including rejected files, is checked first. When any file is
     * rejected, the list returned is empty, and sending the remaining files depends on
     * uploadFileExcludedExceedLimit being called.
     */
    private ArrayList<String> composeUploadFiles(ArrayList<FileInfo> uploadFiles) {
        int payloadSizeMb = 0;

        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        ArrayList<String> excessedFileNames = new ArrayList<>();

        for (FileInfo f : uploadFiles) {
            int fileSize = getUploadedFileSizeMb(f.localPath);

            if (fileSize < PrefsUtils.getFileSizeLimitMb()) {
                fileInfos.add(f);
            } else {
                excessedFileNames.add(IOUtils.getFileNameFromPath(f.localPath));
            }
            payloadSizeMb = payloadSizeMb + fileSize;
        }

        // For example, with a total limit of 20 and files of 8, 9 and 6 MB, 23 > 20 stops the
        // whole upload before the per-file checks are looked at.
        if (payloadSizeMb > PrefsUtils.getTotalSizeLimit()) {
            String totalSizeTitle = resourceManager.getLocalizedString(R.string.n_total_size_limit_title);
            String totalSizeBody = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body),
                    PrefsUtils.getTotalSizeLimit(),
                    payloadSizeMb);

            mView.showUploadInterruptedDialog(totalSizeTitle, totalSizeBody);

            return new ArrayList<>();
        }


        if (excessedFileNames.size() > 0) {
            // show excess file limit

            if (excessedFileNames.size() == uploadFiles.size()) {
                // show upload stop dialog
                mView.showUploadInterruptedDialog(
                        resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title),
                        composeMessageForFileSizeLimitationIsExceededDialog(excessedFileNames, false));

                return new ArrayList<>();
            }

            // show dialog
            mView.showFileSizeLimitationIsExceededDialog(
                    resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title),
                    composeMessageForFileSizeLimitationIsExceededDialog(excessedFileNames, true));

            // The allowed files are kept in the field for uploadFileExcludedExceedLimit. The empty
            // return keeps the caller from starting the upload now.
            this.uploadFiles.clear();
            this.uploadFiles.addAll(fileInfos);
            return new ArrayList<>();

        } else {
            return FileInfo.obtainPaths(fileInfos);
        }
    }

    /**
     * Integer division rounds down. For example, 3,500,000 bytes gives 3,417 KB and then 3 MB, so
     * a file just under a whole MB counts as the lower number.
     */
    private int getUploadedFileSizeMb(String localPath) {
        int fileSizeBytes = IOUtils.getFileSize(localPath);

        // x/1024 - kb  x/1024/1024 - mb  x/1024/1024/1024 - gb
        return fileSizeBytes / 1024 / 1024;
    }

    /**
     * Builds the limit text, one name per line, plus an extra note only when the other files can
     * still be sent.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> fileNames, boolean addNoteAboutSending) {

        StringBuilder builder = new StringBuilder();

        builder.append(String.format(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a),
                PrefsUtils.getFileSizeLimitMb()))
                .append("\n\n");


        for (String f : fileNames) {
            builder.append(f).append("\n");
        }

        if (addNoteAboutSending) {
            builder.append("\n")
                    .append(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_b));
        }

        return builder.toString();
    }

    /**
     * Continues the upload with the files left in uploadFiles after the size dialog.
     */
    public void uploadFileExcludedExceedLimit() {
        prepareUploadedPath();
    }

    /**
     * Resolves upload paths in the background and writes them back into uploadFiles by index. It
     * then records the attachment and asks for a draft message. The draft's "MD" confirmation in
     * onChatInfoStored adds the messages to the list and starts the upload.
     */
    private void prepareUploadedPath() {
        mCompositeDisposable.add(this.interactor.prepareUploadPath(FileInfo.obtainPaths(uploadFiles))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {

                    for (int i = 0; i < uri.size(); i++) {
                        uploadFiles.get(i).localPath = uri.get(i);
                    }

                    long timestamp = System.currentTimeMillis();
                    String messageIdent = mEntityMapper.composeMessageIdent(timestamp);

                    // A copy of the list is taken, so later clears of uploadFiles do not change
                    // the attachment being sent.
                    mAttachment = new Attachment(timestamp, messageIdent, new LinkedList<>(uploadFiles));

                    mView.disableSendingAttachmentMessages();
                    mView.showLoading(true);

                    mChatRepository.draftMessage(messageIdent, timestamp, mUser, mChatCompatibility.getAuthToken());

                }, this::showErrorMessage));

    }

    public void uploadAttachmentClicked() {
        mView.showUploadAttachmentDialog();
    }

    public void textLongClicked(ChatMessage message) {
        mView.showTextMessageActionDialog(message);
    }

    public String getRelationId() {
        return mUser.getRelationshipId();
    }

    /**
     * Looks up stored local info for the files of the given messages. If that lookup fails, it
     * falls back to the file info the messages already hold, so the preview still opens.
     */
    public void attachmentClicked(ChatMessage chatMessage, List<ChatMessage> normalMessages) {
        mCompositeDisposable.add(mChatRepository.getLocalInfo(getFileInfos(normalMessages))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileInfos -> {
                    ArrayList<FileInfo> files = new ArrayList<>(fileInfos);

                    openPreview(chatMessage.getFile(), files, getMessageIds(normalMessages));
                }, error -> {
                    openPreview(chatMessage.getFile(), getFileInfos(normalMessages), getMessageIds(normalMessages));
                }));
    }

    private ArrayList<FileInfo> getFileInfos(List<ChatMessage> chatMessages) {
        ArrayList<FileInfo> files = new ArrayList<>();

        for (ChatMessage message : chatMessages) {
            files.add(message.getFile());
        }

        return files;
    }

    private ArrayList<String> getMessageIds(List<ChatMessage> chatMessages) {
        ArrayList<String> messageIds = new ArrayList<>();
        for (ChatMessage message : chatMessages) {
            messageIds.add(message.getId());
        }
        return messageIds;
    }

    /**
     * The preview data is built before the permission check, so permissionGranted can open the
     * same preview after the user accepts.
     */
    private void openPreview(FileInfo fileInfo, ArrayList<FileInfo> files, ArrayList<String> messageIds) {
        composePreviewData(fileInfo, files, messageIds);

        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_PREVIEW)) {
            mView.startPreviewViewerActivity(mPreviewData);
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_PREVIEW);
        }
    }

    /**
     * Builds one preview item per file, paired by index with messageIds. The position is the
     * clicked file's index as a string, and it is "-1" if indexOf finds no equal entry.
     */
    private void composePreviewData(FileInfo fileInfo, ArrayList<FileInfo> fileInfos, ArrayList<String> messageIds) {
        ArrayList<PreviewItem> resultFiles = new ArrayList<>();
        String position = String.valueOf(fileInfos.indexOf(fileInfo));

        for (int i = 0; i < fileInfos.size(); i++) {
            resultFiles.add(new PreviewItem(
                    getRelationId(),
                    fileInfos.get(i).id,
                    fileInfos.get(i).name,
                    fileInfos.get(i).previewPath,
                    "T",
                    messageIds.get(i),
                    fileInfos.get(i).localPath,
                    "T",
                    fileInfos.get(i).largePreviewPath,
                    null,
                    fileInfos.get(i).getLastUpdateDataInMillis()
            ));
        }

        mPreviewData = new PreviewData(resultFiles, position);
    }

    public void permissionGranted(int requestCode) {
        if (requestCode == RequestPermissionHelper.REQUEST_PREVIEW) {
            mView.startPreviewViewerActivity(mPreviewData);
        }
    }

    public void copyMessageClicked(ChatMessage message) {
        mView.copyToClipboard(message.getBody());
    }

    /**
     * For example, a message from Ann with the body "hi" becomes "Ann - <date> <time> \n>hi".
     */
    public void quoteMessageClicked(ChatMessage message) {
        String date = mMessagesDivider.formatSingleDate(message.getTimestamp());
        String time = message.getSentTime();
        String text = message.getBody();
        String user = message.getSenderName();

        mView.addQuotedMessageToInput(String.format(QUOTE_TEMPLATE, user, date, time, text));
    }

    /**
     * Before the chat id is known, a failure leaves sending disabled and ends the full loading
     * state. Otherwise it clears the paging flag, hides whichever loading indicator is showing,
     * drops any attachment in progress, and discards queued incoming events.
     */
    public void errorHappened() {
        if (mUser.getChatId() == null) {
            mView.disableSendingAttachmentMessages();
            mView.disableSendingTextMessages();
            mView.hideLoading(false);
            return;
        }

        if (isLoading) {
            isLoading = false;
        }

        if (isFirstLoad) {
            mView.hideLoading(false);
        } else {
            mView.hideLoadingMore();
        }

        mView.hideLoading(true);

        if (mAttachment != null) {
            mView.enableSendingAttachmentMessages();
            mAttachment = null;
        }

        mPubnubWaitingEvents.clear();
    }

    /**
     * Dispatches on the chat info indicator. "CC" stores the chat id and starts the first history
     * load. "MR" completes a received message. "MD" confirms the attachment draft and starts the
     * upload. "MS" ends a send.
     */
    @Subscribe
    public void onChatInfoStored(ChatInfoStoredEvent event) {
        if ("CC".equals(event.getChatInfoInd())) {
            mUser.setChatId(event.getChatId());

            isFirstLoad = true;
            canLoadMore = true;

            // Attachments become available only now that a chat id exists. menuCreated disables
            // them until this point.
            mView.enableSendingAttachmentMessages();
            loadOldMessages();

        } else if ("MR".equals(event.getChatInfoInd())) {
            updateMessageAfterSave(event.getMessageId(), event.getMessageIdent());

        } else if ("MD".equals(event.getChatInfoInd())) {
            mView.hideLoading(true);
            // mAttachment was set in prepareUploadedPath before the draft request, and this id
            // ties the uploaded files to the draft.
            mAttachment.setMessageId(event.getMessageId());

            List<ChatMessage> messages = mEntityMapper.fromAttachmentToUI(mAttachment, mUser.getSenderDisplayName());

            divideOldFromNew(messages);

            // The attachment messages go in as the newest entries, in the order the mapper returns
            // them. updateMessagesAfterUpload later finds them as one run starting at the first
            // matching ident.
            mMessages.addAll(0, messages);

            mView.displayNewMessages(messages, true);

            mChatRepository.uploadConverseFiles(mAttachment.getMessageId(), mAttachment.getFilePaths(), mUser, mChatCompatibility.getAuthToken());

        } else if ("MS".equals(event.getChatInfoInd())) {
            // A pending attachment means this was a file send, and its sound already played per
            // file in onConverseFileUploaded. Otherwise it was a text send.
            if (mAttachment != null) {
                mAttachment = null;
            } else {
                mView.playTextMessageSentSound();
            }

            if (mShareContent != null) {
                mShareContent = null;
                mView.completeShare();
            }
        }
    }

    /**
     * Matches the queued incoming event whose message id equals the ident the store reported. It
     * sets the server id, notifies the repository, updates the read index and removes the event.
     * It then gives the first list message with that ident the id if it has none. Only the first
     * match is handled.
     */
    private void updateMessageAfterSave(String messageId, String messageIdent) {
        Iterator<TChatEvent> iterator = mPubnubWaitingEvents.iterator();
        while (iterator.hasNext()) {
            TChatEvent event = iterator.next();
            if (messageIdent.equals(event.message.messageId)) {

                event.message.mId = messageId;
                mChatRepository.notifyMessageReceived(event, mUser);
                mChatRepository.updateMessagesReadIndex(null, event.message.mId, mUser, mChatCompatibility.getAuthToken());
                iterator.remove();

                for (ChatMessage message : mMessages) {
                    if (message.getIdent().equals(messageIdent)) {
                        if (message.getId() == null) {
                            message.setId(messageId);
                        }
                        break;
                    }
                }

                break;
            }
        }
    }

    /**
     * Handles one page of history, appended at the end as older messages. A batch shorter than
     * NUM_ENTRIES ends paging. Known local paths are applied, separators are computed, and
     * messages already in the list are dropped. The rest are appended, and the offset moves to the
     * oldest one.
     */
    @Subscribe
    public void onMessageHistoryLoaded(MessageHistoryLoaded event) {
        isLoading = false;

        if (isFirstLoad) {
            isFirstLoad = false;
            mView.hideLoading(false);
        } else {
            mView.hideLoadingMore();
        }

        List<ChatMessage> messages = event.getMessages();

        if (messages.size() < NUM_ENTRIES) {
            canLoadMore = false;
        }

        for (ChatMessage message : messages) {
            if (message.getFile() != null) {
                String fileId = message.getFile().id;
                if (mLocalPathMap.containsKey(fileId)) {
                    message.getFile().localPath = mLocalPathMap.get(fileId);
                }
            }
        }

        // Runs before canLoadMore is read by the divider, so a short batch is treated as the final
        // page, and before the append, so getLastMessage is still the previous oldest message.
        divideOldMessages(messages);

        removeContainedMessages(messages);

        if (!messages.isEmpty()) {
            mMessages.addAll(messages);

            // A null offset means this is the first page, so only that batch marks its unread
            // messages as read.
            if (mOffsetMessageId == null) {
                updateMessagesReadIndex(messages);
            }
            mOffsetMessageId = messages.get(messages.size() - 1).getId();

            mView.displayOldMessages(messages);
        }

        sendShareMessageIfExist();
    }

    /**
     * Sends the shared content once, after the first history batch. Files take precedence over
     * text, and the flag is cleared even when neither is present.
     */
    private void sendShareMessageIfExist() {
        if (!isShareFlow) {
            return;
        }

        if (mShareContent.getFiles() != null) {
            uploadAttachmentsSelected(mShareContent.getFiles());
        } else if (!TextUtils.isEmpty(mShareContent.getMessage())) {
            long timestamp = System.currentTimeMillis();
            String messageIdent = mEntityMapper.composeMessageIdent(timestamp);

            // Send message
            String messageBody = mEntityMapper.escapeMessage(mShareContent.getMessage());
            mChatRepository.sendTextMessage(messageBody, messageIdent, timestamp, mUser, mChatCompatibility.getAuthToken());
        }

        isShareFlow = false;
    }

    /**
     * Uses List.contains, so duplicates are decided by ChatMessage's equals.
     */
    private void removeContainedMessages(List<ChatMessage> messages) {
        Iterator<ChatMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatMessage message = iterator.next();
            if (mMessages.contains(message)) {
                iterator.remove();
            }
        }
    }

    /**
     * Skips work only when both lists are empty. If the divider marks the previous oldest message
     * as changed, that row at the end is refreshed before the new batch is appended.
     */
    private void divideOldMessages(List<ChatMessage> messages) {
        if (messages.isEmpty() && mMessages.isEmpty()) {
            return;
        }

        ChatMessage lastMessage = getLastMessage();

        mMessagesDivider.divideOldByDate(messages, lastMessage, !canLoadMore);
        mMessagesDivider.divideOldByUser(messages, lastMessage, !canLoadMore);

        if (mMessagesDivider.shouldUpdateLastMessage()) {
            mMessagesDivider.resetShouldUpdateLastMessage();
            mView.updateMessages(mMessages.size() - 1, 1);
        }
    }

    /**
     * Collects the ids of unread messages into a set, so repeated ids are sent once, and makes one
     * request for the whole batch. Nothing is sent when all are read.
     */
    private void updateMessagesReadIndex(List<ChatMessage> messages) {
        Set<String> unreadIdSet = new HashSet<>();
        for (ChatMessage message : messages) {
            if (message.isRead()) {
                continue;
            }
            unreadIdSet.add(message.getId());
        }
        if (!unreadIdSet.isEmpty()) {
            String messageIds = mEntityMapper.joinIds(unreadIdSet);
            mChatRepository.updateMessagesReadIndex(messageIds, null, mUser, mChatCompatibility.getAuthToken());
        }
    }

    /**
     * Ignores events until the chat id is known and drops an event whose messages are already all
     * present. Other messages are inserted as newest and shown. Messages from other users are also
     * queued and stored, which leads to the "MR" confirmation handled in updateMessageAfterSave.
     */
    @Subscribe
    public void onMessageReceived(TChatEvent event) {
        if (mUser.getChatId() == null) {
            return;
        }

        TChatMessage chatMessage = event.message;

        List<ChatMessage> messages = mEntityMapper.fromPubnubToUI(chatMessage, event.senderDN);

        if (mMessages.containsAll(messages)) {
            return;
        }

        boolean isFromCurrentUser = event.sender.equals(mUser.getUsername());

        divideOldFromNew(messages);

        mMessages.addAll(0, messages);

        if (messages.size() == 1) {
            mView.displayNewMessage(messages.get(0), false);
        } else {
            mView.displayNewMessages(messages, false);
        }

        // With an inactive account the message stays shown, but it is neither queued nor stored.
        if (!isFromCurrentUser) {
            if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
                mView.showAccountInactiveDialog();
                return;
            }
            mPubnubWaitingEvents.add(event);
            mChatRepository.saveReceivedMessage(chatMessage.messageId, mUser, mChatCompatibility.getAuthToken());
        }


    }

    /**
     * Compares incoming messages with the current newest message, so it must run before they are
     * inserted at index 0.
     */
    private void divideOldFromNew(List<ChatMessage> chatMessages) {
        ChatMessage lastMessage = getFirstMessage();
        mMessagesDivider.divideOldFromNewByDate(chatMessages, lastMessage);
        mMessagesDivider.divideOldFromNewByUser(chatMessages, lastMessage);
    }

    /**
     * Plays a sound for each file uploaded while an attachment is in progress.
     */
    @Subscribe
    public void onConverseFileUploaded(NewVaultItem event) {
        if (mAttachment == null) {
            return;
        }

        mView.playFileMessageSentSound();
    }

    /**
     * When all files are uploaded, this method updates the list with the new file ids and
     * re-enables attachments. It saves the local paths under the message id and then sends the
     * file message that carries the uploaded ids.
     */
    @Subscribe
    public void onConverseFilesUploaded(List<NewVaultItem> event) {
        if (mAttachment == null) {
            return;
        }

        List<String> converseFileIds = mEntityMapper.obtainFileIds(event);

        ArrayList<TextChatFileInfo> files = mEntityMapper.fromUploadedAttachmentEventToPubnubFiles(mAttachment, converseFileIds);

        updateMessagesAfterUpload(converseFileIds);

        mView.enableSendingAttachmentMessages();
        UploadFileRepositoryImpl.saveUploadFileLocalPathsCompat(mView.context(), mAttachment.getFiles(), mAttachment.getMessageId());

        mChatRepository.sendFileMessage(files, mAttachment.getMessageId(), mAttachment.getMessageIdent(), mAttachment.getSentTimeMills(), mUser, mChatCompatibility.getAuthToken());
    }

    /**
     * Finds the first message with the attachment's ident and updates that many consecutive
     * messages with the uploaded ids. For example, with three ids and a match at index 0, messages
     * 0, 1 and 2 get new ids, previews and timestamps and stop loading, then the view refreshes 3
     * rows from index 0.
     */
    private void updateMessagesAfterUpload(List<String> converseFileIds) {
        String messageIdent = mAttachment.getMessageIdent();

        String relId = mUser.getRelationshipId();
        String messageId = mAttachment.getMessageId();
        // One timestamp is shared by every file in this attachment.
        String timestamp = String.valueOf(System.currentTimeMillis());

        // Update file ids in chat messages
        for (int i = 0; i < mMessages.size(); i++) {
            if (!mMessages.get(i).getIdent().equals(messageIdent)) {
                continue;
            }

            int messagesToUpdate = converseFileIds.size();

            for (int j = 0; j < messagesToUpdate; j++) {
                ChatMessage message = mMessages.get(i + j);
                FileInfo file = message.getFile();

                MimeTypeResolver.getInstance().resolveMimeType(file.name, "F");

                file.id = converseFileIds.get(j);
                file.lastUpdateDataInMillis = timestamp;

                file.previewPath = IOUtils.getConverseFilePreview(mUser.getRelationshipId(), "T", mMessages.get(i).getId(), file.id, "Y", "T");
                file.largePreviewPath = IOUtils.getConverseFilePreview(mUser.getRelationshipId(), "T", mMessages.get(i).getId(), file.id, "Y", "L");

                message.setLoading(false);
            }

            mView.updateMessages(i, messagesToUpdate);
            break;
        }
    }


    /**
     * Forwards the read-index change so the repository can notify about it for the current user.
     */
    @Subscribe
    public void onMessagesReadIndexUpdated(ChatMessagesReadIndexEvent event) {
        mChatRepository.notifyMessageReadIndexChanged(mUser);
    }

    public void selectAttachmentClicked() {
        router.navigateToVaultWithSelectAttachmentMode();
    }

    public void showSubscriptionClicked() {
        router.navigateToSubscription();
    }

    /**
     * Shows the subscription limit dialog with no extra text.
     */
    @Subscribe
    public void onUploadFileSubscriptionLimitEvent(UploadFileSubscriptionLimitEvent event){
        mView.showSubscriptionLimitDialog(null);
    }
}
