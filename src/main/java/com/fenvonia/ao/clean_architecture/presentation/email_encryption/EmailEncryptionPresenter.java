/*
 * Builds the list of email encryption choices from stored preference flags, tracks which one the
 * user picks, and writes that pick back as three flags. viewCreated rebuilds the list and hands it
 * to the view. The adapter copies the item references, so both sides share the same item objects
 * and their selected state. encryptionTypeClick keeps one item selected. saveChangesClicked maps
 * the first selected item to flag values, stores them through PrefsUtils and closes the screen.
 * mView comes from BasePresenter and must be attached before viewCreated or saveChangesClicked.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EncryptionType;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;

public class EmailEncryptionPresenter extends BasePresenter<EmailEncryptionView> {
	/**
	 * Created once and cleared on each rebuild; its positions match adapter positions, which
	 * encryptionTypeClick relies on.
	 */
	private final ArrayList<EmailEncryptionTypeItem> items;

	private final ResourceManager resourceManager;

	public EmailEncryptionPresenter(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;

		items = new ArrayList<>();
	}

	public void viewCreated() {
		composeEncryptionTypeItems();

		mView.showEncryptionOptions(items);
	}

	private void composeEncryptionTypeItems() {
		// Clearing first keeps a repeated viewCreated call from duplicating the options.
		items.clear();

		// The two "show" flags choose the branch. Example: non-trust Y, trust N, encrypt Y and
		// sign N gives reduced and standard only. Neither show flag equal to Y leaves the list
		// empty.
		if (PrefsUtils.getShowNonTrustFwdCtrl().equals("Y")) {
			if (PrefsUtils.getShowTrustFwdCtrl().equals("Y")) {
				if (PrefsUtils.getCanEcryptFlag().equals("Y")) {
					items.add(composeEncryptionTypeItem(EncryptionType.REDUCED_SECURITY));
					items.add(composeEncryptionTypeItem(EncryptionType.STANDARD_SECURITY));
				}

				if (PrefsUtils.getCanSignFlag().equals("Y"))
					items.add(composeEncryptionTypeItem(EncryptionType.SIGNING_REQUEST));

				items.add(composeEncryptionTypeItem(EncryptionType.ENHANCED_SECURITY));
				items.add(composeEncryptionTypeItem(EncryptionType.MAXIMUM_SECURITY));
			} else {
				if (PrefsUtils.getCanEcryptFlag().equals("Y")) {
					items.add(composeEncryptionTypeItem(EncryptionType.REDUCED_SECURITY));
					items.add(composeEncryptionTypeItem(EncryptionType.STANDARD_SECURITY));
				}

				if (PrefsUtils.getCanSignFlag().equals("Y"))
					items.add(composeEncryptionTypeItem(EncryptionType.SIGNING_REQUEST));
			}
		} else if (PrefsUtils.getShowTrustFwdCtrl().equals("Y")) {
			// With only the trust flag set, standard is offered without checking the encrypt flag,
			// followed by enhanced and maximum.
			items.add(composeEncryptionTypeItem(EncryptionType.STANDARD_SECURITY));
			items.add(composeEncryptionTypeItem(EncryptionType.ENHANCED_SECURITY));
			items.add(composeEncryptionTypeItem(EncryptionType.MAXIMUM_SECURITY));
		}
	}

	/**
	 * Each item gets a localized title, explanation and icon text. It starts checked when the
	 * stored flags equal what saveChangesClicked writes for that type, so reopening the screen
	 * shows the last saved choice.
	 */
	private EmailEncryptionTypeItem composeEncryptionTypeItem(EncryptionType encryptionType) {
		switch (encryptionType) {
			case REDUCED_SECURITY:
				// Example: internal N, signing N and trusted F checks the reduced item; the same
				// flags with signing Y check the signing item instead.
				boolean isChecked = PrefsUtils.getInternalOnlyFlag().equals("N") &&
						PrefsUtils.getSigningFlag().equals("N") &&
						PrefsUtils.getTrustedDomainFwdInd().equals("F");

				return new EmailEncryptionTypeItem(EncryptionType.REDUCED_SECURITY,
						resourceManager.getLocalizedString(R.string.fwd_email_reduced_security),
						resourceManager.getLocalizedString(R.string.fwd_email_reduced_security_text),
						resourceManager.getLocalizedString(R.string.ic_email_security_type_reduced),
						isChecked);
			case STANDARD_SECURITY:
				isChecked = PrefsUtils.getInternalOnlyFlag().equals("Y") &&
						PrefsUtils.getTrustedDomainFwdInd().equals("F");

				return new EmailEncryptionTypeItem(EncryptionType.STANDARD_SECURITY,
						resourceManager.getLocalizedString(R.string.fwd_email_standard_security),
						resourceManager.getLocalizedString(R.string.fwd_email_standard_security_text),
						resourceManager.getLocalizedString(R.string.ic_email_security_type_standard),
						isChecked);
			case SIGNING_REQUEST:
				isChecked = PrefsUtils.getSigningFlag().equals("Y") &&
						PrefsUtils.getInternalOnlyFlag().equals("N") &&
						PrefsUtils.getTrustedDomainFwdInd().equals("F");

				return new EmailEncryptionTypeItem(EncryptionType.SIGNING_REQUEST,
						resourceManager.getLocalizedString(R.string.fwd_email_signed),
						resourceManager.getLocalizedString(R.string.fwd_email_signed_text),
						resourceManager.getLocalizedString(R.string.ic_email_security_type_signed),
						isChecked);
			case ENHANCED_SECURITY:
				isChecked = PrefsUtils.getInternalOnlyFlag().equals("Y") &&
						PrefsUtils.getTrustedDomainFwdInd().equals("C");

				return new EmailEncryptionTypeItem(EncryptionType.ENHANCED_SECURITY,
						resourceManager.getLocalizedString(R.string.fwd_email_enhanced_security),
						resourceManager.getLocalizedString(R.string.fwd_email_enhanced_security_text),
						resourceManager.getLocalizedString(R.string.ic_email_security_type_enhanced),
						isChecked);
			case MAXIMUM_SECURITY:
				isChecked = PrefsUtils.getInternalOnlyFlag().equals("Y") &&
						PrefsUtils.getTrustedDomainFwdInd().equals("N");

				return new EmailEncryptionTypeItem(EncryptionType.MAXIMUM_SECURITY,
						resourceManager.getLocalizedString(R.string.fwd_email_maximum_security),
						resourceManager.getLocalizedString(R.string.fwd_email_maximum_security_text),
						resourceManager.getLocalizedString(R.string.ic_email_security_type_maximum),
						isChecked);
			// Any other type is shown as a standard-security item.
			default:
				isChecked = PrefsUtils.getInternalOnlyFlag().equals("Y") &&
						PrefsUtils.getTrustedDomainFwdInd().equals("F");

				return new EmailEncryptionTypeItem(EncryptionType.STANDARD_SECURITY,
						resourceManager.getLocalizedString(R.string.fwd_email_standard_security),
						resourceManager.getLocalizedString(R.string.fwd_email_standard_security_text),
						resourceManager.getLocalizedString(R.string.ic_email_security_type_standard),
						isChecked);
		}
	}

	public void saveChangesClicked() {
		// These defaults equal the standard-security values, so saving with nothing selected
		// stores standard.
		String internalOnlyFlag = "Y";
		String signingFlag = "N";
		String trustedDomainFwdInd = "F";

		for (EmailEncryptionTypeItem item : items) {
			if (!item.isSelected())
				continue;

			if (item.getType().equals(EncryptionType.REDUCED_SECURITY)) {
				internalOnlyFlag = "N";
			} else if (item.getType().equals(EncryptionType.SIGNING_REQUEST)) {
				// Signing also turns internal-only off, just as reduced does, which is what the
				// signing item's checked test expects.
				signingFlag = "Y";
				internalOnlyFlag = "N";
			} else if (item.getType().equals(EncryptionType.STANDARD_SECURITY)) {
				internalOnlyFlag = "Y";
				trustedDomainFwdInd = "F";
			} else if (item.getType().equals(EncryptionType.ENHANCED_SECURITY)) {
				internalOnlyFlag = "Y";
				trustedDomainFwdInd = "C";
			} else if (item.getType().equals(EncryptionType.MAXIMUM_SECURITY)) {
				internalOnlyFlag = "Y";
				trustedDomainFwdInd = "N";
			}
			// Only the first selected item counts; the loop stops after handling it.
			break;
		}

		PrefsUtils.setInternalOnlyFlag(internalOnlyFlag);
		PrefsUtils.setSigningFlag(signingFlag);
		PrefsUtils.setTrustedDomainFwdInd(trustedDomainFwdInd);

		// Closing happens only after all three flags are written.
		mView.finishActivity();
	}

	/**
	 * position is an index into items taken from the adapter; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void encryptionTypeClick(int position) {
		for (EmailEncryptionTypeItem item : items) {
			item.setSelected(false);
		}

		items.get(position).setSelected(true);
	}
}
