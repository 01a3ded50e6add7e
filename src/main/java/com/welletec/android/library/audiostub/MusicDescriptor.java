/*
 * Holds a PoolConfig read from the first two entries of the given values.
 */
package com.welletec.android.library.audiostub;

/**
 * MusicInterface's values: { slots, buffers }.
 */
public class MusicDescriptor
{
    public final PoolConfig data;

    public MusicDescriptor(int[] values)
    {
        data = new PoolConfig(values);
    }
}
