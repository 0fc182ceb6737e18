/*
 * Immutable value object holding the form's invite type, email, mobile, username and name, plus
 * the user controller. The fragment builds one from the current fields and hands it to the
 * presenter's validation.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import com.fenvonia.ao.utils.UserController;

public class NewUser {
   private final int inviteType;
   private final String email;
   private final String mobile;
   private final String username;
   private final String name;

   private final UserController userController;

   /**
    * Stores each argument as given. The fragment passes trimmed text, and outside edit mode the
    * mobile already carries the selected country code prefix.
    */
   public NewUser(int inviteType, String email, String mobile, String username, String name, UserController userController){
      this.inviteType = inviteType;
      this.email = email;
      this.mobile = mobile;
      this.username = username;
      this.name = name;
      this.userController = userController;
   }

   public int getInviteType() {
      return inviteType;
   }

   public String getEmail() {
      return email;
   }

   public String getMobile() {
      return mobile;
   }

   public String getUsername() {
      return username;
   }

   public String getName() {
      return name;
   }

   public UserController getUserController() {
      return userController;
   }
}
