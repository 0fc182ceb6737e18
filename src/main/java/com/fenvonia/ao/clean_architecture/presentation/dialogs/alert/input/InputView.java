package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.input;

/**
 * The interface describes what an input view can do.
 * e.g. enabling/disabling positive button
 *
 * @see InputDialog as the view
 * @see InputDialogPresenter as the delegate for that view
 */
public interface InputView {
    /**
     * Enables or disables the button which indicates a positive selection
     *
     * @param enable true to enable the positive button
     */
    void enablePositiveButton(boolean enable);
}
