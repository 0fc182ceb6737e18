/*
 * Drives an activity's conversation-history progress UI. onCreate injects the presenter, finds and
 * tints the progress views, then attaches to the presenter, which forwards history events back
 * through the view methods. Progress below 100 shows a bar with formatted text. At 100 the bar
 * hides and the load listener hears that loading ended; page reloads go straight to that listener.
 * Blocking progress uses a global dialog plus preference flags. onCreate must run before any event
 * arrives, and onDestroy ends delivery.
 */
package com.fenvonia.ao.clean_architecture.presentation.converse_history;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDelegateModule;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.ThemeManager;

import javax.inject.Inject;

public class ConverseHistoryDelegate implements ConverseHistoryDelegateView {

    private final BaseActivity mActivity;
    private ConverseHistoryLoadListener mLoadListener;

    @Inject
    ConverseHistoryDelegatePresenter mPresenter;

    private LinearLayout mLlProgressContainer;
    private ProgressBar mPbProgress;
    private HelveticaNeueTextView mHtvProgress;
    /**
     * Format string that setProgress fills with the progress integer; it is set in onCreate before
     * the first setProgress call.
     */
    private String mProgressTemplate;

    public ConverseHistoryDelegate(BaseActivity activity, ConverseHistoryLoadListener loadListener) {
        mActivity = activity;
        mLoadListener = loadListener;
    }

    public void onCreate() {
        // Injection must come first because mPresenter is null until it runs. Views are found
        // before tinting and before the initial setProgress. attachView comes last because
        // subscribing can replay the cached progress straight into showHistoryProgress, which
        // needs the views and template ready.
        getApplication().plusConverseHistoryComponent()
                .plusConverseHistoryDelegateComponent(new ConverseHistoryDelegateModule())
                .inject(this);
        findViews();
        applyTheme(getApplication().getThemeManager());
        mProgressTemplate = mActivity.getString(R.string.converse_history_template);
        mLlProgressContainer.setVisibility(View.GONE);
        setProgress(0);
        mPresenter.attachView(this);
    }

    private AOApplication getApplication() {
        return (AOApplication) mActivity.getApplicationContext();
    }

    private void findViews() {
        mLlProgressContainer = mActivity.findViewById(R.id.ll_converse_history_progress_container);
        mPbProgress = mActivity.findViewById(R.id.pb_converse_history_progress);
        mHtvProgress = mActivity.findViewById(R.id.htv_converse_history_progress);
    }

    private void applyTheme(ThemeManager themeManager) {
        final int color = themeManager.getColor();
        mPbProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void onDestroy() {
        mPresenter.detachView();
    }

    @Override
    public Context context() {
        return mActivity;
    }

    @Override
    public void showLoading(boolean needToBeBlocked) {
        // Only blocking requests show the dialog; non-blocking ones are ignored.
        if (needToBeBlocked) {
            final String formatedTimeForFirsSetup = mActivity.getLocalisedString(R.string.misc_initial_setup_may_take_several_minutes);
            ProgressManager.show(mActivity, formatedTimeForFirsSetup);
        }
    }

    @Override
    public void hideLoading(boolean needToBeBlocked) {
        // Besides dismissing the dialog, records in preferences that the initial-setup dialog is
        // no longer shown and flags a relationship tab refresh.
        if (needToBeBlocked) {
            PrefsUtils.setInitialSetupProgressShown(false);
            PrefsUtils.setConverseHistoryLoadLessThen10Percent(true);
            PrefsUtils.setNeedUpdateRelationshipTab(true);
            ProgressManager.dismiss();
        }
    }

    @Override
    public void showUrlNotFoundError() {

    }

    @Override
    public void showNoInternetError() {

    }

    @Override
    public String getScreenName() {
        return mActivity.getClass().getSimpleName();
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showSucceededMessage(String message) {

    }

    @Override
    public void reloadEvents() {
        mLoadListener.onConverseHistoryPageLoaded();
    }

    @Override
    public void showHistoryProgress(int progress) {
        // Progress 45 shows the container with 45 on the bar and text. Progress 100 hides the
        // container, calls onConverseHistoryLoaded, and still sets bar and text to 100; every such
        // call notifies again.
        if (progress < 100) {
            mLlProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mLlProgressContainer.setVisibility(View.GONE);
            mLoadListener.onConverseHistoryLoaded();
        }
        setProgress(progress);
    }

    private void setProgress(int progress) {
        mPbProgress.setProgress(progress);
        mHtvProgress.setText(String.format(mProgressTemplate, progress));
    }

    /**
     * False both before any progress below 100 arrives and after the last value reached 100.
     */
    public boolean isProgressContainerVisible() {
        return mLlProgressContainer.getVisibility() == View.VISIBLE;
    }

    public interface ConverseHistoryLoadListener {
        void onConverseHistoryLoaded();

        void onConverseHistoryPageLoaded();
    }

}
