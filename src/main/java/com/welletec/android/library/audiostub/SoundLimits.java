/*
 * Reads player, buffer and channel limits from entries 0, 1 and 2 of an array, which needs at
 * least three entries.
 */
package com.welletec.android.library.audiostub;

public class SoundLimits
{
    public final int playerLimit;
    public final int bufferLimit;
    public final int channelLimit;

    SoundLimits(int[] values)
    {
        playerLimit = values[0];
        bufferLimit = values[1];
        channelLimit = values[2];
    }
}
