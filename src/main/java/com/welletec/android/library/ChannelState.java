package com.welletec.android.library;

/**
 * House keeping structure used within the Java side of the music player.
 */
class ChannelState
{
    final MusicPlayer player;
    int playState;
    float volume;
    boolean looping;
    int positionMs;

    /**
     * Defaults: volume 1.0, not looping, playState and positionMs 0. Completion resets playState
     * and positionMs to these values.
     */
    ChannelState(MusicPlayer player)
    {
        this.player = player;
        playState = 0;
        volume = 1.0f;
        looping = false;
        positionMs = 0;
    }
}
