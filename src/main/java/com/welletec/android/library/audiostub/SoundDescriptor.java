package com.welletec.android.library.audiostub;

/**
 * SoundInterface's values: { players, buffers, channels }. The pool gets players as its slots and
 * one stream for each channel.
 */
public class SoundDescriptor
{
    public final PoolConfig data;
    public final SoundLimits limits;
    public final int maxStreams;

    public SoundDescriptor(int[] values)
    {
        data = new PoolConfig(values);
        limits = new SoundLimits(values);
        maxStreams = limits.channelLimit;
    }
}
