/*
 * Section header row for the colleague list, carrying a display name and the grouping letter that
 * content rows share, and using the subheader layout.
 */
package com.fenvonia.ao.io.models.relations.colleague;

import com.fenvonia.ao.R;

public class ColleagueSubheaderItem extends ColleagueViewItem {
    private String subheaderName;
    private String subheaderLetter;

    /**
     * Name and letter are stored independently, so the header text need not match its letter.
     */
    public ColleagueSubheaderItem(String subheaderName, String subheaderLetter) {
        this.subheaderName = subheaderName;
        this.subheaderLetter = subheaderLetter;
    }

    public String getSubheaderName() {
        return subheaderName;
    }

    @Override
    public String getSubheaderLetter() {
        return subheaderLetter;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_subheader;
    }
}
