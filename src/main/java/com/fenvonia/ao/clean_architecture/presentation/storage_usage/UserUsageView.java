/*
 * Screen operations the storage usage presenter drives: toggling the empty state and allowance,
 * writing counts and size-unit pairs, and setting the usage ring from used and allowance values.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface UserUsageView extends BaseView {
	void showEmptyState(boolean show);
	void setFilesStored(String count);
	void setEmailSent(String count);
	void setEmailReceived(String count);
	void setNotesMade(String count);
	void setStorageUsed(String size, String unit);
	void setStorageAllowance(String size, String unit);
	void setStorageAllowanceVisibility(boolean isVisible);
	void setStorageUsageDiagram(int used, int allowance);
}
