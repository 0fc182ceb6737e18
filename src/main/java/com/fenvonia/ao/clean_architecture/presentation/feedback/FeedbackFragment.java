/*
 * Hosts a feedback form: a radio choice picks the feedback kind, fills in prompt texts and a
 * preset subject, and reveals the form, and each edit of the subject or body is passed to the
 * presenter. The presenter is injected and attached in onCreate. It decides when submit is enabled
 * from the body text and from the network callbacks this fragment relays, and it calls back into
 * the view methods at the bottom to show progress and result dialogs. Submit disables the button
 * and starts sending. Success shows a non-cancelable dialog whose result finishes the activity,
 * while failure shows an error dialog and re-enables submit.
 */
package com.fenvonia.ao.clean_architecture.presentation.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ProgressManager;

import javax.inject.Inject;

public class FeedbackFragment extends BaseFragment implements FeedbackView {
    private static final String LOG_TAG = FeedbackFragment.class.getSimpleName();

    @Inject
    FeedbackPresenter presenter;

    private HelveticaNeueTextView tvFeedbackTitle;
    private HelveticaNeueTextView tvFeedbackBody;
    private TextView tvSubmit;
    private EditText etFeedbackBody;
    private EditText etFeedbackSubject;
    private LinearLayout llFeedbackForm;
    private RadioGroup radioGroup;
    private HelveticaNeueButton btnSubmit;

    public FeedbackFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The component is extended with a FeedbackModule and injects the presenter field; this
        // has to come before attachView, which would otherwise be called on a null presenter.
        AOApplication app = (AOApplication) getActivity().getApplication();
        app.getApplicationComponent().plusFeedbackComponent(new FeedbackModule()).inject(this);
        // The presenter is attached before onViewCreated finds the views, so any view callback it
        // makes in the meantime meets null widgets, which setSubmitButtonEnabled guards against.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found first, because both the listeners and applyTheme dereference the
        // widget fields.
        findViews(view);
        setListeners();
        applyTheme(null);
    }

    private void findViews(View v) {
        tvFeedbackTitle = v.findViewById(R.id.feedback_report_title);
        tvFeedbackBody = v.findViewById(R.id.feedback_report_body);
        etFeedbackBody = v.findViewById(R.id.et_feedback_body);
        etFeedbackSubject = v.findViewById(R.id.et_feedback_subject);
        llFeedbackForm = v.findViewById(R.id.ll_feedback_form);
        radioGroup = v.findViewById(R.id.rg_feedback);
        btnSubmit = v.findViewById(R.id.btn_submit);
    }

    private void setListeners() {
        // Each of the three known choices rewrites the prompt texts and body hint, presets the
        // subject and makes the form visible; any other id leaves the views unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_bug:
                    tvFeedbackTitle.setText("Tell us more about the bug");
                    tvFeedbackBody.setText("Please tell us about the bug you've found. The more details, the better! This will help us find and fix it quicker!");
                    etFeedbackBody.setHint("Please give us as much details as you can about the bug");
                    // Setting the subject text fires the subject watcher added below, so the
                    // presenter's subject follows the chosen kind: picking the bug option gives it
                    // "Bug Report" until the user edits it.
                    etFeedbackSubject.setText("Bug Report");
                    llFeedbackForm.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_general:
                    tvFeedbackTitle.setText("We love hearing from you!");
                    tvFeedbackBody.setText("How are you finding Keepd so far? Do you love it? Ideas on how we could make it better? We want to hear from you.");
                    etFeedbackBody.setHint("Tell us about your thoughts on Keepd");
                    etFeedbackSubject.setText("General Feedback");
                    llFeedbackForm.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_request:
                    tvFeedbackTitle.setText("Tell us more about it?");
                    tvFeedbackBody.setText("Feel like Keepd is missing something? Tell us what feature(s) you think would improve Keepd");
                    etFeedbackBody.setHint("Tell us about the feature(s) you think would make Keepd better");
                    etFeedbackSubject.setText("Feature Request");
                    llFeedbackForm.setVisibility(View.VISIBLE);
                    break;
            }
        });

        etFeedbackSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The presenter trims this value, and the subject plays no part in deciding
                // whether submit is enabled.
                presenter.subjectTextChanged(s.toString());
            }
        });

        etFeedbackBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The body is kept exactly as typed; only whether it is empty, together with the
                // network state, decides whether submit is enabled.
                presenter.bodyTextChanged(s.toString());
            }
        });

        btnSubmit.setOnClickListener(view -> {
            // Disabling first blocks repeat taps while the request runs. The button re-enables
            // when the error dialog is shown, or when the body text or network state changes and
            // the presenter re-checks the fields.
            btnSubmit.setEnabled(false);
            presenter.submitClicked();
        });
    }

    @Override
    public void applyTheme(GetCompanyThemeResult themeModel) {
        // The selector is built with white for all three of its state colours, so the submit label
        // stays white in every state it maps; the theme argument is not read.
        btnSubmit.setTextColor(Drawing.createColorSimpleSelector(Color.WHITE, Color.WHITE, Color.WHITE));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_feedback, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the hosting activity outright; other ids go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of the completion dialog
            case ActivityUtils.REQUEST_CODE_FEEDBACK_SUBMITTING:
                // Only the completion dialog is registered with this request code, so closing it
                // ends the feedback screen whatever resultCode carries.
                getActivity().finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onConnectedState() {
        super.onConnectedState();
        // Each connection change is relayed so the presenter re-checks submit against its stored
        // body.
        presenter.networkStateChanged(true);
    }

    @Override
    protected void onDisconnectedState() {
        super.onDisconnectedState();
        presenter.networkStateChanged(false);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean isBlocking) {
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean isBlocking) {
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
        // Reports the offline state through the base class's internet state bar, which this
        // fragment opts into with isSupportingInternetStateBar.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void setSubmitButtonEnabled(boolean isEnabled) {
        // The presenter can call this before findViews has run, so the button may still be null.
        if (btnSubmit == null) return;

        btnSubmit.setEnabled(isEnabled);
    }

    @Override
    public void showCompleteDialog(int titleResID, int descResID, int positiveButtonResID) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(titleResID)
                .setMessage(descResID)
                .setPositiveButtonMessage(positiveButtonResID);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        // Being non-cancelable and targeted at this fragment with the feedback request code, the
        // dialog closes only through its button, and a result it delivers to the target is matched
        // in onActivityResult, which finishes the activity.
        dialogFragment.setCancelable(false);
        dialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_FEEDBACK_SUBMITTING);
        dialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showErrorDialog(int titleResID, int descResID, int positiveButtonResID) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(titleResID)
                .setMessage(descResID)
                .setPositiveButtonMessage(positiveButtonResID);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        // Submit is re-enabled directly, without the presenter's field check, so the user can
        // retry; unlike the completion dialog this one has no target fragment.
        setSubmitButtonEnabled(true);
        dialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }
}
