/*
 * Runs the quick email compose screen. The fragment gathers To and Cc recipient chips, a channel
 * name, a subject, a rich-text body and attachments, and passes user actions and edits to an
 * injected QuickEmailPresenter, which drives the screen back through the QuickEmailView methods.
 * Opening arguments choose a mode (dashboard, reply, forward, vault, share) that preloads subject,
 * body and files and decides whether Cc is offered. Each bottom sheet or alert is shown with
 * setTargetFragment and a request code, and onActivityResult routes the answer by that code. Codes
 * without their own branch are posted to processFileSelection, which handles camera, video,
 * picked-file and voice results. A global layout listener on the scroll view watches for keyboard
 * height changes so it can resize the chip suggestion lists.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email.QuickEmailModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachItemDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachmentTypeDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.ContactBlockDelete;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.PreviewActionDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.ResizeImageItemDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.SendingOptions;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.SendingOptionsEmail;
import com.fenvonia.ao.clean_architecture.presentation.email.CancelEmailBottomActionsDialog;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.CompatibilityBaseUploadFragment;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsResult;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.DraftAdapter;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.utils.ContactCcChipValidator;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.utils.ContactChipValidator;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.Chip;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.ChipDataSource;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.ChipsInputLayout;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.ActionActivity;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.adapters.PreviewAdapter;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.ui.views.HorizontalListView;
import com.fenvonia.ao.ui.views.IconedButton;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.MimeTypes;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.fenvonia.ao.utils.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.richeditor.RichEditor;

import me.echodev.resizer.Resizer;

import net.cachapa.expandablelayout.ExpandableLayout;

public class QuickEmailFragment extends CompatibilityBaseUploadFragment
        implements QuickEmailView,
        TextWatcher,
        View.OnClickListener,
        PreviewAdapter.OnItemsCountChangeListener,
        PopupMenu.OnMenuItemClickListener,
        View.OnTouchListener, RichEditor.OnTextChangeListener, DraftAdapter.OnDraftsActionListener {

    /**
     * Built in init around GestureListener. onTouch passes touches on the edit fields and both
     * chip layouts to it, so a confirmed single tap collapses the chip inputs.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * -1 means no permission result is pending. permissionGranted stores a code, and onResume
     * forwards it to the presenter once and then resets it to -1.
     */
    private int permissionRequest;
    /**
     * Cached connectivity, passed to every enteredDataChanged call. It is first read in init and
     * then updated in notifyInternetConnected.
     */
    private boolean internetConnected;
    private IconedButton ibAttachment;
    private IconedButton ibAdd;
    private IconedButton ibCcAdd;
    private EditText etGroupName;
    private EditText etSubject;
    private RichEditor etBody;
    private HorizontalListView hlvPreview;
    private WebView wvSignature;
    private LinearLayout llExpander;
    private ExpandableLayout expandableLinearLayout;
    private ChipsInputLayout chipsInputLayout;
    private ChipsInputLayout ccChipsInputLayout;
    private HelveticaNeueTextView tvChipsReplacerName;
    private HelveticaNeueTextView tvChipsReplacerMore;
    private HelveticaNeueTextView tvCcChipsReplacerName;
    private HelveticaNeueTextView tvCcChipsReplacerMore;
    private PreviewAdapter previewAdapter;
    private DraftAdapter draftAdapter;
    private ConstraintLayout clCcContacts;
    private ConstraintLayout clEmail;
    private RadioGroup rgEmail;
    private RadioButton rbEmail;
    private RadioButton rbDraft;
    private TextView tvEmailEncryption;
    private View space;
    private View vDividerToAndChannelName;
    /**
     * setAddingContactAreaVisibility copies its argument into this flag. The first click,
     * confirmed tap or chip selection sets it back to false.
     */
    private boolean isInitStateForChipsInputFocus;
    private TextView tvAttach;
    private TextView tvTo;
    private TextView tvSend;
    private View vDividerAttachmentsAndMessageBody;
    private Menu menu;
    /**
     * Set by handleChipState when typed To text is turned into a chip. The next onChipSelected
     * then collapses the To field. Only initToChips sets it back to false.
     */
    private boolean isChipFormBeforeMinimize;
    private MenuItem miSend;
    private MenuItem miAttach;
    private RecyclerView rvDrafts;
    private Toolbar toolbar;
    private boolean isForward;
    private boolean isOpenFromShare;
    private boolean isReplay;
    /**
     * Cc counterpart of isChipFormBeforeMinimize. It is set in handleCcChipState and read in the
     * Cc onChipSelected.
     */
    private boolean isCcChipFormBeforeMinimize;
    /**
     * Both keyboard flags are overwritten from the chip layouts' focus on each global layout pass,
     * so the values set in initToChips and initCcChips last only until the first layout.
     */
    private boolean isKeyboardOpenForToField;
    private boolean isKeyboardOpenForCcField;

    /**
     * Images waiting for the resize dialog's answer. showResizeImageItemDialog fills this list,
     * and the request 203 branch of onActivityResult reads it and then clears it.
     */
    private final ArrayList<FileInfo> tempFilesPath = new ArrayList<>();
    /**
     * Filled by the component injection in onCreate. It is null before that point.
     */
    @Inject
    QuickEmailPresenter presenter;

    private ScrollView scrollView;

    /**
     * Injection has to come before attachView because the presenter field is null until inject
     * runs. No permission result is pending at creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusQuickEmailComponent(new QuickEmailModule())
                .inject(this);
        // Attached here and detached in onDestroy, so the presenter stays bound across the whole
        // fragment lifetime, not only while the view exists.
        presenter.attachView(this);
        permissionRequest = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. initViews binds every field the later steps use. init calls
        // presenter.viewCreated before initFromArguments passes forward, reply, vault or share
        // data to the presenter.
        initViews(view);
        setListeners(view);
        initToolbar();
        init();
        initFromArguments();

        // The theme publisher argument is not read by applyTheme, so null is passed here.
        applyTheme(null);
        setHasOptionsMenu(true);

        // Queries the current system user's row. Its sign and encrypt option flags are cached in
        // PrefsUtils, and onOptionsItemSelected compares them with "Y" to decide which send dialog
        // to show. The values come from the cursor's first row.
        Cursor usersCursor = getContext().getContentResolver()
                .query(AoContract.UsersContract.buildUserUri(PrefsUtils.getSystemUserName()),
                        null,
                        null,
                        null,
                        null);
        usersCursor.moveToFirst();
        PrefsUtils.setCanSignFlag(usersCursor.getString(usersCursor.getColumnIndex("sign_options_flag")));
        PrefsUtils.setCanEcryptFlag(usersCursor.getString(usersCursor.getColumnIndex("encrypt_options_flag")));
        usersCursor.close();
    }

    private void initViews(View view) {
        vDividerToAndChannelName = view.findViewById(R.id.v_divider_to_and_channel_name);
        scrollView = view.findViewById(R.id.scrv_quick_email);
        etSubject = view.findViewById(R.id.et_message_subject);
        etBody = view.findViewById(R.id.hedt_input_message);
        hlvPreview = view.findViewById(R.id.rv_preview);
        ibAttachment = view.findViewById(R.id.ib_attachment);
        ibAdd = view.findViewById(R.id.ib_add);
        ibCcAdd = view.findViewById(R.id.ib_cc_add);
        etGroupName = view.findViewById(R.id.et_group_name);
        expandableLinearLayout = view.findViewById(R.id.expandable_layout);
        llExpander = view.findViewById(R.id.ll_expander);
        chipsInputLayout = view.findViewById(R.id.chips_input);
        ccChipsInputLayout = view.findViewById(R.id.chips_cc_input);
        tvTo = view.findViewById(R.id.htv_to);
        tvChipsReplacerName = view.findViewById(R.id.tv_chips_replacer_name);
        tvChipsReplacerMore = view.findViewById(R.id.tv_chips_replacer_more);
        tvCcChipsReplacerName = view.findViewById(R.id.tv_cc_chips_replacer_name);
        tvCcChipsReplacerMore = view.findViewById(R.id.tv_cc_chips_replacer_more);
        vDividerAttachmentsAndMessageBody = view.findViewById(R.id.v_divider_attachments_and_message_body);
        wvSignature = view.findViewById(R.id.wv_signature);
        space = view.findViewById(R.id.sc_quick_email_input_space);
        rgEmail = view.findViewById(R.id.rg_email_mess_tabs);
        rvDrafts = view.findViewById(R.id.rv_drafts);
        clEmail = view.findViewById(R.id.cl_email);
        clCcContacts = view.findViewById(R.id.cl_cc_contacts);

        rbDraft = view.findViewById(R.id.rb_drafts);
        rbEmail = view.findViewById(R.id.rb_send_as_email);

        toolbar = view.findViewById(R.id.tb_email);

    }

    /**
     * The fragment serves as the TextWatcher for the channel name and subject and as the
     * RichEditor listener for the body. All three paths end in presenter.enteredDataChanged, so
     * the send state is recomputed on any edit.
     */
    private void setListeners(View view) {
        etGroupName.addTextChangedListener(this);
        etBody.setOnTextChangeListener(this);
        etSubject.addTextChangedListener(this);

        ibAttachment.setOnClickListener(this);
        ibAdd.setOnClickListener(this);
        ibCcAdd.setOnClickListener(this);
        llExpander.setOnClickListener(this);
        tvChipsReplacerName.setOnClickListener(this);
        tvChipsReplacerMore.setOnClickListener(this);
        tvCcChipsReplacerName.setOnClickListener(this);
        tvCcChipsReplacerMore.setOnClickListener(this);

        space.setOnClickListener(this);
        tvTo.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.htv_channel_name)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.htv_subject)).setOnClickListener(this);

        // These touch listeners feed the gesture detector, which collapses the chip inputs on a
        // confirmed single tap.
        etGroupName.setOnTouchListener(this);
        etBody.setOnTouchListener(this);
        etSubject.setOnTouchListener(this);
        // Returning true consumes every touch on the signature WebView, so the signature cannot be
        // scrolled, tapped or focused.
        wvSignature.setOnTouchListener((view1, motionEvent) -> true);

        chipsInputLayout.setOnTouchListener(this);
        ccChipsInputLayout.setOnTouchListener(this);

        ccChipsInputLayout.setChipsLayoutListener(this::handleChipState);
        chipsInputLayout.setChipsLayoutListener(this::handleCcChipState);

        // Routes tab switches to the presenter. showEmailTab checks rb_send_as_email
        // programmatically, which also lands here.
        rgEmail.setOnCheckedChangeListener((group, checkedId) -> {
            // After a clearCheck the group reports -1, and that case is ignored.
            if (group.getCheckedRadioButtonId() == -1) {
                return;
            }
            if (checkedId != -1) {
                switch (checkedId) {
                    case R.id.rb_send_as_email:
                        presenter.emailTabClicked();
                        break;
                    case R.id.rb_drafts:
                        presenter.draftTabClicked();
                        break;
                }
            }
        });
    }

    /**
     * Tints the navigation and overflow icons with the theme colour when they exist, then installs
     * the toolbar as the support action bar. onCreateOptionsMenu's items then appear in it.
     */
    private void initToolbar() {
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(mThemeManager.getColor());
        }
        if (toolbar.getOverflowIcon() != null) {
            toolbar.getOverflowIcon().setTint(mThemeManager.getColor());
        }
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).setActionBarTitle(((BaseActivity) getActivity()).getTitle());
    }

    /**
     * Wires the attachment preview and the drafts list, takes a connectivity snapshot, and sets up
     * the gesture detector, keyboard listener and chip fields. It then derives the opening mode
     * from the arguments and reports it through presenter.viewCreated.
     */
    private void init() {
        ibAttachment.setTypeface(AOApplication.getIconedStayPrivateTypeface(getActivity()));

        // The attachment strip is GONE until it has items. setAttachmentsVisibility toggles it
        // together with its divider afterwards.
        previewAdapter = new PreviewAdapter(getActivity());
        previewAdapter.setOnItemsCountChangeListener(this);
        hlvPreview.setAdapter(previewAdapter);
        if ((previewAdapter.getCount() > 0)) {
            hlvPreview.setVisibility(View.VISIBLE);
        }

        // A tap on an attachment preview clears focus from the first focused field in the else-if
        // chain, so at most one field loses focus. It hides the keyboard, then asks the presenter
        // to act on position i of the adapter's files, with the source marker "E".
        hlvPreview.setOnItemClickListener((adapterView, view, i, l) -> {
            if (etBody.hasFocus()) {
                etBody.clearFocus();
            } else if (etSubject.hasFocus()) {
                etSubject.clearFocus();
            } else if (etGroupName.hasFocus()) {
                etGroupName.clearFocus();
            } else if (chipsInputLayout.hasFocus()) {
                chipsInputLayout.mChipsInput.clearFocus();
            } else if (ccChipsInputLayout.hasFocus()) {
                ccChipsInputLayout.mChipsInput.clearFocus();
            }

            hideKeyboard();
            presenter.itemClicked(i, previewAdapter.getFiles(), "E");
        });

        // Drafts are listed vertically. Taps and long taps come back through onDraftClicked and
        // onDraftLongClicked.
        draftAdapter = new DraftAdapter(this, mLocalisationManager);
        rvDrafts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvDrafts.setAdapter(draftAdapter);

        // Initial value only. Later changes arrive through onConnectedState and
        // onDisconnectedState.
        internetConnected = NetworkUtils.isNetworkAvailable(context());
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureListener());
        // Added here and removed in onDestroyView, so the listener lives as long as the view.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        // The To field gets ContactChipValidator inside initToChips. The Cc validator is chosen
        // further down in this method, depending on the opening mode.
        initToChips();
        initCcChips();

        isReplay = false;
        boolean isFromDashboard = false;
        boolean isFromVault = false;
        boolean isFromVaultWithRecipient = false;
        boolean isShare = false;
        boolean isShareAsQuickEmail = false;

        boolean isPickedRelationship = false;


        // Without arguments all mode flags stay false. The screen then opens as a free compose
        // with the Cc add button visible.
        if (getArguments() != null) {
            isFromDashboard = getArguments().getBoolean("ARG_FROM_DASHBOARD", false);
            isReplay = getArguments().getBoolean("ARG_OPENED_FOR_REPLY", false);
            isShare = getArguments().getBoolean("ARG_OPEN_FROM_SHARE", false);
            isShareAsQuickEmail = getArguments().getBoolean("ARG_OPEN_FROM_SHARE_AS_QUICK_EMAIL", false);
            isFromVault = getArguments().getBoolean("ARG_FROM_VAULT", false);
            // ARG_WITH_RECIPIENT is only read when the screen is opened from the vault.
            if (isFromVault) {
                isFromVaultWithRecipient = getArguments().getBoolean("ARG_WITH_RECIPIENT", false);
            }

            if (isShare) {
                rgEmail.setVisibility(View.GONE);
            }
            // A non-null relationship id is stored in PrefsUtils as the picked relationship. A
            // null id leaves the stored value untouched.
            String relationshipId = getArguments().getString("ARG_RELATIONSHIP_ID", null);

            if (relationshipId != null) {
                PrefsUtils.setPickedRelationshipId(relationshipId);
            }
        }

        // && binds tighter than ||, so the last term is (isShare && !isShareAsQuickEmail). For
        // example, isShare true with isShareAsQuickEmail true and every other flag false gives
        // false, so no relationship counts as picked.
        if (isFromDashboard || isReplay || (isFromVault && isFromVaultWithRecipient) || isShare && !isShareAsQuickEmail) {
            isPickedRelationship = true;
        }

        // The same condition as above. In these modes the Cc add button and the Cc area are hidden
        // and Cc chips use ContactCcChipValidator. Otherwise Cc chips use the same validator as
        // To.
        if ((isFromDashboard || isReplay || (isFromVault && isFromVaultWithRecipient) || isShare && !isShareAsQuickEmail)) {
            ibCcAdd.setVisibility(View.GONE);
            ccChipsInputLayout.setChipValidator(new ContactCcChipValidator());
            setCcVisibility(false);
            isPickedRelationship = true;
        } else {
            ccChipsInputLayout.setChipValidator(new ContactChipValidator());

        }
        // The third argument is the same share-not-as-quick-email term used in the two conditions
        // above.
        presenter.viewCreated(internetConnected, isPickedRelationship, isShare && !isShareAsQuickEmail);
    }

    private void initToChips() {

        // The To field starts as expanded input rather than the collapsed name-and-count summary.
        ibAdd.setTypeface(AOApplication.getIconedStayPrivateTypeface(getActivity()));
        isKeyboardOpenForToField = true;
        isChipFormBeforeMinimize = false;

        chipsInputLayout.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        chipsInputLayout.setChipValidator(new ContactChipValidator());
        // Each To selection change is reported to the presenter and then re-checks the send state.
        chipsInputLayout.addSelectionObserver(new ChipDataSource.SelectionObserver() {
            @Override
            public void onChipSelected(Chip chip) {
                // Scrolls so the input stays visible below the newly added chip.
                scrollView.scrollTo(0, chipsInputLayout.getBottom());
                presenter.selectedToContactAdded(chip);
                // A count of exactly 1 means the list has just become non-empty. The hint is
                // blanked then, and also when the last chip is removed.
                if (chipsInputLayout.getSelectedChips().size() == 1) {
                    chipsInputLayout.setInputHint("");
                }

                presenter.enteredDataChanged(
                        internetConnected,
                        chipsInputLayout.getSelectedChips(),
                        etSubject.getText().toString(),
                        etBody.getHtml() != null ? etBody.getHtml() : ""
                );

                // Collapses into the summary in two cases. The first is when the chip arrived
                // while the layout was hidden, as with programmatic additions. The second is when
                // handleChipState created the chip from typed text. minimizeToChips then lets the
                // presenter decide whether to collapse.
                if (chipsInputLayout.getVisibility() == View.GONE) {
                    minimizeToChips();
                } else if (isChipFormBeforeMinimize) {
                    minimizeToChips();
                }

                if (isInitStateForChipsInputFocus) {
                    isInitStateForChipsInputFocus = false;
                }
            }

            @Override
            public void onAllChipUnselected() {

            }

            @Override
            public void onChipDeselected(Chip chip) {
                // Removal is reported before the send state is recomputed from the remaining
                // chips.
                presenter.selectedToContactRemoved(chip);
                if (chipsInputLayout.getSelectedChips().size() == 0) {
                    chipsInputLayout.setInputHint("");
                }
                presenter.enteredDataChanged(
                        internetConnected,
                        chipsInputLayout.getSelectedChips(),
                        etSubject.getText().toString(),
                        etBody.getHtml() != null ? etBody.getHtml() : ""
                );
            }

            @Override
            public void onChipSelectedFromFilterable(Chip chip) {
                // Picks from the suggestion list are reported separately, and no
                // enteredDataChanged call is made here.
                presenter.selectedToFilterableContactAdded(chip);
            }
        });
    }

    private void initCcChips() {
        ibCcAdd.setTypeface(AOApplication.getIconedStayPrivateTypeface(getActivity()));
        // Unlike the To field, Cc starts with the keyboard flag false. The layout listener
        // overwrites it on the first pass either way.
        isKeyboardOpenForCcField = false;
        isCcChipFormBeforeMinimize = false;

        ccChipsInputLayout.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        // Mirrors the To observer but calls the presenter's Cc methods and collapses through
        // minimizeCcChips.
        ccChipsInputLayout.addSelectionObserver(new ChipDataSource.SelectionObserver() {
            @Override
            public void onChipSelected(Chip chip) {
                scrollView.scrollTo(0, ccChipsInputLayout.getBottom());
                presenter.selectedCcContactAdded(chip);
                if (ccChipsInputLayout.getSelectedChips().size() == 1) {
                    ccChipsInputLayout.setInputHint("");
                }

                // The send-state check receives the To chips, subject and body. Cc recipients
                // reach the presenter only through selectedCcContactAdded and
                // selectedCcContactRemoved.
                presenter.enteredDataChanged(
                        internetConnected,
                        chipsInputLayout.getSelectedChips(),
                        etSubject.getText().toString(),
                        etBody.getHtml() != null ? etBody.getHtml() : ""
                );

                if (ccChipsInputLayout.getVisibility() == View.GONE) {
                    minimizeCcChips();
                } else if (isCcChipFormBeforeMinimize) {
                    minimizeCcChips();
                }

                if (isInitStateForChipsInputFocus) {
                    isInitStateForChipsInputFocus = false;
                }
            }

            @Override
            public void onAllChipUnselected() {

            }

            @Override
            public void onChipDeselected(Chip chip) {
                presenter.selectedCcContactRemoved(chip);
                if (ccChipsInputLayout.getSelectedChips().size() == 0) {
                    ccChipsInputLayout.setInputHint("");
                }
                presenter.enteredDataChanged(
                        internetConnected,
                        chipsInputLayout.getSelectedChips(),
                        etSubject.getText().toString(),
                        etBody.getHtml() != null ? etBody.getHtml() : ""
                );
            }

            @Override
            public void onChipSelectedFromFilterable(Chip chip) {
                // Cc suggestion-list picks go to their own presenter method, with no send-state
                // recomputation.
                presenter.selectedCcFilterableContactAdded(chip);
            }
        });
    }


    /**
     * Runs after init, so presenter.viewCreated has already happened. The vault, forward, reply
     * and share branches run in that order, and a later one can overwrite the body set by an
     * earlier one.
     */
    private void initFromArguments() {
        if (getArguments() == null) {
            return;
        }
        // Read again here because init kept these mode flags in locals.
        boolean isFromVault = getArguments().getBoolean("ARG_FROM_VAULT", false);
        isForward = getArguments().getBoolean("ARG_FORWARD", false);
        isReplay = getArguments().getBoolean("ARG_OPENED_FOR_REPLY", false);
        isOpenFromShare = getArguments().getBoolean("ARG_OPEN_FROM_SHARE", false);

        if (isFromVault) {
            // When ARG_FROM_VAULT is true, ARG_BUNDLE must be present, because getBundle's result
            // is dereferenced without a check.
            ArrayList<FileInfo> selectedFiles = (ArrayList<FileInfo>) getArguments().getBundle("ARG_BUNDLE").getSerializable("ARG_SELECTED_FILES");
            if (selectedFiles != null) {
                presenter.receivedFilesFromVault(selectedFiles);
            }
        }

        // Forwarding reads ARG_BUNDLE without a null check, so forward arguments must include it.
        if (isForward) {
            String subject = getArguments().getString("ARG_MSG_SUBJECT");
            String message = getArguments().getString("ARG_MESSAGE");
            String srcId = getArguments().getString("ARG_CONVERSE_ID");
            ArrayList<FileInfo> forwardFiles = (ArrayList<FileInfo>) getArguments().getBundle("ARG_BUNDLE").getSerializable("ARG_FORWARD_FILES");

            if (srcId != null) {
                presenter.initSrcConverseId(srcId);
            }
            if (forwardFiles != null) {
                for (int i = 0; i < forwardFiles.size(); i++) {
                    // An editedId of "-" marks a file with no edited version. Any other value
                    // switches the file's id and both preview paths to the edited ones. The
                    // objects from the arguments are changed in place.
                    if (!forwardFiles.get(i).editedId.equals("-")) {
                        forwardFiles.get(i).id = forwardFiles.get(i).editedId;
                        forwardFiles.get(i).previewPath = forwardFiles.get(i).editedPreview;
                        forwardFiles.get(i).largePreviewPath = forwardFiles.get(i).editedPreviewL;
                    }
                }

                // All forwarded files go to the presenter, both switched and unchanged ones.
                presenter.initForwardFiles(forwardFiles);
                presenter.setInitFiles(forwardFiles);
            }
            // setText triggers afterTextChanged and so a send-state check. The setInit calls
            // separately give the presenter the opening subject and message.
            etSubject.setText(subject);
            etBody.setHtml(message);

            presenter.setInitSubject(subject);
            presenter.setInitMessage(message);
        }

        if (isReplay) {
            String subject = getArguments().getString("message_subject");
            String message = getArguments().getString("message_reply_body");

            ArrayList<FileInfo> forwardFiles;

            // Unlike forwarding, a missing bundle is tolerated here, and only files with an edited
            // version are collected into files.
            if (getArguments().getBundle("ARG_BUNDLE") != null) {
                forwardFiles = (ArrayList<FileInfo>) getArguments().getBundle("ARG_BUNDLE").getSerializable("ARG_FORWARD_FILES");
                if (forwardFiles != null) {
                    ArrayList<FileInfo> files = new ArrayList<>();

                    for (int i = 0; i < forwardFiles.size(); i++) {
                        if (!forwardFiles.get(i).editedId.equals("-")) {
                            forwardFiles.get(i).id = forwardFiles.get(i).editedId;
                            forwardFiles.get(i).previewPath = forwardFiles.get(i).editedPreview;
                            forwardFiles.get(i).largePreviewPath = forwardFiles.get(i).editedPreviewL;
                            files.add(forwardFiles.get(i));
                        }
                    }


                    // The size test is on forwardFiles. When none of them has an edited version,
                    // the presenter receives an empty list.
                    if (forwardFiles.size() > 0) {
                        presenter.initForwardFiles(files);
                        presenter.setInitFiles(files);
                    }
                }
            }

            etSubject.setText(subject);
            etBody.setHtml(message);

            presenter.setInitSubject(subject);
            presenter.setInitMessage(message);

            // Re-checks the send state with the prefilled reply content.
            presenter.enteredDataChanged(
                    internetConnected,
                    chipsInputLayout.getSelectedChips(),
                    etSubject.getText().toString(),
                    etBody.getHtml() != null ? etBody.getHtml() : ""
            );
        }

        // Shared text fills the body first. If the shared object carries files, they are handed to
        // the presenter. Otherwise a non-null shared message replaces the body.
        if (isOpenFromShare) {

            String message = getArguments().getString("shared_text");
            ShareContent shareObj = (ShareContent) getArguments().getSerializable("ARG_SHARED_OBJECT");

            if (!TextUtils.isEmpty(message)) {
                etBody.setHtml(message);
            }
            if (shareObj != null && shareObj.getFiles() != null && !shareObj.getFiles().isEmpty()) {
                presenter.receivedFilesFromShare(new ArrayList<>(shareObj.getFiles()));
            } else if (shareObj != null && shareObj.getMessage() != null) {
                etBody.setHtml(shareObj.getMessage());
            }
        }
    }

    /**
     * Keeps menu, miSend and miAttach for presenter callbacks that arrive later.
     * setSendEmailButtonEnabled and setAddAttachmentVisibility do nothing before this runs.
     * setCcMenuItemVisibility reads menu without a check, so it needs this to have run first.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quick_email, menu);
        this.menu = menu;
        // The send and attach icons get the same three-colour state tint built from light grey,
        // the theme colour and white.
        miSend = menu.findItem(R.id.action_send);
        Drawable sendItemBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_send, null);
        if (sendItemBackground != null) {
            sendItemBackground.setTintList(Drawing.createColorSimpleSelector(Color.LTGRAY, mThemeManager.getColor(), Color.WHITE));
        }

        miSend.setIcon(sendItemBackground);

        miAttach = menu.findItem(R.id.action_attach);
        Drawable attachItemBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_attach_file, null);
        if (attachItemBackground != null) {
            attachItemBackground.setTintList(Drawing.createColorSimpleSelector(Color.LTGRAY, mThemeManager.getColor(), Color.WHITE));
        }
        miAttach.setIcon(attachItemBackground);

        // Both titles come from the localisation manager rather than the menu resource.
        menu.findItem(R.id.action_choose_encryption).setTitle(getLocalisedString(R.string.n_privacy_level));
        menu.findItem(R.id.action_choose_secondary_recipients).setTitle(getLocalisedString(R.string.n_cc));
        // Attaching is hidden when the screen was opened from a share.
        menu.findItem(R.id.action_attach).setVisible(!isOpenFromShare);
        mThemeManager.applyThemeTextColor(tvAttach);

        // With prompt-on-send enabled, the privacy level is chosen in the send dialog, so the
        // separate encryption item is hidden.
        if (PreferencePrefs.getPreferenceSettingById("ao_prompt_on_send")) {
            menu.findItem(R.id.action_choose_encryption).setVisible(false);
        }


        // The encryption item is also hidden when both forward-control preferences are "N".
        // setEmailEncryption later applies only the prompt-on-send rule.
        if (PrefsUtils.getShowNonTrustFwdCtrl().equals("N") && PrefsUtils.getShowTrustFwdCtrl().equals("N")) {
            menu.findItem(R.id.action_choose_encryption).setVisible(false);
        }

        // Called after the items exist, so the presenter can update them.
        presenter.menuCreated();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Turns any typed-but-unconfirmed recipient text into chips first, so send and the other
        // actions see it.
        handleChipState();
        handleCcChipState();
        int id = item.getItemId();
        switch (id) {
            case R.id.action_send:
                hideKeyboard();

                // Send logic. With prompt-on-send off, the presenter sends with the flags already
                // stored. With it on, encrypt and sign shows SendingOptions, encrypt only shows
                // SendingOptionsEmail, and sign only stores internal-only "Y" and signing "Y" and
                // sends. Neither flag does nothing. Both dialogs answer on request code 206.
                final Boolean canSign;
                final Boolean canEncrypt;
                canEncrypt = PrefsUtils.getCanEcryptFlag().equals("Y");
                canSign = PrefsUtils.getCanSignFlag().equals("Y");

                if (PreferencePrefs.getPreferenceSettingById("ao_prompt_on_send")) {

                    if (canEncrypt && canSign) {
                        DialogFragment sendMenu = new SendingOptions();
                        sendMenu.setTargetFragment(this, 206);
                        sendMenu.show(getFragmentManager(), sendMenu.getClass().getSimpleName());
                    } else if (canEncrypt && !canSign) {
                        DialogFragment sendMenu = new SendingOptionsEmail();
                        sendMenu.setTargetFragment(this, 206);
                        sendMenu.show(getFragmentManager(), sendMenu.getClass().getSimpleName());
                    } else if (!canEncrypt && canSign) {
                        PrefsUtils.setInternalOnlyFlag("Y");
                        PrefsUtils.setSigningFlag("Y");
                        presenter.sendClicked(etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", etGroupName.getText().toString());
                    }
                } else {
                    presenter.sendClicked(etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", etGroupName.getText().toString());
                }

                return true;
            case R.id.action_choose_encryption:
                presenter.emailEncryptionClicked();
                return true;
            case R.id.action_choose_secondary_recipients:
                // Toggles the Cc area on each tap.
                setCcVisibility(clCcContacts.getVisibility() != View.VISIBLE);
                return true;
            case R.id.action_attach:
                hideKeyboard();
                // After asking the presenter for the attach dialog, clears focus from the first
                // focused field and scrolls to the top.
                presenter.attachItemClicked();
                if (etBody.hasFocus()) {
                    etBody.clearFocus();
                } else if (etSubject.hasFocus()) {
                    etSubject.clearFocus();
                } else if (etGroupName.hasFocus()) {
                    etGroupName.clearFocus();
                } else if (chipsInputLayout.hasFocus()) {
                    chipsInputLayout.mChipsInput.clearFocus();
                } else if (ccChipsInputLayout.hasFocus()) {
                    ccChipsInputLayout.mChipsInput.clearFocus();
                }
                scrollView.scrollTo(0, 0);
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Delivers a permission result stored by permissionGranted, then resets it so it is
        // delivered only once.
        if (permissionRequest != -1) {
            presenter.permissionGranted(permissionRequest);
            permissionRequest = -1;
        }

        // Runs on every resume, so the reply or forward title is applied again after the host
        // changes it.
        adjustedTitleOfActionBar();
    }

    private void adjustedTitleOfActionBar() {
        // Reply takes precedence over forward. The localised title gets an absolute size of 20sp
        // converted to pixels, spanning the whole string. In neither mode the title set in
        // initToolbar stays.
        if (isReplay) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                SpannableString title = new SpannableString(getLocalisedString(R.string.l_reply));
                title.setSpan(new AbsoluteSizeSpan(Utils.spToPx(20, getContext())), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(title);
            }
        } else if (isForward) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                SpannableString title = new SpannableString(getLocalisedString(R.string.n_forward));
                title.setSpan(new AbsoluteSizeSpan(Utils.spToPx(20, getContext())), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Public entry point for the host. It only queues the code, and onResume passes it to the
     * presenter.
     */
    public void permissionGranted(int code) {
        this.permissionRequest = code;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        // Removed before super so the listener stops firing for a view that is being torn down.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        super.onDestroyView();
    }


    /**
     * Treats a height gap larger than the content view's top offset as an open keyboard. For
     * example, a root height of 2000 px and a scroll view height of 1100 px give a gap of 900.
     * With a content top of 80 px, the keyboard counts as open.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int heightDiff = scrollView.getRootView().getHeight() - scrollView.getHeight();
            int contentViewTop = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            // These flags are set from focus just before the tests below. Inside each hasFocus
            // block the flag is therefore true, and the first test reduces to heightDiff >
            // contentViewTop.
            isKeyboardOpenForCcField = ccChipsInputLayout.hasFocus();
            isKeyboardOpenForToField = chipsInputLayout.hasFocus();

            // When the keyboard is open, the suggestion list is resized, and if text has been
            // typed the input is scrolled to the top. When it is closed, both steps happen only if
            // text has been typed, with the scroll first.
            if (chipsInputLayout.hasFocus()) {
                if (isKeyboardOpenForToField && heightDiff > contentViewTop || !isKeyboardOpenForToField && heightDiff <= contentViewTop) {
                    chipsInputLayout.resizeFilteredList();
                    if (!chipsInputLayout.isChipsInputEmpty()) {
                        scrollView.scrollTo(0, chipsInputLayout.mChipsInput.getTop());
                    }

                } else {
                    if (!chipsInputLayout.isChipsInputEmpty()) {
                        scrollView.scrollTo(0, chipsInputLayout.mChipsInput.getTop());
                        chipsInputLayout.resizeFilteredList();
                    }

                }
            }
            // Same handling for the Cc input. Both blocks can run in one pass only if both layouts
            // report focus.
            if (ccChipsInputLayout.hasFocus()) {
                if (isKeyboardOpenForCcField && heightDiff > contentViewTop || !isKeyboardOpenForCcField && heightDiff <= contentViewTop) {
                    ccChipsInputLayout.resizeFilteredList();
                    if (!ccChipsInputLayout.isChipsInputEmpty()) {
                        scrollView.scrollTo(0, ccChipsInputLayout.mChipsInput.getTop());
                    }

                } else {
                    if (!ccChipsInputLayout.isChipsInputEmpty()) {
                        scrollView.scrollTo(0, ccChipsInputLayout.mChipsInput.getTop());
                        ccChipsInputLayout.resizeFilteredList();
                    }
                }
            }

        }
    };

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        // Dispatches on the request codes set by this fragment's show methods: 33 attach, 65
        // attachment type, 206 send options, 6 preview, 20 cancel email, 19 delete draft, 99
        // cancel upload, 82 size limit, 83 inactive account and 84 subscription limit. Code 203 is
        // the resize dialog.
        if (requestCode == 33) {
            attachActionSelected(data);
        } else if (requestCode == 65) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra counts as 0. Only the e-sign button value makes the flag true.
                int attachmentType = data.getIntExtra("ARG_ATTACHMENT_TYPE", 0);
                presenter.attachTypeSelected(attachmentType == AttachmentTypeDialog.BUTTON_E_SIGN_ATTACHMENT);
            }
        } else if (requestCode == 54) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful contact invitation hands the result to the presenter. Code 55 below
                // does the same for a single newly entered user and also shows a success message.
                InviteContactsResult result = (InviteContactsResult) data.getExtras().getSerializable("ARG_INVITE_CONTACTS_RESULT");
                presenter.newContactedAdded(result);
            }
        } else if (requestCode == 55) {
            if (resultCode == Activity.RESULT_OK) {
                InvitedUserInfo user = (InvitedUserInfo) data.getExtras().getParcelable("ARG_NEW_INVITED_USER_INFO");
                presenter.newContactedAdded(user);
                showSuccessMessage(R.string.n_channel_added_successfully);
            }
        } else if (requestCode == 91) {
            if (resultCode == Activity.RESULT_OK) {
                // Vault picks arrive inside ARG_BUNDLE, and a null list is ignored.
                ArrayList<FileInfo> selectedFiles = (ArrayList<FileInfo>) data.getBundleExtra("ARG_BUNDLE").getSerializable("ARG_SELECTED_FILES");
                if (selectedFiles != null) {
                    presenter.selectFilesFromVault(selectedFiles);
                }
            }
        } else if (requestCode == 82) {
            // Codes 82, 83, 84, 99 and 19 compare against AlertDialogFragment.RESULT_OK (1), not
            // Activity.RESULT_OK, which is -1.
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                presenter.uploadFileExcludedExceedLimit();
            }
        } else if (requestCode == 80) {
            if (resultCode == Activity.RESULT_OK) {
                // Lets the presenter re-read the encryption setting after the encryption screen
                // returns OK.
                presenter.updateEmailEncryptionState();
            }
        } else if (requestCode == 83) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // Both the inactive-account dialog and the subscription-limit dialog lead to the
                // subscription screen on their positive button.
                presenter.showSubscriptionClicked();
            }
        } else if (requestCode == 84) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                presenter.showSubscriptionClicked();
            }
        } else if (requestCode == 206) {
            // There is no result-code check here, so the send options dialog must return an
            // Intent. Reduced stores internal-only "N" and signing "N". Standard stores "Y" and
            // "N". Signed stores "Y" and "Y". Any other value sends nothing.
            int attachmentType = data.getIntExtra("ARG_ATTACHMENT_TYPE", 0);
            if (attachmentType == SendingOptions.BUTTON_SEND_REDUCED) {
                PrefsUtils.setInternalOnlyFlag("N");
                PrefsUtils.setSigningFlag("N");
                presenter.sendClicked(etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", etGroupName.getText().toString());
            } else if (attachmentType == SendingOptions.BUTTON_SEND_STANDARD) {
                PrefsUtils.setInternalOnlyFlag("Y");
                PrefsUtils.setSigningFlag("N");
                presenter.sendClicked(etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", etGroupName.getText().toString());
            } else if (attachmentType == SendingOptions.BUTTON_SEND_SIGNED) {
                PrefsUtils.setInternalOnlyFlag("Y");
                PrefsUtils.setSigningFlag("Y");
                presenter.sendClicked(etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", etGroupName.getText().toString());
            }
        } else if (requestCode == 6) {
            // The keyboard is hidden whatever the result. A missing button extra falls back to
            // PreviewActionDialog.UNDEFINED.
            hideKeyboard();
            if (resultCode == Activity.RESULT_OK) {
                int previewType = data.getIntExtra("ARG_PREVIEW_DIALOG_BUTTON", PreviewActionDialog.UNDEFINED);
                presenter.onPreviewActionClicked(previewType);
            }
        } else if (requestCode == 99) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // The final false is passed through to the presenter's cancelUpload together with
                // the current channel name, subject and body.
                presenter.cancelUpload(etGroupName.getText().toString(), etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", false);
            }
        } else if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                // Discard and save-to-draft are routed. Other button values do nothing, although
                // the keyboard is hidden first.
                int cancelDialogButton = data.getIntExtra("ARG_CANCEL_EMAIL_DIALOG_BUTTON", 0);
                hideKeyboard();
                switch (cancelDialogButton) {
                    case CancelEmailBottomActionsDialog.BUTTON_DISCARD:
                        presenter.discardClicked();
                        break;
                    case CancelEmailBottomActionsDialog.BUTTON_SAVE_TO_DRAFT:
                        presenter.saveToDraftClicked(etGroupName.getText().toString(), etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "");
                        break;
                }
            }
        } else if (requestCode == 19) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                presenter.deleteDraftClicked();
            }
        } else if (requestCode == 203) {
            // The resize value divides each image's longer side. A 4000×3000 image with value 2
            // gets a target length of 2000. A value of 0 uploads the originals unchanged.
            int resizeImageValue = data.getIntExtra("ARG_RESIZE_IMAGE_VALUE_BUTTON", 0);
            ArrayList<FileInfo> resizedImages = new ArrayList<>();
            if (resizeImageValue != 0) {
                for (int j = 0; j < tempFilesPath.size(); j++) {
                    // inJustDecodeBounds reads only the dimensions, without loading the pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(new File(tempFilesPath.get(j).localPath).getAbsolutePath(), options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;
                    // Paths must contain a dot after the last slash. For example, /a/IMG_1.jpg
                    // gives the name IMG_1_r and the format .jpg.
                    String imageName = tempFilesPath.get(j).localPath.substring(tempFilesPath.get(j).localPath.lastIndexOf("/") + 1, tempFilesPath.get(j).localPath.lastIndexOf(".")) + "_r";
                    String format = tempFilesPath.get(j).localPath.substring(tempFilesPath.get(j).localPath.lastIndexOf("."));

                    try {
                        // The resized copy is written to the user's app root directory, and its
                        // path becomes a new FileInfo.
                        resizedImages.add(FileInfo.from(Uri.parse(new Resizer(context())
                                .setTargetLength(Math.max(imageHeight, imageWidth) / resizeImageValue)
                                .setQuality(100)
                                .setOutputFormat(format)
                                .setOutputFilename(imageName)
                                .setOutputDirPath(IOUtils.getAppRootDirPath(context(), PrefsUtils.getSystemUserName()))
                                .setSourceImage(new File(tempFilesPath.get(j).localPath))
                                .getResizedFile()
                                .getPath())));
                    } catch (IOException e) {
                        // If resizing fails, the original file is uploaded in place of the resized
                        // one.
                        e.printStackTrace();
                        resizedImages.add(tempFilesPath.get(j));
                    }
                }
            } else {
                resizedImages.addAll(tempFilesPath);
            }
            // The pending list is cleared only after the upload call has received its copy of the
            // entries.
            presenter.uploadFileSelected(resizedImages);
            tempFilesPath.clear();
        }
        else {
            // Posting runs the file handling on a later main-loop message, after onActivityResult
            // has returned.
            new Handler().post(() -> processFileSelection(requestCode, resultCode, data));
        }
    }

    private void processFileSelection(final int requestCode, int resultCode, final Intent data) {
        // Cancelled pickers are ignored. An inactive account ("N") shows the dialog that answers
        // on code 83 instead of processing the files.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            showAccountInactiveDialog();
            return;
        }
        switch (requestCode) {
            case 1:
                // Camera result. The capture URI is held in mUploadingFileUri from the base class,
                // not in the Intent.
                if (mUploadingFileUri != null && mUploadingFileUri.getPath() != null) {
                    presenter.transformPhoto(mUploadingFileUri);
                }
                break;
            case 2:
                // If the video path cannot be resolved, the presenter still receives an empty
                // list.
                String videoPath = null;
                ArrayList<FileInfo> videoFiles = new ArrayList<>();
                if (data.getData() != null) {
                    videoPath = IOUtils.getVideoPath(data.getData(), getActivity().getContentResolver());
                }
                if (videoPath != null) {
                    videoFiles.add(FileInfo.from(Uri.parse(videoPath)));
                }
                presenter.uploadFileSelected(videoFiles);
                break;
            case 3:
                // Multiple file pick. Unsupported paths are dropped before parsing. isAllPhotos
                // turns false at the first file whose resolved MIME type is not an image.
                ArrayList<FileInfo> filesList = new ArrayList<>();
                Boolean isAllPhotos = true;
                List<String> fileName = IOUtils.getMultiplePaths(getActivity(), data);
                removeUnsupportedPaths(fileName);
                filesList.addAll(parseFilePaths(fileName));
                for (FileInfo f : filesList) {
                    if (!MimeTypeResolver.isImage(MimeTypeResolver.getInstance().resolveMimeType(f.name, "F"))) {
                        isAllPhotos = false;
                        break;
                    }
                }
                presenter.transformSelectedPhotos(filesList, isAllPhotos);
                break;
            case 4:
                ArrayList<FileInfo> voiceMessageFiles = new ArrayList<>();
                // Voice recording started with request code 4 in attachActionSelected. A null path
                // still calls the presenter, with an empty list.
                RecordVoiceMessageInfo.RecordMsgItem recRes = (RecordVoiceMessageInfo.RecordMsgItem) data.getSerializableExtra("ARG_DATA");
                String voicemessagePath = recRes.path;
                if (voicemessagePath != null) {
                    voiceMessageFiles.add(FileInfo.from(Uri.parse(voicemessagePath)));
                    presenter.uploadFileSelected(voiceMessageFiles);
                } else {
                    presenter.uploadFileSelected(voiceMessageFiles);
                }
                break;
        }
    }

    /**
     * Sums the local file sizes and formats them with integer division. 1,572,864 bytes is 1536
     * KB, shown as "1.50 MB" because the 512 KB remainder is taken in hundredths of a MB. 500,000 bytes
     * shows as "488 KB".
     */
    private String getImageSize(ArrayList<FileInfo> filesList) {
        // File.length returns 0 for a missing file, so such files add nothing to the total.
        long size = 0;
        for (int i = 0; i < filesList.size(); i++) {
            size = size + new File(filesList.get(i).localPath).length();
        }
        long sizeInKb = (size / 1024);
        long sizeInMb = (sizeInKb / 1024);
        if (sizeInMb > 0) {
            sizeInKb = (sizeInKb - (sizeInMb * 1024)) * 100 / 1024;
            if (String.valueOf(sizeInKb).length() > 2) {
                sizeInKb = sizeInKb / 10;
            }

            return String.format("%s.%02d MB", sizeInMb, sizeInKb);
        } else {
            return String.format("%s KB", sizeInKb);
        }
    }

    /**
     * Tints the add, attach and replacer views with the theme colour and applies the button style
     * to the tab group. The publisher argument is not used.
     */
    @Override
    public void applyTheme(GetCompanyThemeResult publisher) {
        mThemeManager.applyThemeTextColor(ibAttachment, ibAdd, tvChipsReplacerMore, tvChipsReplacerName, ibCcAdd, tvCcChipsReplacerMore, tvCcChipsReplacerName);
        mThemeManager.applyThemeBtnsSequence(rgEmail);
    }

    @Override
    protected void onConnectedState() {
        // Both connectivity callbacks update the cached flag, recompute the send state and reload
        // contacts before telling the presenter about the state change.
        super.onConnectedState();
        notifyInternetConnected(true);
        presenter.internetConnectedStateChanged(true);
    }

    @Override
    protected void onDisconnectedState() {
        super.onDisconnectedState();
        notifyInternetConnected(false);
        presenter.internetConnectedStateChanged(false);
    }

    private void notifyInternetConnected(boolean connected) {
        internetConnected = connected;
        presenter.enteredDataChanged(connected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : ""
        );
        // Contacts are reloaded with the new state so the suggestions match the connectivity.
        presenter.reloadContacts(connected);
    }

    @Override
    public boolean isPermissionGranted(int requestedCode) {
        // Only 1000 (contacts) and 1013 (storage) are known codes. Any other code reports not
        // granted, and requestPermission ignores it.
        switch (requestedCode) {
            case 1000:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_CONTACTS);
            case 1013:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return false;
        }
    }

    @Override
    public void requestPermission(int requestedCode) {
        switch (requestedCode) {
            case 1000: {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestedCode);
                break;
            }
            case 1013: {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestedCode);
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the host never handles back itself. What follows is up to
        // presenter.backPressed, which receives the current fields.
        hideKeyboard();
        presenter.backPressed(etSubject.getText().toString(), etBody.getHtml() != null ? etBody.getHtml() : "", etGroupName.getText().toString());
        return true;
    }

    @Override
    public Context context() {
        // getActivity returns null while the fragment is not attached, so callers get null at
        // those times.
        return getActivity();
    }

    @Override
    public void showLoading(boolean background) {
        // The background flag is not read by either loading method.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean background) {
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showErrorWithoutAction(errorMsg);
    }

    @Override
    public void showNoInternetError() {
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shared by the channel name and subject watchers. It re-reads all fields instead of using
        // the Editable.
        presenter.enteredDataChanged(internetConnected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : ""
        );
    }

    @Override
    public void onClick(View view) {
        // Any click first collapses the chip inputs. The To, channel name and subject labels have
        // no case below, so clicking them only does this collapsing.
        handleChipState();
        handleCcChipState();

        if (isInitStateForChipsInputFocus) {
            isInitStateForChipsInputFocus = false;
        }

        switch (view.getId()) {
            case R.id.ib_cc_add:
                presenter.addCcClicked();
                if (etBody.hasFocus()) {
                    etBody.clearFocus();
                }
                // Scrolls to the Cc field's top edge after the presenter is asked for the add
                // menu.
                scrollView.scrollTo(0, ccChipsInputLayout.getTop());
                break;
            case R.id.tv_send:
                hideKeyboard();
                DialogFragment contactMenu = new ContactBlockDelete();
                contactMenu.setTargetFragment(this, 206);
                contactMenu.show(getFragmentManager(), contactMenu.getClass().getSimpleName());
                break;
            case R.id.ib_add:
                presenter.addToClicked();
                if (etBody.hasFocus()) {
                    etBody.clearFocus();
                }
                scrollView.scrollTo(0, chipsInputLayout.getTop());
                break;
            case R.id.ib_attachment:
            case R.id.tv_attach:
                hideKeyboard();
                presenter.attachItemClicked();
                if (etBody.hasFocus()) {
                    etBody.clearFocus();
                } else if (etSubject.hasFocus()) {
                    etSubject.clearFocus();
                } else if (etGroupName.hasFocus()) {
                    etGroupName.clearFocus();
                } else if (chipsInputLayout.hasFocus()) {
                    chipsInputLayout.mChipsInput.clearFocus();
                } else if (ccChipsInputLayout.hasFocus()) {
                    ccChipsInputLayout.mChipsInput.clearFocus();
                }
                scrollView.scrollTo(0, 0);
                break;
            case R.id.ll_expander:
                presenter.expanderClicked();
                if (etBody.hasFocus()) {
                    etBody.clearFocus();
                }
                break;
            // Tapping the collapsed summary shows the full chip layout again and moves focus into
            // its input, taking it from the other fields.
            case R.id.tv_chips_replacer_more:
            case R.id.tv_chips_replacer_name:
                chipsInputLayout.setVisibility(View.VISIBLE);
                tvChipsReplacerName.setVisibility(View.GONE);
                tvChipsReplacerMore.setVisibility(View.GONE);
                etSubject.clearFocus();
                etBody.clearFocus();
                etGroupName.clearFocus();
                chipsInputLayout.mChipsInput.requestFocus();
                scrollView.scrollTo(0, chipsInputLayout.getBottom());
                break;
            case R.id.tv_cc_chips_replacer_more:
            case R.id.tv_cc_chips_replacer_name:
                ccChipsInputLayout.setVisibility(View.VISIBLE);
                tvCcChipsReplacerName.setVisibility(View.GONE);
                tvCcChipsReplacerMore.setVisibility(View.GONE);
                etSubject.clearFocus();
                etBody.clearFocus();
                etGroupName.clearFocus();
                ccChipsInputLayout.mChipsInput.requestFocus();
                scrollView.scrollTo(0, ccChipsInputLayout.getBottom());
                break;
            // The empty area under the body focuses the rich editor and opens the keyboard.
            case R.id.sc_quick_email_input_space:
                etBody.focusEditor();
                ActivityUtils.showKeyboard(getContext(), etBody);
                break;
        }
    }

    public void showAddContactPopupMenu(View v) {
        // Items are looked up by position, so this relies on the order in popup_menu_invite. Item
        // 0 is hidden, items 1 and 4 are always shown, and items 2 and 3 depend on the user
        // controller.
        PopupMenu popup = new PopupMenu(context(), v);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.popup_menu_invite, popup.getMenu());

        MenuItem itemCreateChannel = popup.getMenu().getItem(1);
        MenuItem itemAddContactsFromPrivate = popup.getMenu().getItem(2);
        MenuItem itemAddContactsFromPhone = popup.getMenu().getItem(3);
        MenuItem itemInviteContactsAddNew = popup.getMenu().getItem(4);
        MenuItem itemInviteContacts = popup.getMenu().getItem(0);

        // Items 1 and 4 use their resource titles as localisation keys, while items 2 and 3 use
        // fixed string ids.
        itemCreateChannel.setTitle(getLocalisedString(itemCreateChannel.getTitle().toString()));
        itemAddContactsFromPrivate.setTitle(getLocalisedString(R.string.inv_user_from_private_contact_list));
        itemAddContactsFromPhone.setTitle(getLocalisedString(R.string.inv_user_from_contacts));
        itemInviteContactsAddNew.setTitle(getLocalisedString(itemInviteContactsAddNew.getTitle().toString()));

        if (!mUserController.canShowFromPrivateContactList()) {
            itemAddContactsFromPrivate.setVisible(false);
        }

        if (!mUserController.canShowFromPhonebookContact()) {
            itemAddContactsFromPhone.setVisible(false);
        }


        itemCreateChannel.setVisible(true);
        itemInviteContactsAddNew.setVisible(true);
        itemInviteContacts.setVisible(false);

        popup.show();
    }

    @Override
    public void showAttachDialog() {
        DialogFragment attachItemMenu = new AttachItemDialog();
        // The chosen button comes back through onActivityResult with code 33 and is handled in
        // attachActionSelected.
        attachItemMenu.setTargetFragment(this, 33);
        attachItemMenu.show(getFragmentManager(), attachItemMenu.getClass().getSimpleName());
    }

    @Override
    public void showAttachTypeDialog() {
        DialogFragment attachmentTypeDialog = new AttachmentTypeDialog();
        attachmentTypeDialog.setTargetFragment(this, 65);
        attachmentTypeDialog.show(getFragmentManager(), attachmentTypeDialog.getClass().getSimpleName());
    }


    @Override
    public void toggleExpanderLayout(boolean isVisible, boolean onlyIfChanged) {
        // With onlyIfChanged, a state that already matches does nothing. Otherwise the layout
        // toggles regardless of isVisible.
        if (onlyIfChanged &&
                ((expandableLinearLayout.isExpanded()) && isVisible ||
                        (!expandableLinearLayout.isExpanded()) && !isVisible)) {
            return;
        }

        // The current state is read before toggle. Collapsing rotates the expander from 180° to
        // 0°, and expanding rotates it from 0° to 180°.
        if (expandableLinearLayout.isExpanded()) {
            createRotateAnimator(llExpander, 180f, 0f).start();
        } else {
            createRotateAnimator(llExpander, 0f, 180f).start();
        }
        expandableLinearLayout.toggle();
    }

    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        // A 300 ms linear rotation of the view's rotation property.
        LinearInterpolator interpolator = new LinearInterpolator();
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(interpolator);
        return animator;
    }


    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void setContacts(List<ContactChipItem> availableContacts) {
        chipsInputLayout.setFilterableChipList(availableContacts);
    }

    @Override
    public void addContacts(List<ContactChipItem> selectedContacts) {
        // An empty list clears the selection. Otherwise only chips missing from the selection are
        // added, found by indexOf and therefore by ContactChipItem equality. Existing chips are
        // never removed here.
        if (selectedContacts.size() == 0) {
            chipsInputLayout.clearSelectedChips();
        } else {
            for (ContactChipItem chip : selectedContacts) {
                if (chipsInputLayout.getSelectedChips().indexOf(chip) == -1) {
                    chipsInputLayout.addSelectedChip(chip);
                }
            }
        }
    }

    private void attachActionSelected(Intent data) {
        // Comes from request 33, which has no result-code check. A missing button extra counts as
        // 0, which matches no case.
        int dialogButton = data.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0);
        switch (dialogButton) {
            case AttachItemDialog.BUTTON_RECORD_AUDIO:
                Intent intent = new Intent(getActivity(), ActionActivity.class);
                intent.putExtra("ACTION_CLASS_NAME", RecordVoiceFragment.class.getName());
                intent.putExtra("from quick email", true);
                // The recorder fragment is hosted in ActionActivity, and its result comes back on
                // request code 4.
                startActivityForResult(intent, 4);
                break;
            case AttachItemDialog.BUTTON_SELECT_FILE_FROM_MY_AREA:
                presenter.selectAttachmentClicked();
                break;
            case AttachItemDialog.BUTTON_TAKE_PICTURE:
                // The foreground flag is set before the camera and file-picker launches, but not
                // before the video launch.
                AppForeground.get(getActivity()).setOpenActivityForResult(true);
                sendTakePictureIntent();
                break;
            case AttachItemDialog.BUTTON_RECORD_VIDEO:
                sendRecordVideoIntent();
                break;
            case AttachItemDialog.BUTTON_UPLOAD_FILE:
                AppForeground.get(getActivity()).setOpenActivityForResult(true);
                sendUploadNewFileIntent();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the item as handled. Unknown items return false.
        switch (item.getItemId()) {
            case R.id.action_add_from_private_contact_list:
                presenter.addContactsListClicked(InviteContactSourceType.PRIVATE_LIST);
                return true;
            case R.id.action_add_from_mobile_contacts:
                // Phone contacts need READ_CONTACTS. Without it the permission is requested with
                // code 1000, the same code isPermissionGranted checks.
                if (RequestPermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    presenter.addContactsListClicked(InviteContactSourceType.TELEPHONE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1000);
                }
                return true;
            case R.id.action_add_from_relations:
                presenter.addContactsListClicked(InviteContactSourceType.RELATIONS);
                return true;
            case R.id.action_enter_new_contact_details:
                presenter.addNewUserClicked();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void finishActivity() {
        hideKeyboard();
        // Finishes the host activity with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's return value decides whether the touched view's own touch handling still
        // runs.
        return gestureDetector.onTouchEvent(event);
    }

    private void handleCcChipState() {
        // Acts only while the full Cc layout is visible and has typed text or selected chips.
        // Typed text becomes a custom chip and sets the flag so onChipSelected collapses the
        // field. With no typed text the field collapses directly. An empty field keeps its focus.
        if (ccChipsInputLayout.getVisibility() == View.VISIBLE) {
            if (!ccChipsInputLayout.isChipsInputEmpty() || ccChipsInputLayout.getSelectedChips().size() != 0) {
                if (!ccChipsInputLayout.isChipsInputEmpty()) {
                    isCcChipFormBeforeMinimize = true;
                    ccChipsInputLayout.addDefaultCustomChip();
                } else {
                    minimizeCcChips();
                }
                ccChipsInputLayout.clearFocus();
            }
        }
    }

    /**
     * Allows to reduce form returning the previous state of the chip
     */
    private void handleChipState() {
        if (chipsInputLayout.getVisibility() == View.VISIBLE) {
            // With text still typed, it becomes a chip first, and collapsing waits for the
            // resulting onChipSelected. With chips but no typed text, collapsing happens right
            // away.
            if (!chipsInputLayout.isChipsInputEmpty() || chipsInputLayout.getSelectedChips().size() != 0) {
                if (!chipsInputLayout.isChipsInputEmpty()) {
                    isChipFormBeforeMinimize = true;
                    chipsInputLayout.addDefaultCustomChip();
                } else {
                    minimizeToChips();
                }
                chipsInputLayout.clearFocus();
            }
        }
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(getActivity(), getView());
        ActivityUtils.hideKeyboard(getActivity());
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            handleChipState();
            handleCcChipState();
            if (isInitStateForChipsInputFocus) {
                isInitStateForChipsInputFocus = false;
            }
            return true;
        }
    }

    @Override
    public void setSendEmailButtonEnabled(boolean enabled) {
        // Calls before onCreateOptionsMenu find miSend null and are dropped.
        if (miSend != null) {
            miSend.setEnabled(enabled);
        }
    }

    public void minimizeToChips() {
        // Nothing is collapsed without chips. The presenter receives the first chip's title and
        // the count (for three chips, the first title and 3) and decides whether the summary
        // replaces the layout.
        if (chipsInputLayout.getSelectedChips().size() == 0) {
            return;
        }
        if (presenter.chipsUnfocused(chipsInputLayout.getSelectedChipByPosition(0).getTitle(), chipsInputLayout.getSelectedChips().size())) {
            chipsInputLayout.setVisibility(View.GONE);
            //set other name and more count
            tvChipsReplacerMore.setVisibility(View.VISIBLE);
            tvChipsReplacerName.setVisibility(View.VISIBLE);

            scrollView.scrollTo(0, 0);
            // Only the To field asks the presenter to re-apply field visibility after collapsing.
            presenter.controlToFieldsVisibility();
        }
    }

    public void minimizeCcChips() {
        if (ccChipsInputLayout.getSelectedChips().size() == 0) {
            return;
        }
        // Cc version of minimizeToChips, without the visibility callback.
        if (presenter.ccChipsUnfocused(ccChipsInputLayout.getSelectedChipByPosition(0).getTitle(), ccChipsInputLayout.getSelectedChips().size())) {
            ccChipsInputLayout.setVisibility(View.GONE);
            //set other name and more count
            tvCcChipsReplacerMore.setVisibility(View.VISIBLE);
            tvCcChipsReplacerName.setVisibility(View.VISIBLE);
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void setChipsReplacerText(String name, String more) {
        tvChipsReplacerName.setText(name);
        tvChipsReplacerMore.setText(more);
    }

    @Override
    public void setSelectedChips(List<ContactChipItem> selectedContacts) {
        // Replaces the whole selection, unlike addContacts, then recomputes the send state.
        chipsInputLayout.setSelectedChipList(selectedContacts);
        presenter.enteredDataChanged(internetConnected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : ""
        );
    }

    @Override
    public void showAddContactPopupMenu() {
        showAddContactPopupMenu(ibAdd);
    }

    @Override
    public void showAddCcContactPopupMenu() {
        showAddContactPopupMenu(ibCcAdd);
    }

    @Override
    public void setAttachmentsVisibility(boolean isVisible) {
        if (isVisible) {
            hlvPreview.setVisibility(View.VISIBLE);
            vDividerAttachmentsAndMessageBody.setVisibility(View.VISIBLE);
        } else {
            hlvPreview.setVisibility(View.GONE);
            vDividerAttachmentsAndMessageBody.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAttachments(List<FileInfo> attachments) {
        // Replaces the adapter's files from index 0 and re-checks the send state, since
        // attachments can make a message sendable.
        previewAdapter.replaceFiles(0, attachments);
        presenter.enteredDataChanged(internetConnected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : ""
        );
    }

    @Override
    public void updateAttachment(FileInfo fileInfo) {
        // Updates only the entry whose id matches, giving it the new local path.
        previewAdapter.updateOfflineFileStatus(fileInfo.id, fileInfo.localPath);
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);

        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        // Request code 81 has no branch of its own in onActivityResult, so its answer goes through
        // the posted processFileSelection path.
        alert.setTargetFragment(this, 81);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showFileSizeLimitationIsExceededDialog(String title, String message) {
        // Cannot be dismissed by tapping outside. Its positive button (code 82) makes the
        // presenter upload without the files over the limit.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_continue_title)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        // Answered in onActivityResult on code 82, compared with AlertDialogFragment.RESULT_OK.
        alert.setTargetFragment(this, 82);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setEmailEncryption(boolean isEnabled, EmailEncryptionTypeItem item) {
        // Ignored until the menu exists. Prompt-on-send keeps the item hidden whatever isEnabled
        // says.
        if (menu != null) {
            if (PreferencePrefs.getPreferenceSettingById("ao_prompt_on_send")) {
                menu.findItem(R.id.action_choose_encryption).setVisible(false);
            } else {
                menu.findItem(R.id.action_choose_encryption).setVisible(isEnabled);
            }
        }
    }


    @Override
    public void showAccountInactiveDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);

        builder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        alert.setTargetFragment(this, 83);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }


    @Override
    public void showSubscriptionLimitDialog(String message) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);

        builder.setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        // The presenter's message is appended after the localised text, separated by three line
        // breaks.
        if (message != null) {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + message);
        } else {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));
        }


        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        alert.setTargetFragment(this, 84);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showPreviewBottomActionDialog(boolean isForwarded, String fileVersion) {
        // "original" and "edited" choose their own preview actions. Any other value chooses the
        // forward preview or the plain preview according to isForwarded. Every variant answers on
        // request code 6.
        if (fileVersion == "original") {
            DialogFragment previewActionDialog = PreviewActionDialog.newInstance(PreviewActionDialog.ACTION_EMAIL_ORIGINAL);

            previewActionDialog.setTargetFragment(this, 6);
            previewActionDialog.show(getFragmentManager(), previewActionDialog.getClass().getSimpleName());
        } else if (fileVersion == "edited") {
            DialogFragment previewActionDialog = PreviewActionDialog.newInstance(PreviewActionDialog.ACTION_EMAIL_EDITED);

            previewActionDialog.setTargetFragment(this, 6);
            previewActionDialog.show(getFragmentManager(), previewActionDialog.getClass().getSimpleName());
        } else {
            DialogFragment previewActionDialog = PreviewActionDialog.newInstance(isForwarded ? PreviewActionDialog.ACTION_EMAIL_FORWARD_PREVIEW : PreviewActionDialog.ACTION_EMAIL_PREVIEW);

            previewActionDialog.setTargetFragment(this, 6);
            previewActionDialog.show(getFragmentManager(), previewActionDialog.getClass().getSimpleName());
        }
    }

    @Override
    public void onItemsCountChanged(int count) {

    }

    @Override
    public void setEmailSignature(String signature) {
        // The signature HTML is loaded as inline data with no base URL.
        wvSignature.loadDataWithBaseURL(null, signature,
                MimeTypes.TEXT_HTML.getPattern(), "UTF-8", null);
    }

    @Override
    public void showDraftsTab() {
        clEmail.setVisibility(View.GONE);
        rvDrafts.setVisibility(View.VISIBLE);
        hideKeyboard();
        // Sending is disabled while drafts are shown. showEmailTab recomputes the send state when
        // returning.
        setSendEmailButtonEnabled(false);

    }

    @Override
    public void showEmailTab() {
        rvDrafts.setVisibility(View.GONE);
        clEmail.setVisibility(View.VISIBLE);
        // Recomputes the send state, because showDraftsTab disabled sending.
        presenter.enteredDataChanged(internetConnected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : ""
        );
        // Checking the button fires the tab listener and so presenter.emailTabClicked. The guard
        // skips this when the tab is already checked.
        if (!rbEmail.isChecked()) {
            rgEmail.check(R.id.rb_send_as_email);
        }
    }

    @Override
    public void showSaveToDraftsDialog() {
        DialogFragment cancelEmailDialog = new CancelEmailBottomActionsDialog();
        cancelEmailDialog.setTargetFragment(this, 20);
        cancelEmailDialog.show(getFragmentManager(), cancelEmailDialog.getClass().getSimpleName());
    }

    @Override
    public void showDraftMessages(ArrayList<DraftMessage> drafts) {
        draftAdapter.setDrafts(drafts);
    }

    @Override
    public void setDraftMessagesCount(String draftsCount) {
        // The draft tab label shows the count string exactly as the presenter formats it.
        rbDraft.setText(draftsCount);
    }

    @Override
    public void setChannelName(String channelName) {
        etGroupName.setText(channelName);
    }

    @Override
    public void setSubject(String subject) {
        etSubject.setText(subject);
    }

    @Override
    public void setMessage(String message) {
        etBody.setHtml(message);
    }

    @Override
    public void showDeleteDraftMessageDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setMessage(R.string.ao_messages_drafts_delete_dialog_title)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        alert.setTargetFragment(this, 19);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setAddingContactAreaVisibility(boolean isVisible) {
        // Showing the area makes both the chip layout and its collapsed summary views visible at
        // the same time. The flag set below marks this opening state.
        if (isVisible) {
            expandableLinearLayout.setVisibility(View.VISIBLE);
            tvTo.setVisibility(View.VISIBLE);
            tvChipsReplacerName.setVisibility(View.VISIBLE);
            tvChipsReplacerMore.setVisibility(View.VISIBLE);
            chipsInputLayout.setVisibility(View.VISIBLE);
            llExpander.setVisibility(View.VISIBLE);
            ibAdd.setVisibility(View.VISIBLE);
            vDividerToAndChannelName.setVisibility(View.VISIBLE);
        } else {
            expandableLinearLayout.setVisibility(View.GONE);
            tvTo.setVisibility(View.GONE);
            tvChipsReplacerName.setVisibility(View.GONE);
            tvChipsReplacerMore.setVisibility(View.GONE);
            chipsInputLayout.setVisibility(View.GONE);
            llExpander.setVisibility(View.GONE);
            ibAdd.setVisibility(View.GONE);
            vDividerToAndChannelName.setVisibility(View.GONE);
        }

        isInitStateForChipsInputFocus = isVisible;
    }

    @Override
    public void setAddAttachmentVisibility(boolean isVisible) {
        if (miAttach != null) {
            miAttach.setVisible(isVisible);
        }
    }

    @Override
    public void disableToField() {
        // Locks the recipients and channel name, for example for a picked relationship. The To
        // label stays visible.
        tvChipsReplacerName.setEnabled(false);
        tvChipsReplacerMore.setEnabled(false);
        chipsInputLayout.setChipsEnabled(false);
        ibAdd.setVisibility(View.GONE);
        llExpander.setVisibility(View.GONE);
        etGroupName.setEnabled(false);

    }

    @Override
    public void showRelationshipNotFoundMessage() {
        showErrorWithoutAction(getLocalisedString(R.string.n_group_one_member_text));
    }

    @Override
    public void showResizeImageItemDialog(ArrayList<String> filesList) {
        // Each path string is parsed into a FileInfo. An empty result shows no dialog and leaves
        // the pending list from any earlier request as it was.
        ArrayList<FileInfo> files = new ArrayList<>();
        for (String s : filesList) {
            files.add(FileInfo.from(Uri.parse(s)));
        }
        if (!files.isEmpty()) {
            tempFilesPath.clear();
            tempFilesPath.addAll(files);
            Bundle bundle = new Bundle();
            // The dialog gets a readable total size, such as "1.50 MB", from getImageSize.
            bundle.putString("ARG_IMAGES_SIZE", getImageSize(files));
            DialogFragment resizeImageItemDialog = new ResizeImageItemDialog();
            // The chosen factor comes back on request code 203, where tempFilesPath is resized and
            // uploaded.
            resizeImageItemDialog.setTargetFragment(this, 203);
            resizeImageItemDialog.setArguments(bundle);
            resizeImageItemDialog.show(getFragmentManager(), resizeImageItemDialog.getClass().getSimpleName());
        }
    }

    @Override
    public void setCcContacts(List<ContactChipItem> availableContacts) {
        ccChipsInputLayout.setFilterableChipList(availableContacts);
    }

    @Override
    public void addCcContacts(List<ContactChipItem> selectedContacts) {
        // Cc version of addContacts. An empty list clears the selection, and otherwise only
        // missing chips are added.
        if (selectedContacts.size() == 0) {
            ccChipsInputLayout.clearSelectedChips();
        } else {
            for (ContactChipItem contactChipItem : selectedContacts) {
                if (ccChipsInputLayout.getSelectedChips().indexOf(contactChipItem) == -1) {
                    ccChipsInputLayout.addSelectedChip(contactChipItem);
                }
            }
        }
    }

    @Override
    public void setCcChipsReplacerText(String name, String more) {
        tvCcChipsReplacerName.setText(name);
        tvCcChipsReplacerMore.setText(more);
    }

    @Override
    public void setCcSelectedChips(List<ContactChipItem> selectedContacts) {
        // Replaces the Cc selection, then re-checks the send state using the To chips.
        ccChipsInputLayout.setSelectedChipList(selectedContacts);
        presenter.enteredDataChanged(internetConnected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : "");
    }

    @Override
    public void setCcVisibility(boolean isVisible) {
        if (isVisible) {
            clCcContacts.setVisibility(View.VISIBLE);
        } else {
            clCcContacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCcMenuItemVisibility(boolean isVisible) {
        // Requires onCreateOptionsMenu to have stored menu, since menu is dereferenced without a
        // check.
        menu.findItem(R.id.action_choose_secondary_recipients).setVisible(isVisible);
    }

    @Override
    public void onDraftClicked(DraftMessage draftMessage) {
        presenter.draftClicked(draftMessage);
    }

    @Override
    public void onDraftLongClicked(DraftMessage draftMessage) {
        presenter.draftLongClicked(draftMessage);
    }

    @Override
    public void showCancelUploadDialog(String title, String message, String cancelMessage) {
        // A positive answer (code 99) makes the presenter cancel the upload with the current
        // fields. The dialog cannot be dismissed by tapping outside.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(cancelMessage)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);

        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(builder.getArguments());
        alert.setTargetFragment(this, 99);
        alert.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onTextChange(String text) {
        // The text argument is not used. The body is re-read as HTML, the same form that
        // sendClicked receives.
        presenter.enteredDataChanged(internetConnected,
                chipsInputLayout.getSelectedChips(),
                etSubject.getText().toString(),
                etBody.getHtml() != null ? etBody.getHtml() : ""
        );
    }
}
