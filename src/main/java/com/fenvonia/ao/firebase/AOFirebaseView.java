/*
 * View contract adding one callback that tells the implementer to display a notification.
 */
package com.fenvonia.ao.firebase;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface AOFirebaseView extends BaseView {
    void showNotification();
}
