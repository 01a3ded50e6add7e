package com.welletec.android.library;

/**
 * House keeping structure used within the Java side of the music player.
 */
class ChannelState
{
    final MusicPlayer player;
    int sequence;
    float volume;
    boolean looping;
    int handle;

    /**
     * Defaults: volume 1.0, not looping, sequence and handle 0. Completion resets sequence and
     * handle to these values.
     */
    ChannelState(MusicPlayer player)
    {
        this.player = player;
        sequence = 0;
        volume = 1.0f;
        looping = false;
        handle = 0;
    }
}
