/*
 * Fluent builder that assembles the argument Bundle for AlertDialogFragment and its subclasses.
 * Each setter writes under a DialogArguments key, or a caller-chosen key, and returns the same
 * builder; int overloads turn resource ids into text through the LocalisationManager, while String
 * overloads store text as given. getArguments returns the builder's own Bundle, so later setter
 * calls still change a Bundle already handed out.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.io.Serializable;

public class DialogArgumentsBuilder {

    /**
     * The constructor is private, so each builder starts from its own new empty Bundle.
     */
    public static DialogArgumentsBuilder builder(LocalisationManager localisationManager) {
        return new DialogArgumentsBuilder(localisationManager);
    }

    private final LocalisationManager mLocalisationManager;
    private final Bundle mArgs;

    private DialogArgumentsBuilder(LocalisationManager localisationManager) {
        mLocalisationManager = localisationManager;
        mArgs = new Bundle();
    }

    public DialogArgumentsBuilder setTitle(@StringRes int titleRes) {
        // Stores whatever getValueIfExists returns; a null result leaves the title hidden, since
        // AlertDialogFragment only shows a title when the string is non-null.
        mArgs.putString(DialogArguments.ARG_TITLE, mLocalisationManager.getValueIfExists(titleRes));
        return this;
    }

    public DialogArgumentsBuilder setTitle(String title) {
        mArgs.putString(DialogArguments.ARG_TITLE, title);
        return this;
    }

    public DialogArgumentsBuilder setMessage(@StringRes int messageRes) {
        mArgs.putString(DialogArguments.ARG_MESSAGE, mLocalisationManager.getValueIfExists(messageRes));
        return this;
    }

    public DialogArgumentsBuilder setMessage(String message) {
        mArgs.putString(DialogArguments.ARG_MESSAGE, message);
        return this;
    }

    public DialogArgumentsBuilder setPositiveButtonMessage(@StringRes int messageRes) {
        mArgs.putString(DialogArguments.ARG_POSITIVE_BUTTON_MESSAGE, mLocalisationManager.getValueIfExists(messageRes));
        return this;
    }

    public DialogArgumentsBuilder setPositiveButtonMessage(String message) {
        mArgs.putString(DialogArguments.ARG_POSITIVE_BUTTON_MESSAGE, message);
        return this;
    }

    public DialogArgumentsBuilder setNegativeButtonMessage(@StringRes int messageRes) {
        mArgs.putString(DialogArguments.ARG_NEGATIVE_BUTTON_MESSAGE, mLocalisationManager.getValueIfExists(messageRes));
        return this;
    }

    public DialogArgumentsBuilder setNegativeButtonMessage(String message) {
        mArgs.putString(DialogArguments.ARG_NEGATIVE_BUTTON_MESSAGE, message);
        return this;
    }

    /**
     * Passing 0 has the same effect as not calling this, since AlertDialogFragment defaults the id
     * to 0 and then skips the content frame.
     */
    public DialogArgumentsBuilder setViewLayoutId(@LayoutRes int layoutId) {
        mArgs.putInt(DialogArguments.ARG_LAYOUT_ID, layoutId);
        return this;
    }

    /**
     * Not calling this leaves the dialog cancelable by outside touch, because the reader defaults
     * to true.
     */
    public DialogArgumentsBuilder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        mArgs.putBoolean(DialogArguments.ARG_CANCELED_ON_TOUCH_OUTSIDE, isCanceledOnTouchOutside);
        return this;
    }

    /**
     * Generic setters for dialog-specific keys, for example setString(ARG_MANAGED_ELEMENT_ID, id)
     * for DeleteManagedElementDialog, which throws at creation if that id is absent.
     */
    public DialogArgumentsBuilder setString(String key, String value) {
        mArgs.putString(key, value);
        return this;
    }

    public DialogArgumentsBuilder setSerializable(String key, Serializable value) {
        mArgs.putSerializable(key, value);
        return this;
    }

    public DialogArgumentsBuilder setParcelable(String key, Parcelable value) {
        mArgs.putParcelable(key, value);
        return this;
    }

    public DialogArgumentsBuilder setBoolean(String key, boolean value) {
        mArgs.putBoolean(key, value);
        return this;
    }

    public Bundle getArguments() {
        return mArgs;
    }
}
