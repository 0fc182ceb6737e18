package com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.model;

import java.util.List;

/**
 * An item of ExpandableRecyclerAdapter that has children, shown under it while it is expanded.
 */
public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
