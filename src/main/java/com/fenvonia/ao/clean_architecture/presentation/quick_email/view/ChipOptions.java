package com.fenvonia.ao.clean_architecture.presentation.quick_email.view;

/**
 * How a ChipComponent renders its chips (ChipComponent.setChipOptions).
 */
public class ChipOptions {
}
