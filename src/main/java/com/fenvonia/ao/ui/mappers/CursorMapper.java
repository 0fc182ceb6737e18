/*
 * Contract for mapping cursor rows to list items, with the shared section keys.
 */
package com.fenvonia.ao.ui.mappers;

import android.database.Cursor;

import java.util.List;

public interface CursorMapper<T> {

    String NON_NAME_SUBTITLE = "#";

    String FAVORITE = "favorite";

    List<T> toList(Cursor cursor);
}
