/*
 * Configures the host activity's support action bar for relationship-scoped fragments, choosing
 * between a plain title and a custom layout by the concrete fragment type and the relationship
 * picked in prefs. initActionBar runs from onViewStateRestored and tests its branches in a fixed
 * order: quick email, new file version, another relationship's area, then select-attachment. In
 * the relationship branch it inflates the custom view, binds its child views and, for most
 * fragments, loads RelationshipInfo on the io scheduler. The result arrives on the main thread and
 * fills the title, subtitle, online dot and default-client marker. The loaded info is kept in
 * mRelationship, and the subscription lives in mCompositeDisposable until onDestroy clears it.
 */
package com.fenvonia.ao.ui.fragments.base;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.RelationshipNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoFragment;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailFragment;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateFragment;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRelActionFragment extends BaseFragment {
    /**
     * This field and the four after it stay null until onActionBarViewCreated binds them. Every
     * setter below dereferences them, so the custom-view branch must have run first.
     */
    private HelveticaNeueTextView mActionBarTitle;
    private HelveticaNeueTextView mActionBarSubTitle;
    private TextView mActionBarDefaultClientIndicator;
    private ImageView mActionBarOnlineIndicator;
    private View mActionBarCustomView;

    /**
     * Set only in onRelationshipInfoLoaded. isRelationshipInfoLoaded reports whether a load has
     * succeeded.
     */
    private RelationshipInfo mRelationship;

    /**
     * Created only when the relationship branch runs for a fragment that loads info.
     * reloadRelationshipInfo uses it without a null check.
     */
    private CompositeDisposable mCompositeDisposable;

    public BaseRelActionFragment() {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // ItemDetailsFragment returns here, so its action bar is left untouched.
        if (this instanceof ItemDetailsFragment) return;
        initActionBar();
    }

    protected void initActionBar() {
        final ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Tested before the my-area check, so quick email wins no matter which relationship is
            // picked.
            if (isQuickEmailFlow(this)) {
                // QuickEmailFragment gets n_quick_email, and a RecordVoiceFragment opened from
                // quick email gets misc_record_audio.
                int titleResId = this instanceof QuickEmailFragment ? R.string.n_quick_email
                        : R.string.misc_record_audio;
                SpannableString s = new SpannableString(getLocalisedString(titleResId));
                // The span covers the whole string and sets an absolute size of 20sp converted to
                // pixels for this context.
                s.setSpan(new AbsoluteSizeSpan(Utils.spToPx(20, getContext())), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else if (isNewFileVersionFlow(this)){
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setCustomView(R.layout.action_bar_rel_action_view);
                actionBar.setDisplayShowCustomEnabled(true);
                onActionBarViewCreated(actionBar.getCustomView());
                // Shown at once with a fixed title, and no relationship info is loaded in this
                // flow.
                mActionBarCustomView.setVisibility(View.VISIBLE);
                mActionBarTitle.setText(R.string.n_new_file_version);
            }else if (!isMyAreaSelected()) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setCustomView(R.layout.action_bar_rel_action_view);
                actionBar.setDisplayShowCustomEnabled(true);
                onActionBarViewCreated(actionBar.getCustomView());
                // Hidden until setCustomActionBarTitle or setRelationshipInfoInActionBar makes it
                // visible.
                mActionBarCustomView.setVisibility(View.GONE);

                // RelationshipSettingsFragment and VaultFragment get the custom view but start no
                // load.
                if (shouldLoadRelationshipInfo(this)) {
                    mCompositeDisposable = new CompositeDisposable();
                    mCompositeDisposable.add(
                            loadRelationshipInfo(PrefsUtils.getPickedRelationshipId()));
                }
            } else if (isSelectAttachmentFlow(this)){
                SpannableString s = new SpannableString(getLocalisedString(R.string.n_select_attachment));
                s.setSpan(new AbsoluteSizeSpan(Utils.spToPx(20, getContext())), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else {
                isMemoFlow(this);
            }
        }
    }

    private void onActionBarViewCreated(@NonNull View view) {
        mActionBarCustomView = view;
        findViews(view);
        // Tints the default-client marker with the current theme colour as soon as the view is
        // bound.
        mActionBarDefaultClientIndicator.setTextColor(mThemeManager.getColor());
    }

    private void findViews(View view) {
        mActionBarTitle = view.findViewById(R.id.htv_action_bar_title);
        mActionBarSubTitle = view.findViewById(R.id.htv_action_bar_subtitle);
        mActionBarDefaultClientIndicator =
                view.findViewById(R.id.ifawtv_action_bar_default_client_indicator);
        mActionBarOnlineIndicator = view.findViewById(R.id.iv_action_bar_online_status);
    }

    private static boolean isQuickEmailFlow(@NonNull BaseRelActionFragment fragment) {
        if (fragment instanceof QuickEmailFragment) return true;
        if (fragment instanceof RecordVoiceFragment) {
            Bundle arguments = fragment.getArguments();
            // A RecordVoiceFragment counts as quick email only when its "from quick email"
            // argument is true. Missing arguments give false.
            return arguments != null && arguments.getBoolean("from quick email");
        }
        return false;
    }

    protected static boolean isMyAreaSelected() {
        String soloRelId = PrefsUtils.getSoloRelId();
        String pickedRelationshipId = PrefsUtils.getPickedRelationshipId();
        // Both ids must be present and equal. If either is null, the result is false, so the bar
        // is treated as another relationship's area.
        return soloRelId != null && pickedRelationshipId != null
                && soloRelId.equals(pickedRelationshipId);
    }

    private static boolean isNewFileVersionFlow(@NonNull BaseRelActionFragment fragment){
        return fragment instanceof VaultVersionedCreateFragment;
    }

    private static boolean isSelectAttachmentFlow(@NonNull BaseRelActionFragment fragment){
        if (fragment instanceof VaultFragment) {
            // A VaultFragment counts only while it is in my-area select-attachment mode.
            return ((VaultFragment) fragment).isMyAreaSelectAttachmentMode();
        }
        return false;
    }

    private static boolean isMemoFlow(@NonNull BaseRelActionFragment fragment){
        return fragment instanceof CreateMemoFragment;
    }

    private static boolean shouldLoadRelationshipInfo(BaseRelActionFragment fragment) {
        return !(fragment instanceof RelationshipSettingsFragment)
                && !(fragment instanceof VaultFragment);
    }

    public void reloadRelationshipInfo(){
        // Requires that initActionBar already created mCompositeDisposable through the loading
        // branch.
        mCompositeDisposable.add(
                loadRelationshipInfo(PrefsUtils.getPickedRelationshipId()));
    }

    private Disposable loadRelationshipInfo(final String relId) {

        final String relationshipName = PrefsUtils.getPickedRelationshipName();

        // The cached name is shown straight away, before the load finishes. This needs the custom
        // view bound, because setCustomActionBarTitle writes mActionBarTitle.
        if (relationshipName != null) setCustomActionBarTitle(relationshipName);

        // The application and the message are captured on the calling thread, before the lambda
        // runs on the io scheduler.
        final AOApplication application = (AOApplication) getContext().getApplicationContext();
        final String notFoundMessage = getString(R.string.error_relationship_users_not_found);

        // Runs on the io scheduler. Errors are sent to onError while the load is still subscribed,
        // so a missing relationship arrives there as RelationshipNotFoundException.
        return Single.<RelationshipInfo>create(e -> {
            RelationshipInfo relationshipInfo;
            try {
                relationshipInfo = application.getCompatDIModule()
                        .getUserRelationshipDataSource().getRelationshipInfo(relId);
            } catch (Exception ex) {
                // Exceptions from the data source go to onError, unless the subscriber is already
                // disposed.
                if (!e.isDisposed()) e.onError(ex);
                return;
            }
            if (relationshipInfo == null) {
                // A null result counts as not found and is reported as
                // RelationshipNotFoundException carrying the localised message.
                if (!e.isDisposed()) e.onError(new RelationshipNotFoundException(notFoundMessage));
            }
            else e.onSuccess(relationshipInfo);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<RelationshipInfo>() {
                    @Override
                    public void onSuccess(RelationshipInfo relationshipInfo) {
                        // The display name is cached in prefs, so the next load can show it
                        // immediately before the fetch.
                        PrefsUtils.setPickedRelationshipName(relationshipInfo.getDisplayName());
                        onRelationshipInfoLoaded(relationshipInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof RelationshipNotFoundException) {
                            // A missing relationship is passed to the user-removed executor, and
                            // the fragment is then told to update itself.
                            AOApplication.getApplication(getContext()).getCompatDIModule().getUserRemovedExecutor().relationshipNotFound();
                            notifyFragment();
                        }else{
                            // A DefaultException shows its details; any other error shows its message.
                            if (e instanceof DefaultException) {
                                showErrorWithoutAction(((DefaultException) e).getDetails());
                            } else {
                                showErrorWithoutAction(e.getMessage());
                            }
                        }
                    }
                });
    }

    private void notifyFragment(){
        // Only ContactActionsFragment reacts, by updating its delete-relationship buttons. Other
        // fragments do nothing.
        if(this instanceof ContactActionsFragment){
            ((ContactActionsFragment) this).changeDeleteRelButtons();
        }
    }

    /**
     * A subclass override that does not call super leaves mRelationship unset and the action bar
     * unchanged.
     */
    protected void onRelationshipInfoLoaded(RelationshipInfo relationshipInfo){
        mRelationship = relationshipInfo;
        setRelationshipInfoInActionBar(relationshipInfo);
    }

    protected final void setRelationshipInfoInActionBar(RelationshipInfo relationshipInfo) {
        mActionBarCustomView.setVisibility(View.VISIBLE);
        // Made visible before setActionBarOnlineIndicator runs, which may hide it again depending
        // on the presence flag.
        mActionBarOnlineIndicator.setVisibility(View.VISIBLE);
        setActionBarTitle(relationshipInfo);
        if (shouldShowActionBarSubtitle()) setActionBarSubtitle(relationshipInfo);
        setActionBarOnlineIndicator(relationshipInfo);
        if (shouldShowActionBarDefaultClientIndicator())
            setActionBarDefaultClientIndicator(relationshipInfo);
    }

    private void setActionBarTitle(RelationshipInfo relationshipInfo) {
        mActionBarTitle.setText(composeActionBarTitle(relationshipInfo));
    }

    public void setCustomActionBarTitle(String title){
        // The null check only guards the container. mActionBarTitle is still written, so it must
        // have been bound.
        if (mActionBarCustomView != null) {
            mActionBarCustomView.setVisibility(View.VISIBLE);
        }
        mActionBarTitle.setText(title);
    }

    /**
     * A hook for subclasses. The default title is the relationship's display name.
     */
    protected String composeActionBarTitle(RelationshipInfo relationshipInfo) {
        return relationshipInfo.getDisplayName();
    }

    private void setActionBarSubtitle(RelationshipInfo relationshipInfo) {
        // Shown only for more than one user. For example, 2 online out of 3 users formats the
        // string with 2 then 3, while a user count of 1 hides the subtitle.
        if (relationshipInfo.getUserCount() > 1) {
            mActionBarSubTitle.setText(
                    String.format(
                            getString(R.string.relationship_action_bar_subtitle),
                            relationshipInfo.getUserOnlineCount(),
                            relationshipInfo.getUserCount()));
            mActionBarSubTitle.setVisibility(View.VISIBLE);
        } else {
            mActionBarSubTitle.setVisibility(View.GONE);
        }
    }

    private void setActionBarOnlineIndicator(RelationshipInfo relationshipInfo) {
        // The flag must be exactly "Y" to show the dot. The dot is green if anyone is online and
        // red otherwise, and any other flag value hides it.
        if (PrefsUtils.getShowPresenceIndicatorFlag().equals("Y")) {
            mActionBarOnlineIndicator.setVisibility(View.VISIBLE);
            boolean isOnline = relationshipInfo.isAnybodyOnline();
            if (isOnline)
                mActionBarOnlineIndicator.setBackgroundResource(R.drawable.circle_indicator_green);
            else mActionBarOnlineIndicator.setBackgroundResource(R.drawable.circle_indicator_red);
        } else mActionBarOnlineIndicator.setVisibility(View.GONE);
    }

    protected boolean shouldShowActionBarSubtitle() {
        // Off by default, so subclasses that want the subtitle override this.
        return false;
    }

    protected boolean shouldShowActionBarDefaultClientIndicator() {
        // Shown by default only for a company user with default relationships.
        return mUserController.isCompanyWithDefaultRelationships();
    }

    private void setActionBarDefaultClientIndicator(RelationshipInfo relationshipInfo) {
        if (relationshipInfo.isDefaultClient()) {
            mActionBarDefaultClientIndicator.setVisibility(View.VISIBLE);
        } else {
            mActionBarDefaultClientIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes a pending load, so onSuccess and onError are not delivered after
        // destroy.
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }

    protected boolean isRelationshipInfoLoaded() {
        return mRelationship != null;
    }
}
