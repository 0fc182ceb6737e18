/*
 * Shows a dialog pinned to the bottom of the screen that lists files in a three-column grid, so
 * the user can pick which ones to move into the vault. The file list arrives as a serialized
 * ArrayList under "ARG_DATA" and is read in onCreate. It is then handed to the adapter, which
 * reports each selection change back through onFileSelected so the title and button can update.
 * Pressing the move button copies the adapter's selection into an Intent under the same "ARG_DATA"
 * key and passes it straight to the target fragment's onActivityResult. The caller must therefore
 * set a target fragment before showing the dialog.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.old;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.base.BaseDialogFragment;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.adapters.MoveToVaultFilesAdapter;

import java.util.ArrayList;

public class MoveToVaultDialog extends BaseDialogFragment
        implements View.OnClickListener, MoveToVaultFilesAdapter.OnFileSelectedListener {

    public static final String TAG = "MoveToVaultDialog";

    /**
     * Column count of the grid, and also the threshold above which the list height is capped: more
     * files than this means more than one row.
     */
    public static final int MOVE_TO_VAULT_LIST_ITEM_COUNT = 3;
    private ArrayList<FileInfo> mFiles;

    private RecyclerView mRvFiles;
    private Button mBtnMoveToVault;
    private TextView mTvTitle;

    private MoveToVaultFilesAdapter mAdapter;

    public MoveToVaultDialog() {

    }

    /**
     * Puts the list in the arguments bundle so it survives fragment recreation; putSerializable
     * accepts it because ArrayList is Serializable.
     */
    public static MoveToVaultDialog newInstance(ArrayList<FileInfo> files) {
        MoveToVaultDialog dialog = new MoveToVaultDialog();

        Bundle args = new Bundle();
        args.putSerializable("ARG_DATA", files);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the dialog dismisses itself, but the rest of onCreate still runs.
        if (getArguments() != null) {
            getData(getArguments());
        } else {
            dismiss();
        }

        // Called after the base onCreate, so this style replaces the frameless style set there.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullWidthScreenDialog);

        // Created here, before onCreateView, because initRecyclerView attaches this adapter and
        // this dialog is registered as its selection listener.
        mAdapter = new MoveToVaultFilesAdapter(getActivity(), mFiles, this);
    }

    private void getData(@NonNull Bundle bundle) {
        mFiles = (ArrayList<FileInfo>) bundle.getSerializable("ARG_DATA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);

        if (getDialog().getWindow() != null) {
            // Gravity BOTTOM pins the dialog window to the bottom edge of the screen.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        final View view = inflater.inflate(R.layout.dialog_move_to_vault, container, false);
        findViews(view);
        initRecyclerView();
        setListeners();

        return view;
    }

    private void findViews(View view) {
        mRvFiles = view.findViewById(R.id.rv_files);
        mBtnMoveToVault = view.findViewById(R.id.btn_move_to_vault);
        mTvTitle = view.findViewById(R.id.tv_title);
    }

    private void initRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                MOVE_TO_VAULT_LIST_ITEM_COUNT, RecyclerView.VERTICAL, false);
        mRvFiles.setLayoutManager(layoutManager);

        mRvFiles.setAdapter(mAdapter);

        float maxHeight = getResources().getDimension(R.dimen.move_to_vault_dialog_max_height);

        // Only lists that need more than one row get the fixed maximum height. For example, 5
        // files make 2 rows of 3, so the grid is capped and scrolls; 3 or fewer files keep the
        // layout's own height.
        if (mFiles.size() > MOVE_TO_VAULT_LIST_ITEM_COUNT) {
            final ViewGroup.LayoutParams lp = mRvFiles.getLayoutParams();
            lp.height = (int) maxHeight;
            mRvFiles.setLayoutParams(lp);
        }
    }

    private void setListeners() {
        mBtnMoveToVault.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_move_to_vault:
                // Copies the selection into a new ArrayList so the extra is put as a Serializable
                // list, separate from the adapter's collection.
                final ArrayList<FileInfo> selectedFiles = new ArrayList<>(mAdapter.getSelectedFiles());

                if (selectedFiles.size() > 0) {
                    final Intent intent = new Intent();
                    intent.putExtra("ARG_DATA", selectedFiles);

                    // Sends the result directly to the target fragment with RESULT_OK; the dialog
                    // closes only after the result has been delivered.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    dismiss();
                } else {
                    // With nothing selected, the dialog stays open and shows a red snackbar.
                    showErrorMessage(getLocalisedString(R.string.n_select_files_to_move));
                }
                break;
        }
    }

    @Override
    public void onFileSelected(int selectedFilesCount) {
        // Zero selected files disables the button. Otherwise the count chooses the singular or
        // plural template and fills it in: 1 uses select_file_to_move, while 4 fills
        // select_files_to_move with 4.
        if (selectedFilesCount == 0) {
            mTvTitle.setText(R.string.n_select_files_to_move);
            mBtnMoveToVault.setEnabled(false);
        } else {
            String format = getLocalisedString(selectedFilesCount == 1
                    ? R.string.select_file_to_move
                    : R.string.select_files_to_move);

            mTvTitle.setText(String.format(format, selectedFilesCount));
            mBtnMoveToVault.setEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Redraw the grid for the new configuration.
        mAdapter.notifyDataSetChanged();
    }
}
