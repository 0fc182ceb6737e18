/*
 * Builds a standard Toast whose text is looked up through the application's localisation instead
 * of raw resources.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.fenvonia.ao.AOApplication;

/**
 * Provides Toast with text from localisation dictionary.
 */
public class AoToast extends Toast {
	public static final String TAG = AoToast.class.getSimpleName();

	public AoToast(Context context) {
		super(context);
	}

	/**
	 * Returns a plain Toast, not an AoToast; the application context must be an AOApplication, or
	 * the cast fails.
	 */
	public static Toast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
		final String text = ((AOApplication)context.getApplicationContext()).getLocalisedString(resId);
		return Toast.makeText(context, text, duration);
	}
}
