package com.welletec.android.library.audiostub;

public interface QueueListener
{
    /**
     * The index of the file to play once the current one ends.
     */
    int nextIndex();
}
