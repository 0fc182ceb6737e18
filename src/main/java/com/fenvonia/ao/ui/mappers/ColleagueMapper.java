/*
 * Converts relationship rows from a cursor into one flat list of section headers and colleague
 * rows for a sectioned list. Each row is copied into a Colleague, wrapped in a content item that
 * carries its section key, and sent to one of three buffers: favourites, names starting with a–z,
 * and everything else. At the end the buffers are joined as favourites, then the "#" section, then
 * the letter sections. A letter header is added whenever the letter changes from the previous row,
 * so the cursor must be sorted by name for each letter to get a single header.
 */
package com.fenvonia.ao.ui.mappers;

import android.database.Cursor;

import com.fenvonia.ao.io.models.relations.colleague.Colleague;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueContentItem;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueSubheaderItem;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueViewItem;

import java.util.ArrayList;
import java.util.List;

public class ColleagueMapper implements CursorMapper<ColleagueViewItem> {
    @Override
    public List<ColleagueViewItem> toList(Cursor cursor) {
        List<ColleagueViewItem> list = new ArrayList<>();
        List<ColleagueViewItem> otherList = new ArrayList<>();
        List<ColleagueViewItem> favoriteList = new ArrayList<>();
        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("rel_id"));
                String type = cursor.getString(cursor.getColumnIndex("type_ident"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                String callsCountTotal = cursor.getString(cursor.getColumnIndex("calls_count_total"));
                String messageCountTotal = cursor.getString(cursor.getColumnIndex("message_count_total"));
                String textChatCountTotal = cursor.getString(cursor.getColumnIndex("text_chat_count_total"));
                String fileAccessCountTotal = cursor.getString(cursor.getColumnIndex("file_access_count_total"));
                int isOnline = cursor.getInt(cursor.getColumnIndex("is_online"));
                int allMembersCount = cursor.getInt(cursor.getColumnIndex("all_members_count"));
                String isFavorite = cursor.getString(cursor.getColumnIndex("is_favorite"));

                // The section key is the upper-cased first character; a null or empty display name
                // makes this line throw.
                String firstLetter = displayName.substring(0, 1).toUpperCase();
                // Lower-casing lets both cases pass the ASCII range test; digits, symbols and
                // letters such as 'É' fall through to the "#" section.
                char firstChar = firstLetter.toLowerCase().charAt(0);
                // Only the exact value "Y" marks a favourite, and favourite rows skip letter
                // grouping; a null flag throws.
                if(isFavorite.equals("Y")){
                    if(favoriteList.isEmpty()){
                        favoriteList.add(new ColleagueSubheaderItem(FAVORITE, FAVORITE));
                    }
                    favoriteList.add(createColleagueContentItem(id, type, displayName, callsCountTotal, messageCountTotal,
                            textChatCountTotal, fileAccessCountTotal, isFavorite, isOnline, allMembersCount, FAVORITE));
                } else if (firstChar >= 'a' && firstChar <= 'z') {
                    // Compares with the last item, whether header or row, since both carry the
                    // key; rows Anna, Alex, Ben give A, Anna, Alex, B, Ben.
                    if (list.isEmpty() || !list.get(list.size() - 1).getSubheaderLetter().equals(firstLetter)) {
                        list.add(new ColleagueSubheaderItem(firstLetter, firstLetter));
                    }
                    list.add(createColleagueContentItem(id, type, displayName, callsCountTotal, messageCountTotal,
                            textChatCountTotal, fileAccessCountTotal, isFavorite, isOnline, allMembersCount, firstLetter));
                } else {
                    if (otherList.isEmpty()) {
                        otherList.add(new ColleagueSubheaderItem(NON_NAME_SUBTITLE, NON_NAME_SUBTITLE));
                    }
                    otherList.add(createColleagueContentItem(id, type, displayName, callsCountTotal, messageCountTotal,
                            textChatCountTotal, fileAccessCountTotal, isFavorite, isOnline, allMembersCount, NON_NAME_SUBTITLE));
                }
            } while (cursor.moveToNext());
        }
        list.addAll(0,favoriteList);
        // Inserted right after the favourites: [fav, X] + [#, 9z] + [A, Anna] ends as fav, X, #,
        // 9z, A, Anna.
        list.addAll(favoriteList.size(), otherList);
        return list;
    }

    private ColleagueContentItem createColleagueContentItem(String id, String type, String displayName, String callsCountTotal,
                                                            String messageCountTotal, String textChatCountTotal, String fileAccessCountTotal,
                                                            String isFavorite, int isOnline, int allMembersCount, String subheaderLetter) {
        return new ColleagueContentItem(new Colleague(id, type, displayName, callsCountTotal, messageCountTotal,
                textChatCountTotal, fileAccessCountTotal, isFavorite, isOnline, allMembersCount), subheaderLetter);
    }


}
