package com.fenvonia.ao.clean_architecture.presentation.account_activity.entity;

/**
 * Models an item in the Account Activity screen list - can be either a Content or a Header item.
 */
public class AccountActivityItem {
}
