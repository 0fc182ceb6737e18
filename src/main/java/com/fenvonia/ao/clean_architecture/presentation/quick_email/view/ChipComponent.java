package com.fenvonia.ao.clean_architecture.presentation.quick_email.view;

/**
 * For views whose chip rendering is configured through ChipOptions.
 */
interface ChipComponent {

    /**
     * Set the chip options for presenting how to render the chips
     */
    void setChipOptions(ChipOptions options);

}
