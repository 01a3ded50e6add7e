package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.welletec.android.library.audiostub.AudioManager2;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.fatapptrunk.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubs.engine.Engine;
import stubs.engine.ShadowOpenSLSoundPool;

/** Jobs (c) and (d): sound effects on both backends, audio focus. Sounds run 1 s at 8 kHz. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
    @Before
    public void setUp()
    {
        MusicTest.audioRuntime();
    }

    static SoundDataProxy sound(String name)
    {
        return ReflectionHelpers.callConstructor(SoundDataProxy.class, from(String.class, name),
                from(boolean.class, false), from(int.class, 8000), from(int.class, 8000),
                from(long.class, 0L), from(long.class, 0L));
    }

    @Test
    public void soundsPlayAndStopOnTheirChannels()
    {
        SoundInterface sounds = new SoundInterface(new int[] { 3, 4, 2 });
        sounds.bufferData(1, sound("jump"));
        sounds.bufferData(2, sound("coin"));
        ShadowOpenSLSoundPool.Channel[] channels = ShadowOpenSLSoundPool.last.channels;

        int a = sounds.obtainUnusedPlayer();
        sounds.setVolume(a, 0.5f);
        assertTrue(sounds.play(a, 1));
        int b = sounds.obtainUnusedPlayer();
        sounds.setLooping(b, true);
        assertTrue(sounds.play(b, 2));
        assertEquals("jump", channels[0].sound);
        assertEquals(0.5f, channels[0].volume, 0);
        assertTrue(channels[1].looping);
        sounds.pause(b);
        assertFalse(channels[1].playing);
        sounds.resume(b);
        assertTrue(channels[1].playing);

        // Both channels busy: the third sound takes the oldest, and its player stops.
        int c = sounds.obtainUnusedPlayer();
        assertTrue(sounds.play(c, 2));
        assertTrue(sounds.hasStopped(a));
        assertFalse(sounds.hasStopped(c));
        MusicTest.idle(1000);
        assertTrue(sounds.hasStopped(c));
        assertFalse(sounds.hasStopped(b));
        sounds.stop(b);
        assertFalse(channels[1].playing);
        assertTrue(sounds.hasStopped(b));
    }

    @Test
    public void soundsPlayThroughAndroidsSoundPool()
    {
        AudioManager2.openSLSoundEnabled = false;
        SoundInterface sounds = new SoundInterface(new int[] { 2, 2, 2 });
        sounds.bufferData(1, sound("jump"));
        int a = sounds.obtainUnusedPlayer();
        assertTrue(sounds.play(a, 1));
        File wav = new File(FatApp.cacheDir, "sounds/1.wav");
        assertEquals(44 + 2 * 8000, wav.length());
        SoundPool pool = ReflectionHelpers.getField(sounds.backend, "pool");
        assertTrue(shadowOf(pool).wasPathPlayed(wav.getPath()));
        sounds.stop(a);
        assertTrue(sounds.hasStopped(a));
    }

    @Test
    public void bufferNumbersStartAtOne()
    {
        SoundInterface sounds = new SoundInterface(new int[] { 1, 2, 1 });
        sounds.bufferData(0, sound("none"));
        sounds.bufferData(1, sound("jump"));
        int a = sounds.obtainUnusedPlayer();
        assertFalse(sounds.play(a, 0));
        assertFalse(sounds.play(sounds.obtainUnusedPlayer(), 3));
        assertTrue(sounds.play(sounds.obtainUnusedPlayer(), 1));
        assertFalse(Engine.saw("sound.load none"));
    }

    @Test
    public void focusLossTellsTheEngineMusicIsNotAllowed()
    {
        ReflectionHelpers.callStaticMethod(FatApp.class, "requestAudioFocus", from(boolean.class, true));
        FatApp.runPendingTasks();
        assertTrue(Engine.saw("inputMusicAllowed true"));
        AudioManager am = (AudioManager) AppGlobals.appContext.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(Engine.saw("inputMusicAllowed false"));
        FatApp.audioStubManager.acquireFocus();
        assertTrue(Engine.calls().lastIndexOf("inputMusicAllowed true") > 1);
    }
}
