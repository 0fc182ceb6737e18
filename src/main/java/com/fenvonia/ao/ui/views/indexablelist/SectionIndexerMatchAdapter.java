package com.fenvonia.ao.ui.views.indexablelist;

/**
 * Adapter whose items are indexed by the first letter of their names.
 */
public interface SectionIndexerMatchAdapter {

    String getItemName(int position);

    int getItemCount();
}
