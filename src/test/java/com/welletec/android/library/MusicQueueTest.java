package com.welletec.android.library;

import static org.junit.Assert.assertEquals;

import com.welletec.android.library.audiostub.AudioStubManager;
import com.welletec.android.library.opensl.BufferingMusicQueuePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.engine.ShadowQueueInterface;

/** Queued music plays its tracks in order and loops the last, on both music paths. */
@RunWith(RobolectricTestRunner.class)
public class MusicQueueTest
{
    @Test
    public void queuePlaysInOrderAndLoopsItsLast()
    {
        LaunchedGame.ready(LaunchedGame.create());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicTest.backend();
        MusicQueuePlayer queue = MusicTest.make(FatApp.getMusicQueuePlayerClass());
        queue.prepare(MusicTest.TRACKS, 0.5f, 0);
        queue.play();
        MusicTest.idle(1000);
        assertEquals(2, queue.currentHandle);
        MusicTest.idle(1000);
        assertEquals(3, queue.currentHandle);
        MusicTest.idle(2300);
        assertEquals(3, queue.currentHandle);
        assertEquals(300, MusicInterface.backend.getCurrentPosition(3));

        // OpenSL with the buffering queue enabled, whose engine asks for each next track.
        AudioStubManager.openSLMusicEnabled = AudioStubManager.bufferingMusicQueueEnabled = true;
        MusicTest.backend();
        BufferingMusicQueuePlayer buffered = MusicTest.make(FatApp.getMusicQueuePlayerClass());
        buffered.prepare(MusicTest.TRACKS, 1.0f, 0);
        buffered.play();
        ShadowQueueInterface engine = ShadowQueueInterface.last;
        assertEquals(1, engine.trackEnded());
        assertEquals(2, engine.trackEnded());
        assertEquals(2, engine.trackEnded());
        // A start past the end starts at the last track.
        buffered.prepare(MusicTest.TRACKS, 1.0f, 5);
        assertEquals(2, ShadowQueueInterface.last.index);
    }
}
