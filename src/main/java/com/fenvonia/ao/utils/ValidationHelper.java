/*
 * Null-or-empty checks for cursors, text, arrays, collections, maps, bundles and Long values. Each
 * overload treats null as empty and otherwise uses the type's own size or length test; the
 * EditText and Editable overloads chain down to the String check.
 */
package com.fenvonia.ao.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import java.util.Collection;
import java.util.Map;

public class ValidationHelper {

	private ValidationHelper() {
	}

	/**
	 * Uses the total row count, not the cursor position, so a cursor moved past its last row still
	 * counts as non-empty.
	 */
	public static boolean isNullOrEmpty(Cursor cursor) {
		return isNull(cursor) || cursor.getCount() == 0;
	}
	
	public static boolean isNullOrEmpty(EditText text) {
		return isNull(text) || isNullOrEmpty(text.getText());
	}
	
	public static boolean isNullOrEmpty(Editable text) {
		return isNull(text) || isNullOrEmpty(text.toString());
	}
	
	public static boolean isNullOrEmpty(String string) {
		return isNull(string) || string.isEmpty();
	}
	
	public static boolean isNullOrEmpty(Object[] array) {
		return isNull(array) || array.length == 0;
	}
	
	public static boolean isNullOrEmpty(Collection list) {
		return isNull(list) || list.isEmpty();
	}
	
	public static boolean isNullOrEmpty(Map map) {
		return isNull(map) || map.isEmpty();
	}
	
	public static boolean isNullOrEmpty(Bundle source) {
		return isNull(source) || source.isEmpty();
	}

	public static boolean isNullOrEmpty(CharSequence charSequence) {
		return isNull(charSequence) || charSequence.length() == 0;
	}

	/**
	 * Zero counts as empty; unboxing happens only after the null check.
	 */
	public static boolean isNullOrEmpty(Long longInput) {
		return isNull(longInput) || longInput == 0;
	}
	
	public static boolean isNull(Object object) {
		return object == null;
	}
	
}
