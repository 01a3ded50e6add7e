package com.welletec.android.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welletec.android.library.glview.ScaledImageView;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Launches the game the way the host does. The run-level thread is a real thread, so waiting
 * means letting it run and then idling the main looper until the condition holds.
 */
public final class LaunchedGame
{
    public static ActivityController<SugarRushActivity> create()
    {
        return Robolectric.buildActivity(SugarRushActivity.class).create();
    }

    /** Start, resume and focus, then wait until the engine is ready (finishStartup has run). */
    public static SugarRushActivity ready(ActivityController<SugarRushActivity> controller)
    {
        final SugarRushActivity activity = controller.start().postCreate(null).resume().visible()
                .windowFocusChanged(true).get();
        until(() -> activity.lifecycle.started);
        return activity;
    }

    public static void until(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the game");
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(5);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** The splash cover is a ScaledImageView in the game's root view. */
    public static boolean hasCover(SugarRushActivity activity)
    {
        for (int i = 0; i < activity.view.getChildCount(); i++)
            if (activity.view.getChildAt(i) instanceof ScaledImageView)
                return true;
        return false;
    }
}
