package com.fenvonia.ao.clean_architecture.presentation.quick_email.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A recipient in a ChipsInputLayout. A chip is valid until a ChipValidator rejects it; a
 * filterable chip goes back to the suggestion list when it is deselected.
 */
public abstract class Chip {

    private boolean valid = true;
    private boolean filterable;

    public abstract Object getId();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract Uri getAvatarUri();

    public abstract Drawable getAvatarDrawable();

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }
}
