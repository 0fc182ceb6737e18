/*
 * Shows a selectable list of email encryption options and forwards user actions to an injected
 * EmailEncryptionPresenter. In onCreate the presenter is injected from the application's
 * dependency graph and given this fragment as its view. Once the layout exists, the list is wired
 * to an EncryptionTypeAdapter and the presenter is asked to fill it through showEncryptionOptions.
 * Item taps and the Done menu action go to the presenter, which saves the choice and calls
 * finishActivity to close the host. The presenter is detached in onDestroy.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption.EmailEncryptionModule;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;

import java.util.ArrayList;

import javax.inject.Inject;

public class EmailEncryptionFragment extends BaseFragment implements EmailEncryptionView, EncryptionTypeAdapter.OnEncryptionTypeActionListener {

    /**
     * Filled by the injection in onCreate and null until then; the field is not private so the
     * injector can set it.
     */
    @Inject
    EmailEncryptionPresenter presenter;

    private RecyclerView rvEncryptionOptions;

    private EncryptionTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusEmailEncryptionComponent(new EmailEncryptionModule())
                .inject(this);

        // Injection has to run first, because presenter is null until then. Attaching here, before
        // onViewCreated, means the presenter already has a view when viewCreated makes it call
        // showEncryptionOptions.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_encryption, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the Done item never appears.
        setHasOptionsMenu(true);

        findViews(view);

        // The adapter must exist before presenter.viewCreated, because that call immediately
        // pushes the option list into adapter through showEncryptionOptions.
        initListComponents();

        presenter.viewCreated();
    }

    private void findViews(View v) {
        rvEncryptionOptions = v.findViewById(R.id.rv_email_encryption_options);
    }

    private void initListComponents() {
        // mThemeManager comes from BaseFragment; the adapter passes it to each view holder, which
        // uses its color for the selected icon.
        adapter = new EncryptionTypeAdapter(this, mThemeManager);

        rvEncryptionOptions.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvEncryptionOptions.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);

        MenuItem doneMenu = menu.findItem(R.id.mi_done);
        // The Done icon is built from the theme's disabled color and its main color.
        doneMenu.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_done, mThemeManager.getColorDisabled(), mThemeManager.getColor()));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returning true marks the Done tap as handled; any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.mi_done) {
            presenter.saveChangesClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's reference to this fragment once it is destroyed.
        presenter.detachView();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean loading) {}

    @Override
    public void hideLoading(boolean loading) {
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
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void onEncryptionTypeClick(int position) {
        // By the time this runs, the adapter has already marked the tapped item selected and
        // redrawn. The presenter then repeats the selection on its own list by position.
        presenter.encryptionTypeClick(position);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult getCompanyThemeResult) {
    }

    @Override
    public void showEncryptionOptions(ArrayList<EmailEncryptionTypeItem> encryptionOptions) {
        adapter.setEncryptionTypes(encryptionOptions);
    }

    @Override
    public void finishActivity() {
        // RESULT_OK lets the launching screen tell a saved choice from a back-press exit, which
        // leaves RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
