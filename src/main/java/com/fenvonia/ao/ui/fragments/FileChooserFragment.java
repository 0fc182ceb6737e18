/*
 * Lets the user browse external storage, starting at its root, and pick files to return to the
 * hosting activity. The top list shows the current directory through FileChooserAdapter. Tapping a
 * file toggles its selection there, and the whole selection is then copied into
 * SelectedFilesAdapter for the expandable "picked" list. Tapping a directory relists its contents
 * and appends it to the horizontal path bar. Path bar items and the home icon jump straight to a
 * folder. Add returns the selection and Cancel returns RESULT_CANCELED, and both finish the
 * activity. Views are bound in onCreateView and adapters are built in onActivityCreated, so the
 * click handlers depend on that order.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.adapters.FileChooserAdapter;
import com.fenvonia.ao.ui.adapters.FileChooserPathbarAdapter;
import com.fenvonia.ao.ui.adapters.SelectedFilesAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The fragment displays an external storage list and allows user to choose files from.
 */

public class FileChooserFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        View.OnClickListener {

    public static final String TAG = "FileChooserFragment";

        /*Views*/

    private ListView mLvFiles;
    /**
     * Height switches between two dimension resources as its group expands or collapses.
     */
    private ExpandableListView mElvPickedFiles;
    private Button mBtnAdd;
    private Button mBtnCancel;
    private RecyclerView mRvPathbar;

        /*Adapters*/

    private FileChooserAdapter mFilesAdapter;
    /**
     * Only mirrors the selection. mFilesAdapter holds it, and this adapter is refreshed from it
     * after each change.
     */
    private SelectedFilesAdapter mSelectedFilesAdapter;
    private FileChooserPathbarAdapter mPathbarAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*init*/
        View v = inflater.inflate(R.layout.fragment_file_chooser, container, false);
        mLvFiles = v.findViewById(R.id.lv_files);
        mLvFiles.setOnItemClickListener(this);
        mElvPickedFiles = v.findViewById(R.id.elv_picked_files);
        mElvPickedFiles.setOnGroupExpandListener(this);
        mElvPickedFiles.setOnGroupCollapseListener(this);
        mElvPickedFiles.setOnChildClickListener(this);
        mRvPathbar = v.findViewById(R.id.rv_pathbar);

        // The home icon is not kept in a field. Its clicks are handled only through the id switch
        // in onClick.
        v.findViewById(R.id.iv_home).setOnClickListener(this);
        mBtnAdd = v.findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);
        mBtnCancel = v.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        /*theme*/
        applyTheme(null);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /*add adapters*/
        File dir = Environment.getExternalStorageDirectory();
        // The storage root seeds the file list, and the same directory is given to the path bar
        // below, so both start in the same place.
        mFilesAdapter = new FileChooserAdapter(getActivity(), dir.listFiles());
        mLvFiles.setAdapter(mFilesAdapter);
        mSelectedFilesAdapter = new SelectedFilesAdapter(getActivity());
        mElvPickedFiles.setAdapter(mSelectedFilesAdapter);
        RecyclerView.LayoutManager rvManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvPathbar.setLayoutManager(rvManager);
        // The field initializer for mPathbarItemClickListener has already run when the fragment
        // was constructed, so the listener passed here is not null.
        mPathbarAdapter = new FileChooserPathbarAdapter(getActivity(), mPathbarItemClickListener);
        mRvPathbar.setAdapter(mPathbarAdapter);

        mPathbarAdapter.moveTo(dir);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        /*get clicked file*/
        File file = mFilesAdapter.getItem(i);
        // Anything that is not a plain file is treated as a folder to open.
        if (file.isFile()) {
            /*select unselect file*/
            mFilesAdapter.changeSelectedState(file);
            // After each toggle the full selection is pushed again, which keeps both lists in
            // step.
            mSelectedFilesAdapter.setSelected(mFilesAdapter.getSelected());
        } else {
            /*open folder*/
            mFilesAdapter.update(file.listFiles());
            // Opening a folder appends it with add, whereas path bar and home clicks reposition
            // with moveTo.
            mPathbarAdapter.add(file);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        /*unselect file*/
        mFilesAdapter.changeSelectedState(mSelectedFilesAdapter.get(childPosition));
        mSelectedFilesAdapter.remove(childPosition);
        return false;
    }

    @Override
    public void onGroupExpand(int i) {
        /*resize the list*/
        mElvPickedFiles.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.expanded_list_size)));
    }

    @Override
    public void onGroupCollapse(int i) {
        /*resize the list*/
        mElvPickedFiles.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.collapsed_list_size)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // An empty selection shows a toast instead of returning an empty result.
                if (mFilesAdapter.getSelected().size() > 0) {
                    sendSelectedFiles();
                } else {
                    AoToast.makeText(getActivity(), R.string.n_msg_select_at_least_one_file, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_cancel:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.iv_home:
                // Resets both the path bar and the file list to the storage root.
                File dir = Environment.getExternalStorageDirectory();
                mPathbarAdapter.moveTo(dir);
                mFilesAdapter.update(dir.listFiles());
                break;
        }
    }

        /*Utils*/

    private void sendSelectedFiles() {
        Intent intent = new Intent();
        // The selection is copied into a new ArrayList. Because File is Serializable, the list
        // travels as a serializable extra under "ARG_DATA".
        intent.putExtra("ARG_DATA", new ArrayList<>(mFilesAdapter.getSelected()));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Each path bar view carries its File in the view tag. A click moves the bar to that folder
     * and relists it.
     */
    private View.OnClickListener mPathbarItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            File file = (File) view.getTag();
            mPathbarAdapter.moveTo(file);
            mFilesAdapter.update(file.listFiles());
        }
    };

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // Only the two buttons are themed. The result argument is ignored, which is why
        // onCreateView can pass null.
        mThemeManager.applyThemeRoundedBtns(mBtnAdd, mBtnCancel);
    }

}
