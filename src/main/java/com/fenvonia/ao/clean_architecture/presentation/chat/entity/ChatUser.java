/*
 * Extends User with a mutable chatId that stays null until setChatId is called; id, name and photo
 * URL go to the User constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat.entity;

import com.fenvonia.ao.clean_architecture.data.chat.entity.User;

public class ChatUser extends User {

    private String chatId;

    public ChatUser(final String id, final String name, final String photoUrl) {
        super(id, name, photoUrl);
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
