/*
 * Builds a compose screen with a subject, a rich-text body and a strip of attachment previews,
 * plus a second tab that lists saved drafts for the picked relationship. The factory arguments set
 * the message type, subject and reply body. Shared or vault files go to the injected presenter,
 * which calls back through the SendMessageView methods to update previews, ids, encryption and
 * dialogs. Dialogs report back through onActivityResult by request code, and draft rows are read,
 * saved and deleted through asynchronous content-provider queries. A successful send arrives as a
 * bus event: it publishes a summary, deletes the draft being edited, clears the form and finishes
 * the activity.
 */
package com.fenvonia.ao.clean_architecture.presentation.email;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.legacy.widget.Space;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email.SendMessageModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.SendMessageActionDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachItemDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachmentTypeDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.PreviewActionDialog;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EncryptionType;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.CompatibilityBaseUploadFragment;
import com.fenvonia.ao.clean_architecture.presentation.sound.SoundEventManager;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.ConverseFileDeletedEvent;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.SubscriptionEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageSentEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.DraftMessage;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.provider.BaseAsyncQueryListener;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.adapters.DraftMessagesAdapter;
import com.fenvonia.ao.ui.adapters.PreviewAdapter;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.ui.views.HorizontalListView;
import com.fenvonia.ao.ui.views.RichEditorToolbar;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.MimeTypes;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.draft_message.DraftMessageHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for button clicks, subject edits, draft list taps and long presses,
 * preview count changes, tab switches and rich-editor changes, and as the view the presenter
 * drives.
 */
