/*
 * Follows a local notification from the engine's queue call to the engine's action callback.
 * Queueing schedules an alarm, and firing that alarm's PendingIntent posts a notification. The
 * notification's content intent then reaches the running activity as a new intent. After that the
 * test draws a GL frame and waits until the engine sees the action.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.engine.Engine;
import stubs.gl.ShadowGLSurfaceView;

/** A queued notification fires, and opening it brings its action to the engine. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
    @Test
    public void queuedNotificationFiresAndReachesTheEngine() throws Exception
    {
        ActivityController<SugarRushActivity> game = LaunchedGame.create();
        SugarRushActivity act = LaunchedGame.ready(game);
        AlarmManager alarms = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
        NotificationManager shown = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);

        // The arguments are an id, a text, a delay and a last number, which becomes the
        // notification's number as asserted below.
        NativeGateway.queueLocalNotification(7, "Lives are full", 60, 1);
        NativeGateway.queueLocalNotification(8, "Daily prize", 3600, 0);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // Cancelling removes both scheduled alarms, not only the latest.
        NativeGateway.cancelAllLocalNotifications();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        NativeGateway.queueLocalNotification(7, "Lives are full", 60, 1);
        // Sending the alarm's operation by hand fires it. The notification is posted
        // asynchronously, so the test waits for it.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        LaunchedGame.until(() -> shadowOf(shown).size() == 1);
        Notification n = shadowOf(shown).getNotification(7);
        assertEquals(1, n.number);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SugarRushActivity.class.getName(), open.getComponent().getClassName());

        // Delivering the content intent through pause, stop, newIntent, restart and resume is the
        // background path. For this path the engine call reports startup=false.
        game.pause().stop().newIntent(open).restart().resume();
        ShadowGLSurfaceView.drawFrame();
        LaunchedGame.until(() -> Engine.saw("inputLocalNotificationAction"));
        assertTrue(Engine.saw("inputLocalNotificationAction 7 Lives are full startup=false"));
    }
}
