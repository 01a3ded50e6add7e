package com.welletec.android.library;

import android.os.SystemClock;

/**
 * One player of SoundInterface: state 0 free, 1 reserved, 2 started on channel. Volume, rate and
 * looping are kept, applied on start and passed on while started.
 */
class SoundPlayerSlot
{
    final SoundInterface soundInterface;
    SoundHandle sound;
    int state;
    int channel;
    boolean playing;
    float volume = 1.0f;
    float rate = 1.0f;
    boolean looping;
    long startTime;

    SoundPlayerSlot(SoundInterface soundInterface)
    {
        this.soundInterface = soundInterface;
    }

    void start(SoundHandle handle)
    {
        sound = handle;
        channel = handle.soundPool.play(handle.soundId);
        handle.soundPool.setVolume(channel, volume);
        handle.soundPool.setRate(channel, rate);
        handle.soundPool.setLooping(channel, looping);
        startTime = SystemClock.uptimeMillis();
        state = 2;
        playing = true;
    }

    /**
     * A started sound that neither loops nor is paused has finished once its frames, at its
     * sample rate and playback rate, have had time to play since start.
     */
    boolean hasFinished()
    {
        return state >= 2 && playing && !looping
            && (SystemClock.uptimeMillis() - startTime) * rate * sound.rate >= sound.numFrames * 1000.0f;
    }

    /**
     * Another player took this one's channel: only the bookkeeping stops here.
     */
    void stop()
    {
        state = 0;
        playing = false;
    }

    void setLooping(boolean loops)
    {
        looping = loops;
        if (state >= 2)
        {
            sound.soundPool.setLooping(channel, looping);
        }
    }

    void setRate(float value)
    {
        rate = value;
        if (state >= 2)
        {
            sound.soundPool.setRate(channel, rate);
        }
    }

    void setVolume(float value)
    {
        volume = value;
        if (state >= 2)
        {
            sound.soundPool.setVolume(channel, volume);
        }
    }
}
