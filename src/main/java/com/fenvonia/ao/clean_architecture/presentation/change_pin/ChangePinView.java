/*
 * Operations the change-PIN presenter adds to BaseView: action bar setup, toggling save, and
 * clearing the form.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_pin;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface ChangePinView extends BaseView {

    void customizeActionBar();

    void enableActionButton(boolean enable);

    void clearData();
}
