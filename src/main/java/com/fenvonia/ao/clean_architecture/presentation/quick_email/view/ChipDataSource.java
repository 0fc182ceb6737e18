/*
 * Declares the contract for a chip store kept as three lists: original, filtered and selected. The
 * store can be queried and changed either by chip or by position. Two kinds of observer can
 * register: change observers are told that the data source changed, and selection observers
 * receive selection, deselection and clear-all events. A ChipsInputLayout.ChipValidator can be
 * attached, which is the role the contact validators in this code fill.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.view;

import java.util.List;

public interface ChipDataSource {
    //Selected
    void setFilterableChips(List<? extends Chip> filterableChips);

    void addSelectedChip(Chip chip);

    void clearSelectedChips();

    void clearFilteredChips();

    boolean existsInSelected(Chip chip);

    List<Chip> getSelectedChips();

    Chip getSelectedChip(int position);

    /**
     * Both overloads take the same action, one identified by the chip and one by its position.
     */
    void replaceChip(Chip chip);

    void replaceChip(int position);

    void takeChip(Chip chip);

    void takeChip(int position);

    //Filtered
    boolean existsInFiltered(Chip chip);

    List<Chip> getFilteredChips();

    Chip getFilteredChip(int position);

    void addFilteredChip(Chip chip);

    //Original
    List<Chip> getOriginalChips();

    //Observers
    void addSelectionObserver(SelectionObserver observer);

    void removeSelectionObserver(SelectionObserver observer);

    void removeAllSelectionObservers();

    void addChangedObserver(ChangeObserver observer);

    void removeChangedObserver(ChangeObserver observer);

    void removeAllChangedObservers();

    //DataSource
    boolean existsInDataSource(Chip newChip);

    /**
     * Takes the same validator type that ContactChipValidator and ContactCcChipValidator
     * implement.
     */
    void setValidator(ChipsInputLayout.ChipValidator validator);

    void cloneObservers(ChipDataSource destinationDataSource);

    interface ChangeObserver {
        void onChipDataSourceChanged();
    }

    /**
     * onChipSelectedFromFilterable is a separate callback from onChipSelected, so listeners can
     * tell a pick from the filtered list apart from other selections.
     */
    interface SelectionObserver {
        void onChipSelectedFromFilterable(Chip chip);

        void onChipSelected(Chip chip);

        void onChipDeselected(Chip chip);

        void onAllChipUnselected();
    }
}
