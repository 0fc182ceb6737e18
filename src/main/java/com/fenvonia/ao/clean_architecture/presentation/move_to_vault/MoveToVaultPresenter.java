/*
 * Holds the selection state for the move-to-vault grid and decides what the view shows.
 * viewCreated stores the ids and maps the FileInfo list into SelectItem rows. Clicks toggle a
 * row's selected flag, turning choice mode on at the first selection and off when the last one is
 * cleared, and the action-mode title counts the selected rows. moveToVaultClicked sends the
 * selected ids to the interactor and, on success, finishes the activity with a message that
 * depends on the count. The SelectItem objects are shared with the adapter, so flags changed here
 * appear once the view is told to rebind.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.MoveToVaultMapper;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.SelectItem;
import com.fenvonia.ao.io.models.vault.FileInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MoveToVaultPresenter extends BasePresenter<MoveToVaultView> {

    private final MoveToVaultMapper mapper;
    private final ResourceManager resourceManager;
    private final MoveToVaultInteractor interactor;

    /**
     * Tracks whether choice mode is on, and is kept in step with the setActionModeState and
     * setChoiceMode calls.
     */
    private boolean isChoiceMode;
    /**
     * Starts false and is set only by internetConnectedStateChanged, so moving is ignored until a
     * connected state is reported.
     */
    private boolean isInternetConnceted;
    private ArrayList<SelectItem> items;
    private String converseId;
    private String converseType;
    private String relationId;

    public MoveToVaultPresenter(MoveToVaultMapper mapper, ResourceManager resourceManager, MoveToVaultInteractor interactor) {
        this.mapper = mapper;
        this.resourceManager = resourceManager;
        this.items = new ArrayList<>();
        this.interactor = interactor;
    }

    public void viewCreated(String converseId, String converseType, String relationId, ArrayList<FileInfo> files) {
        this.converseId = converseId;
        this.converseType = converseType;
        this.relationId = relationId;
        // Replaces the empty list from the constructor. showItems hands these same SelectItem
        // instances to the adapter.
        this.items = mapper.transfer(files);
        mView.showItems(items);
    }

    /**
     * position must be a valid index into items. Example with two rows: tapping row 0 selects it,
     * turns choice mode on and sets the title for 1 file. Tapping row 0 again clears it, counts 0
     * selected and turns choice mode off without touching the title. The tapped row is always
     * rebound at the end.
     */
    public void onItemClicked(int position) {
        if (!items.get(position).isSelected()) {
            items.get(position).setSelected(true);

            if (!isChoiceMode) {
                isChoiceMode = true;
                mView.setActionModeState(true);
                mView.setChoiceMode(isChoiceMode);
            }
            composeActionModeTitle();
        } else {
            items.get(position).setSelected(false);

            int selectedCount = 0;
            for (SelectItem item : items) {
                if (item.isSelected()) {
                    selectedCount++;
                }
            }

            if (selectedCount == 0) {
                isChoiceMode = false;
                mView.setActionModeState(false);
                mView.setChoiceMode(isChoiceMode);
            } else {
                composeActionModeTitle();
            }
        }
        mView.updateItem(position);
    }

    /**
     * A count of 1 uses the singular string, and 0 or 2 and more use the plural one, each
     * formatted with the count as text. For example, three selected rows give the plural string
     * with 3.
     */
    public void composeActionModeTitle() {
        int selectedCount = 0;
        for (SelectItem item : items) {
            if (item.isSelected()) {
                selectedCount++;
            }
        }

        StringBuilder sbTitle = new StringBuilder();
        if (selectedCount == 1) {
            sbTitle.append(String.format(resourceManager.getLocalizedString(R.string.select_file_to_move), String.valueOf(selectedCount)));
        } else {
            sbTitle.append(String.format(resourceManager.getLocalizedString(R.string.select_files_to_move), String.valueOf(selectedCount)));
        }

        mView.setActionModeTitle(sbTitle.toString());
    }

    public void moveToVaultClicked() {
        if (isInternetConnceted) {
            // The count is taken before subscribing and decides which success message is shown.
            int size = obtainMoveFilesId().size();
            // The id list is built while the chain is assembled, before doOnSubscribe ends the
            // action mode, whose destroy callback in the fragment clears every selection. The work
            // runs on the io scheduler, results arrive on the main thread, and errors go to
            // showErrorMessage.
            mCompositeDisposable.add(
                    interactor.transferConverseFileToVault(relationId, converseType, converseId, obtainMoveFilesId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent(throwable -> {
                                // Runs on both completion and error, so loading is hidden and the
                                // selections are reset either way.
                                mView.hideLoading(true);
                                deselectAll();
                            })
                            .doOnSubscribe(disposable -> {
                                // Leaves choice mode and shows the loading indicator as soon as
                                // the request starts.
                                isChoiceMode = false;
                                mView.setActionModeState(false);
                                mView.showLoading(true);
                            })
                            .subscribe(
                                    () -> {
                                        mView.hideLoading(true);
                                        String result;

                                        // One file uses a fixed message; otherwise the plural
                                        // string is formatted with the count, for example 4.
                                        if (size == 1) {
                                            result = resourceManager.getLocalizedString(R.string.n_and_vault_successmoved_msg);
                                        } else {
                                            result = String.format(resourceManager.getLocalizedString(R.string.n_and_vault_successmoved_msg_files), size);
                                        }
                                        mView.finishActivity(result);
                                    },
                                    this::showErrorMessage)
            );
        }
    }

    /**
     * Collects the ids of selected rows in list order, and returns an empty list when nothing is
     * selected.
     */
    private ArrayList<String> obtainMoveFilesId() {
        ArrayList<String> moveFileIds = new ArrayList<>();
        for (SelectItem item : items) {
            if (item.isSelected()) {
                moveFileIds.add(item.getId());
            }
        }

        return moveFileIds;
    }

    /**
     * Called from the action-mode menu, where choice mode is already on, so only the flags, the
     * title and the rows need updating.
     */
    public void selectAllClicked() {
        for (SelectItem item : items) {
            item.setSelected(true);
        }

        composeActionModeTitle();
        mView.updateAllItems();
    }

    public void deselectAllClicked() {
        deselectAll();
    }

    /**
     * Also ends the action mode. setChoiceMode makes the adapter rebind every row with choice mode
     * off, which hides their overlays.
     */
    private void deselectAll() {
        for (SelectItem item : items) {
            item.setSelected(false);
        }

        isChoiceMode = false;
        mView.setActionModeState(false);
        mView.setChoiceMode(isChoiceMode);
    }

    public void internetConnectedStateChanged(boolean isInternetConnceted) {
        this.isInternetConnceted = isInternetConnceted;
    }

    /**
     * Called from the fragment when the action mode is destroyed, so unlike deselectAll it does
     * not ask the view to end the action mode again.
     */
    public void removeAllSelections() {
        for (SelectItem item : items) {
            item.setSelected(false);
        }

        isChoiceMode = false;
        mView.setChoiceMode(isChoiceMode);
    }
}
