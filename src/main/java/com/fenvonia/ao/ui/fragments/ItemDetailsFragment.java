/*
 * Shows the details of one history item in a single fragment: a message or email, a call, a
 * recording, a vault file or folder event, or an account-management event, with the layout picked
 * from the "item_type" argument. A cursor loader on the argument URI delivers the row, and
 * onLoadFinished stores the picked relationship in preferences, fills the notes box and hands the
 * cursor to one apply*Data method per type, which reads columns, fills views and returns the id
 * used for read marking and note saving. Work with network or business rules goes through the
 * injected presenter, which answers through the ItemDetailsView methods near the end of the class.
 * Dialogs and child screens report back through onActivityResult, keyed by request code. The
 * details loader is restarted whenever the presenter, an event bus event or a new vault file
 * version signals changed data.
 */
package com.fenvonia.ao.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegate;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ItemDetailsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ItemDetailsView;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ReplyEmailBootomActionsDiaolg;
import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipientAdapter;
import com.fenvonia.ao.clean_architecture.presentation.item_details.email.ReceiverAdapter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileVersioned;
import com.fenvonia.ao.clean_architecture.presentation.vault.utils.FileOptionsUtils;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.DeleteVersionedFileBottomActionsDialog;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipRestoredEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.UserRestoredEvent;
import com.fenvonia.ao.eventbus.vaultevents.FileAccessHistoryUpdateEvent;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.VaultFileTypes;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.ContactActionsActivity;
import com.fenvonia.ao.ui.ItemDetailsActivity;
import com.fenvonia.ao.ui.SendMessageActivity;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.ui.adapters.PreviewAdapter;
import com.fenvonia.ao.ui.adapters.preview.PreviewRecyclerViewAdapter;
import com.fenvonia.ao.ui.adapters.preview.PreviewViewHolder;
import com.fenvonia.ao.ui.delegate.TransferFilesToVaultDelegate;
import com.fenvonia.ao.ui.fragments.base.BaseFileShareFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.ui.views.HorizontalListView;
import com.fenvonia.ao.ui.views.TouchyWebView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Constants;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.MimeTypes;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.SystemFeatureController;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;
import com.fenvonia.ao.utils.item_decorations.DividerItemDecoration;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * The many listener interfaces let the preview adapters, the delete-email delegate, dialogs and
 * the presenter all call back into this one object. Most state lives in fields that the apply
 * methods fill from the loaded row and that later click and menu handlers read.
 */
