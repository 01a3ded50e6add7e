package com.welletec.android.library.audiostub;

/**
 * Told when its resource may be used (slots ready and the game running) and when no longer.
 */
public interface MusicSource
{
    void onAvailable(AudioResource resource);

    void onUnavailable(AudioResource resource);
}
