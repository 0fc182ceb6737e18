/*
 * Calls the presenter makes on its screen besides those in BaseView: display the encryption
 * options, and close the screen after saving.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;

import java.util.ArrayList;

public interface EmailEncryptionView extends BaseView {

	void finishActivity();

	void showEncryptionOptions(ArrayList<EmailEncryptionTypeItem> encryptionOptions);
}
