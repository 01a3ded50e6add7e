package com.welletec.android.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.media.AudioManager;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.gl.ShadowGLSurfaceView;

/** The engine asks for audio focus; the host's focus changes tell it whether music may play. */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusTest
{
    @Test
    public void focusChangesTellTheEngineWhetherMusicMayPlay()
    {
        ActivityController<SugarRushActivity> game = LaunchedGame.create();
        SugarRushActivity act = LaunchedGame.ready(game);
        Engine.clear();
        ReflectionHelpers.callStaticMethod(FatApp.class, "requestAudioFocus", from(boolean.class, true));
        // The request runs on the game thread, at the start of its next frame.
        ShadowGLSurfaceView.drawFrame();
        assertTrue(Engine.saw("inputMusicAllowed true"));

        AudioManager am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(Engine.saw("inputMusicAllowed false"));

        // Back in front, the game asks for the focus the engine wants again.
        Engine.clear();
        game.pause().resume();
        assertTrue(Engine.saw("inputMusicAllowed true"));
    }
}
