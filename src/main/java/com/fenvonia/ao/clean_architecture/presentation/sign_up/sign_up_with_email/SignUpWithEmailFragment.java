/*
 * Runs the sign-up screen where the user enters either an email address or a phone number with a
 * country code, and optionally a promo code. The fragment wires up the views and forwards every
 * user action to the injected presenter. The presenter calls back through the SignUpWithEmailView
 * methods to toggle the Next button, show field errors, show the loader and open dialogs. The
 * promo-code and validation dialogs report back through onActivityResult using the request codes
 * they were shown with. Injection and attachView happen in onCreate, and detachView happens in
 * onDestroy, so the presenter is bound to the view for the whole fragment lifetime.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.input.InputDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.SignUpWithEmailInfoDialog;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ProgressManager;
import com.hbb20.CountryCodePicker;

import javax.inject.Inject;

public class SignUpWithEmailFragment extends BaseFragment implements SignUpWithEmailView, View.OnClickListener
{
    /**
     * Set during onCreate by the sign-up component, so every listener and view callback below
     * relies on onCreate having run first.
     */
    @Inject SignUpWithEmailPresenter presenter;

    private EditText etEmail, etPhone;
    private CountryCodePicker ccpPicker;
    private LinearLayout llPhone;
    private Button btnNext, btnCancel, btnPromoCode;
    private ImageView ivLogo, ivInfo;
    private TextView tvSignUpWithEmail;

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
       ((AOApplication) getActivity().getApplication())
               .getApplicationComponent()
               .plusSignUpComponent(new SignUpModule()).inject(this);
       // Attached only after injection, because the presenter field is null before inject(this);
       // from here on the presenter may call the view methods, even before onViewCreated has found
       // the views.
       presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_sign_up_with_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        // The heading view is always hidden on this screen, whatever the layout declares.
        tvSignUpWithEmail.setVisibility(View.GONE);
        initLogo();
        initInfoButton();
        // applyTheme does not read its argument, so null is passed; it must run after findViews
        // because it touches btnNext.
        applyTheme(null);
    }

    private void findViews(View view)
    {
        etEmail = view.findViewById(R.id.et_email);
        llPhone = view.findViewById(R.id.ll_phone);
        etPhone = view.findViewById(R.id.et_phone);
        ccpPicker = view.findViewById(R.id.ccp_picker);
        btnNext = view.findViewById(R.id.btn_next);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnPromoCode = view.findViewById(R.id.btn_promo_code);
        ivLogo = view.findViewById(R.id.iv_logo);
        ivInfo = view.findViewById(R.id.iv_sign_up_info);
        tvSignUpWithEmail = view.findViewById(R.id.tv_sign_up_with_email);
    }

    private void setListeners()
    {
        btnNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnPromoCode.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        // Makes email and phone mutually exclusive: any text in the email field disables the phone
        // field and the country picker.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(etEmail.getError() != null) {
                    etEmail.setError(null);
                }
                // For example, typing "a" makes the check false and disables phone input, and
                // clearing the field back to "" enables it again.
                etPhone.setEnabled(etEmail.getText().toString().equals(""));
                ccpPicker.setCcpClickable(etEmail.getText().toString().equals(""));
                ccpPicker.setEnabled(etEmail.getText().toString().equals(""));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called after every edit, so Next follows whichever field changed last: deleting
                // the email down to blank disables Next.
                presenter.enteredDataUpdate(editable.toString());
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(etPhone.getError() != null) {
                    etPhone.setError(null);
                }
                // Only the email field is locked here; the country picker stays usable while a
                // phone number is typed.
                etEmail.setEnabled(etPhone.getText().toString().equals(""));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.enteredDataUpdate(editable.toString());
            }
        });

        // The phone field and the country picker sit in one container, so the focus highlight is
        // drawn on that container rather than on the EditText.
        etPhone.setOnFocusChangeListener((view, hasFocus) -> {
            llPhone.setBackgroundResource(hasFocus ? R.drawable.et_login_fields_focused : R.drawable.et_login_fields);
        });
    }

    private void initLogo()
    {
        // Converts 10dp to pixels for the current screen; at a density of 2.0 this gives 20 px of
        // corner radius.
        int cornersFrame = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        Glide.with(this)
                .load(R.drawable.big_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(cornersFrame))
                .into(ivLogo);
    }

    private void initInfoButton()
    {
        // Both color arguments are the same scheme color, so the icon keeps one tint in whichever
        // state the selector picks.
        ivInfo.setImageDrawable(Drawing.createDrawableSelector(
                getContext(),
                R.drawable.ic_info_outline,
                ContextCompat.getColor(getContext(), R.color.scheme_color_main),
                ContextCompat.getColor(getContext(), R.color.scheme_color_main)
        ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 92 and 93 match the target request codes set in showPromoCodeDialog and
        // showValidationPromoCodeDialog; other codes, such as 65 from the info dialog, do nothing
        // here.
        switch (requestCode)
        {
            case 92:
                presenter.handleActivityResult(requestCode, resultCode, data);
                break;
            case 93:
                // For code 93, neither resultCode nor data is read; closing the validation alert
                // only lets the presenter decide whether to lock the promo button.
                presenter.handleValidationPromoCodeDialogResult();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detached in onDestroy to pair with attachView in onCreate, so results that arrive later
        // do not reach a destroyed view.
        presenter.detachView();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result)
    {
        // All three colors are white, so the Next text stays white in every state, including
        // disabled.
        btnNext.setTextColor(Drawing.createColorSimpleSelector(
                Color.WHITE,
                Color.WHITE,
                Color.WHITE
        ));
    }

    @Override
    public Context context()
    {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean progress)
    {
        // The progress flag is not read; a loader is always shown for the host activity.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean progress)
    {
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String localizedMessage)
    {
        showSuccessMessage(localizedMessage);
    }

    @Override
    public void showErrorMessage(String localizedMessage)
    {
        showErrorWithoutAction(localizedMessage);
    }

    @Override
    public void showNoInternetError()
    {
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError()
    {
        showUrlNotFoundDialog();
    }

    @Override
    protected void onDisconnectedState()
    {
        // Stored by the presenter and checked on each Next click, so a click while offline shows
        // an error instead of starting a request.
        presenter.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState()
    {
        presenter.setInternetConnected(true);
    }

    @Override
    public void setNextEnabled(boolean enabled)
    {
        btnNext.setEnabled(enabled);
    }

    @Override
    public void showEmailError(String error)
    {
        etEmail.setError(error);
    }

    @Override
    public void showPhoneError(String error)
    {
        etPhone.setError(error);
    }

    @Override
    public void showPromoCodeDialog()
    {
        // The dialog is built with the localisation manager from BaseFragment, so resource ids
        // passed below are resolved by that builder.
        DialogArgumentsBuilder dialogBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogBuilder.setViewLayoutId(R.layout.dialog_edit);
        dialogBuilder.setTitle(R.string.sign_up_enter_promo_code_title);
        dialogBuilder.setMessage(R.string.sign_up_enter_promo_code_instructions);
        dialogBuilder.setPositiveButtonMessage(R.string.sign_up_validate_code);
        dialogBuilder.setNegativeButtonMessage(R.string.misc_cancel);
        InputDialog dialog = new InputDialog();
        dialog.setArguments(dialogBuilder.getArguments());
        // Request code 92 routes the entered text back through onActivityResult to
        // presenter.handleActivityResult, which reads the "ARG_EDIT_MESSAGE" extra.
        dialog.setTargetFragment(this, 92);
        dialog.show(getFragmentManager(), "InputDialog");
    }

    @Override
    public void showValidationPromoCodeDialog(int messageRes)
    {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setMessage(messageRes);
        builder.setPositiveButtonMessage(getLocalisedString(R.string.misc_ok));
        // Touching outside does not dismiss the alert; the user closes it with the OK button.
        builder.setCanceledOnTouchOutside(false);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(builder.getArguments());
        // Request code 93 brings control back to handleValidationPromoCodeDialogResult once this
        // alert reports its result.
        dialog.setTargetFragment(this, 93);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setEnablePromoCodeButton()
    {
        // After acceptance, the button shows the accepted label and is disabled, so the promo code
        // cannot be entered again on this screen.
        btnPromoCode.setText(getLocalisedString(R.string.n_sign_up_promo_code_accepted));
        btnPromoCode.setEnabled(false);
    }

    @Override
    public void showInfoDialog()
    {
        DialogFragment dialog = new SignUpWithEmailInfoDialog();
        // Request code 65 has no case in onActivityResult, so any result from this dialog is
        // dropped.
        dialog.setTargetFragment(this, 65);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_next:
                // Email wins whenever it is non-empty; a null country code is what tells the
                // presenter to validate an email. For example, email "" and phone "5551234" send
                // the picker's "+code" and "5551234".
                if(!etEmail.getText().toString().isEmpty()){
                    presenter.nextClicked(null, etEmail.getText().toString());
                }else{
                    presenter.nextClicked(ccpPicker.getSelectedCountryCodeWithPlus(), etPhone.getText().toString());
                }
                break;
            case R.id.btn_cancel:
                // Finishes the host activity first, then hides the keyboard using that same
                // activity.
                getActivity().finish();
                ActivityUtils.hideKeyboard(getActivity());
                break;
            case  R.id.btn_promo_code:
                presenter.promoCodeClicked();
                break;
            case R.id.iv_sign_up_info:
                presenter.infoClicked();
                break;
        }
    }
}