public class ItemDetailsFragment extends BaseFileShareFragment implements EventDescriptor.Keys, View.OnClickListener,
        AdapterView.OnItemClickListener, ItemDetailsView, ConverseHistoryDeleteEmailDelegate.ConverseHistoryDeleteEmail,
        PreviewAdapter.OnESignStatusChangeListener, PreviewViewHolder.OnESignStatusChangeListener,
        PreviewRecyclerViewAdapter.OnPreviewActionListener {

    private static final String TAG = "ItemDetailsFragment";
    /**
     * Bundle key under which applyCallData passes the conference's relationship id to
     * recipientListLoader.
     */
    private static final String ARG_RELATIONSHIP_ID = "relationship_id";

    /**
     * Content URI the details loader queries; updateFileInfo replaces it with a vault file URI
     * before restarting the loader.
     */
    private Uri mUri;
    /**
     * Starts as the ARG_ID argument and is overwritten with the id returned by the apply method;
     * onDetach saves notes only when it is non-null.
     */
    private String mItemId;
    /**
     * One of the codes the switches handle: R, F, CFA, D, C, E, S or AM; it picks both the layout
     * and the apply method.
     */
    private String mItemType;
    /**
     * The connection-state callbacks compare this with the call layout to decide whether a call
     * button exists to enable or disable.
     */
    private int mLayoutId;

    /**
     * Set in onAttach by casting the context, so the host activity must be a BaseActivity.
     */
    private BaseActivity mActivity;
    /**
     * Set only in applyCallData; recipientListLoader reads it, and that loader is started only
     * from applyCallData after the role has been read.
     */
    private String mCallRole;
    /**
     * List adapter for the horizontal preview on call, record and file layouts; message layouts
     * use previewRecyclerViewAdapter instead, so this stays null there.
     */
    private PreviewAdapter mPreviewAdapter;
    /**
     * Created in onActivityCreated, before the first load, and added to rvESignInfo at most once.
     */
    private DividerItemDecoration dividerItemDecoration;

    /**
     * Conversation or event id for messages, calls and recordings; for F and D file events it
     * holds the access history id, and for CFA the associated conversation id.
     */
    private String mConverseId;
    private String mConverseType;
    private String mRelId;
    private String mRelType;
    /**
     * Usernames from the conference receivers column, split by their participated flag, with the
     * signed-in user left out; both lists are cleared before each fill.
     */
    private ArrayList<String> mParticipants = new ArrayList<>();
    private ArrayList<String> mNonParticipants = new ArrayList<>();
    /**
     * Notes text as loaded; onDetach compares the edited text against it to decide whether to
     * save.
     */
    private String mNotesText;
    private EditText mEtEventNotes;
    private String mMsgType;
    /**
     * msgRole, message and personalName come from the message row and are passed on to reply and
     * forward.
     */
    private String msgRole;
    private String message;
    private String personalName;
    /**
     * Set only in applyMyOfficeData; openCurrentRelationship and openUser copy it into preferences
     * when it is non-null.
     */
    private String mRelationForDisplayName;
    /**
     * From the ARG_FROM_VAULT argument; it hides the open-folder and open-relationship buttons and
     * enables upload-new-version and the version row.
     */
    private boolean openFromVault;
    /**
     * Set to "Y" in onCreate for emails so the menu can read it before the row loads, then
     * replaced by the can_delete_flag column; the delete menu item shows only when it equals "Y".
     */
    private String canDeleteFlag;
    /**
     * Cleared in onCreate and filled from the message row; passed to the presenter for
     * move-to-vault and preview clicks.
     */
    private String securityInd;
    private String attachedSignReq;
    private String forwardEmail;
    /**
     * Once the presenter calls setDeleteFlow this turns true, and from then on onClick ignores
     * every button.
     */
    private boolean isDeleteFlow;
    private String subject;
    /**
     * Message time in milliseconds, shown in two date formats and passed to reply and forward.
     */
    private long timestamp;
    /**
     * Injected in onCreate by the item-details component; attachView there and detachView in
     * onDestroy bound the period in which it may call back.
     */
    @Inject
    ItemDetailsPresenter mPresenter;
    private Button mBtnMoveToVault;
    private Button btnCopyToAnotherGroup;
    private Button btnMoveToAnotherGroup;
    private Button btnDeleteFile;
    private Button btnUploadNewVersion;
    /**
     * True when the message row lists at least one file id; onPrepareOptionsMenu hides
     * move-to-vault without it, and a rotation to portrait shows the preview row only with it.
     */
    private boolean isContainsAttachment;
    /**
     * Created in onAttach and detached in onDetach; it receives the
     * REQUEST_CODE_FILE_TRANSFER_TO_VAULT results.
     */
    private TransferFilesToVaultDelegate mTransferFilesToVaultDelegate;
    /**
     * Used for the message header; the separate eventDescriptor field serves the
     * account-management layout.
     */
    private EventDescriptor mEventDescriptor;
    private LinearLayout llCcReceiver;
    private TextView tvEmailDetailsFrom;
    private TextView tvEmailDetailsFromEmail;
    /**
     * File or folder name from the access row, inserted into the delete confirmation message.
     */
    private String mFileName;
    private String replayToEmail;
    /**
     * Ensures the vault-file history fetch in onLoadFinished happens only once per fragment.
     */
    private boolean isFileEventUpdated;
    private boolean openFromVersionHistory;
    private boolean openFromDashboard;
    private RecyclerView rvESignInfo;
    /**
     * True when answered_ind is "Y" or "P"; it selects call headers and whether the user is listed
     * as a non-participant.
     */
    private boolean isAnswered;
    private View mRoot;
    private RecyclerView rvPreview;
    private PreviewRecyclerViewAdapter previewRecyclerViewAdapter;
    /**
     * Set when the presenter reports this conversation deleted; onStart shows the
     * no-longer-available dialog if it could not be shown at once.
     */
    private boolean isEmailDeleted;
    /**
     * True between onResume and onPause.
     */
    private boolean isFragmentVisibleForUser;
    /**
     * Created and attached in onCreate, detached in onDestroy; it runs the delete-email
     * confirmation and is told about connection changes.
     */
    private ConverseHistoryDeleteEmailDelegate delegate;
    private ReceiverAdapter ccReceiverAdapter;
    private String mParentFolderId;
    /**
     * From ARG_BACK_TO_HISTORY; only then do file events show the event-type row.
     */
    private boolean mBackToHistory;
    /**
     * False from onCreate until onActivityCreated starts the first load; updateEvent restarts the
     * loader only when it is true.
     */
    private boolean isFirstDataLoading;
    private RecyclerView rvReceiver;
    private RecyclerView rvCcReceiver;
    private ReceiverAdapter receiverAdapter;
    private Toolbar toolbar;
    private EventDescriptor eventDescriptor;
    private ESignRecipientAdapter eSignRecipientAdapter;
    /**
     * isPDFEdits is set when the row lists an edited attachment, isPDFEditSaved when the
     * PDF_EDIT_SAVED broadcast arrives; either one shows the signing tutorial when the preview
     * closes.
     */
    private boolean isPDFEdits;
    private boolean isPDFEditSaved;
    private BroadcastReceiver pdfEditSavedReceiver;

    /**
     * Loader id 0, restarted from onActivityCreated, onFileAccessHistoryUpdated, updateFileInfo,
     * updateItemDetails and updateEvent, so every refresh goes through the same binding code.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mEventDetailsLoader = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // No projection, selection or sort order is given, so all columns of the rows behind
            // mUri are returned.
            Uri uri = mUri;
            return new CursorLoader(mActivity,
                    uri,
                    null,
                    null,
                    null,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // For a vault file opened from the vault, the first result triggers a server fetch of
            // its access history instead of being bound; when a FileAccessHistoryUpdateEvent
            // arrives, onFileAccessHistoryUpdated restarts the loader, and the flag makes that
            // second pass take the binding branch.
            if (openFromVault && !isFileEventUpdated &&
                    ("F".equals(mItemType))) {
                String vaultFileId = AoContract.FileAccessLogContract.getVaultFileId(mUri);
                AOService.getVaultFileAccessHist(getActivity(), PrefsUtils.getSystemUserName(),
                        PrefsUtils.getUserAuthToken(), mRelId, vaultFileId);
                isFileEventUpdated = true;
            } else if (cursor.getCount() > 0) {
                // Only the last row is bound when several match.
                cursor.moveToLast();
                String readInd = cursor.getString(cursor.getColumnIndex("read"));
                String relationshipId = cursor.getString(cursor.getColumnIndex("relationship_id"));
                String relationName = "";
                // The display_name column may be absent from the result; getColumnIndex then
                // returns -1 and the localised My Office label is used.
                int relationNameIndex = cursor.getColumnIndex("display_name");
                if (relationNameIndex != -1)
                    relationName = cursor.getString(relationNameIndex);
                else relationName = getLocalisedString(R.string.nav_my_office);

                // The picked relationship type decides which per-tab preference pair records this
                // relationship; ALL and NOTIFICATIONS share the notification slot, and any other
                // type only sets the general id below.
                switch (PrefsUtils.getPickedRelationshipType()) {
                    case "RELATIONSHIP_TYPE_TEAMS":
                        PrefsUtils.setPickedRelationshipTeamsId(relationshipId);
                        PrefsUtils.setPickedRelationshipTeamsName(relationName);
                        break;
                    case "RELATIONSHIP_TYPE_COLLEAGUES":
                        PrefsUtils.setPickedRelationshipColleaguesId(relationshipId);
                        PrefsUtils.setPickedRelationshipColleaguesName(relationName);
                        break;
                    case "RELATIONSHIP_TYPE_CLIENTS":
                        PrefsUtils.setPickedRelationshipClientsId(relationshipId);
                        PrefsUtils.setPickedRelationshipClientsName(relationName);
                        break;
                    case "RELATIONSHIP_TYPE_ALL":
                    case "RELATIONSHIP_TYPE_NOTIFICATIONS":
                        PrefsUtils.setPickedRelationshipNotificationId(relationshipId);
                        PrefsUtils.setPickedRelationshipNotificationName(relationName);
                        break;
                }
                PrefsUtils.setPickedRelationshipId(relationshipId);
                // Captured before filling the box so onDetach can tell whether the user edited the
                // notes.
                mNotesText = cursor.getString(cursor.getColumnIndex("notes"));
                mEtEventNotes.setText(mNotesText);

                // For a type the switch does not list, itemId stays null, which skips read marking
                // and leaves mItemId null so no notes are saved.
                String itemId = null;
                switch (mItemType) {
                    case "R":
                        itemId = applyRecordData(cursor);
                        break;
                    case "F":
                        itemId = applyFileAccessData(cursor, mItemType);
                        break;
                    case "CFA":
                        itemId = applyFileAccessData(cursor, mItemType);
                        break;
                    case "D":
                        itemId = applyFileAccessData(cursor, mItemType);
                        break;
                    case "C":
                        itemId = applyCallData(cursor);
                        break;
                    case "E":
                        itemId = applyMessageData(cursor);
                        break;
                    case "S":
                        itemId = applyMessageData(cursor);
                        break;
                    case "AM":
                        itemId = applyMyOfficeData(cursor);
                        break;
                }
                mItemId = itemId;

                // An unread row with an id is marked read on the server and the history totals are
                // refreshed; for example read "N" with id "123" sends field "read" set to true for
                // that item in this relationship.
                if ("N".equals(readInd) && !TextUtils.isEmpty(itemId)) {
                    AOService.updateItemIndex(mActivity, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                            mItemType, itemId, "read", true, relationshipId);
                    UserController.updateConverseHistoryTotals(getActivity());
                }
            } else if (("F".equals(mItemType)
                    || "D".equals(mItemType))
                    && cursor.getCount() == 0) {
                String vaultFileId = AoContract.FileAccessLogContract.getVaultFileId(mUri);
                AOService.getVaultFileAccessHist(getActivity(), PrefsUtils.getSystemUserName(),
                        PrefsUtils.getUserAuthToken(), mRelId, vaultFileId);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    /**
     * Maps user_name to personal_name over all rows, starting from the first row and leaving the
     * cursor after the last; for a repeated user name the last row's name wins.
     */
    private HashMap<String, String> getUsersMapFromCursor(Cursor cursor) {
        HashMap<String, String> users = new HashMap<>();
        String key, value;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            key = cursor.getString(cursor.getColumnIndex("user_name"));
            value = cursor.getString(cursor.getColumnIndex("personal_name"));
            users.put(key, value);
            cursor.moveToNext();
        }
        return users;
    }

    /**
     * Loader id 1; its args must carry ARG_RELATIONSHIP_ID, so it is started only from
     * applyCallData with a bundle.
     */
    private LoaderManager.LoaderCallbacks<Cursor> recipientListLoader = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String relId = args.getString(ARG_RELATIONSHIP_ID);
            // Reads the relationship's members, keeping only rows whose managed column is 0; the
            // projection aliases relationship_id as _id and adds every column.
            return new CursorLoader(mActivity,
                    AoContract.RelationshipMembersContract.buildRelationMembersUri(relId, false),
                    new String[]{"relationship_id as _id", "*"},
                    "managed = 0", null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // With no matching members nothing is written, and the layout's own texts stay.
            if (data.getCount() > 0) {
                HashMap<String, String> users = getUsersMapFromCursor(data);
                StringBuilder builder = new StringBuilder();
                StringBuilder builderNonParticipants = new StringBuilder();
                // Participants are joined with ", " in list order; with an empty list the builder
                // holds "None", though the call branch below shows its own no-participants text
                // instead.
                if (mParticipants.size() > 0) {
                    builder.append(users.get(mParticipants.get(0)));
                    for (int i = 1; i < mParticipants.size(); i++) {
                        builder.append(", ").append(users.get(mParticipants.get(i)));
                    }
                } else {
                    builder.append("None");
                }

                // On a missed incoming call the user's own name leads the non-participant list,
                // because applyCallData leaves the signed-in user out of both lists.
                if (mCallRole.equals("R") && !isAnswered) {
                    builderNonParticipants.append(PrefsUtils.getUserPersonalName());
                    builderNonParticipants.append(", ");
                }
                // The first non-participant is added only when found among members; each later one
                // gets a ", " only once the text is non-empty, and unknown names fall back to the
                // part before the first ':'. Example: ["alice", "bob:ext"] with only alice known
                // gives "Alice's name, bob".
                if (mNonParticipants.size() > 0) {
                    String nonParticipantItem = users.get(mNonParticipants.get(0));
                    if (nonParticipantItem != null) {
                        builderNonParticipants.append(nonParticipantItem);
                    }
                    for (int i = 1; i < mNonParticipants.size(); i++) {
                        String userInfo;
                        if (!builderNonParticipants.toString().isEmpty())
                            builderNonParticipants.append(", ");
                        if ((userInfo = users.get(mNonParticipants.get(i))) != null) {
                            builderNonParticipants.append(userInfo);
                        } else {
                            builderNonParticipants.append(mNonParticipants.get(i).split(":")[0]);
                        }
                    }
                } else {
                    builderNonParticipants.append("None");
                }

                // Only the call layout has participant views, so other item types ignore the built
                // text.
                switch (mItemType) {
                    case "C":
                        if (mParticipants.size() > 0) {
                            TextView participantsTV = mRoot.findViewById(R.id.tv_participants);
                            participantsTV.setText(builder.toString());
                        } else {
                            TextView participantsTV = mRoot.findViewById(R.id.tv_participants);
                            participantsTV.setText(getLocalisedString(R.string.n_item_details_no_participants));
                        }
                        TextView nonParticipantsTV = mRoot.findViewById(R.id.tv_non_participants);
                        nonParticipantsTV.setText(builderNonParticipants.toString());
                        break;
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Order matters: injection precedes attachView, arguments are read before anything uses the
     * type, and the email-only broadcast receiver is registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusItemDetailsComponent(new ItemDetailsModule())
                .inject(this);
        mPresenter.attachView(this);

        isFirstDataLoading = false;
        isPDFEditSaved = false;
        isPDFEdits = false;

        // True only when the picked dashboard event type is "D"; onPrepareOptionsMenu hides the
        // contact and reply items otherwise.
        if (PrefsUtils.getPickedDashboardEventType() != null) {
            openFromDashboard = PrefsUtils.getPickedDashboardEventType().equals("D");
        } else {
            openFromDashboard = false;
        }

        // item_type is required, since the switches on mItemType would throw on null.
        mItemType = getArguments().getString("item_type");
        mBackToHistory = getArguments().getBoolean("ARG_BACK_TO_HISTORY");

        // "_uri" becomes mUri for the details loader, and ARG_ID the initial item id.
        mUri = getArguments().getParcelable("_uri");
        mItemId = getArguments().getString("ARG_ID");
        openFromVault = getArguments().getBoolean("ARG_FROM_VAULT", false);

        mEventDescriptor = new EventDescriptor(getActivity());
        // Defaults from preferences; the apply methods replace them with the row's own
        // relationship.
        mRelId = PrefsUtils.getPickedRelationshipId();
        mRelType = PrefsUtils.getPickedRelationshipType();

        // For emails only, the presenter checks the e-sign data for this URI, the delete flag
        // defaults to "Y", and a local receiver listens for saved PDF edits.
        if (mItemType.equals("E")) {
            mPresenter.checkESignDataCorrect(mUri);

            canDeleteFlag = "Y";
            // The receiver uses this context for its service call.
            Context ctx = getContext();
            IntentFilter intentFilter = new IntentFilter("PDF_EDIT_SAVED");
            // reload the email data once an edited PDF has been saved
            pdfEditSavedReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // isPDFEditSaved is read and cleared when REQUEST_CODE_PREVIEW_CLOSED returns, to
                    // show the signing tutorial.
                    isPDFEditSaved = true;

                    // Asks the service to fetch this email's data again, using mItemId as it is
                    // when the broadcast arrives.
                    AOService.getConverseHistoryItemData(ctx, PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserAuthToken(), "E", mItemId);
                }
            };
            // Unregistered in onDestroy, which nulls the field afterwards.
            LocalBroadcastManager.getInstance(ctx).registerReceiver(pdfEditSavedReceiver, intentFilter);
        }

        securityInd = null;
        // The delegate gets this fragment as both host and callback target.
        delegate = new ConverseHistoryDeleteEmailDelegate(this, mLocalisationManager, this);
        eventDescriptor = new EventDescriptor(getContext());
        delegate.onAttach();
    }

    /**
     * onAttach runs before onCreate, so mActivity is already set when onCreate and the loaders use
     * it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
        // A new transfer delegate is made on each attach and detached in onDetach.
        mTransferFilesToVaultDelegate = new TransferFilesToVaultDelegate(this);
        mTransferFilesToVaultDelegate.onAttach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // S and E use the message layout; F, CFA and D the file layout; C the call layout; AM the
        // my-office layout; R the record layout.
        switch (mItemType) {
            case "S":
            case "E":
                mLayoutId = R.layout.fragment_item_details_message;
                break;
            case "F":
                mLayoutId = R.layout.fragment_item_details_file;
                break;
            case "CFA":
                mLayoutId = R.layout.fragment_item_details_file;
                break;
            case "D":
                mLayoutId = R.layout.fragment_item_details_file;
                break;
            case "C":
                mLayoutId = R.layout.fragment_item_details_call;
                break;
            case "AM":
                mLayoutId = R.layout.fragment_item_details_my_office;
                break;
            case "R":
                mLayoutId = R.layout.fragment_item_details_record;
                break;
        }
        mRoot = inflater.inflate(mLayoutId, container, false);

        // File events not opened from the vault hide the parent file view.
        if (this.mItemType.equals("F") && !openFromVault) {
            mRoot.findViewById(R.id.parent_file_view).setVisibility(View.GONE);
        }

        mEtEventNotes = mRoot.findViewById(R.id.et_note);
        // The open-relationship button is hidden when no relationship is picked or it is the solo
        // relationship; emails keep the layout's default, and AM shows it without a listener
        // because applyMyOfficeData attaches its own.
        if (PrefsUtils.getPickedRelationshipId() == null
                || PrefsUtils.getPickedRelationshipId().equals(PrefsUtils.getSoloRelId())) {
            mRoot.findViewById(R.id.btn_open_relationship).setVisibility(View.GONE);
        } else if (!mItemType.equals("E")) {
            mRoot.findViewById(R.id.btn_open_relationship).setVisibility(View.VISIBLE);
            if (!"AM".equals(mItemType)) {
                mRoot.findViewById(R.id.btn_open_relationship).setOnClickListener(this);
            }
        }

        // Message layouts get a horizontal attachment row, to and cc recipient lists and their own
        // toolbar.
        if (mItemType.equals("E") || mItemType.equals("S")) {
            rvPreview = mRoot.findViewById(R.id.rv_preview);
            rvESignInfo = mRoot.findViewById(R.id.rv_e_sign_status_info);
            // The flags tell the adapter whether the host is ItemDetailsActivity or
            // SendMessageActivity; this fragment receives its e-sign and preview callbacks.
            previewRecyclerViewAdapter = new PreviewRecyclerViewAdapter(getActivity() instanceof ItemDetailsActivity,
                    getActivity() instanceof SendMessageActivity, this, this);

            rvPreview.setAdapter(previewRecyclerViewAdapter);
            rvPreview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvReceiver = mRoot.findViewById(R.id.rv_email_details_to);
            rvCcReceiver = mRoot.findViewById(R.id.rv_email_details_cc);
            llCcReceiver = mRoot.findViewById(R.id.ll_email_details_cc);
            receiverAdapter = new ReceiverAdapter();
            rvReceiver.setAdapter(receiverAdapter);
            rvReceiver.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


            ccReceiverAdapter = new ReceiverAdapter();
            rvCcReceiver.setAdapter(ccReceiverAdapter);
            rvCcReceiver.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            toolbar = mRoot.findViewById(R.id.tb_item_details_message);
            // Navigation and overflow icons are tinted with the theme colour when present.
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setTint(mThemeManager.getColor());
            }
            if (toolbar.getOverflowIcon() != null) {
                toolbar.getOverflowIcon().setTint(mThemeManager.getColor());
            }

            // S hides the toolbar; E makes it the action bar, which is where onCreateOptionsMenu
            // puts its items.
            if (mItemType.equals("S")) {
                toolbar.setVisibility(View.GONE);
            } else {
                ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            }
            ((BaseActivity) getActivity()).setActionBarTitle(((BaseActivity) getActivity()).getTitle());
        }

        // The argument is not read; the theme is applied to whichever rounded buttons the layout
        // has.
        applyTheme(null);
        applyUserRights();

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the first load so applyMessageData can add it to the e-sign list.
        dividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, true, 6);
        if (mItemType.equals("E")) {
            // Only emails get an options menu.
            setHasOptionsMenu(true);
        }
        // From here on updateEvent may restart the loader.
        isFirstDataLoading = true;
        getLoaderManager().restartLoader(0, null, mEventDetailsLoader);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A deletion reported while the screen was hidden is shown once it starts again.
        if (isEmailDeleted) {
            showEmailNoLongerAvailableDialog();
        }
    }

    /**
     * The dialog cannot be closed by touching outside, so the user has to press OK, which closes
     * the screen.
     */
    private void showEmailNoLongerAvailableDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(getLocalisedString(R.string.n_email_this_email_no_longer_available))
                .setPositiveButtonMessage(R.string.misc_ok)
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        // The positive button closes the screen with RESULT_OK.
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_EMAIL_NO_LONGER_AVAILABLE);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onResume() {
        // isFragmentVisibleForUser gates the deleted-email dialog; the item's relationship is
        // written back to preferences whenever the screen resumes.
        super.onResume();
        isFragmentVisibleForUser = true;
        if (mRelId != null)
            PrefsUtils.setPickedRelationshipId(mRelId);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisibleForUser = false;
    }

    /**
     * Titles are localised, icons are built as selectors from the theme's disabled and normal
     * colours, and items are hidden by user rights.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_item_details_message, menu);
        MenuItem replyMenuItem = menu.findItem(R.id.menu_item_reply);
        replyMenuItem.setTitle(getLocalisedString(R.string.l_reply));
        MenuItem moveToVaultMenuItem = menu.findItem(R.id.menu_item_move_to_vault);
        moveToVaultMenuItem.setTitle(getLocalisedString(R.string.l_move_to_vault));
        MenuItem deleteEmailMenuItem = menu.findItem(R.id.menu_item_delete_email);
        deleteEmailMenuItem
                .setTitle(getLocalisedString(R.string.n_delete_email));

        menu.findItem(R.id.menu_item_go_to_contact).setIcon(
                Drawing.createDrawableSelector(getActivity(), R.drawable.ic_go_to_contact,
                        mThemeManager.getColorDisabled(), mThemeManager.getColor()));

        menu.findItem(R.id.menu_item_reply_button).setIcon(
                Drawing.createDrawableSelector(getActivity(), R.drawable.ic_reply,
                        mThemeManager.getColorDisabled(), mThemeManager.getColor()));

        // Without send rights both reply items are hidden; without quick-email rights forward is
        // hidden.
        if (!mUserController.canSendMessage()) {
            menu.findItem(R.id.menu_item_reply).setVisible(false);
            menu.findItem(R.id.menu_item_reply_button).setVisible(false);
        }

        if (!mUserController.canSendQuickEmail()) {
            menu.findItem(R.id.menu_item_forward).setVisible(false);
        }


        // Move-to-vault needs vault access beyond none and read-only.
        if (mUserController.isVaultAccessTypeNo()
                || mUserController.isVaultAccessTypeReadOnly()) {
            menu.findItem(R.id.menu_item_move_to_vault).setVisible(false);
        }
        // Delete email shows only when the flag equals "Y".
        deleteEmailMenuItem.setVisible(canDeleteFlag.equals("Y"));
    }

    /**
     * Runs again after applyMessageData calls invalidateOptionsMenu, so isContainsAttachment and
     * the relationship are current by then.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!isContainsAttachment) {
            menu.findItem(R.id.menu_item_move_to_vault).setVisible(false);
        }
        // Contact and reply items show only when opened from the dashboard with a picked
        // relationship that is not the solo one.
        if (PrefsUtils.getPickedRelationshipId() == null || !openFromDashboard
                || PrefsUtils.getPickedRelationshipId().equals(PrefsUtils.getSoloRelId())) {
            menu.findItem(R.id.menu_item_go_to_contact).setVisible(false);
            menu.findItem(R.id.menu_item_reply_button).setVisible(false);
            menu.findItem(R.id.menu_item_reply).setVisible(false);
            menu.findItem(R.id.menu_item_reply_button).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_move_to_vault: {
                    // Move-to-vault needs at least one preview in either adapter; otherwise it
                    // logs and reports the item unhandled.
                    if ((mPreviewAdapter == null || mPreviewAdapter.isEmpty())
                            && (previewRecyclerViewAdapter == null || previewRecyclerViewAdapter.getItemCount() == 0)) {
                        Log.e(TAG, "No previews and move to vault clicked.");
                        return false;
                    }
                    mPresenter.moveToVaultClicked(securityInd);
                return true;
            }
            case R.id.menu_item_reply: {
                // Both reply items make the same presenter call with the message fields read from
                // the row.
                mPresenter.replyClicked(mUserController.canAllowReplyOptions(), subject, message, msgRole,
                        personalName, mMsgType, timestamp, replayToEmail);
                return true;
            }
            case R.id.menu_item_reply_button: {
                mPresenter.replyClicked(mUserController.canAllowReplyOptions(), subject, message, msgRole,
                        personalName, mMsgType, timestamp, replayToEmail);
                return true;
            }
            case R.id.menu_item_forward: {
                mPresenter.forwardEmail(subject, message, msgRole, personalName, timestamp, mConverseId, forwardEmail);
                return true;
            }
            case R.id.menu_item_delete_email: {
                // A confirmed deletion arrives in onActivityResult as
                // REQUEST_CODE_DIALOG_DELETE_EMAIL with RESULT_OK, which calls
                // delegate.deleteEmail.
                delegate.displayDeleteConformationDialog();
                return true;
            }
            case R.id.menu_item_go_to_contact:
                openCurrentRelationship();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // After setDeleteFlow every button is ignored.
        if (isDeleteFlow) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_call:
                openCallScreen();
                break;
            case R.id.btn_open_relationship:
                openCurrentRelationship();
                break;
            case R.id.btn_move_to_vault:
                // Same preview guard as the move-to-vault menu item.
                if ((mPreviewAdapter == null || mPreviewAdapter.isEmpty()) && (
                        previewRecyclerViewAdapter == null || previewRecyclerViewAdapter.getItemCount() == 0)) {
                    Log.e(TAG, "No previews and move to vault clicked.");
                    return;
                }
                mPresenter.moveToVaultClicked(securityInd);
                break;
            case R.id.btn_open_user:
                openUser();
                break;
            case R.id.btn_move_to_another_group_vault:
                // Copy and move need a non-empty list adapter, which only file layouts create.
                if (mPreviewAdapter == null || mPreviewAdapter.isEmpty()) {
                    Log.e(TAG, "No previews and move to to another group vault clicked.");
                    return;
                }
                Intent intent = new Intent(getContext(), TransferVaultFilesActivity.class);
                // MOVE_TO_ANOTHER_GROUP_VAULT moves the file, and a successful move closes this
                // screen. COPY_TO_ANOTHER_GROUP_VAULT copies it, and a successful copy only
                // shows a message. The name sent is that of the last file in the adapter.
                intent.putExtra("ARG_FILE_TRANSFER_OPERATION", TransferVaultFilesActivity.MOVE_TO_ANOTHER_GROUP_VAULT);
                // Each selected file is sent as its id with a null second value.
                intent.putParcelableArrayListExtra("ARG_SELECTED_FILE", getMovedFilesInfo());
                intent.putExtra(
                        "ARG_FILE_NAME",
                        FileInfo.obtainNames(mPreviewAdapter.getFiles()).get(mPreviewAdapter.getFiles().size() - 1)
                );
                startActivityForResult(intent, ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_ANOTHER_GROUP_VAULT);
                break;
            case R.id.btn_delete_file:
                // The delete button is wired only in applyFileAccessData, which creates
                // mPreviewAdapter; the first file in it is passed.
                mPresenter.deleteClicked(mPreviewAdapter.getFiles().get(0));
                break;
            case R.id.btn_copy_to_another_group_vault:
                if (mPreviewAdapter == null || mPreviewAdapter.isEmpty()) {
                    Log.e(TAG, "No previews and copy to another group vault clicked.");
                    return;
                }
                intent = new Intent(getContext(), TransferVaultFilesActivity.class);
                // The copy result arrives under REQUEST_CODE_FILE_COPY_TO_ANOTHER_GROUP_VAULT.
                intent.putExtra("ARG_FILE_TRANSFER_OPERATION", TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT);
                intent.putParcelableArrayListExtra("ARG_SELECTED_FILE", getMovedFilesInfo());
                intent.putExtra(
                        "ARG_FILE_NAME",
                        FileInfo.obtainNames(mPreviewAdapter.getFiles()).get(mPreviewAdapter.getFiles().size() - 1)
                );
                startActivityForResult(intent, ActivityUtils.REQUEST_CODE_FILE_COPY_TO_ANOTHER_GROUP_VAULT);
                break;
            case R.id.btn_upload_new_version:
                mPresenter.uploadNewVersionClicked();
                break;
        }
    }

    /**
     * One entry per file id in the list adapter, in adapter order.
     */
    private ArrayList<MovedVaultFileInfo> getMovedFilesInfo() {
        ArrayList<MovedVaultFileInfo> movedFilesInfo = new ArrayList<>();
        for (String fileId : FileInfo.obtainIds(mPreviewAdapter.getFiles())) {
            movedFilesInfo.add(new MovedVaultFileInfo(fileId, null));
        }
        return movedFilesInfo;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Notes are saved only when an item id is known and the trimmed text differs from the
        // loaded notes, with null counting as empty; for example loaded null with "  " typed saves
        // nothing, while "x" saves.
        if (mItemId != null
                && !mEtEventNotes.getText().toString().trim().equals(mNotesText == null ? "" : mNotesText.trim())) {
            saveNotes();
        }
        // Paired with the onAttach call that created this delegate.
        mTransferFilesToVaultDelegate.onDetach();
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();
        // Layouts without a notes section are skipped.
        if (!mUserController.canAddNotes()) {
            if (mRoot.findViewById(R.id.notes_layout) != null)
                mRoot.findViewById(R.id.notes_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        int[] roundedButtonsIds = new int[]{R.id.btn_reply, R.id.btn_call, R.id.btn_open_folder, R.id.btn_move_to_vault,
                R.id.btn_open_relationship, R.id.btn_listen, R.id.btn_open_user, R.id.btn_restore_user, R.id.btn_restore_relationship,
                R.id.btn_activate_relationship, R.id.btn_move_to_another_group_vault, R.id.btn_copy_to_another_group_vault,
                R.id.btn_delete_file, R.id.btn_delete_email, R.id.btn_upload_new_version, R.id.btn_open_e_sign_email, R.id.btn_forward};
        // Ids missing from the current layout return null and are skipped, so one list serves
        // every layout.
        for (int id : roundedButtonsIds) {
            TextView btn = mRoot.findViewById(id);
            if (btn != null)
                mThemeManager.applyThemeRoundedBtns((TextView) mRoot.findViewById(id));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter files are copied so the presenter gets its own list.
        FileInfo clickedFile = (FileInfo) parent.getItemAtPosition(position);
        ArrayList<FileInfo> files = new ArrayList<>(mPreviewAdapter.getFiles());
        mPresenter.itemClicked(clickedFile, files, mConverseType, mConverseId, securityInd, attachedSignReq);
    }

    /**
     * Codes here match the ones given to setTargetFragment and startActivityForResult in this
     * class. REQUEST_CODE_FILE_TRANSFER_TO_VAULT belongs to the transfer delegate. Any unlisted
     * code is treated as a file pick.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == ActivityUtils.REQUEST_CODE_FILE_COPY_TO_ANOTHER_GROUP_VAULT) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful copy only reports the destination folder name; the screen stays
                // open.
                showSuccessMessage(data.getExtras().getString("ARG_FOLDER_DESTINATION_NAME"));
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_ANOTHER_GROUP_VAULT) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful move reports the destination, then closes with RESULT_OK.
                showSuccessMessage(data.getExtras().getString("ARG_FOLDER_DESTINATION_NAME"));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_FILE) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // Only the positive button confirms the vault file deletion.
                mPresenter.deleteVaultFileConfirm();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_VAULT) {
            mTransferFilesToVaultDelegate.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_VAULT_VERSIONED_NON_MATCHING_FILENAME) {
            // The presenter is told whether the positive button was pressed.
            mPresenter.nonMatchingDialogResultSelected(resultCode == AlertDialogFragment.RESULT_OK);
        } else if (requestCode == ActivityUtils.REQUEST_CODE_VAULT_VERSIONED_CREATE) {
            if (resultCode == Activity.RESULT_OK) {
                // A new version was created; the presenter gets its file id.
                mPresenter.versionedFileUploaded(
                        data.getExtras().getString("ARG_FILE_ID")
                );
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_CURRENT_VERSIONED_FILE_ACTION_SHEET) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra yields 0, and only the two named buttons act.
                int buttonResult = data.getIntExtra(
                        "ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON",
                        0
                );
                switch (buttonResult) {
                    case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_HISTORY:
                        mPresenter.deleteVaultVersionedFileConfirm(true);
                        break;
                    case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_LATEST:
                        mPresenter.deleteVaultVersionedFileConfirm(false);
                        break;
                }
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_PREVIEW_CLOSED) {
            Log.e("GGLL", "EXIT");
            // The edit-saved flag is cleared here, while isPDFEdits stays set for later returns; a
            // tap on the tutorial hides it.
            if (isPDFEditSaved || isPDFEdits) {
                isPDFEditSaved = false;
                LinearLayout linearLayout = mRoot.findViewById(R.id.tv_signing_tutorial_group);
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linearLayout.setVisibility(View.GONE);
                    }
                });
            }
            // The vault flag in the result decides whether the host also reports
            // RESULT_OK before closing.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras().getBoolean("ARG_FROM_VAULT", false)) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                getActivity().finish();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_EMAIL) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {

                // Deletes the email for the current conversation id.
                delegate.deleteEmail(mConverseId);
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_EMAIL_NO_LONGER_AVAILABLE) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // Pressing OK on the no-longer-available dialog closes the screen with RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_REPLY_EMAIL_ACTION_SHEET) {
            if (resultCode == Activity.RESULT_OK) {
                // Same button extra pattern as the versioned delete sheet: a missing extra yields
                // 0 and does nothing.
                int buttonResult = data.getIntExtra(
                        "ARG_REPLY_EMAIL_DIALOG_BUTTON",
                        0
                );
                switch (buttonResult) {
                    case ReplyEmailBootomActionsDiaolg.BUTTON_REPLY_WITH_HISTORY:
                        mPresenter.replyEmailConfirm(true);
                        break;
                    case ReplyEmailBootomActionsDiaolg.BUTTON_REPLY_WITHOUT_HISTORY:
                        mPresenter.replyEmailConfirm(false);
                        break;
                }
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_E_SIGN_REQUEST_DOWNLOAD) {
            // Any result other than the positive button counts as a rejected download.
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.downloadESignedFileClicked();
            } else {
                mPresenter.downloadRejected();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_E_SIGN_CONFIRM) {
            // Any result other than the positive button counts as a cancelled e-sign.
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.eSignConfirmClicked();
            } else {
                mPresenter.eSignCanceled();
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_MOVE_TO_VAULT) {
            if (resultCode == Activity.RESULT_OK) {
                // The result's message is shown as a success.
                showSucceededMessage(data.getStringExtra("ARG_RESULT_MESSAGE"));
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_NOTIFICATION_INFO_IS_OUTDATED) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // OK on the outdated-information dialog closes the screen.
                getActivity().finish();
            }
        } else if (requestCode == 201) {
            // Only result code 1 reaches onRegistrationNowClicked; other codes are ignored.
            if (resultCode == 1) {
                mPresenter.onRegistrationNowClicked();
            }
        } else {
            // Any other request code is deferred to a later message on this thread's looper and
            // treated as a possible file pick.
            new Handler().post(() -> processFileSelection(requestCode, resultCode, data));
        }
    }

    /**
     * Only REQUEST_CODE_FILE_SELECT with RESULT_OK is handled. Unsupported paths are removed
     * before the rest are parsed for upload.
     */
    private void processFileSelection(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityUtils.REQUEST_CODE_FILE_SELECT) {
                // The path list is filtered in place before parsing, and the presenter receives
                // the parsed files for the new version.
                List<String> pathsList = IOUtils.getMultiplePaths(getActivity(), data);
                removeUnsupportedPaths(pathsList);
                ArrayList filesForUpload = new ArrayList<>(parseFilePaths(pathsList));
                mPresenter.uploadNewVersionFileSelected(filesForUpload);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and delegate are released in the reverse of onCreate's order.
        mPresenter.detachView();
        delegate.onDetach();
        // The receiver exists only for emails; nulling it makes a repeat call skip the unregister.
        if (pdfEditSavedReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(pdfEditSavedReceiver);
            pdfEditSavedReceiver = null;
        }
    }

    @Subscribe
    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        super.onNetworkConnectionError(event);
        // On a network error the pending transfer operation and the list adapter's file ids are
        // cleared.
        mTransferFilesToVaultDelegate.clearOperationValue();
        if (mPreviewAdapter != null) {
            mPreviewAdapter.clearAllFileIds();
        }
    }

    @Subscribe
    @Override
    public void onRequestFailed(FailedResultEvent event) {
        super.onRequestFailed(event);
        // A failed request clears the same pending state as a network error.
        mTransferFilesToVaultDelegate.clearOperationValue();
        if (mPreviewAdapter != null) {
            mPreviewAdapter.clearAllFileIds();
        }
    }

    @Subscribe
    public void onRelationshipRestored(RelationshipRestoredEvent result) {
        AoToast.makeText(mActivity, R.string.misc_relationship_restored, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onUserRestored(UserRestoredEvent result) {
        AoToast.makeText(mActivity, R.string.misc_user_restored, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a long snackbar naming the MIME type with the app font; it does nothing without a
     * view.
     */
    public void hideMediaUrlLoading(String fileMimeType) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), String.format(getLocalisedString(R.string.misc_hide_load_media_url), fileMimeType), Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
            snackbar.show();
        }
    }

    /**
     * Removes the file's pending id, then adds the stream URL only when the file carries one.
     */
    public void onStreamUrlReceived(FileInfo fileInfo) {
        if (mPreviewAdapter != null) {
            mPreviewAdapter.removeFileId(fileInfo.id);
            if (fileInfo.stream != null) {
                mPreviewAdapter.addStreamUrl(fileInfo);
            }
        }
    }

    @Subscribe
    public void onFileAccessHistoryUpdated(FileAccessHistoryUpdateEvent event) {
        // Reloads the row once the access history arrives, completing the fetch started in
        // onLoadFinished.
        getLoaderManager().restartLoader(0, null, mEventDetailsLoader);
    }

    /**
     * Reads every message column, fills the subject, sender, recipients, attachments, body and
     * e-sign sections, and returns the conversation id as the item id.
     */
    private String applyMessageData(Cursor cursor) {
        mConverseId = cursor.getString(cursor.getColumnIndex("mes_id"));
        mMsgType = mConverseType = cursor.getString(cursor.getColumnIndex("mes_type"));
        msgRole = cursor.getString(cursor.getColumnIndex("role_ind"));
        personalName = cursor.getString(cursor.getColumnIndex("personal_name"));
        message = cursor.getString(cursor.getColumnIndex("mes_body"));
        // The row's relationship replaces the one from preferences and is written back.
        mRelId = cursor.getString(cursor.getColumnIndex("rel_id"));
        mRelType = cursor.getString(cursor.getColumnIndex("type_ident"));
        PrefsUtils.setPickedRelationshipId(mRelId);
        boolean readInd = "Y".equals(cursor.getString(cursor.getColumnIndex("read")));
        canDeleteFlag = cursor.getString(cursor.getColumnIndex("can_delete_flag"));
        replayToEmail = cursor.getString(cursor.getColumnIndex("reply_to_email_ind"));
        forwardEmail = cursor.getString(cursor.getColumnIndex("forward_email_ind"));
        securityInd = cursor.getString(cursor.getColumnIndex("security_ind"));
        attachedSignReq = cursor.getString(cursor.getColumnIndex("attached_sign_req"));
        // The attachment columns are parallel lists: ids, edited ids and flags are comma
        // separated, while names use a special separator; null columns give empty lists and
        // skipEmptyValues drops empty entries, so "a,,b" becomes ["a","b"].
        String lastUpdateAttachmentsDate = cursor.getString(cursor.getColumnIndex("last_update_attachments_date_in_millis"));
        String converseVaultFileIds = cursor.getString(cursor.getColumnIndex("attached_vault_file_ids"));
        String converseFileIds = cursor.getString(cursor.getColumnIndex("attached_file_ids"));
        String converseEditedFileIds = cursor.getString(cursor.getColumnIndex("attached_edited_ids"));
        String converseFileNames = cursor.getString(cursor.getColumnIndex("attached_file_names"));
        String converseReqESignFlags = cursor.getString(cursor.getColumnIndex("attached_file_req_e_sign_flag"));
        String converseESignStatusInds = cursor.getString(cursor.getColumnIndex("attached_file_e_sign_status_ind"));
        String converseESignFlag = cursor.getString(cursor.getColumnIndex("attached_file_has_downloaded_flag"));
        String converseHavePdfPreviewFlags = cursor.getString(cursor.getColumnIndex("attached_file_has_full_pdf_preview_flag"));


        List<String> converseVaultFiles = converseVaultFileIds != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseVaultFileIds))
                : new ArrayList<>();


        List<String> converseFiles = converseFileIds != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseFileIds))
                : new ArrayList<>();

        List<String> converseEditedFiles = converseEditedFileIds != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseEditedFileIds))
                : new ArrayList<>();
        // "-" marks an attachment without an edited copy. Any other value sets isPDFEdits, which
        // makes a return from REQUEST_CODE_PREVIEW_CLOSED show the signing tutorial group.
        for (String id : converseEditedFiles) {
            if (!id.equals("-"))
                isPDFEdits = true;
        }

        List<String> converseFilesNames = converseFileNames != null
                ? skipEmptyValues(Constants.SPECIAL_SEPARATED_SPLITTER.splitToList(converseFileNames))
                : new ArrayList<>();


        List<String> converseReqESignFlagsList = converseReqESignFlags != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseReqESignFlags))
                : new ArrayList<>();


        List<String> converseESignStatusIndsList = converseESignStatusInds != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseESignStatusInds))
                : new ArrayList<>();

        List<String> converseESignFlagsList = converseESignFlag != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseESignFlag))
                : new ArrayList<>();

        List<String> converseESignPreviewFlagsList = converseHavePdfPreviewFlags != null
                ? skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER.splitToList(converseHavePdfPreviewFlags))
                : new ArrayList<>();

        // The presenter receives the ids before the sender, receivers and attachments are
        // requested.
        mPresenter.converseIdInitialized(mConverseId);
        mPresenter.relIdInitialized(mRelId);

        isContainsAttachment = converseFiles.isEmpty() ? false : true;

        TextView tv = mRoot.findViewById(R.id.tv_subject);
        subject = cursor.getString(cursor.getColumnIndex("mes_subject"));
        // An empty or null subject shows the no-subject text.
        if (!TextUtils.isEmpty(subject)) {
            tv.setText(subject);
        } else {
            tv.setText(R.string.text_no_subject);
        }

        TextView tvEmailSenderLetter = mRoot.findViewById(R.id.tv_email_sender_letter);
        TextView tvEmailSenderName = mRoot.findViewById(R.id.tv_email_sender_name);
        TextView tvDate = mRoot.findViewById(R.id.tv_email_date);
        TextView tvEmailReceiverName = mRoot.findViewById(R.id.tv_email_receiver_name);

        String relName = cursor.getString(cursor.getColumnIndex("display_name"));
        String contactName = cursor.getString(cursor.getColumnIndex("sender_display_name"));
        String contactUserName = cursor.getString(cursor.getColumnIndex("sender_user_name"));
        // The short name fills the round sender badge, and the full name goes beside it.
        String contactNameShort = new UserShortNameCreator().createShortName(contactName);
        tvEmailSenderLetter.setText(contactNameShort);
        tvEmailSenderName.setText(contactName);

        PrefsUtils.setPickedRelationshipName(relName);

        int color = mThemeManager.getColor();
        // The badge background must be a GradientDrawable; it gets a 2dp stroke in the theme
        // colour.
        GradientDrawable bgShape = (GradientDrawable) tvEmailSenderLetter.getBackground();
        bgShape.setStroke(Utils.dpToPx(2), color);

        // A received message whose relationship name equals the sender shows the "to me" text;
        // otherwise "To" and the relationship name.
        if (relName != null && relName.equals(contactName) && "R".equals(msgRole)) {

            tvEmailReceiverName.setText(String.format(getString(R.string.text_email_to_me), getLocalisedString(R.string.l_to)));
        } else {
            tvEmailReceiverName.setText(String.format("%s %s", getLocalisedString(R.string.l_to), relName));
        }
        timestamp = cursor.getLong(cursor.getColumnIndex("time"));
        tvDate.setText(DateTimeFormatter.formatTimeDateString(timestamp));

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float scale = getResources().getDisplayMetrics().density;
        // Example: a 1080px wide screen at density 3 is 360dp; 360 - 32 - 40 - 16 - 70 = 202dp, so
        // the name is capped at 606px.
        int PADDING_HORIZONTAL_DP = 16;
        // screen width in dp minus paddings and the sender letter / date widths
        tvEmailSenderName.setMaxWidth((int) (((int) (displayMetrics.widthPixels / scale) - PADDING_HORIZONTAL_DP * 2 - 40 - 16 - 70) * scale));


        LinearLayout llEmailDetails = mRoot.findViewById(R.id.ll_email_details);
        TextView tvEmailDetailsFromTitle = mRoot.findViewById(R.id.tv_email_details_from_title);
        TextView tvEmailDetailsToTitle = mRoot.findViewById(R.id.tv_email_details_to_title);
        TextView tvEmailDetailsCcTitle = mRoot.findViewById(R.id.tv_email_details_cc_title);
        tvEmailDetailsFrom = mRoot.findViewById(R.id.tv_email_details_from);
        tvEmailDetailsFromEmail = mRoot.findViewById(R.id.tv_email_details_from_email);
        TextView tvEmailDetailsDateTitle = mRoot.findViewById(R.id.tv_email_details_date_title);
        TextView tvEmailDetailsDate = mRoot.findViewById(R.id.tv_email_details_date);

        tvEmailDetailsFromTitle.setText(R.string.text_email_from);
        tvEmailDetailsToTitle.setText(R.string.text_email_to);
        tvEmailDetailsCcTitle.setText(R.string.text_email_cc);
        // The sender, to and cc results come back through setSender, setReceivers and
        // setCcReceivers.
        mPresenter.getEmailSender(contactUserName, contactName);
        mPresenter.getEmailReceivers("R".equals(msgRole), relName, contactName, contactUserName, mConverseId);
        mPresenter.getCcReceivers(mConverseId);
        tvEmailDetailsDateTitle.setText(R.string.text_email_date);
        tvEmailDetailsDate.setText(DateTimeFormatter.getFullDateTimeString(timestamp));


        // Each tap toggles the details panel and swaps the arrow icon to match.
        tvEmailReceiverName.setOnClickListener(view -> {
            if (llEmailDetails.getVisibility() == View.GONE) {
                llEmailDetails.setVisibility(View.VISIBLE);
                tvEmailReceiverName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            } else {
                llEmailDetails.setVisibility(View.GONE);
                tvEmailReceiverName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

            }
        });

        RecyclerView rvPreview = mRoot.findViewById(R.id.rv_preview);
        // With attachments the preview row still stays hidden in landscape, matching
        // onConfigurationChanged.
        if (converseFiles.isEmpty()) {
            rvPreview.setVisibility(View.GONE);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                rvPreview.setVisibility(View.GONE);
            else rvPreview.setVisibility(View.VISIBLE);
            // The presenter receives every parsed list together with the attachment update date.
            setAttachments(mRelId, mConverseType, mConverseId, converseFiles, converseFilesNames, converseVaultFiles,
                    converseReqESignFlagsList, converseESignStatusIndsList,
                    converseESignFlagsList, lastUpdateAttachmentsDate, converseESignPreviewFlagsList, converseEditedFiles);
        }


        // The descriptor builds the header text from type, role, names, body and read state; only
        // its "header" entry is used.
        mEventDescriptor.descriptMessageEventType(mMsgType, msgRole, relName, personalName,
                cursor.getString(cursor.getColumnIndex("mes_body")), subject,
                readInd, null, null, 0);
        initHeader(mEventDescriptor.getEventDetailsListItemValues().get("header"));


        TouchyWebView messagesView = mRoot.findViewById(R.id.webview_email);
        if (!TextUtils.isEmpty(message)) {
            messagesView.setVisibility(View.VISIBLE);
            messagesView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links containing that mail host are swallowed; any other link opens through
                    // ACTION_VIEW, and returning true keeps the WebView from navigating itself.
                    if (url.contains("mail-host.example"))
                        return true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
            });
            messagesView.getSettings().setBuiltInZoomControls(true);
            messagesView.getSettings().setSupportZoom(true);
            messagesView.getSettings().setDisplayZoomControls(false);
            messagesView.getSettings().setUseWideViewPort(true);
            messagesView.getSettings().setLoadWithOverviewMode(true);
            // A scale of 0 leaves the WebView's default, which with overview mode and the wide
            // viewport fits the content to the width.
            messagesView.setInitialScale(0);
            // The body is wrapped in an HTML page whose viewport allows zoom up to 2x; from here
            // on message holds the wrapped HTML, and reply and forward pass that on.
            message = Utils.getHtmlDataWithCustomFont(
                    "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=2, user-scalable=yes\"></head>" + message + "</html>");
            messagesView.loadDataWithBaseURL(null, message, MimeTypes.TEXT_HTML.getPattern(), "UTF-8", null);
        } else {
            messagesView.setVisibility(View.GONE);
        }


        // For a sent message where any attachment requires e-sign, the recipients' response list
        // is shown; the presenter loads it by file ids and returns it through
        // setESignResponseVisible.
        if ("S".equals(msgRole)) {
            if (converseReqESignFlagsList.contains("Y")) {
                mRoot.findViewById(R.id.e_sign_holder).setVisibility(View.VISIBLE);
                eSignRecipientAdapter = new ESignRecipientAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                // The divider is added only once, since reloads reach this code again.
                if (rvESignInfo.getItemDecorationCount() < 1)
                    rvESignInfo.addItemDecoration(dividerItemDecoration);
                rvESignInfo.setAdapter(eSignRecipientAdapter);
                rvESignInfo.setLayoutManager(layoutManager);
                mPresenter.loadESignResponseInfoList(converseFiles);
            } else
                mRoot.findViewById(R.id.e_sign_holder).setVisibility(View.GONE);
        }

        mPresenter.msgRoleReceiverInitialized("R".equals(msgRole));
        // Rebuilds the menu so onPrepareOptionsMenu sees the new attachment state and
        // relationship.
        mActivity.invalidateOptionsMenu();
        ((NestedScrollView) mRoot.findViewById(R.id.scrv_email_content)).setVisibility(View.VISIBLE);
        return mConverseId;
    }

    /**
     * Binds a recording: role "I" shows "to" with the relationship name, role "R" shows "from"
     * with the sender and, for group relations, a "to" row; other roles leave the header empty.
     */
    private String applyRecordData(Cursor cursor) {
        String recMeetRole, typeIdent, relName, recordFileStatus;

        mConverseId = cursor.getString(cursor.getColumnIndex("mes_id"));
        recMeetRole = cursor.getString(cursor.getColumnIndex("role_ind"));
        typeIdent = cursor.getString(cursor.getColumnIndex("type_ident"));
        relName = cursor.getString(cursor.getColumnIndex("display_name"));
        recordFileStatus = cursor.getString(cursor.getColumnIndex("record_file_state"));
        mRelId = cursor.getString(cursor.getColumnIndex("rel_id"));
        mRelType = cursor.getString(cursor.getColumnIndex("type_ident"));
        mConverseType = cursor.getString(cursor.getColumnIndex("mes_type"));

        PrefsUtils.setPickedRelationshipId(mRelId);
        PrefsUtils.setPickedRelationshipName(relName);

        String headerTitle = "";

        switch (recMeetRole) {
            case "I":
                ((TextView) mRoot.findViewById(R.id.tv_from_to_title)).setText(getLocalisedString(R.string.misc_to));
                ((TextView) mRoot.findViewById(R.id.tv_name)).setText(cursor.getString(cursor
                        .getColumnIndex("display_name")));
                headerTitle = getLocalisedString(R.string.n_sent_recording_header);

                break;
            case "R":
                ((TextView) mRoot.findViewById(R.id.tv_from_to_title)).setText(getLocalisedString(R.string.misc_from));
                headerTitle = getLocalisedString(R.string.n_receive_recording_header);

                ((TextView) mRoot.findViewById(R.id.tv_name)).setText(cursor.getString(cursor
                        .getColumnIndex("personal_name")));
                if (RelationshipTypes.isGroupRelation(typeIdent)) {
                    mRoot.findViewById(R.id.ll_to_section).setVisibility(View.VISIBLE);
                    ((TextView) mRoot.findViewById(R.id.tv_to_name)).setText(relName);
                }
                break;
        }


        ((TextView) mRoot.findViewById(R.id.tv_date))
                .setText(DateTimeFormatter.getFullDateTimeString(
                        cursor.getLong(cursor.getColumnIndex("time"))));

        initHeader(headerTitle);

        ((TextView) mRoot.findViewById(R.id.tv_duration))
                .setText(DateTimeFormatter.formatDurationToString(
                        cursor.getLong(cursor.getColumnIndex("mes_duration"))));

        mRoot.findViewById(R.id.ll_file_preview).setVisibility(View.VISIBLE);
        // A new adapter is made on each load; the file is handed to the presenter through
        // adjustFileInfo rather than added here.
        mPreviewAdapter = new PreviewAdapter(getActivity());
        ((HorizontalListView) mRoot.findViewById(R.id.hlv_preview)).setAdapter(mPreviewAdapter);
        ((HorizontalListView) mRoot.findViewById(R.id.hlv_preview)).setOnItemClickListener(this);

        FileInfo fileInfo = new FileInfo();
        fileInfo.id = cursor.getString(cursor.getColumnIndex("file_id"));
        fileInfo.name = cursor.getString(cursor.getColumnIndex("file_name"));
        // "T" and "L" request the small and large preview of the same file.
        fileInfo.previewPath = IOUtils.getConverseFilePreview(mRelId, mConverseType, mConverseId, fileInfo.id, "Y", "T");
        fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(mRelId, mConverseType, mConverseId, fileInfo.id, "Y", "L");

        fileInfo.setRecordFileStatus(recordFileStatus);
        mPresenter.adjustFileInfo(fileInfo);
        return mConverseId;
    }

    /**
     * Binds a call: header, names, type, date, duration, the recording preview and, for
     * conferences, the participant lists.
     */
    private String applyCallData(Cursor cursor) {
        String callType, relName,
                recordFileStatus, headerTitle = "";
        long durationInSeconds;
        boolean isRecorded, isConference;

        callType = cursor.getString(cursor.getColumnIndex("media_type"));
        isRecorded = "Y".equals(cursor.getString(cursor.getColumnIndex("record_flag")));
        isConference = "Y".equals(cursor.getString(cursor.getColumnIndex("conf_call_ind")));
        relName = cursor.getString(cursor.getColumnIndex("display_name"));
        recordFileStatus = cursor.getString(cursor.getColumnIndex("record_file_state"));
        durationInSeconds = cursor.getLong(cursor.getColumnIndex("duration"));
        mConverseId = cursor.getString(cursor.getColumnIndex("event_id"));
        mCallRole = cursor.getString(cursor.getColumnIndex("event_role"));
        mRelId = cursor.getString(cursor.getColumnIndex("rel_id"));
        mRelType = cursor.getString(cursor.getColumnIndex("type_ident"));
        mConverseType = cursor.getString(cursor.getColumnIndex("event_type"));


        // "Y" and "P" both count as answered.
        isAnswered = cursor.getString(cursor.getColumnIndex("answered_ind")).equals("Y") ||
                cursor.getString(cursor.getColumnIndex("answered_ind")).equals("P");

        PrefsUtils.setPickedRelationshipId(mRelId);
        PrefsUtils.setPickedRelationshipName(relName);


        // Role "I" is outgoing; "R" and "O" are incoming or missed; any other role leaves the
        // header empty.
        switch (mCallRole) {
            case "I":
                // Conference and answered state pick one of four outgoing headers.
                headerTitle = isConference ? isAnswered ? getLocalisedString(R.string.misc_outgoing_meeting_call)
                        : getLocalisedString(R.string.misc_outgoing_meeting_call_unanswered)
                        : isAnswered ? getLocalisedString(R.string.misc_outgoing_call)
                        : getLocalisedString(R.string.misc_outgoing_call_unanswered);


                ((TextView) mRoot.findViewById(R.id.tv_name)).setText(relName);
                ((TextView) mRoot.findViewById(R.id.tv_initiator)).setText(PrefsUtils.getUserPersonalName());
                break;
            case "R":
            case "O":
                if (!isAnswered) {
                    headerTitle = isConference ? getLocalisedString(R.string.misc_missed_meeting_call)
                            : getLocalisedString(R.string.misc_missed_call);
                    // A missed call's duration is forced to 0, so the duration row is hidden
                    // below.
                    durationInSeconds = 0;
                } else {
                    headerTitle = isConference ? getLocalisedString(R.string.misc_incoming_meeting_call)
                            : getLocalisedString(R.string.misc_incoming_call);
                }

                // Conferences show the relationship and the initiator; one-to-one calls show
                // "from" and the caller.
                if (isConference) {

                    ((TextView) mRoot.findViewById(R.id.tv_name)).setText(relName);
                    ((TextView) mRoot.findViewById(R.id.tv_initiator)).setText(cursor
                            .getString(cursor.getColumnIndex("personal_name")));
                } else {
                    ((TextView) mRoot.findViewById(R.id.tv_from_to_title)).setText(getLocalisedString(R.string.misc_from));
                    ((TextView) mRoot.findViewById(R.id.tv_name)).setText(cursor
                            .getString(cursor.getColumnIndex("personal_name")));
                }
                break;
        }


        initHeader(headerTitle);

        ((TextView) mRoot.findViewById(R.id.tv_call_type)).setText(
                ("V".equals(callType) ? getLocalisedString(R.string.misc_video) : getLocalisedString(R.string.misc_audio)) +
                        (isRecorded ? (" (" + getLocalisedString(R.string.l_call_recorded) + ")") : ""));

        ((TextView) mRoot.findViewById(R.id.tv_date)).setText(DateTimeFormatter.getFullDateTimeString(
                cursor.getLong(cursor.getColumnIndex("start_time"))));

        // The duration row shows only for an answered call with a positive duration.
        if (durationInSeconds > 0 && isAnswered) {
            ((TextView) mRoot.findViewById(R.id.tv_duration)).setText(
                    DateTimeFormatter.formatDurationToString(durationInSeconds)
            );
        } else {
            mRoot.findViewById(R.id.duration_holder).setVisibility(View.GONE);
        }

        // Without a microphone the call button is hidden; otherwise this fragment handles its
        // clicks.
        if (!SystemFeatureController.hasMicrophoneFeature(getActivity())) {
            mRoot.findViewById(R.id.btn_call).setVisibility(View.GONE);
        } else {
            mRoot.findViewById(R.id.btn_call).setOnClickListener(this);
        }

        if (isRecorded) {
            mRoot.findViewById(R.id.ll_file_preview).setVisibility(View.VISIBLE);
            mPreviewAdapter = new PreviewAdapter(getActivity());
            ((HorizontalListView) mRoot.findViewById(R.id.hlv_preview)).setAdapter(mPreviewAdapter);
            ((HorizontalListView) mRoot.findViewById(R.id.hlv_preview)).setOnItemClickListener(this);

            FileInfo fileInfo = new FileInfo();
            fileInfo.name = cursor.getString(cursor.getColumnIndex("file_name"));
            fileInfo.id = cursor.getString(cursor.getColumnIndex("file_id"));

            fileInfo.previewPath = IOUtils.getConverseFilePreview(mRelId, mConverseType, mConverseId, fileInfo.id,
                    "Y",
                    "T");
            fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(mRelId, mConverseType, mConverseId, fileInfo.id,
                    "Y",
                    "L");
            fileInfo.setRecordFileStatus(recordFileStatus);
            // Unlike applyRecordData, the recording is added to the adapter directly.
            mPreviewAdapter.add(fileInfo);
            mPreviewAdapter.notifyDataSetChanged();
            ((TextView) mRoot.findViewById(R.id.tv_recoding_available)).setText(getLocalisedString(R.string.misc_yes));
        } else {
            mRoot.findViewById(R.id.ll_file_preview).setVisibility(View.GONE);
            ((TextView) mRoot.findViewById(R.id.tv_recoding_available)).setText(getLocalisedString(R.string.misc_no));
        }

        if (isConference) {
            mRoot.findViewById(R.id.ll_initiator).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.section_participants).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.section_non_participants).setVisibility(View.VISIBLE);

            Iterable<String> participants = Constants.COMMA_SEPARATED_SPLITTER.split(cursor
                    .getString(cursor.getColumnIndex("receivers")));

            // each receiver is "userName#participatedFlag"
            mParticipants.clear();
            mNonParticipants.clear();
            for (String receiver : participants) {
                String[] parts = receiver.split("#");
                // Entries without exactly one '#' and the signed-in user are skipped; "bob#Y"
                // becomes a participant, "carol#N" a non-participant.
                if (parts.length == 2 && !parts[0].equals(PrefsUtils.getSystemUserName())) {
                    if (parts[1].equals("Y")) {
                        mParticipants.add(parts[0]);
                    } else {
                        mNonParticipants.add(parts[0]);
                    }
                }
            }


            // Member names for the lists are loaded by recipientListLoader for the conference's
            // relationship.
            Bundle args = new Bundle();
            args.putString(ARG_RELATIONSHIP_ID, cursor.getString(cursor.getColumnIndex("relationship_id")));
            getLoaderManager().restartLoader(1, args, recipientListLoader);
        }
        return mConverseId;
    }

    /**
     * Binds a vault file or folder event, or with CFA a file tied to a conversation, and returns
     * the access history id as the item id.
     */
    private String applyFileAccessData(Cursor cursor, String itemType) {
        String fileAccessHistoryId, userRoleInd, accessIndicator, accessSubIndicator, destination,
                infoBeforeChange, infoAfterChange, curFileVersionedInd, curVersionedFileId, lastUpdateDate;
        int versionedFileNo;
        VaultFileTypes fileType;
        VaultFileVersioned versioned;

        fileAccessHistoryId = cursor.getString(cursor.getColumnIndex("hist_id"));
        userRoleInd = cursor.getString(cursor.getColumnIndex("user_role_ind"));
        accessIndicator = cursor.getString(cursor.getColumnIndex("access_ind"));
        accessSubIndicator = cursor.getString(cursor.getColumnIndex("access_sub_ind"));
        destination = PrefsUtils.getPickedRelationshipName();
        infoBeforeChange = cursor.getString(cursor.getColumnIndex("info_before_change"));
        infoAfterChange = cursor.getString(cursor.getColumnIndex("info_after_change"));
        // file_type must name a VaultFileTypes constant, or valueOf throws.
        fileType = VaultFileTypes.valueOf(cursor.getString(cursor.getColumnIndex("file_type")));
        mParentFolderId = cursor.getString(cursor.getColumnIndex("file_parent_folder_id"));
        curFileVersionedInd = cursor.getString(cursor.getColumnIndex("versioned_ind"));
        curVersionedFileId = cursor.getString(cursor.getColumnIndex("curr_versioned_file_id"));
        versionedFileNo = cursor.getInt(cursor.getColumnIndex("versioned_no"));
        lastUpdateDate = cursor.getString(cursor.getColumnIndex("last_update_date_in_millis"));
        // A missing versioned_ind is treated as "N".
        if (curFileVersionedInd == null) {
            curFileVersionedInd = "N";
        }
        versioned = new VaultFileVersioned(
                curFileVersionedInd,
                curVersionedFileId,
                versionedFileNo,
                cursor.getString(cursor.getColumnIndex("versioned_text"))
        );

        // Read from the arguments on each load, then passed to the presenter with the vault flag.
        openFromVersionHistory = getArguments().getBoolean("ARG_FROM_VERSION_HISTORY");
        mPresenter.openFromVaultSet(openFromVault);
        mPresenter.openFromVersionHistorySet(openFromVersionHistory);
        mFileName = cursor.getString(cursor.getColumnIndex("file_name"));
        mRelId = cursor.getString(cursor.getColumnIndex("rel_id"));
        mRelType = cursor.getString(cursor.getColumnIndex("type_ident"));
        PrefsUtils.setPickedRelationshipId(mRelId);

        // CFA rows use the associated conversation's id and type; other rows use the history id as
        // the conversation id.
        if (itemType.equalsIgnoreCase("CFA")) {
            mConverseId = cursor.getString(cursor.getColumnIndex("associated_conv_id"));
            mConverseType = cursor.getString(cursor.getColumnIndex("associated_conv_type"));
            mPresenter.converseIdInitialized(mConverseId);
            mPresenter.relIdInitialized(mRelId);
        } else {
            mConverseId = fileAccessHistoryId;
        }

        // The resolver gets "F" for files and "D" for folders to pick the action bar subtitle.
        String fileTypeInd = VaultFileTypes.F.equals(fileType)
                ? "F"
                : "D";

        int actionBarSubTitleRes = MimeTypeResolver.getInstance().resolveMimeType(mFileName, fileTypeInd).getNameResource();
        initFileTypeActionBar(mFileName, actionBarSubTitleRes);

        mPreviewAdapter = new PreviewAdapter(getActivity());

        FileInfo fileInfo = new FileInfo();
        fileInfo.name = mFileName;
        fileInfo.fullName = cursor.getString(cursor.getColumnIndex("full_name"));
        fileInfo.id = cursor.getString(cursor.getColumnIndex("file_id"));
        fileInfo.destVaultFileId = fileInfo.id;
        fileInfo.parentFolderId = mParentFolderId;
        fileInfo.lastUpdateDataInMillis = lastUpdateDate;

        // A file that was not deleted gets a preview: F items use vault preview URLs, other item
        // types conversation preview URLs.
        if (VaultFileTypes.F.equals(fileType) && !"D".equals(accessIndicator)) {
            mRoot.findViewById(R.id.ll_file_preview).setVisibility(View.VISIBLE);
            ((HorizontalListView) mRoot.findViewById(R.id.hlv_preview)).setAdapter(mPreviewAdapter);
            ((HorizontalListView) mRoot.findViewById(R.id.hlv_preview)).setOnItemClickListener(this);

            fileInfo.previewPath = itemType.equalsIgnoreCase("F")
                    ? IOUtils.getVaultFilePreviewUrl(fileInfo.destVaultFileId, "T")
                    : IOUtils.getConverseFilePreview(mRelId, mConverseType, mConverseId, fileInfo.id,
                    "Y",
                    "T");
            fileInfo.largePreviewPath = itemType.equalsIgnoreCase("F")
                    ? IOUtils.getVaultFilePreviewUrl(fileInfo.destVaultFileId, "L")
                    : IOUtils.getConverseFilePreview(mRelId, mConverseType, mConverseId, fileInfo.id,
                    "Y",
                    "L");
            btnCopyToAnotherGroup = mRoot.findViewById(R.id.btn_copy_to_another_group_vault);
            btnMoveToAnotherGroup = mRoot.findViewById(R.id.btn_move_to_another_group_vault);
            btnDeleteFile = mRoot.findViewById(R.id.btn_delete_file);
            // Copy, move and delete need full vault access, a conversation type other than "E" or
            // "T", and the file-options check.
            if (isCopyMoveDeleteButtonsVisible() && FileOptionsUtils.isInfoCopyMoveDeleteButtonsVisible()) {
                btnCopyToAnotherGroup.setVisibility(View.VISIBLE);
                btnMoveToAnotherGroup.setVisibility(View.VISIBLE);
                btnDeleteFile.setVisibility(View.VISIBLE);
                btnCopyToAnotherGroup.setOnClickListener(this);
                btnMoveToAnotherGroup.setOnClickListener(this);
                btnDeleteFile.setOnClickListener(this);
            } else {
                btnCopyToAnotherGroup.setVisibility(View.GONE);
                btnMoveToAnotherGroup.setVisibility(View.GONE);
                btnDeleteFile.setVisibility(View.GONE);
            }

        } else if (VaultFileTypes.D.equals(fileType) && !"D".equals(accessIndicator)) {
            mRoot.findViewById(R.id.ll_file_preview).setVisibility(View.GONE);
            btnCopyToAnotherGroup = mRoot.findViewById(R.id.btn_copy_to_another_group_vault);
            btnMoveToAnotherGroup = mRoot.findViewById(R.id.btn_move_to_another_group_vault);
            btnDeleteFile = mRoot.findViewById(R.id.btn_delete_file);

            if (mUserController.isVaultAccessTypeFull()) {
                btnDeleteFile.setText(getLocalisedString(R.string.n_delete_folder));
                btnCopyToAnotherGroup.setVisibility(View.VISIBLE);
                btnMoveToAnotherGroup.setVisibility(View.VISIBLE);
                btnDeleteFile.setVisibility(View.VISIBLE);
                btnCopyToAnotherGroup.setOnClickListener(this);
                btnMoveToAnotherGroup.setOnClickListener(this);
                btnDeleteFile.setOnClickListener(this);
            } else {
                btnCopyToAnotherGroup.setVisibility(View.GONE);
                btnMoveToAnotherGroup.setVisibility(View.GONE);
                btnDeleteFile.setVisibility(View.GONE);
            }
        } else {
            mRoot.findViewById(R.id.ll_file_preview).setVisibility(View.GONE);
        }

        btnUploadNewVersion = mRoot.findViewById(R.id.btn_upload_new_version);
        // Upload-new-version needs the vault entry point, a non-folder and the file-options check.
        if (openFromVault && !VaultFileTypes.D.equals(fileType)) {
            if (FileOptionsUtils.isUploadNewVersionVisible()) {
                btnUploadNewVersion.setVisibility(View.VISIBLE);
                btnUploadNewVersion.setOnClickListener(this);
            } else {
                btnUploadNewVersion.setVisibility(View.GONE);
            }
        } else {
            btnUploadNewVersion.setVisibility(View.GONE);
        }

        mPresenter.fileVersionedSet(versioned);
        // Example: version 3 shows the template with 3 and, when it is the current version, ", "
        // plus the current-version text.
        if (openFromVault && versioned.isVersioned()) {
            mRoot.findViewById(R.id.ll_file_versioned).setVisibility(View.VISIBLE);

            TextView tvVersionedFile = mRoot.findViewById(R.id.tv_file_versioned_number);
            StringBuilder vaultFileCurrentVersion = new StringBuilder(", ")
                    .append(getString(R.string.vault_versioned_current_version));

            tvVersionedFile.setText(
                    String.format(
                            getString(R.string.item_details_file_versioned_template_number),
                            versioned.getNumber(),
                            versioned.isCurrentVersion() ? vaultFileCurrentVersion.toString() : ""
                    )
            );
            // Previous versions lose copy, move and upload, while delete keeps its earlier
            // visibility.
            if (versioned.isPreviousVersion()) {
                mRoot.findViewById(R.id.btn_copy_to_another_group_vault).setVisibility(View.GONE);
                mRoot.findViewById(R.id.btn_move_to_another_group_vault).setVisibility(View.GONE);
                mRoot.findViewById(R.id.btn_upload_new_version).setVisibility(View.GONE);
            }
        } else {
            mRoot.findViewById(R.id.ll_file_versioned).setVisibility(View.GONE);
        }

        // The presenter receives the file so it can populate the adapter.
        mPresenter.adjustFileInfo(fileInfo);

        // Role "A" shows "for" unless the access was a view, then "by", with the picked
        // relationship name; roles "O" and "V" show "by" with the person.
        switch (userRoleInd) {
            case "A":
                if (!"R".equals(accessIndicator)) {
                    ((TextView) mRoot.findViewById(R.id.tv_from_to_title)).setText(getLocalisedString(R.string.misc_for_title));
                } else ((TextView) mRoot.findViewById(R.id.tv_from_to_title)).setText(getLocalisedString(R.string.l_by));
                ((TextView) mRoot.findViewById(R.id.tv_name)).setText(destination);
                break;
            case "O":
            case "V":
                ((TextView) mRoot.findViewById(R.id.tv_from_to_title)).setText(getLocalisedString(R.string.l_by));
                ((TextView) mRoot.findViewById(R.id.tv_name)).setText(cursor.getString(cursor.getColumnIndex("personal_name")));
                break;
        }

        // CFA hides the vault path; other rows show the full name with a leading separator.
        if (itemType.equalsIgnoreCase("CFA")) {
            mRoot.findViewById(R.id.ll_vault_path).setVisibility(View.GONE);
        } else {
            ((TextView) mRoot.findViewById(R.id.tv_vault_path)).setText(File.separator + cursor.getString(cursor.getColumnIndex("full_name")));
        }
        ((TextView) mRoot.findViewById(R.id.tv_date))
                .setText(DateTimeFormatter.getFullDateTimeString(
                        cursor.getLong(cursor.getColumnIndex("access_date"))));
        ((TextView) mRoot.findViewById(R.id.tv_file_name)).setText(cursor.getString(cursor.getColumnIndex("file_name")));
        if (VaultFileTypes.D.equals(fileType))
            ((TextView) mRoot.findViewById(R.id.tv_file_name_title)).setText(getLocalisedString(R.string.misc_folder_name));
        else
            ((TextView) mRoot.findViewById(R.id.tv_file_name_title)).setText(getLocalisedString(R.string.misc_file_name));

        String headerTitle = "";

        // The access indicator and sub-indicator pick the header; combinations not listed leave it
        // empty. A rename also swaps the name row for old and new names.
        switch (accessIndicator) {
            case "C":
                switch (accessSubIndicator) {
                    case "C":
                        headerTitle = VaultFileTypes.F.equals(fileType)
                                ? getLocalisedString(R.string.n_file_copied_header)
                                : getLocalisedString(R.string.n_folder_copied_header);
                        break;
                    case "U":
                        headerTitle = getLocalisedString(R.string.n_file_uploaded_header);
                        break;
                    case "F":
                        headerTitle = getLocalisedString(R.string.misc_folder_created);
                        break;
                    case "T":
                        headerTitle = getLocalisedString(R.string.misc_file_moved);
                        break;
                }
                break;
            case "P":
                headerTitle = getLocalisedString(R.string.n_misc_file_read_action);
                break;
            case "S":
                headerTitle = getLocalisedString(R.string.n_file_e_signed);
                break;
            case "E":
                switch (accessSubIndicator) {
                    case "FR":
                        headerTitle = getLocalisedString(R.string.n_file_replace_header);
                        break;
                    case "FC":
                        headerTitle = VaultFileTypes.D.equals(fileType)
                                ? getLocalisedString(R.string.misc_folder_moved)
                                : getLocalisedString(R.string.misc_file_moved);
                        break;
                    case "NC":
                        mRoot.findViewById(R.id.old_file_name_rl).setVisibility(View.VISIBLE);
                        mRoot.findViewById(R.id.ll_new_file_name).setVisibility(View.VISIBLE);
                        mRoot.findViewById(R.id.ll_file_name).setVisibility(View.GONE);
                        headerTitle = VaultFileTypes.D.equals(fileType)
                                ? getLocalisedString(R.string.misc_folder_renamed)
                                : getLocalisedString(R.string.misc_file_renamed);
                        ((TextView) mRoot.findViewById(R.id.tv_old_file_name)).setText(infoBeforeChange);
                        ((TextView) mRoot.findViewById(R.id.tv_new_file_name)).setText(infoAfterChange);
                        break;
                }
                break;
            case "R":
                headerTitle = VaultFileTypes.D.equals(fileType)
                        ? getLocalisedString(R.string.misc_folder_viewed)
                        : getLocalisedString(R.string.misc_file_viewed);
                break;
            case "D":
                headerTitle = VaultFileTypes.D.equals(fileType)
                        ? getLocalisedString(R.string.n_folder_deleted_header)
                        : getLocalisedString(R.string.n_file_deleted_header);
                break;
        }

        // The header text is shown only when returning to history; otherwise the event-type row is
        // hidden.
        if (mBackToHistory) {
            ((TextView) mRoot.findViewById(R.id.tv_event_type)).setText(headerTitle);
        } else {
            mRoot.findViewById(R.id.ll_event_type).setVisibility(View.GONE);
        }

        // For an e-signed CFA file the presenter checks whether the email still exists and may
        // call setOpenESignEmailVisible.
        if (itemType.equalsIgnoreCase("CFA")){
            if (accessIndicator.equalsIgnoreCase("S"))
                mPresenter.checkESignEmailExisted(mConverseId);
        }


        // Outside the vault, create and edit events and any file get an open-folder button; the
        // target is the parent folder unless it is empty or "-1", which leaves it null.
        if (!openFromVault) {
            if ("C".equals(accessIndicator) || "E".equals(accessIndicator)
                    || VaultFileTypes.F.equals(fileType)) {
                mRoot.findViewById(R.id.btn_open_folder).setVisibility(View.VISIBLE);
                destination = null;
                if (!TextUtils.isEmpty(mParentFolderId) && !mParentFolderId.equals("-1")) {
                    destination = mParentFolderId;
                }
                // The folder name is the second-to-last path segment, or "Vault" at the root;
                // "Docs/Q1/report.pdf" gives "Q1", "report.pdf" gives "Vault".
                String[] fullname = fileInfo.fullName.split("/");
                String folderName = fullname.length > 1 ? fullname[fullname.length - 2] : "Vault";
                String folderId = destination;
                mRoot.findViewById(R.id.btn_open_folder).setOnClickListener(view -> openFolder(folderId, folderName));
            }

            // Deleted items hide open-folder, copy, move and delete.
            if ("D".equals(accessIndicator)) {
                mRoot.findViewById(R.id.btn_open_folder).setVisibility(View.GONE);
                mRoot.findViewById(R.id.btn_copy_to_another_group_vault).setVisibility(View.GONE);
                mRoot.findViewById(R.id.btn_move_to_another_group_vault).setVisibility(View.GONE);
                mRoot.findViewById(R.id.btn_delete_file).setVisibility(View.GONE);
            }

            // No vault access or a CFA row also hides open-folder.
            if (mUserController.isVaultAccessTypeNo()||
                    itemType.equalsIgnoreCase("CFA")) {
                mRoot.findViewById(R.id.btn_open_folder).setVisibility(View.GONE);
            }

        } else {
            // Inside the vault neither open-folder nor open-relationship is offered.
            mRoot.findViewById(R.id.btn_open_folder).setVisibility(View.GONE);
            mRoot.findViewById(R.id.btn_open_relationship).setVisibility(View.GONE);
        }
        return fileAccessHistoryId;
    }

    /**
     * True only under full vault access and when the conversation type is null or neither "E" nor
     * "T"; for example type "E" returns false.
     */
    private boolean isCopyMoveDeleteButtonsVisible() {
        if (mUserController.isVaultAccessTypeFull()) {
            return mConverseType == null
                    || (!mConverseType.equals("E") && !mConverseType.equals("T"));
        }

        return false;
    }

    private void setAttachments(String relId,
                                String converseType,
                                String converseId,
                                List<String> converseFiles,
                                List<String> converseFilesNames,
                                List<String> converseVaultFiles,
                                List<String> requiredESignFlag,
                                List<String> eSignStatusInds,
                                List<String> eSignDownloadFlags,
                                String lastUpdateDate, List<String> eSignPreviewFlags, List<String> editedFileIds) {
        // Passes every parsed list unchanged to the presenter.
        mPresenter.setAttachments(relId, converseType, converseId, converseFiles, converseFilesNames,
                converseVaultFiles, requiredESignFlag, eSignStatusInds, eSignDownloadFlags, lastUpdateDate, eSignPreviewFlags, editedFileIds);
    }

    private void initFileTypeActionBar(String title, int subtitleStringResId) {
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        // Without an action bar the title is not shown; otherwise a custom view carries the file
        // name and type subtitle.
        if (actionBar != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.action_bar_file_item_details_view, null);
            ((TextView) view.findViewById(R.id.tv_action_bar_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_action_bar_subtitle)).setText(subtitleStringResId);
            actionBar.setCustomView(view);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Binds an account-management event, looking up the related relationship in the provider, and
     * returns the history id.
     */
    private String applyMyOfficeData(Cursor cursor) {
        String converseId, managedByDisplayName, managedInd, type, managedUserName, managedRelId,
                managedRelName, managedUserId, managedUserDisplayName,
                managedBy;
        long managedDate;
        int relationshipId;
        Uri uri;

        converseId = cursor.getString(cursor.getColumnIndex("hist_id"));
        managedDate = cursor.getLong(cursor.getColumnIndex("managed_date"));
        ((TextView) mRoot.findViewById(R.id.tv_date)).setText(DateTimeFormatter.getFullDateTimeString(managedDate));
        relationshipId = cursor.getInt(cursor.getColumnIndex("relationship_id"));
        managedByDisplayName = cursor.getString(cursor.getColumnIndex("managed_by_display_name"));
        type = cursor.getString(cursor.getColumnIndex("manage_sub_ind"));
        managedInd = cursor.getString(cursor.getColumnIndex("manage_ind"));
        managedUserName = cursor.getString(cursor.getColumnIndex("managed_user_display_name"));
        managedRelId = cursor.getString(cursor.getColumnIndex("managed_rel_id"));
        managedRelName = cursor.getString(cursor.getColumnIndex("managed_rel_id_name"));
        managedUserId = cursor.getString(cursor.getColumnIndex("managed_user"));
        managedUserDisplayName = cursor.getString(cursor.getColumnIndex("managed_user_2_display_name"));
        managedBy = cursor.getString(cursor.getColumnIndex("managed_by"));

        // For "RM" the managed relationship is looked up; otherwise the row's relationship_id.
        if ("RM".equals(managedInd)) {
            uri = AoContract.RelationshipsContract.buildUri(managedRelId);
        } else uri = AoContract.RelationshipsContract.buildUri(String.valueOf(relationshipId));

        // The lookup runs directly on the content resolver; with several rows the last one's
        // values win.
        Cursor relCur = getActivity().getContentResolver().query(uri, null, null, null, null);
        String relationDisplayName = null;
        if (relCur != null && relCur.getCount() > 0) {
            relCur.moveToFirst();
            relationDisplayName = "";
            while (!relCur.isAfterLast()) {
                relationDisplayName = relCur.getString(relCur.getColumnIndex("display_name"));
                mRelId = relCur.getString(relCur.getColumnIndex("rel_id"));
                mRelType = relCur.getString(relCur.getColumnIndex("type_ident"));
                relCur.moveToNext();
            }
        } else {
            // No matching relationship clears both the name and mRelId.
            relationDisplayName = null;
            mRelId = null;
        }
        if (relCur != null) relCur.close();
        mRelationForDisplayName = relationDisplayName;
        PrefsUtils.setPickedRelationshipId(mRelId);
        PrefsUtils.setPickedRelationshipName(relationDisplayName);

        ((TextView) mRoot.findViewById(R.id.tv_action_by)).setText(managedByDisplayName);
        // The descriptor fills its maps, from which the "action_for", "subtitle", "by" and
        // "header" entries are read.
        eventDescriptor.descriptAccountManageType(managedInd, type, managedUserName, managedByDisplayName,
                managedUserId, managedUserDisplayName, managedBy, managedRelName);
        ((TextView) mRoot.findViewById(R.id.tv_action_for)).setText((CharSequence)
                eventDescriptor.getEventDetailsListItemValues().get("action_for"));
        ((TextView) mRoot.findViewById(R.id.tv_action_type)).setText((CharSequence)
                eventDescriptor.getDashboardListItemValues().get("subtitle"));
        ((TextView) mRoot.findViewById(R.id.tv_action_by)).setText((CharSequence)
                eventDescriptor.getEventDetailsListItemValues().get("by"));
        // Only "UM" events offer the open-user button.
        if ("UM".equals(managedInd)) {
            mRoot.findViewById(R.id.btn_open_user).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.btn_open_user).setOnClickListener(this);
        }
        initHeader(eventDescriptor.getEventDetailsListItemValues().get("header"));


        // The button first picks the managed relationship, then opens it.
        mRoot.findViewById(R.id.btn_open_relationship)
                .setOnClickListener(view -> {
                    PrefsUtils.setPickedRelationshipId(managedRelId);
                    openCurrentRelationship();
                });
        return converseId;
    }

    /**
     * The display name and id are written to the team slots before opening the contact screen as a
     * "TEAM" relation.
     */
    private void openCurrentRelationship() {
        if (mRelationForDisplayName != null) {
            PrefsUtils.setPickedRelationshipTeamsName(mRelationForDisplayName);
            PrefsUtils.setPickedRelationshipName(mRelationForDisplayName);
        }
        if (mRelId != null)
            PrefsUtils.setPickedRelationshipTeamsId(mRelId);
        Intent intent = new Intent(getActivity(), ContactActionsActivity.class);
        intent.putExtra("ARG_CURRENT_RELATIONSHIP_TYPE", PrefsUtils.getPickedRelationshipType());
        intent.putExtra("relation_type", "TEAM");
        startActivity(intent);
    }

    /**
     * Opens the contact screen for the user's own solo relation.
     */
    private void openUser() {
        Intent intent = new Intent(getActivity(), ContactActionsActivity.class);
        intent.putExtra("ARG_CURRENT_RELATIONSHIP_TYPE", PrefsUtils.getPickedRelationshipType());
        intent.putExtra("relation_type", "SOLO");
        intent.putExtra("is_myself", true);
        if (mRelationForDisplayName != null) PrefsUtils.setPickedRelationshipName(mRelationForDisplayName);
        startActivity(intent);
    }

    /**
     * If any of the three permissions is missing, all three are requested together with
     * REQUEST_MAKE_CALL.
     * Otherwise the call screen opens directly.
     */
    public void openCallScreen() {
        if (!RequestPermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionHelper.REQUEST_MAKE_CALL);
        } else {
            mRouter.navigateToCallScreen(false);
        }
    }

    /**
     * Called once the permission is already granted, so it goes straight to the call screen.
     */
    public void callPermissionEnabled() {
        mRouter.navigateToCallScreen(false);
    }

    private void openFolder(String folderId, String folderName) {
        Intent intent = new Intent(getActivity(), VaultActivity.class);
        intent.putExtra("folder_id", folderId);
        intent.putExtra("folder_name", folderName);
        // The activity is captured before starting the vault screen, then finished.
        FragmentActivity activity = getActivity();
        startActivity(intent);
        activity.finish();
    }

    private void initHeader(String title) {
        ((BaseActivity) getActivity()).setActionBarTitle(title);
    }

    /**
     * Works on a copy and removes from the end so indices stay valid; ["a","","b",""] becomes
     * ["a","b"].
     */
    private List<String> skipEmptyValues(List<String> list) {
        List<String> newList = new ArrayList<>(list);
        for (int i = newList.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(newList.get(i)))
                newList.remove(i);
        }
        return newList;
    }

    /*
     * Save Notes to server after editing.
     */
    private void saveNotes() {
        // The event type comes from the item type, the relationship from preferences; the toast is
        // shown as soon as the request is sent.
        ConverseEventType eventType = ConverseEventType.getEventTypeByItemType(mItemType);

        AOService.updateEventNote(getActivity(), PrefsUtils.getUserAuthToken(),
                PrefsUtils.getSystemUserName(), eventType, mItemType, mItemId,
                mEtEventNotes.getText().toString(), PrefsUtils.getPickedRelationshipId());
        AoToast
                .makeText(mActivity, R.string.n_note_updated, Toast.LENGTH_LONG).show();
    }

    public void permissionGranted(int requestCode) {
        // Posted to a later message on the calling thread's looper, so the presenter acts after
        // the current callback returns.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPresenter.permissionGranted(requestCode);
            }
        });
    }

    @Override
    public boolean isPermissionGranted(int type) {
        // Contacts invite needs contacts read access; preview and download need storage write
        // access; any other type reports false.
        switch (type) {
            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_CONTACTS);
            case RequestPermissionHelper.REQUEST_PREVIEW:
            case RequestPermissionHelper.REQUEST_DOWNLOAD_FILE:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    @Override
    public void requestPermission(int type) {
        // Each type requests its own permission with the type as request code; other types request
        // nothing.
        switch (type) {
            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, type);
                break;
            case RequestPermissionHelper.REQUEST_PREVIEW:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
                break;
            case RequestPermissionHelper.REQUEST_DOWNLOAD_FILE:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
                break;
        }
    }

    @Override
    protected void onDisconnectedState() {
        // Only the call layout has a call button to disable while offline.
        if (mLayoutId == R.layout.fragment_item_details_call) {
            mRoot.findViewById(R.id.btn_call).setEnabled(false);
        }
        delegate.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState() {
        if (mLayoutId == R.layout.fragment_item_details_call) {
            mRoot.findViewById(R.id.btn_call).setEnabled(true);
        }
        delegate.setInternetConnected(true);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        // A false flag leaves the progress indicator as it is; hideLoading follows the same rule.
        if (show) {
            ProgressManager.show(getActivity());
        }
    }

    @Override
    public void hideLoading(boolean show) {
        if (show) {
            ProgressManager.dismiss();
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
        // Reports the disconnected state "D" to the base class's handler.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void updateOfflineFileState(PreviewFileAction action, List<FileInfo> filesList) {
        // Message layouts replace their whole list; other layouts update one file by id and local
        // path.
        if (previewRecyclerViewAdapter != null) {
            previewRecyclerViewAdapter.setPreview(new ArrayList<>(filesList));
        } else {
            mPreviewAdapter.updateOfflineFileStatus(action.getId(), action.getLocalPath());
        }
    }

    @Override
    public void addAttachedFiles(ArrayList<FileInfo> items, boolean hasPendingESignFile) {
        // Message layouts use the recycler adapter; other layouts append to the list adapter.
        if (previewRecyclerViewAdapter != null) {

            previewRecyclerViewAdapter.setPreview(items);
            // A file pending e-sign reserves at least 180dp so the preview row has room.
            // Otherwise the minimum is reset.
            if (hasPendingESignFile)
                rvPreview.setMinimumHeight(Utils.dpToPx(180));
            else rvPreview.setMinimumHeight(0);
        } else {
            mPreviewAdapter.add(items);
        }
    }

    @Override
    public void addFile(FileInfo fileInfo) {
        mPreviewAdapter.add(fileInfo);
    }

    @Override
    public void updateVaultFile(ArrayList<FileInfo> files) {
        // Replaces the list adapter's files; does nothing when there is none.
        if (mPreviewAdapter != null) {
            mPreviewAdapter.clear();
            mPreviewAdapter.add(files);
        }
    }

    @Override
    public void chooseFileToUpload() {
        // Marks that an activity result is expected before the picker opens; the pick returns
        // through the default onActivityResult branch.
        AppForeground.get(getActivity()).setOpenActivityForResult(true);
        sendUploadNewFileIntent();
    }

    @Override
    public void showNonMatchingFilenameDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.n_non_matching_filenames)
                .setMessage(R.string.n_non_matching_filenames_message)
                .setPositiveButtonMessage(R.string.misc_yes)
                .setNegativeButtonMessage(R.string.misc_no);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        // The answer returns as REQUEST_CODE_DIALOG_VAULT_VERSIONED_NON_MATCHING_FILENAME, true
        // when Yes is pressed.
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_VAULT_VERSIONED_NON_MATCHING_FILENAME);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void updateFileInfo(String vaultFileId) {
        // Points the loader at the new vault file and reloads.
        mUri = AoContract.FileAccessLogContract.buildVaultFileUri(vaultFileId);
        getLoaderManager().restartLoader(0, null, mEventDetailsLoader);
    }

    @Override
    public void showDeleteVersionedFileDialog() {
        DialogFragment dialogFragment = new DeleteVersionedFileBottomActionsDialog();
        // The choice returns as an action-sheet button extra handled in onActivityResult.
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_CURRENT_VERSIONED_FILE_ACTION_SHEET);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void showDeleteDialog() {
        // The confirmation names the file or folder from the loaded row.
        String message = String.format(getLocalisedString(R.string.ao_messages_delete_file_dialog_message_item_details), mFileName);
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_FILE);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setESignResponseVisible(List<ESignRecipient> responseList) {
        // Ignored unless applyMessageData created the adapter.
        if (eSignRecipientAdapter != null)
            eSignRecipientAdapter.setESignRecipients(responseList);
    }

    @Override
    public void setOpenESignEmailVisible() {
        Button openButton = mRoot.findViewById(R.id.btn_open_e_sign_email);
        openButton.setVisibility(View.VISIBLE);
        // The button is shown and wired only after the presenter finds the e-signed email.
        openButton.setOnClickListener(view -> {
            mPresenter.openESingEmailClicked();
        });
    }

    @Override
    public void updateItemDetails() {
        getLoaderManager().restartLoader(0, null, mEventDetailsLoader);
    }

    @Override
    public void showReplyOptionsDialog() {
        DialogFragment dialogFragment = new ReplyEmailBootomActionsDiaolg();
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_REPLY_EMAIL_ACTION_SHEET);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void showFileDownloadFailed() {
        showErrorWithoutAction(R.string.n_file_download_failed);
    }

    @Override
    public void showFileDownloadFinished() {
        showSuccessMessage(R.string.n_file_download_finished);
    }

    @Override
    public void updateFile(FileInfo file) {
        if (previewRecyclerViewAdapter != null)
            previewRecyclerViewAdapter.updateItem(file);
    }

    @Override
    public void showStartDownloadMessage() {
        showSuccessMessage(getLocalisedString(R.string.n_file_download_started));
    }

    @Override
    public void showESignRequestDownloadDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.n_e_sign_not_available)
                .setMessage(R.string.n_e_sign_not_available_body)
                .setPositiveButtonMessage(R.string.misc_download)
                .setNegativeButtonMessage(R.string.misc_no);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_E_SIGN_REQUEST_DOWNLOAD);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showESignConfirmDialog(String message) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.msg_e_sign_confirmation)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_yes)
                .setNegativeButtonMessage(R.string.misc_no);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_E_SIGN_CONFIRM);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showDeleteFileSnackbar(String message, String fileId) {
        if (getView() != null) {
            // Shown for 2500ms. Only a timeout closes the screen, and other dismissals leave it
            // open. A non-null file id is returned as ARG_FILE_ID with RESULT_OK.
            Snackbar snackbar = Snackbar.make(getView(), message, 2500);
            // The snackbar is green, and its text may wrap to five lines.
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.scheme_color_green));
            TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarText.setMaxLines(5);
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    if (event == DISMISS_EVENT_TIMEOUT) {
                        if (fileId != null) {
                            Intent intent = new Intent();
                            intent.putExtra("ARG_FILE_ID", fileId);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                        }
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void setDeleteFlow() {
        // Stays set for the fragment's life, so onClick ignores every button from here on.
        isDeleteFlow = true;
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message) {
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
    public void updateEvent() {
        // Ignored before onActivityCreated has started the first load.
        if (isFirstDataLoading) {
            getLoaderManager().restartLoader(0, null, mEventDetailsLoader);
        }
    }

    @Override
    public void showESignUpdateFailedDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.n_no_internet_connection)
                .setMessage(R.string.n_information_in_this_notification_is_outdated)
                .setPositiveButtonMessage(R.string.misc_ok)
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        // OK on this dialog closes the screen through onActivityResult.
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_NOTIFICATION_INFO_IS_OUTDATED);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setReceivers(ArrayList<Pair<String, String>> receivers) {
        receiverAdapter.setItems(receivers);
    }

    @Override
    public void setCcReceivers(ArrayList<Pair<String, String>> receivers) {
        // The cc section is hidden when the list is empty.
        if (receivers.isEmpty()) {
            llCcReceiver.setVisibility(View.GONE);
        } else {
            llCcReceiver.setVisibility(View.VISIBLE);
        }

        ccReceiverAdapter.setItems(receivers);
    }

    @Override
    public void setSender(Pair<String, String> sender) {
        // first holds the sender's name, second the address.
        tvEmailDetailsFrom.setText(sender.first);
        tvEmailDetailsFromEmail.setText(sender.second);
    }

    @Override
    public void showEmailInfoDialog(String errorMessage) {
        showErrorWithoutAction(errorMessage);
    }

    @Override
    public void updateEvents(boolean isUser) {
        // Closes with RESULT_OK unless the update concerns the user.
        if (!isUser) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void receiveMessageDeletedEvent(String converseId) {
        // Acts only when the deleted id matches this conversation; while hidden, the flag waits
        // for onStart to show the dialog.
        if (mConverseId != null && converseId.equals(mConverseId)) {
            isEmailDeleted = true;

            if (isFragmentVisibleForUser && isVisible() && getUserVisibleHint()) {
                showEmailNoLongerAvailableDialog();
            }
        }
    }

    @Override
    public void onAcceptClicked(FileInfo item) {
        mPresenter.acceptESignClicked(item);
    }

    @Override
    public void onRejectClicked(FileInfo item) {
        mPresenter.rejectESignClicked(item);
    }

    @Override
    public void onPreviewClicked(FileInfo clickedFile, List<FileInfo> items) {
        // The list is copied before being handed to the presenter, with the same conversation
        // fields as onItemClick.
        mPresenter.itemClicked(clickedFile, new ArrayList<>(items), mConverseType, mConverseId, securityInd, attachedSignReq);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the preview row; portrait shows it only when there are attachments;
        // other orientations leave it as is.
        RecyclerView rvPreview = mRoot.findViewById(R.id.rv_preview);
        if (rvPreview != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvPreview.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && isContainsAttachment) {
                rvPreview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        // Enables the base class's internet state bar on this screen.
        return true;
    }
}
