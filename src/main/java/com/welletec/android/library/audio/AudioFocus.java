package com.welletec.android.library.audio;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioStubManager;

/**
 * Audio focus held for AudioStubManager between acquireFocus and the matching releaseFocus. It goes
 * through the app's AudioFocusHelper, so the engine hears of focus changes the same way.
 */
public class AudioFocus
{
    public AudioFocus(AudioStubManager manager)
    {
        FatApp.audioFocusController.requestFocus();
    }

    public void release()
    {
        FatApp.audioFocusController.abandonFocus();
    }
}
