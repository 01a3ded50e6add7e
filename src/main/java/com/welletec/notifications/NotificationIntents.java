package com.welletec.notifications;

import android.content.Intent;

/**
 * The extras a local notification puts on the intent that opens the activity: the action is the
 * notification's id, the data its text. Both are null for any other intent.
 */
public final class NotificationIntents
{
    static final String EXTRA_ACTION = "com.welletec.notifications.action";
    static final String EXTRA_DATA = "com.welletec.notifications.data";

    private NotificationIntents()
    {
    }

    public static String getAction(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra(EXTRA_ACTION);
    }

    public static String getData(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra(EXTRA_DATA);
    }
}
