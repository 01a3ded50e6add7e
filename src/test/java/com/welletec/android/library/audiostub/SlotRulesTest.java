/*
 * Tests the per-slot state machine of an audio resource without launching the game. setUp fills
 * the globals the resources read. resource creates one through NativeMonitoredResource.newResource
 * and marks the game resumed. pass runs the sound player's request dispatcher a given number of
 * times, so each state change and back-off step can be counted in passes. Engine-side calls go
 * reflectively to the AudioLifecycle, and the fake engine's log records grabs and drops.
 */
package com.welletec.android.library.audiostub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.os.Handler;
import android.os.Looper;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.MainThreadHandler;
import com.welletec.android.library.StateFlags;
import com.welletec.android.library.opensl.NativeMonitoredResource;
import com.welletec.fatapptrunk.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.engine.ShadowNativeMonitoredResource;

/** The slot states 0/16/32/48/64/80 and the back-off, one dispatcher pass at a time. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest
{
    /** The runtime the resources need, set up here as the slot rules run without a launched game. */
    @Before
    public void setUp()
    {
        AppGlobals.appContext = RuntimeEnvironment.getApplication();
        AppGlobals.mainHandler = new Handler(Looper.getMainLooper());
        FatApp.mainThreadHandler = new MainThreadHandler();
        FatApp.stateFlags = new StateFlags();
        FatApp.audioStubManager = new AudioStubManager();
        Engine.clear();
        // This is reset before every test because the failure test sets it to 0.
        ShadowNativeMonitoredResource.capacity = 32;
    }

    /** The engine makes a resource; it joins on the next flush, then the game comes to the front. */
    static AudioLifecycle resource(long handle, int slots)
    {
        AudioLifecycle r = ReflectionHelpers.callStaticMethod(NativeMonitoredResource.class, "newResource",
                from(long.class, handle), from(int.class, slots), from(boolean.class, false));
        shadowOf(Looper.getMainLooper()).idle();
        FatApp.audioStubManager.notifyResumed();
        return r;
    }

    static void pass(AudioLifecycle r, int times)
    {
        for (int i = 0; i < times; ++i)
            r.soundPlayer.request.dispatch();
    }

    static Object engine(AudioLifecycle r, String call, int... slot)
    {
        // A given slot is passed as the single int parameter. With no slot, the method is called
        // with no arguments, as for obtainSlot.
        return ReflectionHelpers.callInstanceMethod(r, call, slot.length == 0 ? new ReflectionHelpers.ClassParameter[0]
                : new ReflectionHelpers.ClassParameter[] { from(int.class, slot[0]) });
    }

    static long grabs()
    {
        // Counts every grab entry in the engine log, whether or not the grab succeeded.
        return Engine.calls().stream().filter(c -> c.startsWith("nativeGrab")).count();
    }

    @Test
    public void slotsMoveThroughTheirStates()
    {
        AudioLifecycle r = resource(7, 2);
        AudioSlot a = r.soundPlayer.slots[0], b = r.soundPlayer.slots[1];
        pass(r, 1);
        // After resuming, one dispatcher pass takes a free slot to 32.
        assertEquals(32, b.state.get());
        // obtainSlot hands out slots in index order and moves each from 32 to 48. Once both are
        // taken it returns -1.
        assertEquals(0, engine(r, "obtainSlot"));
        assertEquals(1, engine(r, "obtainSlot"));
        assertEquals(-1, engine(r, "obtainSlot"));
        assertEquals(48, a.state.get());
        // Returning a slot puts it at 64, and recovering it puts it back at 32, ready for
        // obtainSlot again.
        engine(r, "returnSlot", 0);
        assertEquals(64, a.state.get());
        engine(r, "recoveredSlot", 0);
        assertEquals(32, a.state.get());

        // The game leaves: a free slot is released, one in use waits out the back-off.
        FatApp.audioStubManager.notifyPaused();
        // After notifyPaused, one pass takes the free slot a to 0. b is still held by the engine
        // at 48 and is left alone.
        pass(r, 1);
        assertEquals(0, a.state.get());
        assertEquals(48, b.state.get());
        engine(r, "returnSlot", 1);
        engine(r, "recoveredSlot", 1);
        // Once b is returned and recovered, 25 passes are not enough and the 26th drops it, so
        // here the back-off lasts 26 passes.
        pass(r, 25);
        assertFalse(Engine.saw("nativeDrop 7 1"));
        pass(r, 1);
        assertEquals(0, b.state.get());
        assertTrue(Engine.saw("nativeDrop 7 1"));
    }

    @Test
    public void failuresBackOffAndFiveInARowAskForARestart()
    {
        // With capacity 0 every grab fails, and one pass leaves the slot at 0.
        ShadowNativeMonitoredResource.capacity = 0;
        AudioLifecycle r = resource(8, 1);
        pass(r, 1);
        assertEquals(0, r.soundPlayer.slots[0].state.get());
        // Retries come every 26 passes, so grabs land on passes 1, 27, 53, 79 and 105.
        pass(r, 25);
        assertEquals(1, grabs());
        pass(r, 1);
        assertEquals(2, grabs());
        // Passes 28 to 104 add the grabs at 53 and 79, four in all. That is not yet enough for a
        // restart, even after the looper runs.
        pass(r, 77);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FatApp.stateFlags.restartRequested);
        // Pass 105 makes the fifth failed grab in a row. restartRequested is set only once the
        // main looper runs the posted work.
        pass(r, 1);
        assertEquals(5, grabs());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FatApp.stateFlags.restartRequested);
    }
}
