package com.welletec.notifications;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Local notifications the engine queues. Each is an alarm that wakes NotificationReceiver after
 * the delay; the ids of pending ones are kept in preferences, so cancelAll also reaches those
 * scheduled by an earlier run.
 */
public final class LocalNotifications
{
    static final String EXTRA_ID = "id";
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_SOUND = "sound";
    static final String EXTRA_BADGE = "badge";

    private static final String STORE = "com.welletec.notifications.LocalNotifications";
    private static final String KEY_IDS = "ids";

    private LocalNotifications()
    {
    }

    /**
     * A later schedule with the same id replaces the earlier one.
     */
    public static void schedule(Context context, String sound, int id, String text, int delaySeconds, int badge)
    {
        Intent intent = alarmIntent(context, id);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_SOUND, sound);
        intent.putExtra(EXTRA_BADGE, badge);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pending);

        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<String>(store.getStringSet(KEY_IDS, new HashSet<String>()));
        ids.add(String.valueOf(id));
        store.edit().putStringSet(KEY_IDS, ids).commit();
    }

    /**
     * Cancels every pending alarm and removes the notifications already shown.
     */
    public static void cancelAll(Context context)
    {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String id : store.getStringSet(KEY_IDS, new HashSet<String>()))
        {
            int n = Integer.parseInt(id);
            PendingIntent pending = PendingIntent.getBroadcast(context, n, alarmIntent(context, n), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pending != null)
            {
                alarms.cancel(pending);
                pending.cancel();
            }
        }
        store.edit().remove(KEY_IDS).commit();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Fired means no longer pending.
     */
    static void forget(Context context, int id)
    {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<String>(store.getStringSet(KEY_IDS, new HashSet<String>()));
        ids.remove(String.valueOf(id));
        store.edit().putStringSet(KEY_IDS, ids).commit();
    }

    // The data URI tells alarms of different ids apart.
    private static Intent alarmIntent(Context context, int id)
    {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setData(Uri.parse("notification://local/" + id));
        return intent;
    }
}
