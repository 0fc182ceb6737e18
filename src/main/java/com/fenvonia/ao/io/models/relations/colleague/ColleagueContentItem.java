/*
 * List row that wraps one Colleague together with the subheader letter it is grouped under, and
 * points the adapter at the relationship row layout.
 */
package com.fenvonia.ao.io.models.relations.colleague;

import com.fenvonia.ao.R;

public class ColleagueContentItem extends ColleagueViewItem {

    private Colleague colleague;
    private String subheaderLetter;

    /**
     * The letter is stored as given; nothing checks it against the colleague's display name.
     */
    public ColleagueContentItem(Colleague colleague, String subheader) {
        this.colleague = colleague;
        this.subheaderLetter = subheader;
    }

    @Override
    public String getSubheaderLetter() {
        return subheaderLetter;
    }

    public Colleague getColleague() {
        return colleague;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_relationships;
    }
}
