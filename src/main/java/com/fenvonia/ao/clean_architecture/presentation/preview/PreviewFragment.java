/*
 * Shows one file full-screen inside PreviewViewerActivity and acts as the view side of the
 * injected PreviewPresenter. The presenter works out what kind of content the item holds. It then
 * calls the PreviewView methods here to reveal the matching widget (zoomable image, PDF pages, web
 * view, plain text, audio or video controls, or an info message) and to show or hide menu actions.
 * Arguments written by newInstance are read back in onCreate and onViewCreated and passed to the
 * presenter's viewCreated. Touches feed one gesture detector: a single tap toggles full-screen
 * mode through the host's OnPreviewListener, and a vertical fling closes the preview.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewPresenterArguments;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewDirection;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.DeleteVersionedFileBottomActionsDialog;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.delegate.LoadMediaUrlDelegate;
import com.fenvonia.ao.ui.delegate.TransferFilesToVaultDelegate;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * Every listener interface is implemented by the fragment itself, so all taps, flings, clicks and
 * Observer updates end in the same handful of methods. The host activity must implement
 * OnPreviewListener.
 */
public class PreviewFragment extends BaseFragment
        implements PreviewView,
        View.OnClickListener,
        View.OnTouchListener,
        OnPhotoTapListener, OnTapListener, Observer, OnSingleFlingListener {

    private static final String TAG = "PreviewFragment";

    /**
     * Bundle key for the PDF page number, kept across recreation so displayPdf can reopen the
     * document on the same page.
     */
    private static final String ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE";

    /**
     * Injected in onCreate through the preview component. It must be attached to this view before
     * any PreviewView callback can arrive.
     */
    @Inject
    PreviewPresenter mPresenter;

    private WebView mWebView;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private LinearLayout mLlAudio;
    private ScrollView mScrollText;
    private ScrollView mScrollWebView;
    private LinearLayout mLlMessageInfo;
    private ImageView mIvInfo;
    private TextView mTvTextMessage;
    private ImageView mIvBlurPreview;
    private TextView mTvPreviewName;
    private LinearLayout mLlBottomView;
    private PhotoView mIvPreview;
    private ImageButton mIbVideo;
    private ImageView mIvPreviewThumbnails;
    private ImageButton mIbPlay;
    private Button mBtnOpenIn;
    /**
     * The item being previewed, read from the arguments in getData. It is updated in place by
     * refreshActivityAfterRemoveFileFromDevice and is handed back to the host on removal or
     * update.
     */
    private PreviewItem mPreviewItem;
    /**
     * The menu item fields stay null until onCreateOptionsMenu runs, which is why several setters
     * below check them for null before use.
     */
    private MenuItem mMiDelete;
    private MenuItem mMiMoveToVault;
    private MenuItem mMiOpenIn;
    private MenuItem mMiDownload;
    private MenuItem mMiShare;
    private MenuItem mMiRemoveFromDevice;
    private MenuItem mMiEdit;
    private PDFView mPdfView;
    /**
     * Zero-based PDF page. It is restored in onCreate, passed to the PDF builder as the default
     * page, and refreshed from the PDF view when state is saved.
     */
    private int mCurrentPage;
    /**
     * Created in init. onTouch forwards every event to it, so init must run before the first touch
     * reaches a listened view.
     */
    private GestureDetectorCompat mGestureDetector;
    private View mPreview;
    /**
     * Request code waiting to be delivered to the presenter after a grant; zero means nothing is
     * pending.
     */
    private int mPermissionRequest;
    private TextView mTvOfflineFileIcon;

    @Inject
    PreviewAnimator previewAnimator;
    private OnPreviewListener mOnPreviewListener;
    private Menu mMenu;

    /**
     * The flags are stored under string keys that composeArguments reads back one by one, so any
     * key renamed here must also be renamed there. The edit-made flag always starts false.
     */
    public static PreviewFragment newInstance(
            PreviewItem previewItem,
            boolean fromEmail,
            boolean fromChat,
            boolean fromManagedOfflineFiles,
            boolean fromQuickEmail,
            boolean fromVersionHistory,
            boolean fromVault,
            boolean fromFileInfo,
            boolean fromVersionedCreate,
            boolean fromMemo, boolean openFromShare) {
        PreviewFragment previewFragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PREVIEW_ITEM", previewItem);
        args.putBoolean("ARG_FROM_EMAIL", fromEmail);
        args.putBoolean("ARG_FROM_CHAT", fromChat);
        args.putBoolean("ARG_FROM_MANAGED_OFFLINE_FILES", fromManagedOfflineFiles);
        args.putBoolean("ARG_FROM_QUICK_EMAIL", fromQuickEmail);
        args.putBoolean("ARG_FROM_VERSION_HISTORY", fromVersionHistory);
        args.putBoolean("ARG_FROM_VAULT", fromVault);
        args.putBoolean("ARG_FROM_FILE_INFO", fromFileInfo);
        args.putBoolean("ARG_PREVIEW_EDIT_MADE", false);
        args.putBoolean("ARG_FROM_VERSIONED_CREATE", fromVersionedCreate);
        args.putBoolean("ARG_FROM_MEMO", fromMemo);
        args.putBoolean("ARG_OPEN_FROM_SHARE", openFromShare);
        previewFragment.setArguments(args);
        return previewFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast throws ClassCastException if the host does not implement OnPreviewListener, so
        // the host contract fails at attach time rather than on the first callback.
        super.onAttach(context);
        this.mOnPreviewListener = (OnPreviewListener) context;
    }

//region LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to happen before attachView, and getData before the delegate is built,
        // because the delegate constructor reads ids from mPreviewItem. The arguments must
        // therefore hold a preview item.
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusPreviewComponent(new PreviewModule()).inject(this);
        mPresenter.attachView(this);
        getData();
        LoadMediaUrlDelegate loadMediaUrlDelegate = new LoadMediaUrlDelegate(
                this,
                mPreviewItem.getRelId(),
                mPreviewItem.getItemType(),
                mPreviewItem.getConverseType(),
                mPreviewItem.getConverseId());
        mPresenter.setLoadMediaUrlDelegate(loadMediaUrlDelegate);
        // The saved page is restored here, before the views exist, so it is ready when the
        // presenter later asks for displayPdf.
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(ARG_CURRENT_PAGE);
        }
    }

    /**
     * Leaves mPreviewItem untouched when the fragment was created without arguments.
     */
    private void getData() {
        if (getArguments() != null) {
            mPreviewItem = getArguments().getParcelable("ARG_PREVIEW_ITEM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be found before listeners are attached, and the gesture
        // detector must exist before the presenter starts driving the view. Options are shown only
        // when the presenter reports they are wanted.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        init();
        mPresenter.viewCreated(composeArguments(), mUserController, new TransferFilesToVaultDelegate(this));
        if (mPresenter.isSetHasOptionsMenu()) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Rebuilds the launch flags from the argument bundle. A missing key reads as false because
     * Bundle.getBoolean defaults to false.
     */
    private PreviewPresenterArguments composeArguments() {
        boolean fromEmail = getArguments().getBoolean("ARG_FROM_EMAIL");
        boolean fromChat = getArguments().getBoolean("ARG_FROM_CHAT");
        boolean fromManagedOfflineFiles = getArguments().getBoolean("ARG_FROM_MANAGED_OFFLINE_FILES");
        boolean fromQuickEmail = getArguments().getBoolean("ARG_FROM_QUICK_EMAIL");
        boolean fromVersionHistory = getArguments().getBoolean("ARG_FROM_VERSION_HISTORY");
        boolean fromVault = getArguments().getBoolean("ARG_FROM_VAULT");
        boolean fromFileInfo = getArguments().getBoolean("ARG_FROM_FILE_INFO");
        boolean fromVersionedCreate = getArguments().getBoolean("ARG_FROM_VERSIONED_CREATE");
        boolean fromMemo = getArguments().getBoolean("ARG_FROM_MEMO");
        boolean openFromShare = getArguments().getBoolean("ARG_OPEN_FROM_SHARE");

        return new PreviewPresenterArguments(mPreviewItem, fromEmail, fromChat, fromManagedOfflineFiles, fromQuickEmail,
                fromVersionHistory, fromVault, fromFileInfo, fromVersionedCreate, fromMemo, openFromShare);
    }

    private void findViews(View view) {
        // The root preview container receives touches in setListeners so that taps outside the
        // image still toggle full-screen mode.
        mPreview = (FrameLayout) view.findViewById(R.id.ll_preview);
        mIvPreview = view.findViewById(R.id.iv_preview_view);
        mIvPreviewThumbnails = view.findViewById(R.id.iv_preview_thumbnail_view);

        mPdfView = view.findViewById(R.id.pdf_viewer);

        mIbPlay = view.findViewById(R.id.ib_play);
        mIbVideo = view.findViewById(R.id.ib_play_video);
        mWebView = view.findViewById(R.id.wv_preview);
        mTextView = view.findViewById(R.id.tv_preview);
        mProgressBar = view.findViewById(R.id.pb_preview);
        mLlAudio = view.findViewById(R.id.fl_audio);
        mScrollText = view.findViewById(R.id.sv_preview_text);
        mScrollWebView = view.findViewById(R.id.sv_preview_webview);
        mLlMessageInfo = view.findViewById(R.id.ll_message_info);
        mIvInfo = view.findViewById(R.id.iv_info);
        mTvTextMessage = view.findViewById(R.id.tv_text_info_message);
        mBtnOpenIn = view.findViewById(R.id.btn_open_in);
        mIvBlurPreview = view.findViewById(R.id.iv_preview_view_blur);
        mTvPreviewName = (HelveticaNeueTextView) view.findViewById(R.id.tv_preview_name);
        mLlBottomView = view.findViewById(R.id.ll_bottom_view);
        mTvOfflineFileIcon = view.findViewById(R.id.tv_offline_file);
    }

    private void setListeners() {
        // Only the tap and single-fling listeners change anything on the PhotoView; zoom is
        // switched off later for video previews.
        mIvPreview.isZoomable();
        mIvPreview.setOnPhotoTapListener(this);
        mIvPreview.setOnSingleFlingListener(this);
        mIbPlay.setOnClickListener(this);
        mIbVideo.setOnClickListener(this);
        mBtnOpenIn.setOnClickListener(this);
        mIvInfo.setOnClickListener(this);

        // Each of these views sends its raw touches to onTouch, which passes them to the shared
        // gesture detector.
        mPreview.setOnTouchListener(this);
        mLlBottomView.setOnTouchListener(this);
        mLlMessageInfo.setOnTouchListener(this);
        mTvPreviewName.setOnTouchListener(this);
        mTextView.setOnTouchListener(this);
        mWebView.setOnTouchListener(this);
    }

    public void init() {
        mGestureDetector = new GestureDetectorCompat(getActivity(), new PreviewFragment.GestureListener());
    }

    /**
     * Reads the static full-screen flag on the host activity. When hiding, the bar is animated
     * away and then made INVISIBLE, which keeps its layout space. When showing, it is made visible
     * first so the animation can be seen.
     */
    public void setBottomViewVisibility() {
        if (PreviewViewerActivity.isFullScreenMode) {
            previewAnimator.dismissBottomView(mLlBottomView);
            mLlBottomView.setVisibility(View.INVISIBLE);
        } else {
            mLlBottomView.setVisibility(View.VISIBLE);
            previewAnimator.showBottomView(mLlBottomView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Caches each item so the presenter can toggle visibility later. Remove-from-device starts
        // hidden, and only after every field is set is the presenter asked for the initial
        // visibility, since its callbacks use these fields.
        inflater.inflate(R.menu.menu_preview, menu);
        mMenu=menu;
        mMiEdit = menu.findItem(R.id.action_edit);
        mMiDownload = menu.findItem(R.id.action_download);
        mMiDownload.setTitle(getLocalisedString(R.string.n_download));
        mMiShare = menu.findItem(R.id.action_share);
        mMiShare.setTitle(getLocalisedString(R.string.n_share));
        mMiDelete = menu.findItem(R.id.action_delete);
        mMiDelete.setTitle(getLocalisedString(R.string.misc_delete));
        mMiMoveToVault = menu.findItem(R.id.action_move_to_vault);
        mMiMoveToVault.setTitle(getLocalisedString(R.string.l_move_to_vault));
        mMiOpenIn = menu.findItem(R.id.action_open_in);
        mMiOpenIn.setTitle(getLocalisedString(R.string.n_open_in));
        mMiRemoveFromDevice = menu.findItem(R.id.action_remove_from_device);
        mMiRemoveFromDevice.setTitle(getLocalisedString(R.string.misc_remove_from_device));
        mMiRemoveFromDevice.setVisible(false);
        mPresenter.setInitialMenuVisibility();
    }

    @Override
    public void onStart() {
        // updateLayout and the menu refresh run on every start, not just the first, so returning
        // to the screen re-applies the presenter's state. The flags tell the presenter which menu
        // items already exist.
        super.onStart();
        mPresenter.updateLayout();
        mPresenter.refreshMenuVisibility(mMiDownload != null && mMiShare != null, mMiOpenIn != null);
        String bSignatureRequested = mPreviewItem.getAttachedSignReq();
        // The extension is the text after the last dot, lowercased. For example,
        // "Report.Final.PDF" splits into three parts and yields "pdf", while a name with no dot
        // yields the whole name.
        String fileType= mPreviewItem.getFileName().split("\\.")[mPreviewItem.getFileName().split("\\.").length-1].toLowerCase();
        // A signature-requested PDF or DOCX skips the normal preview menu and opens straight into
        // the host's editor with the signing flag set to 1.
        if (bSignatureRequested != null && fileType!=null &&
                bSignatureRequested.equals("Y") && (fileType.equals("pdf") || fileType.equals("docx"))) {
            setHasOptionsMenu(false);
            ((PreviewViewerActivity) getActivity()).setEditor("https://app.viewer-host.example/pdf-viewer-android.html?AuthToken=" + PrefsUtils.getUserAuthToken() + "&UserName=" + PrefsUtils.getSystemUserName() 
                    + "&FileId=" + mPreviewItem.getFileId() + "&RelationId=" + mPreviewItem.getRelId()
                    + "&ConverseType=E&PreviewType=P&ConverseId=" + mPreviewItem.getConverseId() + "&IsSigningRequest=1");
        }
    }

    /**
     * Clears the Glide requests on the three image views so loads in flight are cancelled and
     * bitmaps are released while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        Glide.with(this).clear(mIvPreview);
        Glide.with(this).clear(mIvPreviewThumbnails);
        Glide.with(this).clear(mIvInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page is read from the PDF view at save time. Page zero is not written, but
        // onCreate's getInt returns zero for a missing key, so the restored value is the same.
        mCurrentPage = mPdfView.getCurrentPage();
        if (mCurrentPage != 0)
            outState.putInt(ARG_CURRENT_PAGE, mCurrentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

//endregion

//region Callbacks

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 30 comes from the alert shown in showRemoveDialog and code 63 from
        // showDeleteVersionedFileDialog. Code 7 hands the raw result to the presenter whatever the
        // result code is.
        switch (requestCode) {
            case 7:
                mPresenter.moveToVaultConfirmed(requestCode, resultCode, data);
                break;
            case 30:
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    mPresenter.removeFilesConfirmed();
                }
                break;
            case 63:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing button extra reads as 0, which deleteActionSelected ignores unless
                    // it equals one of the dialog's button constants.
                    deleteActionSelected(data.getIntExtra("ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON", 0));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps the bottom dialog's button to the presenter's delete call: true removes the whole
     * version history, false only the latest version. Any other value does nothing.
     */
    private void deleteActionSelected(int type) {
        switch (type) {
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_LATEST:
                mPresenter.deleteVaultVersionedFileConfirm(false);
                break;
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_HISTORY:
                mPresenter.deleteVaultVersionedFileConfirm(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_in:
                openFile(mPreviewItem.getFileName(), mPreviewItem.getLocalPath(), mPreviewItem.getMimeType());
                break;
            case R.id.ib_play:
                mPresenter.playAudioSelected();
                break;
            case R.id.ib_play_video:
                mPresenter.playVideoSelected();
                break;
            // The info icon works as a retry button: it shows the spinner, hides the failure
            // message through showRefreshPreviewMessage(false, …), and asks the presenter to lay
            // out the preview again.
            case R.id.iv_info:
                mProgressBar.setVisibility(View.VISIBLE);
                showRefreshPreviewMessage(false, true);
                mPresenter.updateLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                Log.e("Url", mPreviewItem.getFileName());
                Log.e("Url", mPreviewItem.getFileId());
                // Hides the options menu and opens the host's editor. The address is built from
                // the stored auth token, user name, file, relation and converse ids, and the
                // signing flag is 1 only when the item's sign request is exactly "Y".
                String bSignatureRequested = mPreviewItem.getAttachedSignReq();
                setHasOptionsMenu(false);
                if (bSignatureRequested != null && bSignatureRequested.equals("Y")) {
                    ((PreviewViewerActivity) getActivity()).setEditor("https://app.viewer-host.example/pdf-viewer-android.html?AuthToken=" + PrefsUtils.getUserAuthToken() + "&UserName=" + PrefsUtils.getSystemUserName()
                            + "&FileId=" + mPreviewItem.getFileId() + "&RelationId=" + mPreviewItem.getRelId()
                            + "&ConverseType=E&PreviewType=P&ConverseId=" + mPreviewItem.getConverseId() + "&IsSigningRequest=1");
                } else {
                    ((PreviewViewerActivity) getActivity()).setEditor("https://app.viewer-host.example/pdf-viewer-android.html?AuthToken=" + PrefsUtils.getUserAuthToken() + "&UserName=" + PrefsUtils.getSystemUserName()
                            + "&FileId=" + mPreviewItem.getFileId() + "&RelationId=" + mPreviewItem.getRelId()
                            + "&ConverseType=E&PreviewType=P&ConverseId=" + mPreviewItem.getConverseId() + "&IsSigningRequest=0");
                }

                return true;
            case R.id.action_download:
                mPresenter.downloadFile(true);
                return true;
            case R.id.action_delete:
                mPresenter.removeClicked();
                return true;
            case R.id.action_move_to_vault:
                mPresenter.moveToVaultClicked();
                return true;
            case R.id.action_open_in:
                mPresenter.openFileClicked(mPreviewItem.getFileName(), mPreviewItem.getLocalPath(), mPreviewItem.getMimeType());
                return true;
            case R.id.action_share:
                mPresenter.shareClicked();
                return true;
            case R.id.action_remove_from_device:
                mPresenter.removeFromDeviceClicked();
                return true;
            default:
                // Returning false lets the host activity or other fragments handle menu items not
                // listed here.
                return false;
        }
    }

    /**
     * Always returns true, so the listened views consume their touch stream and the gesture
     * detector alone decides between tap and fling.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Taps on the PhotoView and on the PDF view both toggle full-screen mode, in the same way as a
     * confirmed single tap elsewhere.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        toggleFullScreen();
    }

    @Override
    public boolean onTap(MotionEvent e) {
        toggleFullScreen();
        return true;
    }

    /**
     * Called by the host after a grant. The host's in-progress flag is cleared so later storage
     * requests can prompt again. Posting defers the presenter call until the current message on
     * this looper has been handled, and zero marks the code as delivered so it is not repeated.
     */
    public void permissionGranted(final int requestCode) {
        mPermissionRequest = requestCode;
        ((PreviewViewerActivity) getActivity()).setPermissionRequestCall(false);
        new Handler(Looper.myLooper()).post(() -> {
            if (mPermissionRequest != 0) {
                mPresenter.permissionGranted(mPermissionRequest);
                mPermissionRequest = 0;
            }
        });
    }

    @Override
    public boolean isPermissionGranted(int request) {
        // Codes 1008 and 1015 need RECORD_AUDIO, and 1013 and 1014 need WRITE_EXTERNAL_STORAGE;
        // any other code is reported as not granted.
        switch (request) {
            case 1008:
            case 1015:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.RECORD_AUDIO);
            case 1013:
            case 1014:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return false;
        }
    }

    @Override
    public void requestPermission(int request) {
        switch (request) {
            case 1008:
            case 1015:
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, request);
                break;
            case 1013:
            case 1014:
                // Storage prompts are guarded by a flag on the host activity, so only one such
                // request is outstanding until permissionGranted clears it.
                if (!((PreviewViewerActivity) getActivity()).isPermissionRequestCall()) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request);
                    ((PreviewViewerActivity) getActivity()).setPermissionRequestCall(true);
                }
                break;
            default:
                break;
        }
    }

//endregion

//region PreviewView

    @Override
    public Context context() {
        return getActivity();
    }

    /**
     * Passing false does nothing; hiding goes through hideLoading instead.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            ProgressManager.show(getActivity());
        }
    }

    @Override
    public void hideLoading(boolean hide) {
        if (hide) {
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

    /**
     * Routes through onInternetStateChanged with "D" so the base class and the presenter both see
     * the disconnected state.
     */
    @Override
    public void showNoInternetError() {
        onInternetStateChanged("D");
    }

    @Override
    public void onInternetStateChanged(String intentState) {
        super.onInternetStateChanged(intentState);
        // Only the exact state "C" counts as connected; every other string is passed to the
        // presenter as offline.
        mPresenter.internetStateChanged(intentState.equals("C"));
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    /**
     * Loads the remote preview into the PhotoView and falls back to fallbackUrl if that fails.
     * Both requests share cacheKey as their signature, so a new key bypasses earlier cached
     * copies. Both success listeners do the same work, so the UI ends in the same state whichever
     * URL succeeds.
     */
    @Override
    public void displayPreview(String url, String fallbackUrl, final boolean isVideo, String cacheKey) {
        RequestListener<Drawable> requestListener1 = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, which then starts the fallback
                // request attached with error(...).
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                mPresenter.downloadPreviewFinished();
                hideProgressBarAndBlur();
                // Video previews show the play overlay and turn zoom off so taps are not taken as
                // zoom gestures.
                if (isVideo) {
                    mIbVideo.setVisibility(View.VISIBLE);
                    mIvPreview.setZoomable(false);
                }
                setPreviewBackground();
                mPresenter.previewDownloaded();
                return false;
            }
        };

        RequestListener<Drawable> requestListener2 = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Only a failure of the fallback reaches the presenter as a failed download, since
                // the primary failure is covered by the fallback.
                mProgressBar.setVisibility(View.GONE);
                mPresenter.previewDownloadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                mPresenter.downloadPreviewFinished();
                hideProgressBarAndBlur();
                if (isVideo) {
                    mIbVideo.setVisibility(View.VISIBLE);
                    mIvPreview.setZoomable(false);
                }
                setPreviewBackground();
                mPresenter.previewDownloaded();
                return false;
            }
        };

        Glide.with(this)
                .load(new GlideUrlWithToken(url, PrefsUtils.getUserAuthToken()))
                .signature(new ObjectKey(cacheKey))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(requestListener1)
                .error(Glide.with(this)
                        .load(new GlideUrlWithToken(fallbackUrl, PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(cacheKey))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(requestListener2))
                .into(mIvPreview);
    }

    @Override
    public void displayLocalFilePreview(String localPath) {
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                mPresenter.previewDownloadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hideProgressBarAndBlur();
                setPreviewBackground();
                mPresenter.previewDownloaded();
                return false;
            }
        };

        Glide.with(this)
                .load(localPath)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(requestListener)
                .into(mIvPreview);
    }

    /**
     * Text and PDF previews get a white backing so page images with transparent areas stay
     * readable; every other type gets a transparent background.
     */
    private void setPreviewBackground() {
        if (MimeTypeResolver.isTxt(mPreviewItem.getMimeType()) || MimeTypeResolver.isPdf(mPreviewItem.getMimeType())) {
            mIvPreview.setBackgroundColor(getResources().getColor(R.color.background_white));
        } else {
            mIvPreview.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Called once the full image is ready. It removes the spinner, the blurred placeholder and the
     * low-resolution thumbnail layered over the preview.
     */
    private void hideProgressBarAndBlur() {
        mProgressBar.setVisibility(View.GONE);
        setBlurVisibility(false);
        mIvPreviewThumbnails.setVisibility(View.GONE);
    }

    private void setBlurVisibility(boolean isVisible) {
        if (isVisible) {
            mIvBlurPreview.setVisibility(View.VISIBLE);
        } else {
            mIvBlurPreview.setVisibility(View.GONE);
        }
    }

    /**
     * The thumbnail request is bound to the activity through context() rather than to the
     * fragment. The thumbnail stays visible until hideProgressBarAndBlur hides it.
     */
    @Override
    public void displayPreviewThumbnail(String urlThumbnail, String cacheKey) {
        mIvPreviewThumbnails.setVisibility(View.VISIBLE);
        Glide.with(context())
                .load(urlThumbnail)
                .signature(new ObjectKey(cacheKey))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mIvPreviewThumbnails);
    }

    @Override
    public void addInfoMessageForTextFile() {
        mLlMessageInfo.setVisibility(View.VISIBLE);
        setBlurVisibility(true);
        // The info icon is resized on every call because showRefreshPreviewMessage sets it to a
        // different dimension.
        mIvInfo.getLayoutParams().height = (int) getResources().getDimension(R.dimen.file_preview_size);
        mIvInfo.getLayoutParams().width = (int) getResources().getDimension(R.dimen.file_preview_size);
        Glide.with(this)
                .load(R.drawable.document_search)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mIvInfo);
        mTvTextMessage.setText(getLocalisedString(R.string.n_preview_download_document));
    }

    @Override
    public void addInfoMessageForUnsupportedFile(boolean isButtonVisible) {
        mLlMessageInfo.setVisibility(View.VISIBLE);
        setBlurVisibility(true);
        mIvInfo.getLayoutParams().height = (int) getResources().getDimension(R.dimen.file_preview_size);
        mIvInfo.getLayoutParams().width = (int) getResources().getDimension(R.dimen.file_preview_size);
        Glide.with(this)
                .load(R.drawable.unsupported_file)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mIvInfo);
        mTvTextMessage.setText(getLocalisedString(R.string.n_preview_open_document));
        if (isButtonVisible) {
            mBtnOpenIn.setVisibility(View.VISIBLE);
            mBtnOpenIn.setText(getLocalisedString(R.string.n_open_in));
        } else {
            mBtnOpenIn.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayPdf(String localPath) {
        mProgressBar.setVisibility(View.GONE);
        mLlMessageInfo.setVisibility(View.GONE);
        setBlurVisibility(false);
        if(isNightMode(requireContext())){
            mPdfView.fromFile(new File(localPath))
                    .defaultPage(mCurrentPage)
                    .enableSwipe(true)
                    .enableAnnotationRendering(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .scrollHandle(new DefaultScrollHandle(getContext()))
                    .onTap(this)
                    .spacing(1)
                    .nightMode(true)
                    .load();
        }else {
            mPdfView.fromFile(new File(localPath))
                    .defaultPage(mCurrentPage)
                    .enableSwipe(true)
                    .enableAnnotationRendering(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .scrollHandle(new DefaultScrollHandle(getContext()))
                    .onTap(this)
                    .spacing(1)
                    .load();
        }
    }

    /**
     * Masks out the night bits of the current configuration; only UI_MODE_NIGHT_YES returns true,
     * and undefined or unexpected values count as day mode.
     */
    public boolean isNightMode(Context mContext) {
        int currentNightMode = mContext.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                return false;
        }
        return false;
    }

    @Override
    public void displayHtml() {
        mProgressBar.setVisibility(View.GONE);
        mLlMessageInfo.setVisibility(View.GONE);
        setBlurVisibility(false);
        // Loads the item's local path as a file URL, so the item must already be on the device
        // when the presenter asks for HTML.
        mWebView.loadUrl("file://" + mPreviewItem.getLocalPath());
    }

    @Override
    public void displayTxt() {
        mProgressBar.setVisibility(View.GONE);
        mLlMessageInfo.setVisibility(View.GONE);
        setBlurVisibility(false);
        File file = new File(mPreviewItem.getLocalPath());
        // Reads the whole local file line by line and appends a newline after each line, including
        // the last. On an IOException the stack trace is printed and the text view keeps its
        // previous contents.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String st;
            StringBuilder builder = new StringBuilder();
            while ((st = br.readLine()) != null) {
                builder.append(st);
                builder.append("\n");
            }
            mTextView.setText(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setViewVisibilityForAudio() {
        mLlAudio.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setViewVisibilityForVideo(boolean isVideoNeedPreviewThumbnails) {
        if (isVideoNeedPreviewThumbnails) {
            mIbVideo.setVisibility(View.VISIBLE);
            mIvPreview.setVisibility(View.VISIBLE);
            mIvPreview.setZoomable(false);
            setBlurVisibility(false);
        } else {
            setBlurVisibility(true);
        }
    }

    @Override
    public void setViewVisibilityForPdf() {
        mPdfView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setViewVisibilityForHtml() {
        mScrollWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setViewVisibilityForImage(boolean isVisible) {
        if (isVisible) {
            mIvPreview.setVisibility(View.VISIBLE);
        } else {
            mIvPreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewVisibilityForTxt() {
        mScrollText.setVisibility(View.VISIBLE);
    }

    /**
     * One call controls either the video overlay button or the audio play button, chosen by
     * isVideo.
     */
    @Override
    public void setEnablePlayButton(boolean isVideo, boolean isEnable) {
        if (isVideo) {
            mIbVideo.setEnabled(isEnable);
        } else {
            mIbPlay.setEnabled(isEnable);
        }
    }

    @Override
    public void showStartDownloadMessage() {
        showSuccessMessage(getLocalisedString(R.string.n_file_download_started));
    }

    @Override
    public void showFileDownloadFailed() {
        showErrorWithoutAction(R.string.n_file_download_failed);
    }

    @Override
    public void showFileDownloadFinished() {
        showSuccessMessage(R.string.n_file_download_finished);
    }

    /**
     * Acts only when the reported item has the same file id as the one on screen. It then swaps
     * Download for Share and Remove-from-device, and adds Open-in unless the presenter marks the
     * file unsupported.
     */
    @Override
    public void refreshStateOfDownloadButton(PreviewItem previewItem) {
        if (mPreviewItem.getFileId().equals(previewItem.getFileId())) {
            // Assumes the options menu has been created; these items are not checked for null.
            mMiDownload.setVisible(false);
            mMiShare.setVisible(true);
            mMiRemoveFromDevice.setVisible(true);
            if (!mPresenter.isUnsupportedFile()) {
                mMiOpenIn.setVisible(true);
            }
        }
    }

    @Override
    public void showRefreshPreviewMessage(boolean isVisible, boolean isConnected) {
        if (isVisible) {
            setBlurVisibility(true);
            mLlMessageInfo.setVisibility(View.VISIBLE);
            mIvInfo.getLayoutParams().height = (int) getResources().getDimension(R.dimen.file_preview_refresh_size);
            mIvInfo.getLayoutParams().width = (int) getResources().getDimension(R.dimen.file_preview_refresh_size);
            Glide.with(this)
                    .load(R.drawable.ic_refresh_white)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(mIvInfo);
            if (isConnected) {
                mIvInfo.setEnabled(true);
                mIvInfo.setClickable(true);
                mTvTextMessage.setText(getLocalisedString(R.string.n_preview_loading_fail));
                if (mMiDelete != null) {
                    mMiDelete.setEnabled(true);
                }
            } else {
                mIvInfo.setEnabled(false);
                if (mMiDownload != null) {
                    mMiDownload.setEnabled(false);
                }
                if (mMiDelete != null) {
                    mMiDelete.setEnabled(false);
                }
                mTvTextMessage.setText(getLocalisedString(R.string.n_preview_offline_message));
            }
        } else {
            if (mMiDownload != null) {
                mMiDownload.setEnabled(true);
            }
            if (mMiDelete != null) {
                mMiDelete.setEnabled(true);
            }
            setBlurVisibility(false);
            mIvInfo.setClickable(false);
            mLlMessageInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void openFile(String name, String localPath, MimeType mimeType) {
        IOUtils.openInFile(getContext(), name, localPath, mimeType);
    }

    @Override
    public void setDownloadButtonEnabled(boolean isEnabled) {
        if (mMiDownload != null) {
            mMiDownload.setEnabled(isEnabled);
        }
    }

    /**
     * The enabled state changes only for vault files; for other files Delete keeps whatever state
     * it already has.
     */
    @Override
    public void setDeleteButtonEnabled(boolean isEnabled) {
        if (mMiDelete != null && mPresenter.isVaultFile()) {
            mMiDelete.setEnabled(isEnabled);
        }
    }

    /**
     * The alert reports back through onActivityResult with request code 30, where a positive
     * result confirms the removal to the presenter.
     */
    @Override
    public void showRemoveDialog(String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
        alertDialogFragment.setTargetFragment(this, 30);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void refreshActivity() {
        mOnPreviewListener.onItemRemoved(mPreviewItem);
    }

    /**
     * Clears the local path before notifying the host, so the updated item no longer points at the
     * removed file.
     */
    @Override
    public void refreshActivityAfterRemoveFileFromDevice() {
        mPreviewItem.setLocalPath(null);
        mOnPreviewListener.onItemUpdated(mPreviewItem);
    }

    @Override
    public void setPreviewName(String name) {
        setBottomViewVisibility();
        mTvPreviewName.setText(name);
    }

    @Override
    public void setIsPubNubNeed() {
        ((PreviewViewerActivity) getActivity()).setIsNeedPubNub();
    }

    /**
     * These visibility setters use their menu items without a null check, so the presenter must
     * call them only after onCreateOptionsMenu has run.
     */
    @Override
    public void setDownloadMenuItemVisible(boolean isVisible) {
        mMiDownload.setVisible(isVisible);
    }

    @Override
    public void setDeleteMenuItemVisible(boolean isVisible) {
        mMiDelete.setVisible(isVisible);
    }

    @Override
    public void setOpenInMenuItemVisible(boolean isVisible) {
        mMiOpenIn.setVisible(isVisible);
    }

    @Override
    public void setMoveToVaultMenuItemVisible(boolean isVisible) {
        mMiMoveToVault.setVisible(isVisible);
    }

    @Override
    public void setMoveToEditMenuItemVisible(boolean isVisible) {
        mMiEdit.setVisible(isVisible);
    }

    @Override
    public void setShareMenuItemVisible(boolean isVisible) {
        mMiShare.setVisible(isVisible);
    }

    @Override
    public void setRemoveFromDeviceMenuItemVisible(boolean isVisible) {
        mMiRemoveFromDevice.setVisible(isVisible);
    }

    /**
     * Builds an ACTION_SEND intent with the file's native MIME type, its name as text and a
     * FileProvider URI as the stream. If FileProvider rejects the path, the method logs and
     * returns without opening the chooser or notifying the host.
     */
    @Override
    public void openShareActivity() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(MimeTypeResolver.getInstance().getNativeMimeType(mPreviewItem.getFileName()));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getLocalisedString(R.string.misc_share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, mPreviewItem.getFileName());
        File attachmentFile = new File(mPreviewItem.getLocalPath());
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(requireActivity().getApplicationContext(), "com.alwaysorg.pl", attachmentFile);
        } catch (IllegalArgumentException ex) {
            Log.e("File Selector", "The selected file can't be shared: " + attachmentFile.toString());
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, getLocalisedString(R.string.misc_share)));
        // Tells the host that a share has started; this runs only after the chooser has been
        // launched.
        mOnPreviewListener.onPickedRelationshipIdChanged(true);
    }

    @Override
    public void setOfflineFileIconVisible(boolean isVisible) {
        if (isVisible) {
            mTvOfflineFileIcon.setVisibility(View.VISIBLE);
        } else {
            mTvOfflineFileIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom dialog returns its choice through onActivityResult with request code 63, which
     * deleteActionSelected then maps to a presenter call.
     */
    @Override
    public void showDeleteVersionedFileDialog() {
        DialogFragment dialog = new DeleteVersionedFileBottomActionsDialog();
        dialog.setTargetFragment(this, 63);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Sets RESULT_OK on the host activity before finishing it, so the caller can react to the
     * deleted history.
     */
    @Override
    public void finishActivityAfterDeleteVersionHistory() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public PreviewItem getPreviewItem() {
        return mPreviewItem;
    }

    public void finishActivity() {
        mOnPreviewListener.onPreviewBackPressed();
    }

    /**
     * Observer hook: any notification simply re-syncs the bottom bar with the host's full-screen
     * flag and ignores its arguments.
     */
    @Override
    public void update(Observable o, Object arg) {
        setBottomViewVisibility();
    }

    /**
     * Called by the PhotoView for flings on the image. It uses the same direction logic as
     * GestureListener, so image and non-image areas react alike.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return onSwipe(getDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY()));
    }

//endregion

//region BaseFragment

    @Override
    public boolean isSupportingInternetStateBar() {
        // Returning true tells the base fragment to show its internet state bar on this screen.
        return true;
    }

//endregion

//region Support

    private PreviewDirection getDirection(float x1, float y1, float x2, float y2) {
        return PreviewDirection.get(getAngle(x1, y1, x2, y2));
    }

    /**
     * Returns the fling angle in degrees in [0, 360), with screen y flipped so upward is positive.
     * For example, a rightward fling from (0,0) to (100,0) gives atan2(0,100)=0, plus PI is 180°,
     * plus 180 mod 360 is 0. Upward from (0,0) to (0,-100) gives PI/2+PI, which is 270°, and 450
     * mod 360 is 90.
     */
    private double getAngle(float x1, float y1, float x2, float y2) {
        double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
        return (rad * 180 / Math.PI + 180) % 360;
    }

    /**
     * Only up or down flings close the preview. Other directions return false, so the fling is
     * reported as not handled.
     */
    private boolean onSwipe(PreviewDirection direction) {
        if (direction.equals(PreviewDirection.down) || direction.equals(PreviewDirection.up)) {
            finishActivity();
            return true;
        }
        return false;
    }

    /**
     * Callbacks the host activity must provide. Removals, local-path updates, back navigation,
     * full-screen toggles and shares are all handed up through it.
     */
    public interface OnPreviewListener {

        void onItemRemoved(PreviewItem previewItem);

        void onItemUpdated(PreviewItem previewItem);

        void onPreviewBackPressed();

        void onToggleFullScreen();

        void onPickedRelationshipIdChanged(boolean isShare);
    }

    /**
     * The host handles the toggle first, and only then is the bottom bar synced with the
     * full-screen flag, so the bar follows the new mode.
     */
    private void toggleFullScreen() {
        mOnPreviewListener.onToggleFullScreen();
        setBottomViewVisibility();
    }

    /**
     * Gesture detector callbacks for the plain views wired in setListeners: a confirmed single tap
     * toggles full-screen mode and a vertical fling closes the preview.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleFullScreen();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PreviewDirection direction = getDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY());
            return onSwipe(direction);
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {

    }

//endregion
}
