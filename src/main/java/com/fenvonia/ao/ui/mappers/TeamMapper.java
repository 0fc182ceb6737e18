/*
 * Converts team relationship rows from a cursor into one flat list of section headers and team
 * rows, using the same grouping as the colleague mapper: favourites, then "#" for names not
 * starting with a–z, then letter sections in cursor order. Each row becomes a Team wrapped in a
 * content item tagged with its section key. The member-count columns are optional, so one mapper
 * serves queries with or without them. toTeamUserList separately maps member rows to name and
 * online-flag pairs.
 */
package com.fenvonia.ao.ui.mappers;

import android.database.Cursor;

import com.fenvonia.ao.io.models.relations.team.Team;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamSubheaderItem;
import com.fenvonia.ao.io.models.relations.team.TeamUser;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;

import java.util.ArrayList;
import java.util.List;

public class TeamMapper implements CursorMapper<TeamViewItem> {

    @Override
    public List<TeamViewItem> toList(Cursor cursor) {
        List<TeamViewItem> list = new ArrayList<>();
        List<TeamViewItem> otherList = new ArrayList<>();
        List<TeamViewItem> favoriteList = new ArrayList<>();
        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("rel_id"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                String type = cursor.getString(cursor.getColumnIndex("type_ident"));
                String isFavorite = cursor.getString(cursor.getColumnIndex("is_favorite"));
                String allowTextChatFlag = cursor.getString(cursor.getColumnIndex("allow_text_chat_flag"));
                String isClientDefault = cursor.getString(cursor.getColumnIndex("is_client_default"));
                int callsCountTotal = cursor.getInt(cursor.getColumnIndex("calls_count_total"));
                int messageCountTotal = cursor.getInt(cursor.getColumnIndex("message_count_total"));
                int textChatCountTotal = cursor.getInt(cursor.getColumnIndex("text_chat_count_total"));
                int fileAccessCountTotal = cursor.getInt(cursor.getColumnIndex("file_access_count_total"));

                int activeMembersCount = 0;
                int allMembersCount = 0;
                // getColumnIndex returns -1 when the query did not select the column; the count
                // then stays 0 instead of reading a bad index.
                if (cursor.getColumnIndex("active_members_count") != -1) {
                    activeMembersCount = cursor.getInt(cursor.getColumnIndex("active_members_count"));
                }

                if (cursor.getColumnIndex("all_members_count") != -1) {
                    allMembersCount = cursor.getInt(cursor.getColumnIndex("all_members_count"));
                }

                // The section key is the upper-cased first character; a null or empty display name
                // throws.
                String firstLetter = displayName.substring(0, 1).toUpperCase();
                // Lower-casing lets both cases pass the a–z test; digits, symbols and non-ASCII
                // letters go to "#".
                char firstChar = firstLetter.toLowerCase().charAt(0);
                // Only "Y" marks a favourite; favourite rows share one header whatever their name.
                if(isFavorite.equals("Y")){
                    if(favoriteList.isEmpty()){
                        favoriteList.add(new TeamSubheaderItem(FAVORITE,FAVORITE));
                    }
                    favoriteList.add(createTeamContentItem(id, displayName, type, isFavorite, allowTextChatFlag,
                            isClientDefault, callsCountTotal, messageCountTotal, textChatCountTotal,
                            fileAccessCountTotal, activeMembersCount, allMembersCount, FAVORITE));
                }else if (firstChar >= 'a' && firstChar <= 'z') {
                    // A new header starts when the letter differs from the last item's; unsorted
                    // names such as Bob, Amy, Bea give B, Bob, A, Amy, B, Bea.
                    if (list.isEmpty() || !list.get(list.size() - 1).getSubheaderLetter().equals(firstLetter)) {
                        list.add(new TeamSubheaderItem(firstLetter, firstLetter));
                    }
                    list.add(createTeamContentItem(id, displayName, type, isFavorite, allowTextChatFlag,
                            isClientDefault, callsCountTotal, messageCountTotal, textChatCountTotal,
                            fileAccessCountTotal, activeMembersCount, allMembersCount, firstLetter));
                } else {
                    if (otherList.isEmpty()) {
                        otherList.add(new TeamSubheaderItem(NON_NAME_SUBTITLE, NON_NAME_SUBTITLE));
                    }
                    otherList.add(createTeamContentItem(id, displayName, type, isFavorite, allowTextChatFlag,
                            isClientDefault, callsCountTotal, messageCountTotal, textChatCountTotal,
                            fileAccessCountTotal, activeMembersCount, allMembersCount, NON_NAME_SUBTITLE));
                }
            } while (cursor.moveToNext());
        }
        // Favourites go first, then the "#" section is inserted directly after them, ahead of the
        // letter sections.
        list.addAll(0,favoriteList);
        list.addAll(favoriteList.size(), otherList);
        return list;
    }

    /**
     * Packs the read values into a Team and pairs it with its section key.
     */
    private TeamContentItem createTeamContentItem(String id, String displayName, String type, String isFavorite,
                                                  String allowTextChatFlag, String isClientDefault, int callsCountTotal,
                                                  int messageCountTotal, int textChatCountTotal, int fileAccessCountTotal,
                                                  int activeMembersCount, int allMembersCount, String subheaderLetter) {
        return new TeamContentItem(new Team(id, displayName, type, isFavorite, allowTextChatFlag,
                isClientDefault, callsCountTotal, messageCountTotal, textChatCountTotal, fileAccessCountTotal,
                activeMembersCount, allMembersCount), subheaderLetter);
    }

    /**
     * Maps member rows to TeamUser in cursor order, without sections; a null or empty cursor
     * yields an empty list, and both columns must be present.
     */
    public ArrayList<TeamUser> toTeamUserList(Cursor cursor) {
        ArrayList<TeamUser> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("personal_name"));
                int isOnline = cursor.getInt(cursor.getColumnIndex("is_online"));
                list.add(new TeamUser(name, isOnline));
            } while (cursor.moveToNext());
        }
        return list;
    }
}
