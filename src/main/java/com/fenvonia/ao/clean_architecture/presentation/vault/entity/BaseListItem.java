/*
 * Empty abstract base type extended by list items such as VaultFileInfo.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public abstract class BaseListItem {

}
