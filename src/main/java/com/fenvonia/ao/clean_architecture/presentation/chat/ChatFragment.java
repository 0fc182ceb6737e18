/*
 * Shows a chat conversation as a passive view. A presenter, injected in onCreate, makes the
 * decisions and calls back through the ChatView methods. The fragment turns those calls into UI
 * changes and forwards user input, scroll positions, network state and dialog or activity results
 * to the presenter. Setup runs in a fixed order: injection and attachView in onCreate, then view
 * lookup, list setup, argument reading and theming in onViewCreated, then share binding and
 * initial state in onActivityCreated. Dialogs are shown with this fragment as their target and a
 * request code, so their choices come back through onActivityResult and are routed by that code.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.di.module.chat.ChatModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.ChatTextMessageLongClickDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachItemDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.GoToCancel;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.sound.SoundEventManager;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.ContactActionsActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFileShareFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.ui.views.chat.InputMessageView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.item_decorations.ChatMessageDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's ChatView and as the listener for the input box, the message adapter
 * and the attach button; every listener method forwards straight to the presenter.
 */
public class ChatFragment extends BaseFileShareFragment implements ChatView,
        InputMessageView.OnActionListener,
        ChatAdapter.OnItemClickListener,
        View.OnClickListener {

    private static final String TAG = ChatFragment.class.getName();

    /**
     * Set by the chat component in onCreate, before any view callback; every listener and
     * lifecycle method below dereferences it.
     */
    @Inject
    ChatPresenter mPresenter;

    private RecyclerView mRvMessages;
    private InputMessageView mInputMessage;
    private ImageButton mTvAttach;
    private ProgressBar mPbLoading;
    private LinearLayoutManager mLayoutManager;
    /**
     * Bar over the list that shows the date of the messages in view; updateTopBarDate sets its
     * date, and enableTopBar and disableTopBar set its visibility.
     */
    private ChatTopBar mCtbInfo;

    private ChatAdapter mAdapter;

    /**
     * Read from ARG_FROM_VAULT in initFromArguments; when true, pressing back resets the picked
     * relationship id to the solo one.
     */
    private boolean isOpenFromVault;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds a chat subcomponent from the application component and injects this fragment; the
        // cast throws if the host's application is not AOApplication.
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusChatComponent(new ChatModule())
                .inject(this);
        // Pairs with detachView in onDestroy, so the presenter holds this view for the fragment's
        // whole lifetime, not only while its view exists.
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be found before listeners and list setup use them, and the
        // adapter must exist before the presenter is told the view is ready, because presenter
        // callbacks such as displayOldMessages write straight to mAdapter.
        findViews(view);
        setListeners();
        initListComponents();
        initFromArguments();
        // applyTheme never reads its argument, so passing null applies the current theme from
        // mThemeManager.
        applyTheme(null);
        // Runs last so that every view and the adapter are in place when the presenter starts
        // calling back; it receives the fragment's loader manager.
        mPresenter.viewCreated(getLoaderManager());
    }

    private void findViews(View root) {
        mPbLoading = root.findViewById(R.id.pb_chat_item_header_loading);
        mRvMessages = root.findViewById(R.id.rv_chat_messages);
        mInputMessage = root.findViewById(R.id.imv_chat_message);
        mTvAttach = root.findViewById(R.id.ibtn_attach_message_send);
        mCtbInfo = root.findViewById(R.id.ctb_date);
    }

    private void setListeners() {
        mTvAttach.setOnClickListener(this);
        mInputMessage.setOnSendClickListener(this);
    }

    /**
     * [1] Create RecyclerView Linear LayoutManager
     * [2] Create Chat Message Adapter
     * [3] Attach LayoutManager and Adapter to RecyclerView
     * [4] Add item decoration and scroll listener
     */
    private void initListComponents() {
        // reverseLayout is true, so adapter position 0 is drawn at the bottom: new messages
        // inserted at index 0 appear at the bottom, and older pages appended at the end grow
        // upwards.
        mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                true);
        mAdapter = new ChatAdapter(new ArrayList<ChatMessage>(), this);
        mRvMessages.setLayoutManager(mLayoutManager);
        mRvMessages.setAdapter(mAdapter);
        mRvMessages.addItemDecoration(createChatMessageDecoration());
        // Reports the full visible range on every scroll event. The fragment keeps no paging
        // state, so any load-more or date decision rests with the presenter. Because the layout is
        // reversed, first positions are the lowest and bottom-most; for example, firstVisibleItem
        // 0 means the newest message is on screen.
        mRvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int childCount = mLayoutManager.getChildCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                mPresenter.listScrolled(
                        childCount,
                        firstVisibleItem,
                        lastVisibleItem,
                        firstCompletelyVisibleItem,
                        lastCompletelyVisibleItem
                );
            }
        });
    }

    /**
     * Converts dp to pixels for the screen density, truncating through the int cast. For example,
     * at density 2.0 the 8 dp padding becomes 16 px, while 1 dp at density 1.5 gives 1.5 px,
     * truncated to 1. Horizontal padding and vertical spacing are each passed twice, followed by
     * the extra top space for date items.
     */
    private ChatMessageDecoration createChatMessageDecoration() {
        int childHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int messageVerticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int dateTopSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        return new ChatMessageDecoration(
                childHorizontalPadding,
                messageVerticalSpacing,
                childHorizontalPadding,
                messageVerticalSpacing,
                dateTopSpacing);
    }

    @SuppressWarnings("unchecked")
    private void initFromArguments() {
        // With no arguments, isOpenFromVault keeps its default of false.
        if (getArguments() == null) {
            return;
        }
        // A missing key reads as false, so the chat behaves as a normal chat.
        isOpenFromVault = getArguments().getBoolean("ARG_FROM_VAULT", false);
        if (isOpenFromVault) {
            ArrayList<FileInfo> files = (ArrayList<FileInfo>) getArguments().getBundle("ARG_BUNDLE").getSerializable("ARG_SELECTED_FILES");
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // Only the input view is re-themed, from the shared theme manager; the event result is not
        // read.
        mInputMessage.applyTheme(mThemeManager);
    }

    /**
     * Content shared into the app arrives under ARG_SHARED_OBJECT. When present, it goes to the
     * presenter before initInitialState runs, and completeShare later closes the host activity
     * once sending is done.
     */
    private void bindShareObjectIfExist(@Nullable Bundle arguments) {
        if (arguments == null) {
            return;
        }
        ShareContent shareContent = (ShareContent) arguments.getSerializable("ARG_SHARED_OBJECT");
        if (shareContent != null) {
            mPresenter.bindShareObject(shareContent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so the list and the input exist when the presenter sets its
        // initial state.
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the presenter never receives
        // menuCreated.
        setHasOptionsMenu(true);
        // Binding the shared object before initInitialState means the presenter already holds it
        // when it sets up its initial state.
        bindShareObjectIfExist(getArguments());
        mPresenter.initInitialState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_text_chat, menu);
        mPresenter.menuCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pairing made in onCreate; the fragment must not receive presenter calls after
        // this point.
        mPresenter.detachView();
    }

    /**
     * Called when the internet state changes
     *
     * @param state internet state
     */
    @Override
    public void onInternetStateChanged(String state) {
        super.onInternetStateChanged(state);
        // Maps the state code to a boolean: "C" counts as online, "D" or "S" count as offline, and
        // any other value leaves the presenter untouched. A null state throws at this equals call.
        if (state.equals("C")) {
            mPresenter.onlineStatusChanged(true);
        } else if (state.equals("D") ||
                state.equals("S")) {
            mPresenter.onlineStatusChanged(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isOpenFromVault) {
            // revert to the solo relationship id
            PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
        }
        // Only a chat opened from the vault changes the picked relationship; the base class
        // decides whether the back press is consumed.
        return super.onBackPressed();
    }

    /**
     * Shows the go-to/cancel sheet with this fragment as target; the button choice comes back to
     * onActivityResult under REQUEST_CODE_DIALOG_GOTO.
     */
    public void openCurrentRelationship() {
        DialogFragment dialog = new GoToCancel();
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_GOTO);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code. The four capture and pick codes share one upload path. Most
        // dialog codes act only when resultCode is RESULT_FIRST_USER. Codes that match no case go
        // to the base class.
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_IMAGE_CAPTURE:
            case ActivityUtils.REQUEST_CODE_VIDEO_RECORD:
            case ActivityUtils.REQUEST_CODE_FILE_SELECT:
            case ActivityUtils.REQUEST_CODE_AUDIO_RECORD:
                onUploadFilesSelected(requestCode, resultCode, data);
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_CHAT_MESSAGE_LONG_CLICK_ACTION:
                // Any other result, such as the dialog being dismissed, leaves the message alone.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    onLongClickActionSelected(data);
                }
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_ATTACH:
                attachActionSelected(data);
                break;
            case ActivityUtils.REQUEST_CODE_SELECT_ATTACHMENT:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<FileInfo> files = (ArrayList<FileInfo>) data
                            .getBundleExtra("ARG_BUNDLE")
                            .getSerializable("ARG_SELECTED_FILES");
                }
                // fall through
            case ActivityUtils.REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE:
                // RESULT_FIRST_USER sends the user on to subscription details through the
                // presenter.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    mPresenter.showSubscriptionClicked();
                }
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    // The presenter continues the upload after the user accepts the file-size
                    // warning.
                    mPresenter.uploadFileExcludedExceedLimit();
                }
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    mPresenter.showSubscriptionClicked();
                }
                // Unlike the other dialog codes, this result is also passed to the base class
                // after the presenter has been told.
                super.onActivityResult(requestCode, resultCode, data);
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_GOTO:
                DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
                AlertDialogFragment alert = new AlertDialogFragment();

                // Only the go-to button opens the contact actions screen for the picked
                // relationship type, with the relation type set to TEAM; any other button value
                // does nothing.
                if (data.getIntExtra("ARG_ATTACHMENT_TYPE", 0) == GoToCancel.BUTTON_GOTO) {
                    Intent i = new Intent(getActivity(), ContactActionsActivity.class);
                    i.putExtra("ARG_CURRENT_RELATIONSHIP_TYPE", PrefsUtils.getPickedRelationshipType());
                    i.putExtra("relation_type", "TEAM");
                    startActivity(i);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void onLongClickActionSelected(Intent data) {
        // Reads the chosen action and the message the dialog was opened with; COPY copies the
        // message, and every other action value is treated as quote.
        Bundle args = data.getExtras();
        int action = args.getInt("ARG_CHAT_MESSAGE_LONG_CLICK_ACTION");
        ChatMessage message = (ChatMessage) args.getSerializable("ARG_CHAT_MESSAGE");
        if (action == ChatTextMessageLongClickDialog.COPY) {
            mPresenter.copyMessageClicked(message);
        } else {
            mPresenter.quoteMessageClicked(message);
        }
    }

    private void attachActionSelected(Intent intent) {
        // The camera, video, audio and upload buttons launch intents whose results return under
        // the capture and select request codes to onUploadFilesSelected. Picking from the user's
        // own area goes through the presenter instead. Values that match no case are ignored.
        int clickedBtn = intent.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0);
        switch (clickedBtn) {
            case AttachItemDialog.BUTTON_TAKE_PICTURE:
                sendTakePictureIntent();
                break;
            case AttachItemDialog.BUTTON_RECORD_VIDEO:
                sendRecordVideoIntent();
                break;
            case AttachItemDialog.BUTTON_RECORD_AUDIO:
                sendAudioRecordIntent();
                break;
            case AttachItemDialog.BUTTON_SELECT_FILE_FROM_MY_AREA:
                mPresenter.selectAttachmentClicked();
                break;
            case AttachItemDialog.BUTTON_UPLOAD_FILE:
                sendUploadNewFileIntent();
                break;
        }
    }

    /**
     * Builds one list for the presenter. The photo, video and audio sources each add one path,
     * while file select can add many; for example, picking three files gives a list of three. A
     * result other than RESULT_OK returns early, so a cancelled capture uploads nothing.
     */
    private void onUploadFilesSelected(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<FileInfo> selectedFiles = new ArrayList<>();
        String fromCameraSelectedFile = null;
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_IMAGE_CAPTURE:
                // The photo path comes from mUploadingFileUri, not from the result intent.
                fromCameraSelectedFile = mUploadingFileUri.getPath();
                break;
            case ActivityUtils.REQUEST_CODE_VIDEO_RECORD:
                fromCameraSelectedFile = IOUtils.getVideoPath(data.getData(), getActivity().getContentResolver());
                break;
            case ActivityUtils.REQUEST_CODE_AUDIO_RECORD:
                // The audio recorder returns a RecordMsgItem under ARG_DATA, and its path is the
                // file to upload.
                RecordVoiceMessageInfo.RecordMsgItem msgItem = (RecordVoiceMessageInfo.RecordMsgItem) data.getSerializableExtra("ARG_DATA");
                fromCameraSelectedFile = msgItem.path;
                break;
            case ActivityUtils.REQUEST_CODE_FILE_SELECT:
                List<String> fromDeviceSelectedFilePath = IOUtils.getMultiplePaths(getActivity(), data);
                selectedFiles.addAll(parseFilePaths(fromDeviceSelectedFilePath));
                break;
        }
        // Only a single captured path is wrapped here; file select has already added its entries
        // and leaves this variable null.
        if (fromCameraSelectedFile != null) {
            selectedFiles.add(FileInfo.from(Uri.parse(fromCameraSelectedFile)));
        }
        // The call is made even when the list is empty, for example when file select resolves no
        // paths.
        mPresenter.uploadAttachmentsSelected(selectedFiles);
    }

    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        super.onNetworkConnectionError(event);
        // Network errors and failed requests both reach the presenter through the same
        // errorHappened call, after the base class has handled the event.
        mPresenter.errorHappened();
    }

    @Override
    public void onRequestFailed(FailedResultEvent resultEvent) {
        super.onRequestFailed(resultEvent);
        mPresenter.errorHappened();
    }

    @Override
    public Context context() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean withDialog) {
        // withDialog chooses a blocking progress dialog for upload preparation; otherwise only the
        // small header spinner shows. hideLoading must be given the same flag to undo the matching
        // indicator.
        if (withDialog) {
            ProgressManager.show(getActivity(), "Preparing files for upload...");
        } else {
            mPbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading(boolean withDialog) {
        if (withDialog) {
            ProgressManager.dismiss();
        } else {
            mPbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
    }

    @Override
    public void showNoInternetError() {
        // Reuses the disconnected path, so the base handling runs and the presenter receives
        // onlineStatusChanged(false).
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void showLoadingMore() {
        // Posting defers the adapter change to a later message, keeping it out of any RecyclerView
        // scroll or layout pass in progress, such as the onScrolled callback that reports
        // positions. Looper.myLooper() is null on a thread without a looper, so this must run on
        // the main thread.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoadingMore(true);
            }
        });
    }

    @Override
    public void hideLoadingMore() {
        // Deferred for the same reason as showLoadingMore, so that show and hide keep their order
        // on the same queue.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoadingMore(false);
            }
        });
    }

    @Override
    public void enableSendingTextMessages() {
        mInputMessage.enableSendButton(true);
    }

    @Override
    public void disableSendingTextMessages() {
        mInputMessage.enableSendButton(false);
    }

    @Override
    public void enableTopBar(boolean isSignal) {
        if (isSignal) {
            // With a signal, the bar shows at once unless the internet state bar is still sliding
            // out; without one, it shows after 2 * 1000 = 2000 ms.
            if (!mInternetStateBar.isAnimatingSlideOut()) {
                mCtbInfo.setVisibility(View.VISIBLE);
            }
        } else {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCtbInfo.setVisibility(View.VISIBLE);
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void disableTopBar() {
        // GONE also frees the bar's space in the layout, unlike INVISIBLE.
        mCtbInfo.setVisibility(View.GONE);
    }

    @Override
    public void clearInput() {
        mInputMessage.clearInput();
    }

    @Override
    public void copyToClipboard(String message) {
        // The label is a description the system keeps for the clip; the copied text is the message
        // string passed in.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied to Clipboard", message);
        clipboard.setPrimaryClip(clip);
        AoToast.makeText(getActivity(), R.string.n_chat_message_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addQuotedMessageToInput(String quotedMessage) {
        // Sets the quote, then forces the keyboard open so the user can type the reply at once.
        mInputMessage.setQuoteInput(quotedMessage);
        mInputMessage.openKeyboardForced();
    }

    @Override
    public void displayGroupChat(boolean isGroupChat) {
        // Tells the adapter whether this chat is a group chat, a mode it keeps for the messages it
        // binds.
        mAdapter.setIsGroupChat(isGroupChat);
    }

    @Override
    public void enableSendingAttachmentMessages() {

    }

    @Override
    public void disableSendingAttachmentMessages() {

    }

    @Override
    public void displayOldMessages(List<ChatMessage> messages) {
        // Older pages go to the end of the adapter, which is the top of the reversed list, so no
        // scroll is needed.
        mAdapter.add(messages);
    }

    @Override
    public void displayNewMessage(ChatMessage message, boolean forceNested) {
        // A new message goes to index 0, the bottom of the list, and forceNested decides whether
        // the view follows it.
        mAdapter.add(0, message);
        scrollToNewMessage(forceNested);
    }

    @Override
    public void displayNewMessages(List<ChatMessage> messages, boolean forceNested) {
        mAdapter.add(0, messages);
        scrollToNewMessage(forceNested);
    }

    /**
     * forceNested always jumps to the newest message. Otherwise the view follows only if the
     * newest item was visible, so reading older messages is not interrupted; for example, with
     * first visible position 5 the view stays where it is.
     */
    private void scrollToNewMessage(boolean forceNested) {
        if (forceNested) {
            mRvMessages.scrollToPosition(0);
            mRvMessages.scrollBy(0, -1);
        } else {
            // if the first visible item is at position zero, scroll to the top;
            // the extra scroll by -1 keeps the list pinned to the newest message
            LinearLayoutManager linear = (LinearLayoutManager) mRvMessages.getLayoutManager();
            if (linear.findFirstVisibleItemPosition() == 0) {
                mRvMessages.scrollToPosition(0);
                mRvMessages.scrollBy(0, -1);
            }
        }
    }

    @Override
    public void showFileDownloadStarted() {
        AoToast.makeText(getActivity(), R.string.n_file_download_started, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFileDownloadFinished() {
        AoToast.makeText(getActivity(), R.string.n_file_download_finished, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFileDownloadFailed() {
        AoToast.makeText(getActivity(), R.string.n_file_download_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestPermission(int permissionRequestCode) {
        // Maps each helper request code to the single permission it needs. Unknown codes request
        // nothing, and the code is passed through so the grant can be matched later.
        switch (permissionRequestCode) {
            case RequestPermissionHelper.REQUEST_INIT_VISUALIZER:
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, permissionRequestCode);
                break;
            case RequestPermissionHelper.REQUEST_TC_DOWNLOAD:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                break;
            case RequestPermissionHelper.REQUEST_PREVIEW:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                break;
        }
    }

    @Override
    public boolean isPermissionGranted(int permissionRequestCode) {
        // Codes that are not listed report false.
        boolean isGranted = false;
        switch (permissionRequestCode) {
            case RequestPermissionHelper.REQUEST_INIT_VISUALIZER:
                isGranted = RequestPermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.RECORD_AUDIO);
                break;
            case RequestPermissionHelper.REQUEST_TC_DOWNLOAD:
                isGranted = RequestPermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case RequestPermissionHelper.REQUEST_PREVIEW:
                isGranted = RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
        return isGranted;
    }

    @Override
    public void showUploadAttachmentDialog() {
        DialogFragment dialog = new AttachItemDialog();
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ATTACH);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void showTextMessageActionDialog(ChatMessage message) {
        // The message is put in the dialog arguments, and onLongClickActionSelected reads it under
        // the same ARG_CHAT_MESSAGE key from the result.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setViewLayoutId(R.layout.dialog_chat_message_long_click_actions)
                .setSerializable("ARG_CHAT_MESSAGE", message);
        ChatTextMessageLongClickDialog dialog = new ChatTextMessageLongClickDialog();
        dialog.setArguments(builder.getArguments());
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_CHAT_MESSAGE_LONG_CLICK_ACTION);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void updateTopBarDate(final String date) {
        // Posted for the same reason as the loading-more changes; date is final so the runnable
        // can capture it.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCtbInfo.setDate(date);
            }
        });
    }

    @Override
    public void updateMessages(int positionStart, int itemCount) {
        // Rebinds a range of rows whose data the presenter changed in place; for example,
        // positionStart 3 and itemCount 2 rebinds rows 3 and 4.
        mAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void updateMessage(int position, Pair<String, String> updatedPaths) {
        mAdapter.updateItemLocalPath(position, updatedPaths);
    }

    @Override
    public void updateMessages(String fileId, String lastUpdateDataInMillis) {
        // Unlike the positional overloads, this one locates items by file id, for when the
        // presenter knows only which file changed.
        mAdapter.updateItemLastUpdateData(fileId, lastUpdateDataInMillis);
    }

    @Override
    public void completeShare() {
        AoToast.makeText(getActivity(), R.string.n_message_sent_msg, Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the launching activity that the shared content was sent, and the host
        // activity then closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void playTextMessageSentSound() {
        SoundEventManager.playActionSound(getActivity(), SoundEventManager.ACTION_CHAT_MESSAGE);
    }

    @Override
    public void playFileMessageSentSound() {
        SoundEventManager.playActionSound(getActivity(), SoundEventManager.ACTION_FILE_MESSAGE);
    }

    @Override
    public void startPreviewViewerActivity(PreviewData previewData) {
        Bundle bundle = new Bundle();
        // The chosen position travels as a string, and ARG_FROM_CHAT marks the viewer launch as
        // coming from a chat.
        bundle.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        bundle.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        bundle.putBoolean("ARG_FROM_CHAT", true);

        Intent intent = new Intent(getActivity(), PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", bundle);
        startActivity(intent);
    }

    @Override
    public void showAccountInactiveDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(builder.getArguments());
        // The choice returns under REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE, where RESULT_FIRST_USER
        // leads to subscription details.
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        // This request code matches no case in onActivityResult, so the dialog's result goes to
        // the base class.
        alert.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_UPLOAD_INTERRUPTED);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        // Opts in to the base class's internet state bar, whose slide-out animation enableTopBar
        // checks.
        return true;
    }

    @Override
    public void showFileSizeLimitationIsExceededDialog(String title, String message) {
        // The dialog cannot be dismissed by tapping outside it. On return, RESULT_FIRST_USER calls
        // the presenter's uploadFileExcludedExceedLimit.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_continue_title)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        alert.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSubscriptionLimitDialog(String localizedDetails) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        // When details are given, they follow the standard text after three line breaks; with
        // null, only the standard text shows.
        if (localizedDetails != null) {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + localizedDetails);
        } else {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(builder.getArguments());
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onClick(View v) {
        // Only the attach button registers this listener; clicks from other ids are ignored.
        switch (v.getId()) {
            case R.id.ibtn_attach_message_send:
                mPresenter.uploadAttachmentClicked();
                break;
        }
    }

    @Override
    public void onSendClick() {
        mPresenter.sendClicked();
    }

    /**
     * Every edit is forwarded; the send button state changes only when the presenter calls
     * enableSendingTextMessages or disableSendingTextMessages.
     */
    @Override
    public void onInputChanged(String message) {
        mPresenter.inputChanged(message);
    }

    @Override
    public void onAttachmentClicked(ChatMessage message, List<ChatMessage> attachments) {
        mPresenter.attachmentClicked(message, attachments);
    }

    @Override
    public void onTextLongClicked(ChatMessage message) {
        mPresenter.textLongClicked(message);
    }

    /**
     * Public entry point for a granted permission; it forwards the same request code that
     * requestPermission used.
     */
    public void permissionGranted(int permissionRequestCode) {
        mPresenter.permissionGranted(permissionRequestCode);
    }
}
