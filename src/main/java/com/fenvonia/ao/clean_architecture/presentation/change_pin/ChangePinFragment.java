/*
 * Screen for changing a PIN; it forwards input to ChangePinPresenter and acts as its
 * ChangePinView. onCreateView injects the presenter through the application component and attaches
 * the fragment before inflating the layout. onViewCreated binds the three PIN fields, registers
 * the fragment as their shared text watcher, then lets the presenter customize the action bar,
 * which turns on the options menu. Each edit sends all three trimmed values to the presenter,
 * which toggles the save item built in onCreateOptionsMenu; tapping that item submits the current
 * and new PINs. The presenter is detached in onDestroy.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_pin;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin.ChangePinModule;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ProgressManager;

import javax.inject.Inject;

public class ChangePinFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, ChangePinView {

    public static final String TAG = ChangePinFragment.class.getName();

    private EditText mEtCurrentPin;
    private EditText mEtNewPin;
    private EditText mEtConfNewPin;

    private TextView mTvSave;

    /**
     * Set by field injection in onCreateView; it is package-visible so this package's members
     * injector can assign it.
     */
    @Inject ChangePinPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusChangePinComponent(new ChangePinModule())
                .inject(this);
        // The view must be attached here, before onViewCreated, because viewCreated and
        // labelsChanged call the view without a null check.
        presenter.attachView(this);

        return inflater.inflate(R.layout.fragment_change_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fields are found before listeners are added, and both happen before
        // presenter.viewCreated, which leads to setHasOptionsMenu.
        findViews(view);
        setListeners();

        presenter.viewCreated();
    }

    private void findViews(View view) {
        mEtCurrentPin = view.findViewById(R.id.et_current_pin);
        mEtNewPin = view.findViewById(R.id.et_new_pin);
        mEtConfNewPin = view.findViewById(R.id.et_conf_new_pin);
    }

    private void setListeners() {
        mEtCurrentPin.addTextChangedListener(this);
        mEtNewPin.addTextChangedListener(this);
        mEtConfNewPin.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All three fields are reread on any single edit, because one watcher serves them all and
        // the Editable does not say which field changed.
        presenter.labelsChanged(mEtCurrentPin.getText().toString().trim(),
                mEtNewPin.getText().toString().trim(),
                mEtConfNewPin.getText().toString().trim());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);

        /* Initialize menu item buttons */
        final MenuItem menuItemSave = menu.findItem(R.id.action_save);
        // The save item uses a custom action view, so the click listener goes on its tv_save text
        // view.
        final View actionView = menuItemSave.getActionView();
        mTvSave = actionView.findViewById(R.id.tv_save);
        mThemeManager.applyThemeTextColor(mTvSave);

        /* Set Listeners */
        mTvSave.setOnClickListener(this);

        /* Save button should be disabled on the beginning */
        mTvSave.setEnabled(false);
        mTvSave.setText(R.string.ac_update_account);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult themeResult) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy keeps the presenter's view reference until the fragment itself is
        // destroyed.
        presenter.detachView();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Only the current and new PINs are sent; labelsChanged already required the
                // confirmation to match before the button could be enabled.
                presenter.saveClicked(mEtCurrentPin.getText().toString().trim(),
                        mEtNewPin.getText().toString().trim());
                break;
        }
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        // The show flag is ignored; the progress indicator is shown regardless.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean show) {
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String message) {
        AoToast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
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
    public void customizeActionBar() {
        ((BaseActivity) getActivity()).setActionBarTitle(getLocalisedString(R.string.misc_change_pin));
        setHasOptionsMenu(true);
    }

    @Override
    public void enableActionButton(boolean enable) {
        // mTvSave is assigned only in onCreateOptionsMenu, so the menu must exist before the
        // presenter calls this.
        mTvSave.setEnabled(enable);
    }

    @Override
    public void clearData() {
        // Each setText fires afterTextChanged, so the presenter re-evaluates the fields and keeps
        // the save button disabled.
        mEtNewPin.setText("");
        mEtCurrentPin.setText("");
        mEtConfNewPin.setText("");
    }
}
