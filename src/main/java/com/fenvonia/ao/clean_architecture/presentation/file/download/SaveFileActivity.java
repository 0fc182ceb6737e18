/*
 * Screen where the user picks a destination folder for a file. The injected presenter receives the
 * file id and name from intent extras, is attached, and is asked for the root listing. Folder
 * rows, breadcrumb items and the home button all forward to the presenter, which reports back
 * through SaveFileView to refresh the adapter and the navigation view. The Save action starts the
 * download and closes the screen with RESULT_OK without waiting for it.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.download;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.views.NavigateView;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.ui.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class SaveFileActivity extends BaseActivity implements SaveFileAdapter.OnFolderClickListener, SaveFileView, View.OnClickListener, NavigateView.OnNavigationListener {

    @Inject
    DownloadFilePresenter mPresenter;

    private RecyclerView mRvFolders;
    private SaveFileAdapter mFileAdapter;
    private NavigateView mNavigateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_file_locally);
        ((AOApplication) getApplication()).getApplicationComponent().plusSaveFileComponent().inject(this);
        getData();
        findViews();
        setListeners();
        initVariables();
        customizeActionBar();
        // Views and the adapter are set up before attachView and onActivityCreated, because a
        // listing result calls onFoldersLoaded, which uses mFileAdapter.
        applyTheme(null);
        mPresenter.attachView(this);
        mPresenter.onActivityCreated();
    }

    private void getData() {
        mPresenter.setFileId(getIntent().getStringExtra("ARG_FILE_ID"));
        mPresenter.setFileName(getIntent().getStringExtra("ARG_FILE_NAME"));
    }

    private void findViews() {
        mRvFolders = findViewById(R.id.rv_dirs);
        mNavigateView = findViewById(R.id.nv_local_navigation);
    }

    private void setListeners() {
        mNavigateView.setOnPathItemClickListener(this);
    }

    private void initVariables() {
        mFileAdapter = new SaveFileAdapter(this, mThemeManager);
        mRvFolders.setAdapter(mFileAdapter);
        mRvFolders.setLayoutManager(new LinearLayoutManager(this));
        mRvFolders.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void customizeActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(AOApplication.getApplication(this).getLocalisationManager().getValueIfExists(getString(R.string.misc_select_destination_folder)));
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mNavigateView.applyTheme(mThemeManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onFoldersLoaded(List<String> folders, String selectedDir) {
        mFileAdapter.setFolders(folders);
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateNavigationView(VaultPathItem item) {
        mNavigateView.openFolder(item);
    }

    @Override
    public void onHomeNavigationClick() {
        // Home goes back to the external storage root, the same directory getDir uses when given
        // null.
        String path = Environment.getExternalStorageDirectory().getPath();
        mPresenter.navigationItemClicked(path);
    }

    @Override
    public void onPathItemClick(VaultPathItem pathItem) {
        // The navigation view opens the item whether or not the presenter finds the path readable.
        mPresenter.navigationItemClicked(pathItem.getLocalFolderPath());
        mNavigateView.openFolder(pathItem);
    }

    @Override
    public void onFolderClick(String folder, int adapterPosition) {
        mPresenter.onItemClicked(folder, adapterPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);

        // Save uses a custom action view, so the click is caught by a listener on its text view
        // rather than through onOptionsItemSelected.
        TextView textView = menu.findItem(R.id.action_save).getActionView().findViewById(R.id.tv_save);
        textView.setAllCaps(true);
        mThemeManager.applyThemeTextColor(textView);
        textView.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                mPresenter.saveButtonClicked();
                // RESULT_OK means only that the download was started, not that it finished.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
