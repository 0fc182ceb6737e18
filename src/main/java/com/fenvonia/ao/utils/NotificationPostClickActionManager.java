/*
 * Opens a screen for a tapped notification: chat notifications start ChatActivity and every other
 * type starts ContactActionsActivity, each given the relation id and name from the notification's
 * Bundle.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonia.ao.clean_architecture.presentation.chat.ChatActivity;
import com.fenvonia.ao.ui.ContactActionsActivity;

public class NotificationPostClickActionManager
{
    public static void processPhoneNotificationClick(Context context, int notificationType, Bundle dataHolder)
    {
        if(notificationType == ActivityUtils.NOTIFICATION_REQUEST_CODE_CHAT)
        {
            performTextChatNotificationClick(context, dataHolder);
        }
        else
        {
            performNotificationClick(context, dataHolder);
        }
    }


    private static void performNotificationClick(Context context, Bundle dataHolder)
    {
        Intent intent = new Intent(context, ContactActionsActivity.class);
        // Bundle.getString returns null for a missing key, so the extra is then null.
        intent.putExtra("rel_id", dataHolder.getString("rel_id"));
        intent.putExtra("rel_name", dataHolder.getString("rel_name"));
        context.startActivity(intent);
    }

    private static void performTextChatNotificationClick(Context context, Bundle dataHolder)
    {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("rel_id", dataHolder.getString("rel_id"));
        intent.putExtra("rel_name", dataHolder.getString("rel_name"));
        context.startActivity(intent);
    }
}
