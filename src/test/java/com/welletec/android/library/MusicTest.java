/*
 * Drives the music players the game hands to the engine, under Robolectric. Each player is built
 * reflectively from the classes FatApp reports, as the engine does, and time moves forward only by
 * idling the main looper. ShadowMediaPlayer gives every source 1000 ms of media, so positions and
 * completion follow from idled time. The OpenSL half sets a flag on AudioStubManager and rebuilds
 * the backend before it makes its player, and its completions are then driven by hand through
 * ShadowOpenSLMusicPool.last.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.os.Looper;

import com.welletec.android.library.audiostub.AudioStubManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import stubs.engine.Engine;
import stubs.engine.ShadowOpenSLMusicPool;

/** Music as the engine drives it in the launched game, each track 1 s long. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest
{
    static final String[] TRACKS = { "music/title.wav", "music/level.wav", "music/bonus.wav" };

    /** The engine makes an object of a class FatApp handed it. */
    @SuppressWarnings("unchecked")
    static <T> T make(Object type, ClassParameter<?>... args)
    {
        // The cast is unchecked, so the caller's type variable decides the return type. A wrong
        // class surfaces as a ClassCastException where the result is used, not here.
        return ReflectionHelpers.callConstructor((Class<T>) type, args);
    }

    static void backend()
    {
        // The music backend is made before any player. The test makes it again after changing an
        // AudioStubManager flag.
        make(FatApp.getMusicInterfaceClass(), from(int[].class, new int[] { 2, 4 }));
    }

    static MusicPlayer player(String name, long id)
    {
        return make(FatApp.getMusicPlayerClass(), from(String.class, name), from(long.class, id));
    }

    static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void musicPlaysAnAssetAndTellsTheEngineItEnded()
    {
        LaunchedGame.ready(LaunchedGame.create());
        // Every source reports a 1000 ms duration and no preparation delay, so the positions below
        // are pure idled time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        backend();
        MusicPlayer player = player(TRACKS[0], 7);
        player.setVolume(0.5f);
        player.play();
        idle(250);
        // After 250 ms of a 1000 ms track, getTime reports 0.25, so it counts in seconds.
        assertEquals(0.25, player.getTime(), 0.001);
        player.pause();
        idle(250);
        // While paused, another 250 ms of idling leaves the position at 0.25.
        assertEquals(0.25, player.getTime(), 0.001);
        // Seeking to 0.5 s leaves 500 ms of track, so idling exactly 500 ms reaches the end and
        // the completion for id 7.
        player.setTime(0.5);
        player.play();
        idle(500);
        assertTrue(Engine.saw("onPlaybackComplete 7"));

        // This asset has no file, so after 1500 ms, longer than a track, its time is still 0 and
        // no completion reaches the engine.
        MusicPlayer missing = player("music/missing.ogg", 8);
        missing.play();
        idle(1500);
        assertEquals(0.0, missing.getTime(), 0);
        assertFalse(Engine.saw("onPlaybackComplete 8"));

        // The OpenSL path: a completion for a playback stopped since is ignored.
        AudioStubManager.openSLMusicEnabled = true;
        backend();
        MusicPlayer sl = player(TRACKS[0], 9);
        sl.play();
        sl.stop();
        sl.play();
        // The stop and second play make two playbacks. Completion 1 belongs to the stopped one and
        // is dropped, and only completion 2 reaches the engine.
        ShadowOpenSLMusicPool.last.complete(1);
        assertFalse(Engine.saw("onPlaybackComplete 9"));
        ShadowOpenSLMusicPool.last.complete(2);
        assertTrue(Engine.saw("onPlaybackComplete 9"));
    }
}
