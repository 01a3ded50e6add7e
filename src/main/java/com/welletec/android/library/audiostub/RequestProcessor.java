package com.welletec.android.library.audiostub;

/**
 * Work done on the dispatcher thread, once every pass, until the request ends or is cancelled.
 */
public interface RequestProcessor
{
    void processRequest(AudioRequest request);
}
