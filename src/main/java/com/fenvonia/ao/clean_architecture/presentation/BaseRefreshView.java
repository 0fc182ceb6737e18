/*
 * Adds a toggle for a refresh loading indicator to the base view.
 */
package com.fenvonia.ao.clean_architecture.presentation;

public interface BaseRefreshView extends BaseView {
    void showRefreshLoading(boolean show);
}
