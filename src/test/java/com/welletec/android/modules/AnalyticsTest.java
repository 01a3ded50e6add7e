/*
 * Launches the game once for the whole class and checks how Analytics forwards to FlurryAgent and
 * to the recorder returned by e.a(). Both record keys, sessions and events in public fields.
 * Methods run in name order and share the static launch and recorders, so each test clears
 * FlurryAgent.events before recording events of its own.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.a.e;

import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.welletec.android.keys.ApiKeys;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.engine.Engine;

/** Analytics as the game starts it and the engine dispatches to it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsTest
{
    /**
     * It is static so the second test reuses the first launch, since JUnit makes a new instance
     * for each test.
     */
    private static ActivityController<SugarRushActivity> game;

    private static void launch() throws InterruptedException
    {
        if (game != null)
            return;
        game = Robolectric.buildActivity(SugarRushActivity.class).setup();
        // Polls up to 500 times, 10 ms apart, for about 5 s in all. Each round idles the main
        // looper, until bindNativeCode appears in the engine log.
        for (int i = 0; i < 500 && !Engine.saw("bindNativeCode"); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The engine's call: Analytics.dispatch is private, reached through JNI. */
    private static void dispatch(Analytics analytics, int kind, Object... objects) throws Exception
    {
        Method m = Analytics.class.getDeclaredMethod("dispatch", int.class, Object[].class);
        m.setAccessible(true);
        // invoke is varargs, so kind and the objects array become the method's two arguments. The
        // array fills the Object[] parameter whole.
        m.invoke(analytics, kind, objects);
    }

    private static Map<String, String> map(String... pairs)
    {
        Map<String, String> m = new HashMap<String, String>();
        // Pairs are read two at a time, so callers pass an even count.
        for (int i = 0; i < pairs.length; i += 2)
            m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    @Test
    public void engineDispatchReachesFlurryAndCountlyWhileStarted() throws Exception
    {
        launch();
        // The launch started Flurry with the app key and one session. A later initIfNeeded with
        // another key leaves that key unchanged.
        assertEquals(ApiKeys.getAppKey(), FlurryAgent.apiKey);
        assertEquals(1, FlurryAgent.sessions);
        Analytics.initIfNeeded("other", true);
        assertEquals(ApiKeys.getAppKey(), FlurryAgent.apiKey);

        Analytics analytics = new Analytics();
        // Kind 0 sets the server URL and kind 1 the app key on e.a()'s recorder. Kind 2 records an
        // event.
        dispatch(analytics, 0, "http://127.0.0.1:9/");
        dispatch(analytics, 1, "countly-key");
        e countly = e.a();
        assertEquals("http://127.0.0.1:9/", countly.serverUrl);
        assertEquals("countly-key", countly.appKey);
        assertEquals(1, countly.activities);

        FlurryAgent.events.clear();
        // The two boss_fight calls differ only in their second number, 1 then 2. Flurry ends up
        // with one timed, ended event holding both calls' parameters, and only level_won reaches
        // the other recorder.
        dispatch(analytics, 2, 3, 0, 1, 2.5, "level_won", new String[] {"level", "4", "bonus", ""});
        dispatch(analytics, 2, 1, 1, 1, 0.0, "boss_fight", new String[] {"boss", "jelly"});
        dispatch(analytics, 2, 1, 2, 1, 0.0, "boss_fight", new String[] {"won", "yes"});

        assertEquals(2, FlurryAgent.events.size());
        // The bonus pair has an empty value, so it is dropped, leaving level=4.
        assertEquals(map("level", "4"), FlurryAgent.events.get(0).parameters);
        assertFalse(FlurryAgent.events.get(0).timed);
        FlurryAgent.Event boss = FlurryAgent.events.get(1);
        assertTrue(boss.timed && boss.ended);
        assertEquals(map("boss", "jelly", "won", "yes"), boss.parameters);

        assertEquals(1, countly.events.size());
        assertEquals("level_won", countly.events.get(0).key);
        assertEquals(map("level", "4"), countly.events.get(0).segmentation);
        assertEquals(2.5, countly.events.get(0).sum, 0.0);

        // Pausing and stopping the activity ends the Flurry session and brings the other
        // recorder's activity count to 0.
        game.pause().stop();
        assertEquals(0, FlurryAgent.sessions);
        assertEquals(0, countly.activities);
    }

    @Test
    public void recordEventKeepsPairsUpToTheFirstIncompleteOne() throws Exception
    {
        launch();
        FlurryAgent.events.clear();
        Analytics analytics = new Analytics();
        // Parameters are kept up to the first pair with an empty key or no value. Everything after
        // it is dropped, even the complete pair c=3.
        analytics.recordEvent(1, 0, 1, 0, "full", new String[] {"a", "1", "b", "2"});
        analytics.recordEvent(1, 0, 1, 0, "emptyKey", new String[] {"a", "1", "", "2", "c", "3"});
        analytics.recordEvent(1, 0, 1, 0, "odd", new String[] {"a", "1", "b"});
        analytics.recordEvent(1, 0, 1, 0, "none", new String[] {});

        assertEquals(map("a", "1", "b", "2"), FlurryAgent.events.get(0).parameters);
        assertEquals(map("a", "1"), FlurryAgent.events.get(1).parameters);
        assertEquals(map("a", "1"), FlurryAgent.events.get(2).parameters);
        assertEquals(Collections.emptyMap(), FlurryAgent.events.get(3).parameters);
    }
}
