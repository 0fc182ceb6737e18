/*
 * The calls the account activity presenter makes beyond BaseView. In showActivityList,
 * refresh=true means the list is replaced and a header holding the IP address comes first.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityItem;

import java.util.List;

public interface AccountActivityView extends BaseView {

    void showActivityList(List<AccountActivityItem> activityList, String currentIP, boolean refresh);

    void showEmptyState(boolean isEmpty);

    void hideActivityList();

}
