package com.welletec.android.library.audiostub;

/**
 * A sound pool. load gives a sound id; play starts a sound on one of the pool's channels and gives
 * that channel, which the other calls take.
 */
public interface SoundBackend
{
    int load(SoundDataProxy sound);

    void unload(int soundId);

    int play(int soundId);

    void pause(int channel);

    void resume(int channel);

    void stop(int channel);

    void setVolume(int channel, float volume);

    void setRate(int channel, float rate);

    void setLooping(int channel, boolean looping);

    void dispose();
}
