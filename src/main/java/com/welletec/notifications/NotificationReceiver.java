/*
 * Handles the alarm broadcast: it drops the id from the pending set, builds an intent that reopens
 * the app carrying the id and text, and posts a notification under that same id. The id is both
 * the PendingIntent request code and the notification id, so a second firing with one id replaces
 * its earlier notification and tap target instead of adding another.
 */
package com.welletec.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Woken by the alarm LocalNotifications set. Shows the notification; tapping it launches the
 * app's launcher activity, or brings the running one back, with the id and text as its
 * NotificationIntents action and data.
 */
public class NotificationReceiver extends BroadcastReceiver
{
    static final String CHANNEL = "local";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // An intent without the id extra is treated as id 0.
        int id = intent.getIntExtra(LocalNotifications.EXTRA_ID, 0);
        String text = intent.getStringExtra(LocalNotifications.EXTRA_TEXT);
        LocalNotifications.forget(context, id);

        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP lets an
        // instance already on top receive the intent instead of stacking a new one.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra(NotificationIntents.EXTRA_ACTION, String.valueOf(id));
        open.putExtra(NotificationIntents.EXTRA_DATA, text);
        PendingIntent content = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        int icon = context.getApplicationInfo().icon;
        Notification.Builder builder;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later require a channel, so it is created on every notification;
        // creating one that already exists does not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        }
        else
        {
            builder = new Notification.Builder(context);
        }
        // Falls back to a platform icon when the application declares none (icon 0); the badge
        // extra, 0 when absent, becomes the notification's number.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setNumber(intent.getIntExtra(LocalNotifications.EXTRA_BADGE, 0))
            .setContentIntent(content)
            .setAutoCancel(true);
        // The sound is a raw resource of that name when the app has one, else the default sound.
        int sound = context.getResources().getIdentifier(intent.getStringExtra(LocalNotifications.EXTRA_SOUND), "raw", context.getPackageName());
        if (sound != 0)
        {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound));
        }
        else
        {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(id, builder.build());
    }
}
