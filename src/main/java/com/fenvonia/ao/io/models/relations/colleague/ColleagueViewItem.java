/*
 * Base for colleague list rows: each supplies its layout and grouping letter.
 */
package com.fenvonia.ao.io.models.relations.colleague;

public abstract class ColleagueViewItem {
    abstract public int getLayout();

    abstract public String getSubheaderLetter();
}
