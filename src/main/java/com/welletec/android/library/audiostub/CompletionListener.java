package com.welletec.android.library.audiostub;

/**
 * Told by a music pool when the playback behind a handle has played to its end.
 */
public interface CompletionListener
{
    void onCompletion(int handle);
}
