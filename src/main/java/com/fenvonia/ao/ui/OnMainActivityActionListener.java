/*
 * Operations a main screen offers for refreshing the filter view, driving search input and
 * suggestions, closing or unfocusing search, and showing the unread index.
 */
package com.fenvonia.ao.ui;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

public interface OnMainActivityActionListener {
    void updateFilterViewState();

    void setSearchSuggestionsAdapter(SimpleCursorAdapter suggestionsAdapter);

    String getSearchQuery();

    void setSearchSuggestionQuery(int position);

    void closeSearch();

    void clearSearchFocus();

    void displayUnreadIndex(boolean showAdvanced, boolean isSearchMode);
}
