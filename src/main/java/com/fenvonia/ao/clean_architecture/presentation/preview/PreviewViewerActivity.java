/*
 * Shows a swipeable pager of preview items taken from the intent's "ARG_BUNDLE" extras and keeps
 * the toolbar title as "n of total". The same item list goes to the injected presenter, which
 * answers through the view callbacks near the end of the class. Fragment callbacks, event bus
 * events and presenter callbacks all feed back into the pager adapter. A FileObserver on the
 * screenshots folder reports each new file to the presenter along with the current item. setEditor
 * swaps the pager for a JavaScript-enabled WebView whose bridge drives the save label.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewViewerModule;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;
import com.fenvonia.ao.eventbus.FileToOpenDownloadedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileDeletedEvent;
import com.fenvonia.ao.eventbus.vaultevents.utils.VaultDeleteType;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.views.internetstatebar.InternetStateBar;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class PreviewViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseView, PreviewFragment.OnPreviewListener, PreviewViewerView {

    /**
     * Filled by the members injector when onCreate calls inject, so these fields stay
     * package-visible and are only usable after that call.
     */
    @Inject
    PreviewViewerPresenter mPresenter;
    @Inject
    PreviewAnimator previewAnimator;

    private ViewGroup mPreviewViewer;
    private PreviewFragmentPagerAdapter mPageAdapter;
    private PreviewViewPager mViewPager;
    private Toolbar mToolbar;

    private boolean isProgressDialogShown;
    private boolean isPermissionRequestCall;
    private boolean isNeedPubNub;
    /**
     * Set by the presenter through onPickedRelationshipIdChanged and consumed, then cleared, in
     * onResume.
     */
    private boolean isPickedRelationshipIdChanged;

    private FileObserver mFileObserver;
    private InternetStateBar mInternetStateBar;
    private WebView wView;
    private TextView saveText;

    /**
     * Relationship id of the first preview item; updateItemLastUpdateData and
     * updateItemFullPdfFlag ignore updates for any other relationship.
     */
    private String mRelId;

    /**
     * Static, so the value is shared by every instance and readable without an activity reference;
     * init rewrites both on each create or new intent.
     */
    public static int mToolbarHeight;
    public static boolean isFullScreenMode;
    /**
     * Boxed but always assigned false in init before any click can reach onClick, so unboxing
     * there does not meet null.
     */
    private Boolean canSave;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: injection before attachView, findViews before init (which sets mToolbar
        // as the action bar) and before setupPages (which needs mViewPager).
        super.onCreate(savedInstanceState);
        ((AOApplication) getApplication()).getApplicationComponent()
                .plusPreviewViewerComponent(new PreviewViewerModule())
                .inject(this);
        setContentView(R.layout.activity_preview_viewer);
        mPresenter.attachView(this);
        findViews();
        setListeners();
        init();
        setupPages(getIntent());
        setupDetectionScreenshot();
    }

    @Override
    protected void onNewIntent(Intent intent){
        // Reuses the existing views and presenter but rebuilds the flags, pages and screenshot
        // watcher from the newly delivered intent.
        super.onNewIntent(intent);
        init();
        setupPages(intent);
        setupDetectionScreenshot();
    }

    private void findViews() {
        mPreviewViewer = findViewById(R.id.fl_preview_viewer);
        wView = findViewById(R.id.wv_preview);
        saveText = findViewById(R.id.tv_edit_file);
        mViewPager = findViewById(R.id.vp_preview);
        mToolbar = findViewById(R.id.tb_preview);
    }

    private void setListeners() {
        mViewPager.addOnPageChangeListener(this);
    }

    private void init() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Resets the save, PubNub, progress and full-screen state, so a new intent starts with the
        // toolbar shown and saving disabled.
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        canSave = false;
        isNeedPubNub = false;
        isProgressDialogShown = false;
        isFullScreenMode = false;
    }

    public void onClick(View view) {
        ActivityUtils.hideKeyboard(this);

        // Only the edit-file label is handled; any other view id falls through with just the
        // keyboard hidden.
        switch (view.getId()){
            case R.id.tv_edit_file:
                // canSave becomes true only after the page posts "activateSave"; the page is
                // expected to answer saveDoc() with "saveComplete" through the bridge.
                if(canSave){
                    saveText.setTextColor(Color.parseColor("#FF5E5E5E"));
                    saveText.setText("Saving...");
                    wView.loadUrl("javascript:saveDoc()");

                }
                break;
        }
    }

    private void setActionBarTitle(int anIndex) {
        // Converts the zero-based index to one-based text, e.g. index 0 with 3 pages gives "1 of
        // 3".
        setActionBarTitle(String.valueOf(anIndex + 1) + " of " + String.valueOf(mPageAdapter.getCount()));
    }

    public void setEditor(String url){
        Log.e("Url", url);
        // Clears the pager title and hides the pager so only the WebView editor and the save label
        // remain.
        setActionBarTitle("");
        mViewPager.setVisibility(View.GONE);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.loadUrl(url);

        // Registers the bridge under the name "WebInterface", so page scripts reach it as
        // WebInterface.postMessage(message).
        wView.addJavascriptInterface(new JsObject(), "WebInterface");
        wView.setVisibility(View.VISIBLE);

        saveText.setVisibility(View.VISIBLE);
    }

    private class JsObject {


        @JavascriptInterface
        public void postMessage(String message) {
            Log.v("xxpp3",message);
            if(saveText.getVisibility() == View.GONE){
                Log.v("xxpp3","Make visible");
            }

            // Bridge calls arrive on a WebView thread; the views change on the UI thread.
            runOnUiThread(() -> {
                // "activateSave" enables the label, "deactivateSave" greys it, "saveComplete"
                // greys it and announces the save; any other message is only logged.
                switch (message){
                    case "activateSave":
                        canSave = true;
                        saveText.setTextColor(Color.parseColor("#FFFFFFFF"));
                        saveText.setText("Save");
                        break ;
                    case "deactivateSave":
                        canSave = false;
                        saveText.setTextColor(Color.parseColor("#FF5E5E5E"));
                        break ;
                    case "saveComplete":
                        canSave = false;
                        saveText.setTextColor(Color.parseColor("#FF5E5E5E"));
                        saveText.setText("Saved!");
                        // Sends the local broadcast action "PDF_EDIT_SAVED" so in-process
                        // listeners registered for it learn the edit was stored.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("PDF_EDIT_SAVED"));
                        break ;
                    default:
                        Log.v("xxpp3",message);
                        break;
                }
            });
        }

    }

    private void setupPages(Intent anIntent) {
        // A new adapter on every call; items are added before setAdapter so the pager sees the
        // full list when attached.
        mPageAdapter = new PreviewFragmentPagerAdapter(getSupportFragmentManager());

        addPreviewItems(anIntent);

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setPageMargin(Utils.dpToPx(20));

        // The chosen position arrives as a string and is parsed, e.g. "2" opens the third page; a
        // non-numeric value throws NumberFormatException.
        int position = 0;
        if (anIntent.getExtras().getBundle("ARG_BUNDLE").getString("ARG_PREVIEW_CHOSEN_POSITION") != null) {
            position = Integer.parseInt(anIntent.getExtras().getBundle("ARG_BUNDLE").getString("ARG_PREVIEW_CHOSEN_POSITION"));
        }
        mViewPager.setCurrentItem(position);

        // ViewPager only reports onPageSelected when the current item changes, so staying on page
        // 0 needs the title set here; other positions get it from onPageSelected.
        if (position == 0) {
            setActionBarTitle(position);
        }
    }

    /**
     * Requires extras with an "ARG_BUNDLE" bundle holding a serializable "ARG_PREVIEW_LIST",
     * otherwise throws IllegalArgumentException; an empty list fails at get(0).
     */
    private void addPreviewItems(Intent anIntent) {
        if (anIntent.getExtras() == null || anIntent.getExtras().getBundle("ARG_BUNDLE") == null
                || anIntent.getExtras().getBundle("ARG_BUNDLE").getSerializable("ARG_PREVIEW_LIST") == null) {
            throw new IllegalArgumentException("Extras is empty. Please add to intent preview list.");
        }
        ArrayList<PreviewItem> previewItems = (ArrayList<PreviewItem>) anIntent.getExtras().getBundle("ARG_BUNDLE").getSerializable("ARG_PREVIEW_LIST");
        mRelId = previewItems.get(0).getRelId();

        // Each source flag defaults to false when absent and is handed to the adapter before the
        // items are added.
        boolean isOpenFromEmail = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_EMAIL", false);
        mPageAdapter.setOpenFromEmail(isOpenFromEmail);

        boolean isOpenFromManagedOfflineFiles = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_MANAGED_OFFLINE_FILES", false);
        mPageAdapter.setOpenFromManagedOfflineFiles(isOpenFromManagedOfflineFiles);

        boolean isOpenFromChat = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_CHAT", false);
        mPageAdapter.setOpenFromChat(isOpenFromChat);

        boolean isOpenFromQuickEmail = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_QUICK_EMAIL", false);
        mPageAdapter.setOpenFromQuickEmail(isOpenFromQuickEmail);

        boolean isOpenFromVersionHistory = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_VERSION_HISTORY", false);
        mPageAdapter.setOpenFromVersionHistory(isOpenFromVersionHistory);

        boolean isOpenFromVault = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_VAULT", false);
        mPageAdapter.setOpenFromVault(isOpenFromVault);

        boolean isOpenFromFileInfo = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_FILE_INFO", false);
        mPageAdapter.setOpenFromFileInfo(isOpenFromFileInfo);

        boolean isOpenFromVersionCreated = anIntent.getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_VERSIONED_CREATE", false);
        mPageAdapter.setOpenFromVersionedCreated(isOpenFromVersionCreated);

        boolean isOpenFromMemo = getIntent().getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_FROM_MEMO", false);
        mPageAdapter.setOpenFromMemo(isOpenFromMemo);

        boolean isOpenFromShare = getIntent().getExtras().getBundle("ARG_BUNDLE").getBoolean("ARG_OPEN_FROM_SHARE", false);
        mPageAdapter.setOpenFromShare(isOpenFromShare);

        // Adapter and presenter receive the same list object, so positions in both refer to the
        // same items.
        mPageAdapter.addPreviewItems(previewItems);
        mPresenter.setItems(previewItems);

    }

    private void setupDetectionScreenshot() {
        // Watches DCIM/Screenshots on external storage for CREATE events only.
        String path = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;
        mFileObserver = new FileObserver(path, FileObserver.CREATE) {
            @Override
            public void onEvent(int i, String s) {
                // FileObserver calls onEvent on its own thread; s is the new file's name within
                // the watched folder and is reported with the page currently shown, skipped when
                // no pages remain.
                if (mPageAdapter.getCount() > 0) {
                    mPresenter.screenshotDetected(s,mPageAdapter.getPreviewItem(mViewPager.getCurrentItem()));
                }
            }
        };
        mFileObserver.startWatching();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the progress-dialog flag, then persists any picked relationship change reported
        // while the activity was away.
        setProgressDialogShown(false);
        if (isPickedRelationshipIdChanged) {
            refreshPickedRelId(mRelId);
            isPickedRelationshipIdChanged = false;
        }

        setUIFlags();
    }

    private void setUIFlags() {
        // Keeps the existing system UI bits and adds translucent status, full-screen, sticky
        // immersive and stable layout, reapplied on every resume.
        int flags  = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,   WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(flags
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is created only in setupDetectionScreenshot, hence the null check; the
        // presenter is detached last.
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
        mPresenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem anItem) {
        switch (anItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(anItem);
        }
    }

    private void refreshPickedRelId(String anId) {
        PrefsUtils.setPickedRelationshipId(anId);
    }

    public void onInternetStateChanged(String connectionState) {
        // Only the exact state "C" counts as connected; every other value, including null, reports
        // false.
        mPresenter.internetStateChanged("C".equals(connectionState));
    }

    /**
     * Once set, the next back press sends a "vault_activity" PubNub event; init clears it again.
     */
    public void setIsNeedPubNub() {
        isNeedPubNub = true;
    }

    public boolean isProgressDialogShown() {
        return isProgressDialogShown;
    }

    public void setProgressDialogShown(boolean anIsShown) {
        isProgressDialogShown = anIsShown;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int anIndex) {
        setActionBarTitle(anIndex);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public boolean isPermissionRequestCall() {
        return isPermissionRequestCall;
    }

    public void setPermissionRequestCall(boolean isPermissionRequestCall) {
        this.isPermissionRequestCall = isPermissionRequestCall;
    }

    public InternetStateBar getInternetStateBarInstance() {
        // Created lazily on first request and attached to the root preview container, then reused.
        if (mInternetStateBar == null) {
            mInternetStateBar = InternetStateBar.make(mPreviewViewer);
        }
        return mInternetStateBar;
    }

    private void updateFragments() {
        mPageAdapter.updateFragments();
    }

    @Override
    public void showLoading(boolean aShow) {

    }

    @Override
    public void hideLoading(boolean aShow) {

    }

    @Override
    public void showErrorMessage(String aMessage) {

    }

    @Override
    public void showSucceededMessage(String aMessage) {

    }

    @Override
    public void showUrlNotFoundError() {

    }

    @Override
    public void showNoInternetError() {

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void onPickedRelationshipIdChanged(boolean changed) {
        isPickedRelationshipIdChanged = changed;
    }

    @Override
    public void onItemRemoved(PreviewItem item) {
        // The position is read before removal because the item can no longer be located
        // afterwards.
        mPresenter.itemRemoved(item);

        int currentItemIndex = mPageAdapter.getPreviewItemPosition(item);
        mPageAdapter.removeItem(item);
        // With one page left, a version-history viewer returns RESULT_OK with its source flags and
        // goes back; otherwise the title is reset to page 0.
        if (mPageAdapter.getCount() == 1) {
            if (!mPageAdapter.isOpenFromVersionHistory()) {
                currentItemIndex = 0;
            } else {
                Intent deleteVersion = new Intent();
                deleteVersion.putExtra("ARG_FROM_VERSION_HISTORY", mPageAdapter.isOpenFromVersionHistory());
                deleteVersion.putExtra("ARG_FROM_VAULT", mPageAdapter.isOpenFromVault());
                setResult(Activity.RESULT_OK, deleteVersion);
                onBackPressed();
            }
        }else if(mPageAdapter.getCount() == currentItemIndex){
            currentItemIndex = mPageAdapter.getCount()-1;
        }
        setActionBarTitle(currentItemIndex);

        // Removing the final page returns RESULT_OK carrying only the vault flag and goes back.
        if(mPageAdapter.getCount() == 0){
            Intent deleteVersion = new Intent();
            deleteVersion.putExtra("ARG_FROM_VAULT", mPageAdapter.isOpenFromVault());
            setResult(Activity.RESULT_OK, deleteVersion);
            onBackPressed();
        }
    }

    @Override
    public void onItemUpdated(PreviewItem anItem) {
        // Locates the item's page and replaces the file it shows with the item's new local path.
        int position = mPageAdapter.getPreviewItemPosition(anItem);
        mPageAdapter.updateItem(position, anItem.getLocalPath());
    }

    @Override
    public void onPreviewBackPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Super is not called; closing is left to the presenter, which can call finishActivity.
        if (isNeedPubNub) {
            PubnubManager.sendVaultEvent("vault_activity", null, PrefsUtils.getPickedRelationshipId(),
                    PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());
        }
        mPresenter.onBackPressed();
    }

    @Override
    public void onToggleFullScreen() {
        toggleFullScreen();
    }


    public void toggleFullScreen(){
        // Flips the static full-screen flag, animates the toolbar away or back, matches the
        // internet bar's visibility, then has the adapter update its fragments.
        if(isFullScreenMode){
            previewAnimator.showToolbar(mToolbar);
            mInternetStateBar.setViability(true);
            isFullScreenMode = false;
        }else{
            previewAnimator.dismissToolbar(mToolbar);
            mInternetStateBar.setViability(false);
            isFullScreenMode = true;
        }
        updateFragments();
    }

    @Subscribe
    public void onVaultFileDeletedEvent(VaultFileDeletedEvent anEvent) {
        // Reacts only to single-file deletions that the presenter confirms belong to a versioned
        // file shown here.
        if (anEvent.getVaultDeleteType() == VaultDeleteType.DELETE_FILE) {
            if(mPresenter.isVaultVersionedFileDeleted(anEvent.getFileId())){
                showVaultVersionedFileDeletedSnackBar(getLocalisedString(R.string.n_these_file_versions_have_been_deleted));
            }
        }
    }

    private void showVaultVersionedFileDeletedSnackBar(String anInfo) {
        // 2500 ms duration, red background and up to five lines of text so the whole message fits.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.fl_preview_viewer), anInfo, 2500);
        snackbar.getView().setBackgroundColor(Color.RED);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setMaxLines(5);
        snackbar.show();
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // The activity closes only when the snackbar times out, not when it is swiped or
                // replaced.
                if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                    finish();
                }
            }
        });
    }


    @Subscribe
    public void onFileToOpenDownloaded(FileToOpenDownloadedEvent anEvent) {
        FileInfo fileInfo = anEvent.file;
        // A null local path marks a failed download; otherwise the presenter maps the file id to
        // its preview item and returns null when this viewer does not hold it.
        if (fileInfo.localPath == null) {
            showErrorWithoutAction(getLocalisedString(R.string.n_file_download_failed));
        } else {
            showSuccessMessage(R.string.n_file_download_finished);
            PreviewItem previewItem = mPresenter.fileDownloaded(fileInfo.id,fileInfo.localPath);
            if (previewItem!=null){
                int position = mPageAdapter.getPreviewItemPosition(previewItem);
                mPageAdapter.updateItem(position, previewItem.getLocalPath());
            }
        }
    }

    @Override
    public void updateItemLastUpdateData(String relId, String fileId, String lastUpdateDataInMillis) {
        // relId must be non-null, since equals is called on it.
        if (relId.equals(mRelId)) {
            mPageAdapter.updateItemLastUpdateData(fileId, lastUpdateDataInMillis);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void updateItemFullPdfFlag(String relId, String fileId) {
        if (relId.equals(mRelId)){
            mPageAdapter.updateItemFullPdfFlag(fileId);
        }
    }
}
