package com.fenvonia.ao.ui.views.indexablelist;

import android.content.res.Configuration;

/**
 * SectionIndexer logic for a SectionIndexerMatchAdapter sorted by name. Sections are "#" (names
 * not starting with a letter) and the letters A to Z; in landscape, where the index has less
 * height, every section covers two letters (A-B, C-D, ...). A section's position is that of the
 * first name at or after its first letter.
 */
public class SectionIndexerMatchDelegate {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final SectionIndexerMatchAdapter mAdapter;

    public SectionIndexerMatchDelegate(SectionIndexerMatchAdapter adapter) {
        mAdapter = adapter;
    }

    private static int lettersPerSection(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public Object[] getSections(int orientation) {
        int step = lettersPerSection(orientation);
        String[] sections = new String[1 + (LETTERS.length() + step - 1) / step];
        sections[0] = "#";
        for (int i = 1; i < sections.length; i++) {
            sections[i] = String.valueOf(LETTERS.charAt((i - 1) * step));
        }
        return sections;
    }

    public int getPositionForSection(int section, int orientation) {
        int count = mAdapter.getItemCount();
        if (section <= 0) {
            return 0;
        }
        for (int position = 0; position < count; position++) {
            if (getSectionForPosition(position, orientation) >= section) {
                return position;
            }
        }
        return Math.max(0, count - 1);
    }

    public int getSectionForPosition(int position, int orientation) {
        String name = mAdapter.getItemName(position);
        int letter = name == null || name.isEmpty() ? -1 : LETTERS.indexOf(Character.toUpperCase(name.charAt(0)));
        return letter < 0 ? 0 : 1 + letter / lettersPerSection(orientation);
    }
}
