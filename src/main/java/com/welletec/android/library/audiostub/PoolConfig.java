package com.welletec.android.library.audiostub;

/**
 * The first two of the engine's values: slots (players) and buffers of a pool.
 */
public class PoolConfig
{
    public final int numSlots;
    public final int numBuffers;

    PoolConfig(int[] values)
    {
        numSlots = values[0];
        numBuffers = values[1];
    }
}
