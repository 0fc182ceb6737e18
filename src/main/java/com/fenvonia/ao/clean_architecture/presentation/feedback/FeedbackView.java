/*
 * Screen-specific callbacks the feedback presenter uses on top of BaseView, for toggling submit
 * and showing result dialogs from string resource ids.
 */
package com.fenvonia.ao.clean_architecture.presentation.feedback;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface FeedbackView extends BaseView {
    void setSubmitButtonEnabled(boolean isEnabled);

    void showCompleteDialog(int titleResID, int descResID, int positiveButtonResID);

    void showErrorDialog(int titleResID, int descResID, int positiveButtonResID);
}
