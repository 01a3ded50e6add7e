/*
 * Requests and gives up audio focus for the music stream through the application context's
 * AudioManager, and reports to Gateway.inputMusicAllowed whether music may play. focusHeld records
 * a granted request. abandonFocus releases focus only when it is held, and onAudioFocusChange
 * ignores changes unless it is held. refocus asks again only when FatApp.audioFocus is set and
 * focus is not held.
 */
package com.welletec.android.library;

import android.content.Context;
import android.media.AudioManager;

import com.welletec.fatapptrunk.AppGlobals;

public class AudioFocusHelper implements android.media.AudioManager.OnAudioFocusChangeListener
{
    protected boolean focusHeld = false;

    public AudioFocusHelper()
    {

    }

    private static AudioManager getAudioManager()
    {
        return (AudioManager)AppGlobals.appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus()
    {
        int result = getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Only the granted and failed results are handled; any other result leaves focusHeld and
        // the music flag untouched.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            Gateway.inputMusicAllowed(true);
            focusHeld = true;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        {
            Gateway.inputMusicAllowed(false);
        }
    }

    public void abandonFocus()
    {
        if (focusHeld)
        {
            getAudioManager().abandonAudioFocus(this);
        }
        // Cleared even when focus was not held, so a second call does not abandon focus twice.
        focusHeld = false;
    }

    public void refocus()
    {
        if (FatApp.audioFocus && !focusHeld)
            requestFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // Changes that arrive after abandonFocus are ignored, including a later gain.
        if (!focusHeld)
            return;

        switch (focusChange)
        {
            // A permanent loss turns music off and releases focus. Further changes are ignored
            // until requestFocus or refocus succeeds again.
            case android.media.AudioManager.AUDIOFOCUS_LOSS:
            {
                Gateway.inputMusicAllowed(false);
                this.abandonFocus();
                break;
            }
            case android.media.AudioManager.AUDIOFOCUS_GAIN:
            {
                Gateway.inputMusicAllowed(true);
                break;
            }
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            {
                // Falls through: handled like a transient loss.
            }
            // A transient loss keeps focusHeld, so a following AUDIOFOCUS_GAIN turns music back
            // on.
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            {
                Gateway.inputMusicAllowed(false);
                break;
            }
        }
    }

}
