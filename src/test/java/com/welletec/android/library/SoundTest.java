/*
 * Drives the sound interface the engine builds from FatApp.getSoundInterfaceClass. Buffers are
 * loaded by number, and players are obtained and then played on a buffer. The OpenSL shadow pool
 * exposes its channels, so the test can check sound, volume, looping and playing. The second half
 * turns OpenSL off and builds a new interface. That interface writes each buffer as a WAV file
 * under the cache and plays it through Android's SoundPool.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.SoundPool;

import com.welletec.android.library.audiostub.AudioStubManager;
import com.welletec.android.library.audiostub.SoundDataProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubs.engine.Engine;
import stubs.engine.ShadowOpenSLSoundPool;

/** Sound effects on their channels, through OpenSL and Android's SoundPool. Sounds run 1 s. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
    static SoundInterface sounds(int... limits)
    {
        // Built reflectively through MusicTest.make, as the engine builds it. The int array is the
        // only constructor argument.
        return MusicTest.make(FatApp.getSoundInterfaceClass(), from(int[].class, limits));
    }

    static SoundDataProxy sound(String name)
    {
        return MusicTest.make(SoundDataProxy.class, from(String.class, name), from(boolean.class, false),
                from(int.class, 8000), from(int.class, 8000), from(long.class, 0L), from(long.class, 0L));
    }

    @Test
    public void soundsPlayAndStopOnTheirChannels()
    {
        File cache = LaunchedGame.ready(LaunchedGame.create()).getCacheDir();
        SoundInterface sounds = sounds(3, 4, 2);
        // Buffer numbers start at 1.
        sounds.bufferData(0, sound("none"));
        sounds.bufferData(1, sound("jump"));
        sounds.bufferData(2, sound("coin"));
        // Buffer 0 is ignored, so no load for none reaches the engine.
        assertFalse(Engine.saw("sound.load none"));
        int a = sounds.obtainUnusedPlayer();
        // Playing buffer 0 or 5, neither of which holds a sound, fails. The player stays unused,
        // so the next obtain returns it again.
        assertFalse(sounds.play(a, 0));
        assertFalse(sounds.play(a, 5));
        ShadowOpenSLSoundPool.Channel[] channels = ShadowOpenSLSoundPool.last.channels;

        assertEquals(a, sounds.obtainUnusedPlayer());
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
        // Player a held the oldest channel, so a is the one reported stopped.
        assertTrue(sounds.hasStopped(a));
        assertFalse(sounds.hasStopped(c));
        // After the 1 s sound length, c's sound has ended by itself. b was set looping, so it is
        // still going.
        MusicTest.idle(1000);
        assertTrue(sounds.hasStopped(c));
        assertFalse(sounds.hasStopped(b));
        sounds.stop(b);
        assertFalse(channels[1].playing);
        assertTrue(sounds.hasStopped(b));

        // Android's SoundPool plays each sound from a WAV file the game writes to its cache.
        AudioStubManager.openSLSoundEnabled = false;
        SoundInterface pooled = sounds(2, 2, 2);
        pooled.bufferData(1, sound("jump"));
        int p = pooled.obtainUnusedPlayer();
        assertTrue(pooled.play(p, 1));
        File wav = new File(cache, "sounds/1.wav");
        // This is a 44-byte WAV header plus 2 × 8000 = 16000 bytes of data.
        assertEquals(44 + 2 * 8000, wav.length());
        // The backend's private pool field is read reflectively, so the SoundPool shadow can be
        // asked which path was played.
        SoundPool pool = ReflectionHelpers.getField(pooled.backend, "pool");
        assertTrue(shadowOf(pool).wasPathPlayed(wav.getPath()));
        pooled.stop(p);
        assertTrue(pooled.hasStopped(p));
    }
}
