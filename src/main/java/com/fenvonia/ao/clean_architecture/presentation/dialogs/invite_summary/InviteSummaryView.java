/*
 * Receives the invite summary dialog's title and button label, message fragments and list entries
 * from its presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary;

public interface InviteSummaryView {

    void addPartOfMessage(String message);

    void addListItem(String text);

    void addDialogParams(String header, String positiveButton);

}
