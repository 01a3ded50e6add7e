/*
 * Exercises RunLevelManager through its static API, with a main-looper Handler as
 * AppGlobals.mainHandler. The start call registers the init, up and down runnables,
 * requestRunLevel moves the level, and postWhenInitialised and postWhenRunning queue work for a
 * level. A shared synchronized log records the order in which all of these run. Errors thrown on
 * the run-level thread are caught by a default uncaught-exception handler.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.welletec.fatapptrunk.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Run-level rules: levels move one step at a time, runnables registered late are caught up, and a
 * request that makes no step throws on the run-level thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RunLevelManagerTest
{
    @Test
    public void lateRunnablesCaughtUpAndInvalidRequestThrows()
    {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
        // The invalid request throws on another thread, so the test thread can see the exception
        // only through this handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        AppGlobals.mainHandler = new Handler(Looper.getMainLooper());

        RunLevelManager.start(() -> log.add("init"), () -> log.add("up"), () -> log.add("down"));
        // This is posted before level 1 is reached, so it has to wait until up has run.
        RunLevelManager.postWhenRunning(() -> log.add("early"));
        RunLevelManager.requestRunLevel(1);
        LaunchedGame.until(() -> log.contains("early"));
        // Both are registered after their levels were reached, so they run right away, in
        // registration order.
        RunLevelManager.postWhenInitialised(() -> log.add("late initialised"));
        RunLevelManager.postWhenRunning(() -> log.add("late running"));
        LaunchedGame.until(() -> log.contains("late running"));
        assertEquals("[init, up, early, late initialised, late running]", log.toString());

        // Down to 0 and up again posts nothing twice; -1 can never be re-entered.
        RunLevelManager.requestRunLevel(0);
        LaunchedGame.until(() -> log.contains("down"));
        RunLevelManager.requestRunLevel(1);
        // A lastIndexOf above 1 means a second up was logged after down.
        LaunchedGame.until(() -> log.lastIndexOf("up") > 1);
        RunLevelManager.postWhenRunning(() -> log.add("again"));
        LaunchedGame.until(() -> log.contains("again"));
        // init is logged once. Returning to level 1 reruns only up, and runnables posted earlier
        // do not run again.
        assertEquals("[init, up, early, late initialised, late running, down, up, again]", log.toString());
        RunLevelManager.requestRunLevel(0);
        // The step from 0 to -1 is refused with the message checked below, so down stays the last
        // log entry.
        RunLevelManager.requestRunLevel(-1);
        LaunchedGame.until(() -> thrown.get() != null);
        assertEquals("run-level request invalid", thrown.get().getMessage());
        assertEquals("down", log.get(log.size() - 1));
    }
}
