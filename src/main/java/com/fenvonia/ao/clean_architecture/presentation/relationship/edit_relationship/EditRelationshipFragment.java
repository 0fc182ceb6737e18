/*
 * The fragment is injected from a managed-relationship subcomponent and attaches itself to the
 * presenter in onCreate, then detaches it in onDestroy. User input goes to the presenter: name
 * edits, switch clicks, member checkbox clicks and the save action. The presenter then drives the
 * screen back through the EditRelationshipView methods. The save item's enabled state is stored in
 * a field, because the options menu can be created after the presenter has already set it. After a
 * change completes, the fragment asks AOService to reload the relations and users.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship;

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

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.ManagedRelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Creates a managed relationship (no rel_id argument) or edits one: its name, whether it is a
 * group, whether it is the default client relationship, and its members. The presenter holds the
 * pending changes and decides when saving is allowed.
 */
public class EditRelationshipFragment extends BaseFragment implements EditRelationshipView,
        EditRelationshipAdapter.OnCheckboxClickListener {

    /**
     * Filled during onCreate by the injector; it must be set before attachView, so injection has
     * to run first.
     */
    @Inject
    EditRelationshipPresenter mPresenter;

    private EditText mEtName;
    private SwitchCompat mSwGroup;
    private View mLlDefault;
    private SwitchCompat mSwDefault;
    private TextView mTvDefaultDescription;
    private EditRelationshipAdapter mAdapter;
    private MenuItem mMiSave;
    /**
     * Last enabled state asked for the save item, applied once the menu exists; it starts false,
     * so save stays off until the presenter enables it.
     */
    private boolean isSaveEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusManagedRelationshipComponent(new ManagedRelationshipModule())
                .inject(this);
        // Paired with detachView in onDestroy, so the presenter stays attached for the fragment's
        // whole life, not just its view's.
        mPresenter.attachView(this);
        // Without this, onCreateOptionsMenu is never called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_relationship, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtName = view.findViewById(R.id.et_edit_relationship_name);
        mSwGroup = view.findViewById(R.id.sw_edit_relationship_group);
        mLlDefault = view.findViewById(R.id.ll_edit_relationship_default);
        mSwDefault = view.findViewById(R.id.sw_edit_relationship_default);
        mTvDefaultDescription = view.findViewById(R.id.tv_edit_relationship_default_description);
        RecyclerView rvUsers = view.findViewById(R.id.rv_edit_relationship_users);

        // The UserController is the base fragment's own; the adapter passes it on to each row
        // holder.
        mAdapter = new EditRelationshipAdapter(mUserController, this);
        rvUsers.setLayoutManager(new LinearLayoutManager(getContext()));
        rvUsers.setAdapter(mAdapter);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole current text after every edit, including the edit made by
                // populateRelationshipName's setText.
                mPresenter.nameChanged(s.toString());
            }
        });
        // Clicks, not checked changes, so the states the presenter sets are not reported back.
        mSwGroup.setOnClickListener(v ->
                mPresenter.groupSwitcherCheckedChanged(mSwGroup.isChecked()));
        mSwDefault.setOnClickListener(v ->
                mPresenter.defaultStatusSwitcherCheckedChanged(mSwDefault.isChecked()));

        // Runs after every listener is attached, so the presenter's first updates land on views
        // that are ready. The arguments carry rel_id when an existing relationship is being
        // edited.
        mPresenter.viewCreated(getArguments(), mUserController);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_relationship, menu);
        mMiSave = menu.findItem(R.id.action_edit_relationship);
        // The icon gets separate disabled and themed colours, so the enabled state set on the next
        // line is visible.
        mMiSave.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_done,
                mThemeManager.getColorDisabled(), mThemeManager.getColor()));
        // Applies a state the presenter may have set before the menu existed.
        mMiSave.setEnabled(isSaveEnabled);
        // Lets the presenter respond now that the save item exists.
        mPresenter.optionsMenuCreate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the host activity without saving.
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_edit_relationship:
                // The keyboard is hidden before the presenter starts the save.
                ActivityUtils.hideKeyboard(getActivity());
                // The name is trimmed here, so "  Team " is saved as "Team". The switch states are
                // read straight from the widgets.
                mPresenter.saveButtonClicked(mEtName.getText().toString().trim(), mSwGroup.isChecked(),
                        mSwDefault.isChecked());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onCheckboxClick(boolean isChecked, EditRelationshipUser user) {
        mPresenter.onCheckedChanged(isChecked, user);
    }

    @Override
    public void showUsers(ArrayList<EditRelationshipUser> users) {
        mAdapter.setUsers(users);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void disableSaveButton() {
        setEditButtonEnabled(false);
    }

    @Override
    public void showGroupSwitcher(boolean canEditGroupType) {
        mSwGroup.setVisibility(canEditGroupType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableGroupSwitcher(boolean isOn, boolean isBlocked) {
        // When isBlocked is true, the switch still shows isOn but the user can't change it.
        mSwGroup.setChecked(isOn);
        mSwGroup.setEnabled(!isBlocked);
    }

    @Override
    public void showDefaultSwitcher(boolean visibility) {
        mLlDefault.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDefaultLabels(String switcherLabel, String description) {
        mSwDefault.setText(switcherLabel);
        mTvDefaultDescription.setText(description);
    }

    @Override
    public void populateRelationshipName(String name) {
        mEtName.setText(name);
    }

    @Override
    public void setDefaultRelationship() {
        // Only turns the switch on; no view method here turns it off.
        mSwDefault.setChecked(true);
    }

    /**
     * Kept until the menu exists, which may be after the presenter's first state.
     */
    @Override
    public void setEditButtonEnabled(boolean isEditSaveEnabled) {
        isSaveEnabled = isEditSaveEnabled;
        // Null until onCreateOptionsMenu runs; isSaveEnabled keeps the value until then.
        if (mMiSave != null) {
            mMiSave.setEnabled(isEditSaveEnabled);
        }
    }

    /**
     * As after editing a user, the relation and user lists are requested again from the server.
     */
    @Override
    public void completeRelationProcessing() {
        String userName = PrefsUtils.getSystemUserName();
        String authToken = PrefsUtils.getUserAuthToken();
        AOService.getUserRelations(getActivity(), userName, authToken);
        AOService.getManagedRelations(getActivity(), userName, authToken);
        AOService.getManagedUsers(getActivity(), userName, authToken);
        AOService.getRelatedUsers(getActivity(), userName, authToken);
        // Cleared right after the four reload requests are started.
        PrefsUtils.setNeedUpdateAccountManage(false);
    }

    /**
     * This screen needs no permission.
     */
    @Override
    public boolean isPermissionGranted(int permission) {
        return true;
    }

    @Override
    public void requestPermission(int permission) {
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean show) {
        ProgressManager.dismiss();
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void showNoInternetError() {
        onInternetStateChanged("D");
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
    public void applyTheme(GetCompanyThemeResult result) {
    }
}
