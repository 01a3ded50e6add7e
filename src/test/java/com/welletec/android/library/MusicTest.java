package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.welletec.android.library.audiostub.AudioManager2;
import com.welletec.android.library.opensl.BufferingMusicQueuePlayer;
import com.welletec.fatappframework.ResourceAccess;
import com.welletec.fatapptrunk.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubs.engine.Engine;
import stubs.engine.ShadowOpenSLMusicPool;
import stubs.engine.ShadowQueueInterface;

/** Jobs (a) and (b): music and queued music as the engine drives them, each track 1 s long. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest
{
    static final String[] TRACKS = { "music/title.wav", "music/level.wav", "music/bonus.wav" };

    /** What the game sets up before the engine makes its MusicInterface. */
    public static void audioRuntime()
    {
        AppGlobals.appContext = RuntimeEnvironment.getApplication();
        AppGlobals.mainHandler = new Handler(Looper.getMainLooper());
        FatApp.mainThreadHandler = new MainThreadHandler();
        FatApp.resourceAccess = new ResourceAccess(AppGlobals.appContext);
        FatApp.nativeCallbacks = new StateFlags();
        FatApp.cacheDir = AppGlobals.appContext.getCacheDir();
        FatApp.audioStubManager = new AudioManager2();
        AudioManager2.openSLMusicEnabled = AudioManager2.audioDisabled = false;
        AudioManager2.openSLSoundEnabled = true;
        Engine.clear();
    }

    @Before
    public void setUp()
    {
        audioRuntime();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void musicPlaysAnAssetThroughMediaPlayer()
    {
        new MusicInterface(new int[] { 2, 4 });
        MusicPlayer player = new MusicPlayer(TRACKS[0], 7);
        player.setVolume(0.5f);
        player.play();
        idle(250);
        assertEquals(0.25, player.getTime(), 0.001);
        player.pause();
        idle(250);
        assertEquals(0.25, player.getTime(), 0.001);
        player.setTime(0.5);
        player.play();
        idle(500);
        assertTrue(Engine.saw("onPlaybackComplete 7"));

        MusicPlayer missing = new MusicPlayer("music/missing.ogg", 8);
        missing.play();
        idle(1500);
        assertEquals(0.0, missing.getTime(), 0);
        assertFalse(Engine.saw("onPlaybackComplete 8"));
    }

    @Test
    public void queueAdvancesOnCompletionAndLoopsItsLast()
    {
        new MusicInterface(new int[] { 2, 4 });
        MusicQueuePlayer queue = new MusicQueuePlayer();
        queue.prepare(TRACKS, 0.5f, 0);
        queue.play();
        idle(1000);
        assertEquals(2, queue.currentHandle);
        idle(1000);
        assertEquals(3, queue.currentHandle);
        idle(2300);
        assertEquals(3, queue.currentHandle);
        assertEquals(300, MusicInterface.backend.getCurrentPosition(3));
    }

    @Test
    public void staleCompletionListenersAreIgnored()
    {
        AudioManager2.openSLMusicEnabled = true;
        new MusicInterface(new int[] { 2, 4 });
        MusicPlayer player = new MusicPlayer(TRACKS[0], 9);
        player.play();
        player.stop();
        player.play();
        ShadowOpenSLMusicPool.last.complete(1);
        assertFalse(Engine.saw("onPlaybackComplete"));
        ShadowOpenSLMusicPool.last.complete(2);
        assertTrue(Engine.saw("onPlaybackComplete 9"));
    }

    @Test
    public void bufferingQueueStartsOutOfRangeAtItsLast()
    {
        AudioManager2.openSLMusicEnabled = true;
        AudioManager2.audioDisabled = true;
        new MusicInterface(new int[] { 2, 4 });
        assertEquals(BufferingMusicQueuePlayer.class, FatApp.getMusicQueuePlayerClass());
        BufferingMusicQueuePlayer queue = new BufferingMusicQueuePlayer();
        queue.prepare(TRACKS, 1.0f, 0);
        queue.play();
        ShadowQueueInterface engine = ShadowQueueInterface.last;
        assertEquals(1, engine.trackEnded());
        assertEquals(2, engine.trackEnded());
        assertEquals(2, engine.trackEnded());
        queue.prepare(TRACKS, 1.0f, 5);
        assertEquals(2, ShadowQueueInterface.last.index);
    }
}
