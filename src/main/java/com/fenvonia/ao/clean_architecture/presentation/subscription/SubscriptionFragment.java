/*
 * A screen that lists subscription plans, shows an account comment and offers a cancel button.
 * Decisions are handed to a SubscriptionDelegate, which is built in onCreate and calls back
 * through the SubscriptionView methods here. Confirmation, change and support dialogs are shown
 * with this fragment as their target and a request code. onActivityResult reads that code back and
 * either forwards the confirmed choice to the delegate or closes the host activity. Connectivity
 * changes and list taps are passed straight to the delegate.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SkuData;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;

public class SubscriptionFragment extends BaseFragment implements SubscriptionAdapter.OnSubscriptionListener,
        SubscriptionView,
        View.OnClickListener {
    // Request codes of the dialogs shown by this fragment
    private static final int REQUEST_DOWNGRADE_TO_FREE = 86;
    private static final int REQUEST_CHANGE_SUBSCRIPTION = 87;
    private static final int REQUEST_SUPPORT_USER = 88;
    /**
     * Compared with the resultCode of the downgrade and change dialogs. Any other result leaves
     * the delegate untouched.
     */
    private static final int RESULT_POSITIVE = 1;

    private RecyclerView rvSubscriptions;
    private SubscriptionAdapter adapter;
    private TextView tvSubscriptionComment;
    private Button btnCancelSubscription;
    private SubscriptionDelegate delegate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate exists before any view is inflated. The host activity is cast to
        // BaseActivity, so any other host throws ClassCastException here.
        delegate = new SubscriptionDelegate((BaseActivity) getActivity(), mLocalisationManager, this);
        delegate.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found first, because the listener, the adapter, the comment and
        // applyTheme all use the fields it assigns.
        findViews(view);
        setListener();
        initListComponents();
        setSubscriptionComment();
        applyTheme(null);
    }

    private void findViews(View view) {
        rvSubscriptions = view.findViewById(R.id.rv_subscription);
        tvSubscriptionComment = view.findViewById(R.id.htv_subscription_comments);
        btnCancelSubscription = view.findViewById(R.id.hbt_cancel_subscription);
    }

    private void setListener() {
        btnCancelSubscription.setOnClickListener(this);
    }

    private void initListComponents() {
        adapter = new SubscriptionAdapter(this, mLocalisationManager);
        rvSubscriptions.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSubscriptions.setAdapter(adapter);
    }

    private void setSubscriptionComment() {
        // Only the exact value "Y" counts as active, and any other value gets the inactive
        // wording. The same check runs again whenever updateSubscriptionComment is called.
        if (PrefsUtils.getAccountActive().equals("Y")) {
            tvSubscriptionComment.setText("Choose from our range of plans:");
        } else {
            tvSubscriptionComment.setText("Account inactive, choose from our range of plans:");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first one.
        delegate.initManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog result is routed by the request code each dialog was given through
        // setTargetFragment.
        if (requestCode == REQUEST_DOWNGRADE_TO_FREE) {
            if (resultCode == RESULT_POSITIVE) {
                delegate.downgradeToFreeClicked();
            }
        } else if (requestCode == REQUEST_CHANGE_SUBSCRIPTION) {
            if (resultCode == RESULT_POSITIVE) {
                delegate.changeSubscriptionDialogConfirm();
            }
        } else if (requestCode == REQUEST_SUPPORT_USER) {
            // For the support-user dialog, any result closes the host activity, including a
            // cancel.
            getActivity().finish();
        }
        // The base fragment also receives every result, after this method's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult getCompanyThemeResult) {
        // Colours come from resources and the theme manager, and the argument is never read, so
        // the call with null from onViewCreated works.
        btnCancelSubscription.setTextColor(getResources().getColor(R.color.subscription_blue));
        btnCancelSubscription.setBackgroundDrawable(
                Drawing.createRectSimpleRectBgSelector(
                        getActivity(),
                        getResources().getColor(R.color.subscription_blue),
                        Color.WHITE,
                        getResources().getColor(R.color.subscription_item_background),
                        mThemeManager.getColorDisabled(),
                        ThemeManager.RoundingSide.ALL
                )
        );
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    protected void onDisconnectedState() {
        // These two callbacks are the delegate's only source of connectivity state.
        delegate.internetConnectedStateChanged(false);
    }

    @Override
    protected void onConnectedState() {
        delegate.internetConnectedStateChanged(true);
    }

    @Override
    public void onSubscriptionClick(SkuData data) {
        delegate.subscriptionClicked(data);
    }

    @Override
    public void setSkuData(ArrayList<SkuData> data) {
        adapter.setSubscriptions(data);
    }

    @Override
    public void showCancelDialog(String msg) {
        // Opens a full-screen page through the router instead of an alert dialog.
        mRouter.navigateToFullScreenDialog(msg);
    }

    @Override
    public void hideCancelButton(boolean hide) {
        // GONE removes the button from the layout, so it leaves no empty space.
        if (hide) {
            btnCancelSubscription.setVisibility(View.GONE);
        } else {
            btnCancelSubscription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDowngradeToFreeDialog(String message, String btnPos, String btnNeg) {
        DialogArgumentsBuilder alertArgBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        alertArgBuilder.setTitle("Downgrade to Free")
                .setMessage(message)
                .setPositiveButtonMessage(btnPos)
                .setNegativeButtonMessage(btnNeg);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(alertArgBuilder.getArguments());
        // This target and request code bring the user's choice back to onActivityResult.
        alertDialogFragment.setTargetFragment(this, REQUEST_DOWNGRADE_TO_FREE);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void updateSubscriptionComment() {
        setSubscriptionComment();
    }

    @Override
    public void showChangeSubscriptionFromOtherPlatformDialog(String title, String message, String btnPos, String btnNeg) {
        DialogArgumentsBuilder alertArgBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        alertArgBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(getLocalisedString(R.string.misc_ok));
        // The negative button is added only when btnNeg is non-null. Otherwise the dialog has OK
        // alone.
        if (btnNeg != null) {
            alertArgBuilder.setNegativeButtonMessage(btnNeg);
        }
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(alertArgBuilder.getArguments());
        alertDialogFragment.setTargetFragment(this, REQUEST_CHANGE_SUBSCRIPTION);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSupportUserDialog(String title, String message) {
        DialogArgumentsBuilder alertArgBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        alertArgBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(getLocalisedString(R.string.misc_ok))
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(alertArgBuilder.getArguments());
        alertDialogFragment.setTargetFragment(this, REQUEST_SUPPORT_USER);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onClick(View v) {
        // This fragment is registered only on the cancel button, but the id is still checked
        // before forwarding.
        if (v.getId() == R.id.hbt_cancel_subscription) {
            delegate.cancelSubscriptionClicked();
        }
    }
}