public class SendMessageFragment extends CompatibilityBaseUploadFragment implements View.OnClickListener,
        TextWatcher,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        PreviewAdapter.OnItemsCountChangeListener,
        RadioGroup.OnCheckedChangeListener, RichEditor.OnTextChangeListener, SendMessageView {

    /**
     * Bundle key for the e-sign attachment choice, so the choice survives recreation; onCreate
     * restores it and onSaveInstanceState writes it.
     */
    private static final String KEY_IS_E_SIGN_ATTACHMENT_TYPE_SELECTED = "KEY_IS_E_SIGN_ATTACHMENT_TYPE_SELECTED";
    private static final String TAG = SendMessageFragment.class.getSimpleName();
    private static final String MESSAGE_TYPE = "message_type";
    /**
     * Type value the drafts tab stores in mMessageType; refreshSendState and canSaveDraftMessage
     * both refuse to send or save while it is set.
     */
    private static final String DRAFT_MESSAGE = "D";
    private static final String MESSAGE_SUBJECT = "message_subject";
    private static final String MESSAGE_REPLY_BODY = "message_reply_body";
    /**
     * Read from the arguments in onCreate. When true, vault files in the arguments are forwarded
     * at start, and the picked relationship is reset to the solo relationship after a send or a
     * draft save.
     */
    public boolean isOpenFromVault;
    @Inject
    SendMessagePresenter mPresenter;
    private TextView mTvSubjectLabel;
    private TextView mTvMobileSendMessage;
    private TextView mTvAttach;
    private TextView tvEmailEncryption;
    private EditText mEtSubject;
    private RichEditorToolbar mRetBodyActions;
    private RichEditor mReBody;
    private HorizontalListView mLvPreview;
    private ListView mLvDrafts;
    private PreviewAdapter mPreviewAdapter;
    private DraftMessagesAdapter mDraftMessagesAdapter;
    private DraftMessageHelper mDraftMessageHelper;
    private RadioGroup mRgMessageTypes;
    /**
     * Set by the presenter through setUploadingFileUri before the camera opens; its path becomes
     * the attachment when the capture result comes back.
     */
    private Uri mUploadingFileUri;
    private boolean isOpenFromShare;
    private Space mSpcHeight;
    /**
     * Current message type. onCreateView replaces null or "S" with "E", showEmailTab sets "E", and
     * showDraftsTab sets DRAFT_MESSAGE.
     */
    private String mMessageType;
    private WebView wvSignature;
    /**
     * Chosen in the attachment type dialog; decides whether the files picked next get "Y" or "N"
     * as their e-sign flag.
     */
    private boolean isESignAttachmentTypeSelected;
    /**
     * Becomes the copy flag of the next send and is reset to false right after it. It is set true
     * by the second send action or by the send button for some companies, and cleared once new
     * files are picked.
     */
    private boolean needForward;
    private View mRoot;
    /**
     * Id from the presenter or from an opened draft; it is sent with the message, saved with
     * drafts and nulled after a successful send.
     */
    private String mPreparedMessageId;
    /**
     * Lets onDeleteComplete show a note and reload the list only for deletes confirmed after a
     * long press, not for the silent removal after a send.
     */
    private boolean showSnackIfDraftDeleted;
    private String mOpenedAudioPath;

    /**
     * Row id of the draft being edited, or -1 for a new message. It decides between update and
     * insert when saving, and which row is deleted after sending.
     */
    private int mMessageId;
    /**
     * Row id of the last long-pressed draft, held while the delete confirmation is open; -1 until
     * a long press.
     */
    private int mLongPressedDraftId = -1;

    /**
     * Set to the activity in onViewCreated and returned by context(); null before then.
     */
    private Context mContext;
    private View mViewDivider;

    /**
     * Writes the type, subject and reply body into the given bundle and returns that same bundle,
     * so a caller can add these keys to arguments it already built.
     */
    public static Bundle composeArguments(Bundle args, String messageType, String subject, String replyText) {
        args.putString(MESSAGE_TYPE, messageType);
        args.putString(MESSAGE_SUBJECT, subject);
        args.putString(MESSAGE_REPLY_BODY, replyText);

        return args;
    }

    /**
     * Only the type is written, so initFromArguments finds no subject or reply body to fill in.
     */
    public static SendMessageFragment newInstance(String messageType) {
        SendMessageFragment fragment = new SendMessageFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_TYPE, messageType);
        fragment.setArguments(args);
        return fragment;
    }

    public static SendMessageFragment newInstance(String messageType, String subject, String replyBody) {
        SendMessageFragment fragment = new SendMessageFragment();
        fragment.setArguments(composeArguments(new Bundle(), messageType, subject, replyBody));
        return fragment;
    }

    /**
     * Any extra keys already in args, such as shared content or vault selections, are kept for
     * initFromArguments to read.
     */
    public static SendMessageFragment newInstance(Bundle args, String messageType, String subject, String replyBody) {
        SendMessageFragment fragment = new SendMessageFragment();
        fragment.setArguments(composeArguments(args, messageType, subject, replyBody));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to run before attachView, because mPresenter stays null until inject fills
        // it.
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusSendMessageComponent(new SendMessageModule())
                .inject(this);

        mPresenter.attachView(this);
        if (getArguments() != null) {
            // Falls back to "E" when the key is missing; the share and vault flags default to
            // false.
            mMessageType = getArguments().getString(MESSAGE_TYPE, "E");
            isOpenFromShare = getArguments().getBoolean("ARG_OPEN_FROM_SHARE", false);
            isOpenFromVault = getArguments().getBoolean("ARG_FROM_VAULT", false);
        }
        // Restores the e-sign choice, so a picker result that arrives after recreation still tags
        // files with the right flag.
        if (savedInstanceState != null) {
            isESignAttachmentTypeSelected = savedInstanceState.getBoolean(KEY_IS_E_SIGN_ATTACHMENT_TYPE_SELECTED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found and listeners set before theming and the preview strip, since both use
        // the found views.
        mRoot = inflater.inflate(R.layout.fragment_send_message, container, false);
        findViews(mRoot);
        setListeners();
        applyTheme(null);
        setupPreviewPager();

        // Guarantees a non-null type, so the equals calls in onPrepareOptionsMenu and
        // refreshSendState cannot fail on null.
        if (mMessageType == null || mMessageType.equals("S")) {
            mMessageType = "E";
        }

        // Counts drafts with a synchronous query on the calling thread to build the drafts tab
        // title.
        initDraftsTabTitleWithMessagesCount();
        // The adapter and helper are fields that outlive the view, so they are created once and a
        // recreated view keeps the same cursor and edit state.
        if (mDraftMessagesAdapter == null) {
            mDraftMessagesAdapter = new DraftMessagesAdapter(getActivity());
        }
        mLvDrafts.setAdapter(mDraftMessagesAdapter);

        // mMessageId is reset to -1 only when the helper is first created, so a recreated view
        // keeps the id of the draft being edited.
        if (mDraftMessageHelper == null) {
            mMessageId = -1;
            mDraftMessageHelper = new DraftMessageHelper();
        }
        // Hides the list when rows already exist; selecting the drafts tab later makes it visible
        // again.
        if (mDraftMessagesAdapter.getCount() > 0) {
            mLvDrafts.setVisibility(View.GONE);
        }

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The presenter gets the share flag as set from the arguments; initFromArguments can still
        // turn it on later when shared files are present.
        mPresenter.viewCreated(isOpenFromShare);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu never runs and the send, attach and encryption views
        // stay null.
        setHasOptionsMenu(true);
        // Runs after onCreateView, so mReBody, mEtSubject and mDraftMessageHelper already exist.
        initFromArguments(getArguments());
        mReBody.setFocusable(true);
        mReBody.setFocusableInTouchMode(true);
    }

    /**
     * Fills the form in order: shared text, then shared files or a shared message, then subject,
     * reply body and vault files. A shared message replaces the shared text in the body, and a
     * reply body replaces both.
     */
    private void initFromArguments(Bundle data) {
        if (data == null) {
            return;
        }

        String sharedText = data.getString("shared_text");
        ShareContent sharedObject = (ShareContent) data.getSerializable("ARG_SHARED_OBJECT");
        if (!TextUtils.isEmpty(sharedText)) {
            mReBody.setHtml(sharedText);
        }
        // Shared files take priority over a shared message. Setting isOpenFromShare here later
        // hides the attach button, and clearing needForward keeps the first send without the copy
        // flag.
        if (sharedObject != null && sharedObject.getFiles() != null && !sharedObject.getFiles().isEmpty()) {
            isOpenFromShare = true;
            mPresenter.shareFileReceived(sharedObject.getFiles());
            needForward = false;
        } else if (sharedObject != null && sharedObject.getMessage() != null) {
            mReBody.setHtml(sharedObject.getMessage());
        }

        String subject = data.getString(MESSAGE_SUBJECT);
        String replyText = data.getString(MESSAGE_REPLY_BODY);

        if (!TextUtils.isEmpty(subject)) {
            mEtSubject.setText(subject);
            // The helper also gets the subject as its initial value, beside the visible field.
            mDraftMessageHelper.setInitialSubject(subject);
        }

        if (!TextUtils.isEmpty(replyText)) {
            // The helper gets plain text, while the editor keeps the HTML; for example "<b>Hi</b>"
            // is stored in the helper as "Hi".
            mDraftMessageHelper.setInitialBody(Html.fromHtml(replyText).toString());
            mReBody.setHtml(replyText);
        }

        if (isOpenFromVault) {
            // Vault selections sit in a nested bundle under "ARG_BUNDLE", the same layout the
            // attachment picker returns in onActivityResult.
            Bundle bundle = data.getBundle("ARG_BUNDLE");
            ArrayList<FileInfo> selectedFiles = (ArrayList<FileInfo>) bundle
                    .getSerializable("ARG_SELECTED_FILES");
            if (selectedFiles != null) {
                mPresenter.receivedFilesFromVault(selectedFiles);
            }
        }

    }

    /**
     * The preview adapter is created once and kept across view recreation. The fragment listens
     * for count changes to keep the helper's attachments and the send button in step.
     */
    private void setupPreviewPager() {
        if (mPreviewAdapter == null) {
            mPreviewAdapter = new PreviewAdapter(getActivity());
            mPreviewAdapter.setOnItemsCountChangeListener(this);
        }
        mLvPreview.setAdapter(mPreviewAdapter);
        // Shows the strip only when files already exist; showEmailTab and setAttachmentsVisibility
        // control it afterwards.
        if (mPreviewAdapter.getCount() > 0) {
            mLvPreview.setVisibility(View.VISIBLE);
        }

        mLvPreview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo fileInfo = (FileInfo) parent.getAdapter().getItem(position);
                // Hands the presenter a new ArrayList holding the current preview files, together
                // with the type and prepared id.
                ArrayList<FileInfo> attachList = new ArrayList<>(getPreviewList());
                mPresenter.itemClicked(fileInfo, attachList, mMessageType, mPreparedMessageId);
            }
        });
    }

    public List<FileInfo> getPreviewList() {
        return mPreviewAdapter.getFiles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_E_SIGN_ATTACHMENT_TYPE_SELECTED, isESignAttachmentTypeSelected);
    }

    /**
     * Dialogs started with setTargetFragment report back here by request code. Codes not matched
     * go to the superclass, then on a later main-loop pass to processFileSelection for camera,
     * recorder and picker results.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_PREVIEW_ACTION) {
            if (resultCode == Activity.RESULT_OK) {
                int position = data.getIntExtra("ARG_PREVIEW_DIALOG_BUTTON", PreviewActionDialog.UNDEFINED);
                // The chosen button index defaults to PreviewActionDialog.UNDEFINED when the extra
                // is missing.
                mPresenter.onPreviewActionClicked(position);
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_ATTACH) {
            // The attach dialog result is handled without checking resultCode.
            attachActionSelected(data);
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_DRAFT) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // If the deleted draft is the one open in the editor, the editor returns to
                // new-message mode, so a later save inserts instead of updating a removed row.
                if (mLongPressedDraftId == mMessageId) {
                    mMessageId = -1;
                }
                deleteDraftMessage(mLongPressedDraftId);
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_SAVE_DRAFT) {
            if (resultCode == Activity.RESULT_OK) {
                // Discard turns off the save prompt and closes. Save builds a draft from the
                // current fields and inserts or updates it, and the activity finishes when the
                // provider reports completion.
                int position = data.getIntExtra("ARG_CANCEL_EMAIL_DIALOG_BUTTON", 0);
                switch (position) {
                    case CancelEmailBottomActionsDialog.BUTTON_DISCARD:
                        ((BaseActivity) getActivity()).setShowSaveToDraftsDialog(false);
                        getActivity().finish();
                        break;
                    case CancelEmailBottomActionsDialog.BUTTON_SAVE_TO_DRAFT:
                        // composeDraftMessage reads the views, not the helper, so clearing the
                        // helper first does not empty the saved draft.
                        mDraftMessageHelper.clear();
                        DraftMessage draftMessage = composeDraftMessage(mMessageType);
                        saveDraftMessage(draftMessage, PrefsUtils.getPickedRelationshipId());
                        break;
                }
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_SEND_MESSAGE_SELECT) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                onSendMessageActionSelected(data);
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_ATTACHMENT_TYPE) {
            if (resultCode == Activity.RESULT_OK) {
                onAttachmentTypeSelected(data);
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_SELECT_ATTACHMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Files from the app's own area arrive in a nested bundle. Each file is tagged
                // with the e-sign flag, and the same flag goes to the presenter.
                Bundle bundle = data.getBundleExtra("ARG_BUNDLE");
                ArrayList<FileInfo> selectedFiles =
                        (ArrayList<FileInfo>) bundle.getSerializable("ARG_SELECTED_FILES");
                if (selectedFiles != null) {
                    // For example, after the user picks the e-sign attachment type, every selected
                    // file here gets "Y".
                    String reqEsign = "N";
                    if (isESignAttachmentTypeSelected) {
                        reqEsign = "Y";
                    }
                    for (FileInfo fileInfo : selectedFiles) {
                        fileInfo.reqESignFlag = reqEsign;
                    }
                    mPresenter.selectFilesFromVault(selectedFiles, reqEsign);
                }
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.uploadFileExcludedExceedLimit();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_EMAIL_ENCRYPTION) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.updateEmailEncryptionState();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.showSubscriptionClicked();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.showSubscriptionClicked();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // The superclass handles the result first; posting to the current thread's looper runs
            // processFileSelection after this call returns.
            new Handler().post(() -> {
                processFileSelection(requestCode, resultCode, data);
            });
        }
    }

    /**
     * Turns one picker or capture result into a list of files, tags each with the e-sign flag and
     * passes the list to the presenter. A request code with no case reaches the presenter as an
     * empty list.
     */
    private void processFileSelection(int requestCode, int resultCode, Intent data) {

        String fileURI;
        if (resultCode == Activity.RESULT_OK) {

            // An inactive account stops processing here and shows the inactive dialog; no file is
            // read.
            if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
                showAccountInactiveDialog();
                return;
            }

            List<FileInfo> fileInfos = new ArrayList<>();
            switch (requestCode) {
                case ActivityUtils.REQUEST_CODE_IMAGE_CAPTURE:
                    // Depends on mUploadingFileUri having been set through setUploadingFileUri
                    // before the camera started.
                    fileURI = mUploadingFileUri.getPath();
                    break;
                case ActivityUtils.REQUEST_CODE_AUDIO_RECORD:
                    fileURI = ((RecordVoiceMessageInfo.RecordMsgItem) data.getSerializableExtra("ARG_DATA")).path;
                    break;
                case ActivityUtils.REQUEST_CODE_VIDEO_RECORD:
                    Uri mediaContentUri = data.getData();
                    fileURI = IOUtils.getVideoPath(mediaContentUri, getActivity().getContentResolver());
                    break;
                case ActivityUtils.REQUEST_CODE_FILE_SELECT:
                    // The file picker can return several paths. Unsupported ones are removed
                    // before parsing, and fileURI stays null so no single file is added below.
                    List<String> selectedPaths = IOUtils.getMultiplePaths(getActivity(), data);
                    removeUnsupportedPaths(selectedPaths);
                    List<FileInfo> list = parseFilePaths(selectedPaths);
                    fileInfos.addAll(list);
                    fileURI = null;
                    break;
                default:
                    fileURI = null;
                    break;
            }
            if (fileURI != null) {
                // A single path from camera, recorder or video is parsed into a Uri and wrapped as
                // one FileInfo.
                Uri fileFromStorageURI = Uri.parse(fileURI);
                FileInfo fileInfo = FileInfo.from(fileFromStorageURI);
                fileInfos.add(fileInfo);
            }

            for (FileInfo fileInfo : fileInfos) {
                String reqEsign = "N";
                if (isESignAttachmentTypeSelected) {
                    reqEsign = "Y";
                }
                fileInfo.reqESignFlag = reqEsign;
            }
            mPresenter.uploadFileSelected(fileInfos, isESignAttachmentTypeSelected ?
                    "Y" : "N");
            // Adding files resets the copy flag, so the next send starts without it.
            needForward = false;
        }
    }

    /**
     * Maps the attach dialog button to a capture or pick action. Only the camera and upload-file
     * actions mark the app foreground as opening an activity for a result.
     */
    private void attachActionSelected(Intent data) {
        int position = data.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0);
        switch (position) {
            case AttachItemDialog.BUTTON_TAKE_PICTURE:
                AppForeground.get(getActivity()).setOpenActivityForResult(true);
                sendTakePictureIntent();
                break;
            case AttachItemDialog.BUTTON_RECORD_AUDIO:
                sendAudioRecordIntent();
                break;
            case AttachItemDialog.BUTTON_RECORD_VIDEO:
                sendRecordVideoIntent();
                break;
            case AttachItemDialog.BUTTON_UPLOAD_FILE:
                AppForeground.get(getActivity()).setOpenActivityForResult(true);
                sendUploadNewFileIntent();
                break;
            case AttachItemDialog.BUTTON_SELECT_FILE_FROM_MY_AREA:
                // Picking from the app's own area goes through the presenter; its result comes
                // back as REQUEST_CODE_SELECT_ATTACHMENT.
                mPresenter.selectAttachmentClicked();
                break;
        }
    }

    private void onSendMessageActionSelected(Intent data) {
        // Both actions send. Any value other than SEND first sets needForward, so that send
        // carries the copy flag.
        int position = data.getExtras().getInt("ARG_SEND_MESSAGE_ACTION");
        if (position == SendMessageActionDialog.SEND) {
            sendMessage();
        } else {
            needForward = true;
            sendMessage();
        }
    }

    private void onAttachmentTypeSelected(Intent data) {
        int position = data.getIntExtra("ARG_ATTACHMENT_TYPE", 0);
        // Stores the e-sign choice before the attach source dialog opens, so every file picked
        // afterwards gets the matching flag.
        isESignAttachmentTypeSelected = position == AttachmentTypeDialog.BUTTON_E_SIGN_ATTACHMENT;
        DialogFragment dialogFragment = new AttachItemDialog();
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ATTACH);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty space under the editor focuses the body and toggles the soft
            // keyboard.
            case R.id.spc_height_send_message:
                mReBody.focusEditor();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.tv_send:
                // Both branches send. The copy flag is turned on only when isChatFOSSCompany() is
                // true; otherwise needForward keeps its current value.
                if (PreferencePrefs.getPreferenceSettingById("ao_settings_send_prompt") && !mUserController.isChatFOSSCompany()) {
                    sendMessage();
                } else {
                    if (mUserController.isChatFOSSCompany()) {
                        needForward = true;
                    }
                    sendMessage();
                }

                break;
            case R.id.tv_attach:

                DialogFragment dialogFragment;
                // Users who can send e-sign mail choose an attachment type first. Others go
                // straight to the source dialog, and isESignAttachmentTypeSelected keeps its last
                // value.
                if (mUserController.canSendESignEmail()) {
                    dialogFragment = new AttachmentTypeDialog();
                    dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ATTACHMENT_TYPE);
                } else {
                    dialogFragment = new AttachItemDialog();
                    dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ATTACH);
                }
                dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
                break;
            case R.id.tv_encryption_icon:
                mPresenter.emailEncryptionClicked();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Copies the subject into the helper on every edit, then re-evaluates the send button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mDraftMessageHelper.setSubject(s.toString());
        refreshSendState();
    }

    @Override
    public void onTextChange(String text) {
        // A body of just "<br>" is stored as empty. Other HTML is stored as plain text, so
        // "<b>Hi</b>" becomes "Hi".
        if (text.equals("<br>")) {
            mDraftMessageHelper.setBody("");
        } else {
            mDraftMessageHelper.setBody(Html.fromHtml(text).toString());
        }
        refreshSendState();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id of -1 means no button is checked, so nothing is switched.
        if (group.getCheckedRadioButtonId() == -1) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_send_as_email:
                showEmailTab();
                break;
            case R.id.rb_drafts:
                showDraftsTab();
                break;
        }
        // Switching tabs changes mMessageType, so the attach and send states are refreshed after
        // the switch.
        refreshAttachState();
        refreshSendState();
    }

    /**
     * Action views are found here; until then mTvAttach, mTvMobileSendMessage and
     * tvEmailEncryption are null. The refresh methods return early on null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_send_message, menu);

        mTvMobileSendMessage = (TextView) menu.findItem(R.id.action_send)
                .getActionView().findViewById(R.id.tv_send);
        mTvMobileSendMessage.setOnClickListener(this);

        mTvAttach = (TextView) menu.findItem(R.id.action_attach)
                .getActionView().findViewById(R.id.tv_attach);
        mThemeManager.applyThemeTextColor(mTvMobileSendMessage, mTvAttach);
        mTvAttach.setTypeface(AOApplication.getIconedStayPrivateTypeface(getActivity()));
        mTvAttach.setOnClickListener(this);
        mTvAttach.setTextSize(20);

        tvEmailEncryption = (TextView) menu.findItem(R.id.action_choose_encryption)
                .getActionView().findViewById(R.id.tv_encryption_icon);
        tvEmailEncryption.setOnClickListener(this);
        // Called last, after all three action views exist.
        mPresenter.menuCreated();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Checks the tab that matches mMessageType each time the menu is prepared. RadioGroup
        // calls onCheckedChanged only when the selection actually changes.
        if (mMessageType.equals("E")) {
            mRgMessageTypes.check(R.id.rb_send_as_email);
        } else {
            mRgMessageTypes.check(R.id.rb_drafts);
        }
        refreshAttachState();
        refreshSendState();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        LinearLayout rgTabs = mRoot.findViewById(R.id.rg_email_mess_tabs);
        mThemeManager.applyThemeBtnsSequence(rgTabs);

    }

    /**
     * Reads the tapped row from the cursor, remembers its id as the draft being edited, forces
     * type "E" and loads the draft into the editor with date 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) mDraftMessagesAdapter.getItem(position);
        if (cursor != null) {
            int messageId = cursor.getInt(cursor.getColumnIndex("_id"));
            String type = cursor.getString(cursor.getColumnIndex("message_type"));
            String subject = cursor.getString(cursor.getColumnIndex("message_nullable_subject"));
            String body = cursor.getString(cursor.getColumnIndex("message_text"));
            String msgAttaches = cursor.getString(cursor.getColumnIndex("message_attaches"));
            String preparedMsgId = cursor.getString(cursor.getColumnIndex("prepared_message_id"));

            mMessageId = messageId;
            mMessageType = "E";
            // When this draft is deleted after a successful send, the delete stays silent.
            showSnackIfDraftDeleted = false;
            showSelectedDraftMessage(new DraftMessage(type, subject, body, 0L, msgAttaches, preparedMsgId));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) mDraftMessagesAdapter.getItem(position);
        if (cursor != null) {
            int messageId = cursor.getInt(cursor.getColumnIndex("_id"));
            mLongPressedDraftId = messageId;
            showSnackIfDraftDeleted = true;
            showDeleteDraftMessageDialog();
        }
        return true;
    }

    /**
     * Callback
     *
     * @see PreviewAdapter.OnItemsCountChangeListener#onItemsCountChanged(int)
     */
    @Override
    public void onItemsCountChanged(int count) {
        // The helper's attachment list follows the adapter on every change. The send state is
        // refreshed only while the fragment is added, because the callback can arrive when it is
        // not.
        mDraftMessageHelper.setAttachments(mPreviewAdapter.getFiles());
        if (isAdded()) {
            refreshSendState();
        }
    }

    @Subscribe
    public void onMessageSent(MessageSentEvent event) {
        PubnubManager.sendMessage(
                "email",
                event.getMessageId(),
                PrefsUtils.getPickedRelationshipId(),
                buildMessageSummary(),
                PrefsUtils.getUserPersonalName(),
                PrefsUtils.getPickedRelationshipName());

        ProgressManager.dismiss();
        SoundEventManager.playActionSound(getActivity(), SoundEventManager.ACTION_EMAIL_MESSAGE);

        // When a saved draft was being edited, its row is removed without the success note.
        if (mMessageId != -1) {
            showSnackIfDraftDeleted = false;
            deleteDraftMessage(mMessageId);
        }

        mEtSubject.setText("");
        mReBody.setHtml("");
        mPreviewAdapter.clear();
        mDraftMessageHelper.clear();
        // Nulled so a later message does not reuse the sent message's prepared id.
        mPreparedMessageId = null;
        refreshAttachState();

        if (isOpenFromShare) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        // A screen opened from the vault resets the picked relationship to the solo relationship
        // before finishing.
        if (isOpenFromVault) {
            PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Subscribe(sticky = true)
    public void onConverseFileDeleted(ConverseFileDeletedEvent event) {
        BusProvider.getInstance().removeStickyEvent(event);
        ProgressManager.dismiss();
        mPreviewAdapter.remove(event.fileId);
    }

    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        super.onNetworkConnectionError(event);
        mPreviewAdapter.removeNotLoadedFiles();
        dismissProgressDialog();
    }

    @Override
    public void onRequestFailed(FailedResultEvent event) {
        super.onRequestFailed(event);
        mPreviewAdapter.removeNotLoadedFiles();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * An inactive account is blocked with a dialog. Otherwise the body is the editor HTML followed
     * by the signature HTML, each null read as empty; for example "<p>Hi</p>" and "<div>Sig</div>"
     * give "<p>Hi</p><div>Sig</div>".
     */
    private void sendMessage() {
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            showAccountInactiveDialog();
            return;
        }

        ActivityUtils.hideKeyboard(getActivity());
        ProgressManager.show(getActivity());
        StringBuilder msgBodyBuilder = new StringBuilder();
        msgBodyBuilder.append(mReBody.getHtml() == null ? "" : mReBody.getHtml())
                .append(PrefsUtils.getSignatureHtml() == null ? "" : PrefsUtils.getSignatureHtml());
        AOService.sendMessage(mContext, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(),
                mMessageType, mEtSubject.getText().toString(), msgBodyBuilder.toString(), mPreparedMessageId,
                composeMsgSendCopy(needForward));
        // Resets the copy flag, so only this send carries it.
        needForward = false;
    }

    private boolean composeMsgSendCopy(boolean needForward) {
        // Returns the flag unchanged.
        return needForward;
    }

    private void findViews(View root) {
        mTvSubjectLabel = root.findViewById(R.id.tv_subject_label);
        mEtSubject = root.findViewById(R.id.et_message_subject);
        mReBody = root.findViewById(R.id.re_message_body);
        mRgMessageTypes = root.findViewById(R.id.rg_email_mess_tabs);
        mLvPreview = root.findViewById(R.id.hlv_preview);
        mLvDrafts = root.findViewById(R.id.lv_drafts);
        mSpcHeight = root.findViewById(R.id.spc_height_send_message);
        wvSignature = root.findViewById(R.id.wv_signature);
        // Content shared from another app hides the tab group, so the drafts tab cannot be
        // reached.
        if (isOpenFromShare) {
            mRgMessageTypes.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        mEtSubject.addTextChangedListener(this);
        mReBody.setOnTextChangeListener(this);
        mRgMessageTypes.setOnCheckedChangeListener(this);
        mLvDrafts.setOnItemClickListener(this);
        mLvDrafts.setOnItemLongClickListener(this);
        mSpcHeight.setOnClickListener(this);
        // The signature web view consumes every touch, so it does not react to taps or scrolling.
        wvSignature.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume touch event
                return true;
            }
        });
    }

    /**
     * Joins the subject and the raw body HTML, with a line separator only when both are present.
     * For example "Hello" and "<p>Hi</p>" give "Hello", a separator, then "<p>Hi</p>"; both empty
     * give "". The signature is not included.
     */
    private String buildMessageSummary() {
        String subject = mEtSubject.getText().toString();
        String body = mReBody.getHtml();

        StringBuilder summary = new StringBuilder();
        if (!TextUtils.isEmpty(subject)) {
            summary.append(subject);
        }
        if (!TextUtils.isEmpty(body)) {
            if (!TextUtils.isEmpty(subject)) {
                summary.append(System.getProperty("line.separator"));
            }
            summary.append(body);
        }
        return summary.toString();
    }

    @Override
    public void setUploadingFileUri(Uri uri) {
        mUploadingFileUri = uri;
    }

    /**
     * Returns early until the menu is inflated. A share screen hides attach, and attach is enabled
     * only while the email tab is checked.
     */
    private void refreshAttachState() {
        if (!isAttachActionViewInflated()) {
            return;
        }
        if (isOpenFromShare) {
            mTvAttach.setVisibility(View.GONE);
        }

        boolean isAttachAllowed = mRgMessageTypes.getCheckedRadioButtonId() == R.id.rb_send_as_email;
        mTvAttach.setEnabled(isAttachAllowed);
    }

    /**
     * Send is disabled on the drafts tab; otherwise the helper decides by message type.
     */
    private void refreshSendState() {
        if (!isSendActionViewInflated()) {
            return;
        }
        boolean canSendEmail = !mMessageType.equals(DRAFT_MESSAGE)
                && mDraftMessageHelper.canSendMessage(mMessageType);
        mTvMobileSendMessage.setEnabled(canSendEmail);
    }

    private boolean isAttachActionViewInflated() {
        return mTvAttach != null;
    }

    private boolean isSendActionViewInflated() {
        return mTvMobileSendMessage != null;
    }

    private void showEmailTab() {
        mMessageType = "E";
        mLvDrafts.setVisibility(View.GONE);
        mSpcHeight.setVisibility(View.VISIBLE);
        // The preview strip is shown only when the adapter has at least one file.
        mLvPreview.setVisibility(!mLvPreview.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
        mEtSubject.setVisibility(View.VISIBLE);
        mTvSubjectLabel.setVisibility(View.VISIBLE);
        mReBody.setVisibility(View.VISIBLE);
    }

    private void showDraftsTab() {
        // Setting the draft type here is what disables send and draft saving while the list is
        // shown.
        mMessageType = DRAFT_MESSAGE;
        ActivityUtils.hideKeyboard(getActivity());
        mReBody.setVisibility(View.GONE);
        mEtSubject.setVisibility(View.GONE);
        mSpcHeight.setVisibility(View.GONE);
        mLvPreview.setVisibility(View.GONE);
        mTvSubjectLabel.setVisibility(View.GONE);
        mLvDrafts.setVisibility(View.VISIBLE);
        loadDraftMessages(PrefsUtils.getPickedRelationshipId());
    }

    /**
     * Maps the draft to provider columns. message_subject is always written as "", and the real
     * subject goes to message_nullable_subject, the column onItemClick reads. An existing row is
     * updated, otherwise a new row is inserted, and either completion closes the activity.
     */
    private void saveDraftMessage(DraftMessage draftMessage, String relationshipId) {
        ContentValues values = new ContentValues();
        values.put("message_type", draftMessage.getType());
        values.put("message_subject", "");
        values.put("message_nullable_subject", draftMessage.getSubject());
        values.put("message_text", draftMessage.getBody());
        values.put("message_attaches", draftMessage.getAttachments());
        values.put("message_date", Long.valueOf(draftMessage.getDate()));
        values.put("relation_id", relationshipId);
        values.put("prepared_message_id", draftMessage.getPreparedMessageId());

        AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver(),
                new BaseAsyncQueryListener() {
                    @Override
                    public void onUpdateComplete(int token, Object cookie, int result) {
                        proceedActionAfterSaveDraftMessage();
                    }

                    @Override
                    public void onInsertComplete(int token, Object cookie, Uri uri) {
                        proceedActionAfterSaveDraftMessage();
                    }
                });

        if (mMessageId != -1) {
            asyncQueryHandler.startUpdate(AoContract.DraftMessagesContract.CONTENT_URI, values,
                    "_id=?",
                    new String[]{String.valueOf(mMessageId)});
        } else {
            asyncQueryHandler.startInsert(AoContract.DraftMessagesContract.CONTENT_URI, values);
        }
    }

    /**
     * Turns off the save prompt on the activity before finishing, so it does not ask again.
     */
    public void proceedActionAfterSaveDraftMessage() {
        ((BaseActivity) getActivity()).setShowSaveToDraftsDialog(false);
        if (isOpenFromVault) {
            PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
        }
        getActivity().finish();
    }

    /**
     * Queries the draft rows for the relationship, newest first, and swaps the resulting cursor
     * into the list adapter when the query finishes.
     */
    private void loadDraftMessages(String relationshipId) {
        AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver(),
                new BaseAsyncQueryListener() {
                    @Override
                    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                        mDraftMessagesAdapter.swapCursor(cursor);
                    }
                });

        asyncQueryHandler.startQuery(AoContract.DraftMessagesContract.CONTENT_URI,
                null,
                "relation_id=?",
                new String[]{relationshipId},
                "message_date DESC");
    }

    /**
     * onItemClick sets mMessageId first, so for any row id other than -1 the form and helper are
     * cleared before the draft is loaded.
     */
    private void showSelectedDraftMessage(DraftMessage draftMessage) {
        if (mMessageId != -1) {
            mEtSubject.setText(null);
            mReBody.setHtml(null);
            mPreviewAdapter.clear();
            mDraftMessageHelper.clear();
        }

        mReBody.setHtml(draftMessage.getBody());
        // As in initFromArguments, the helper gets plain text as its initial body while the editor
        // keeps the HTML.
        mDraftMessageHelper.setInitialBody(Html.fromHtml(draftMessage.getBody()).toString());
        mEtSubject.setText(draftMessage.getSubject());
        mDraftMessageHelper.setInitialSubject(draftMessage.getSubject());

        mPreparedMessageId = draftMessage.getPreparedMessageId();

        // The presenter receives the draft's prepared id before any attachments are adjusted.
        mPresenter.setMsgIdFromDraft(mPreparedMessageId);
        if (draftMessage.hasAttachments()) {
            final ArrayList<FileInfo> attachments = new ArrayList<>(draftMessage.getParsedAttachments());
            if (attachments.size() != 0) {
                // An empty parsed list is skipped, so neither the presenter nor the helper gets an
                // empty attachment set.
                mPresenter.adjustAttachments(attachments);
                mDraftMessageHelper.setInitialAttachments(attachments);
            }

            if (draftMessage.hasRemovedAttachments()) {
                AoToast.makeText(getActivity(), R.string.n_draft_message_attachment_was_removed, Toast.LENGTH_LONG).show();
            }
        }

        // Checks the email tab and shows it, so the loaded draft is editable right away.
        mRgMessageTypes.check(R.id.rb_send_as_email);
        showEmailTab();

        // Enables send directly instead of calling refreshSendState. It assumes the menu is
        // inflated, because mTvMobileSendMessage is set only there.
        mTvMobileSendMessage.setEnabled(true);
    }

    /**
     * False on the drafts tab; otherwise the helper decides by message type.
     */
    public boolean canSaveDraftMessage() {
        return !mMessageType.equals(DRAFT_MESSAGE) && mDraftMessageHelper.canSaveMessage(mMessageType);
    }

    public void showSaveToDraftsDialog() {
        DialogFragment dialogFragment = new CancelEmailBottomActionsDialog();
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_SAVE_DRAFT);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    private void showDeleteDraftMessageDialog() {
        showSimpleAlertDialog(R.string.ao_messages_drafts_delete_dialog_title, R.string.misc_delete,
                R.string.misc_cancel, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_DRAFT);
    }

    /**
     * Resource ids are resolved through the localisation builder, and the answer returns to
     * onActivityResult under targetRequestCode.
     */
    private void showSimpleAlertDialog(int title, int posAction, int negAction, int targetRequestCode) {

        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setMessage(title)
                .setPositiveButtonMessage(posAction)
                .setNegativeButtonMessage(negAction);
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setArguments(builder.getArguments());
        alertDialog.setTargetFragment(this, targetRequestCode);
        alertDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * Deletes the row by id. On completion, the note, the list reload and the recount of the tab
     * title happen only when showSnackIfDraftDeleted is true.
     */
    private void deleteDraftMessage(int messageId) {
        AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver(),
                new BaseAsyncQueryListener() {
                    @Override
                    public void onDeleteComplete(int token, Object cookie, int result) {
                        if (showSnackIfDraftDeleted) {
                            showSuccessMessage(getLocalisedString(R.string.ao_messages_draft_message_successfully_delete));
                            loadDraftMessages(PrefsUtils.getPickedRelationshipId());
                            initDraftsTabTitleWithMessagesCount();
                        }
                    }
                });

        asyncQueryHandler.startDelete(AoContract.DraftMessagesContract.CONTENT_URI,
                "_id=?",
                new String[]{String.valueOf(messageId)});

    }

    /**
     * Counts the relationship's drafts with a blocking query and sets the tab title followed by
     * the count; for example, 3 drafts give the title followed by " (3)".
     */
    private void initDraftsTabTitleWithMessagesCount() {
        Cursor cursor = getActivity().getContentResolver().query(AoContract.DraftMessagesContract.CONTENT_URI,
                null, "relation_id=?",
                new String[]{PrefsUtils.getPickedRelationshipId()}, null);

        int count = cursor.getCount();
        cursor.close();
        RadioButton rbDrafts = mRgMessageTypes.findViewById(R.id.rb_drafts);
        rbDrafts.setText("");
        rbDrafts.setText(getString(R.string.ao_messages_drafts_tab_title));
        rbDrafts.append(" (" + count + ")");
    }

    private DraftMessage composeDraftMessage(String messageType) {
        // Reads the views, not the helper. A null editor HTML becomes "", and the current time
        // becomes the draft date used for sorting.
        String body = mReBody.getHtml() != null ? mReBody.getHtml() : "";
        return new DraftMessage(messageType, mEtSubject.getText().toString(), body,
                System.currentTimeMillis(), mPreviewAdapter.getFiles(), mPreparedMessageId);
    }

    public void permissionGranted(int requestCode) {
        // Posts to the looper of the calling thread, so the presenter handles the grant after this
        // call returns.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPresenter.permissionGranted(requestCode);
            }
        });
    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void showLoading(boolean loading) {
        // Shows progress whatever the flag's value; hideLoading likewise always dismisses.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean loading) {
        ProgressManager.dismiss();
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
        // Routes a missing-connection error through the shared internet-state handler with the "D"
        // state.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void setAttachmentsVisibility(boolean visible) {
        if (visible) {
            mLvPreview.setVisibility(View.VISIBLE);
        } else {
            mLvPreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAttachments(List<FileInfo> attachments) {
        // Replaces the adapter's files starting at index 0 with the presenter's list.
        mPreviewAdapter.replaceFiles(0, attachments);
    }

    @Override
    public void updateAttachment(FileInfo attachment) {
        // Updates a single preview by file id with its new local path.
        mPreviewAdapter.updateOfflineFileStatus(attachment.id, attachment.localPath);
    }

    @Override
    public void setPreparedMessageId(String preparedMessageId) {
        mPreparedMessageId = preparedMessageId;
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message) {
        // Offers only an OK button. Its request code has no case in onActivityResult, so it
        // reaches the final branch.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_UPLOAD_INTERRUPTED);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showFileSizeLimitationIsExceededDialog(String title, String message) {
        // Continue leads to uploadFileExcludedExceedLimit in onActivityResult. Touching outside
        // does not dismiss the dialog, so the user must choose a button.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_continue_title)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setEmailEncryption(boolean isEnabled, EmailEncryptionTypeItem encryptionState) {
        // A disabled feature hides the icon. An enabled feature with a null state leaves the icon
        // as it is.
        if (!isEnabled) {
            tvEmailEncryption.setVisibility(View.GONE);
        } else if (encryptionState != null) {
            tvEmailEncryption.setVisibility(View.VISIBLE);
            tvEmailEncryption.setText(encryptionState.getEncryptionIcon());

            // REDUCED_SECURITY uses the light font and every other type uses the solid font; the
            // background shape is then tinted with the theme color.
            Typeface chosenTypeFace = encryptionState.getType()
                    .equals(EncryptionType.REDUCED_SECURITY)
                    ? ResourcesCompat.getFont(tvEmailEncryption.getContext(), R.font.fa_light_300)
                    : ResourcesCompat.getFont(tvEmailEncryption.getContext(), R.font.fa_solid_900);

            tvEmailEncryption.setTypeface(chosenTypeFace);
            ((GradientDrawable) tvEmailEncryption.getBackground()).setColor(mThemeManager.getColor());
        }
    }

    @Override
    public void showAccountInactiveDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setArguments(builder.getArguments());
        alertDialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE);
        alertDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showPreviewBottomActionDialog() {
        DialogFragment dialog = PreviewActionDialog.newInstance(PreviewActionDialog.ACTION_EMAIL_PREVIEW);
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_PREVIEW_ACTION);
        dialog.show(getFragmentManager(),
                dialog.getClass().getSimpleName());
    }

    @Override
    public void setEmailSignature(String signatureHtml) {
        // Loads the signature HTML with no base URL, as HTML encoded in UTF-8.
        wvSignature.loadDataWithBaseURL(null, signatureHtml, MimeTypes.TEXT_HTML.getPattern(), "UTF-8", null);
    }

    @Override
    public boolean isPermissionGranted(int requestCode) {
        // Only REQUEST_PREVIEW is checked, against storage write permission; any other code
        // reports false.
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_PREVIEW:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return false;
        }
    }

    @Override
    public void requestPermission(int requestCode) {
        // Only REQUEST_PREVIEW triggers a request; other codes are ignored.
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_PREVIEW:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                break;
        }
    }

    @Subscribe
    public void onSubscriptionEvent(SubscriptionEvent event) {
        // Progress is always dismissed. "AI" opens the inactive dialog, "SL" opens the limit
        // dialog with the event's message, and other codes show nothing.
        ProgressManager.dismiss();
        if (event.getErrReasonCode().equals("AI")) {
            showAccountInactiveDialog();
        } else if (event.getErrReasonCode().equals("SL")) {
            showSubscriptionLimitDialog(event.getErrMessage());
        }
    }

    @Override
    public void showSubscriptionLimitDialog(String msg) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        // A non-null extra message is appended after three newlines to the localized limit text.
        if (msg != null) {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + msg);
        } else {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));
        }

        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setArguments(builder.getArguments());
        alertDialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT);
        alertDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

}
