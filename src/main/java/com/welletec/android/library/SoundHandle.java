/*
 * Wraps one sound loaded in a backend: its id, plus the frame count and sample rate copied from
 * the data proxy at construction. play asks the backend to play that id. release unloads it and
 * nulls the backend reference, so release has to be the last call on a handle.
 */
package com.welletec.android.library;

import com.welletec.android.library.audiostub.SoundDataProxy;

class SoundHandle
{
    final SoundInterface soundInterface;

    com.welletec.android.library.audiostub.SoundBackend soundPool;
    int soundId;
    int numFrames;
    int rate;

    SoundHandle(SoundInterface soundInterface, com.welletec.android.library.audiostub.SoundBackend soundPool, int soundId, SoundDataProxy data)
    {
        this.soundInterface = soundInterface;
        this.soundPool = soundPool;
        this.soundId = soundId;
        // Copied at construction, so later changes to the proxy are not seen here.
        numFrames = data.mNumFrames;
        rate = data.mRate;
    }

    public void play()
    {
        soundPool.play(soundId);
    }

    void release()
    {
        soundPool.unload(soundId);
        soundPool = null;
    }
}
