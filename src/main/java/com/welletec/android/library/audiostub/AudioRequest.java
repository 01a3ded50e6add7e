/*
 * Holds one unit of dispatcher work and its callback. The request stays pending, and is dispatched
 * on each dispatcher pass, until it is cancelled or posts a result to the main thread.
 */
package com.welletec.android.library.audiostub;

import com.welletec.fatapptrunk.AppGlobals;

public class AudioRequest
{
    final AudioStubManager manager;
    boolean pending;
    boolean cancelled;
    private final RequestProcessor callback;

    public AudioRequest(AudioStubManager manager, RequestProcessor callback)
    {
        this.manager = manager;
        this.callback = callback;
        pending = true;
    }

    /**
     * Synchronized with dispatch, so once cancel returns the callback cannot start again for this
     * request.
     */
    public synchronized void cancel()
    {
        cancelled = true;
        pending = false;
    }

    public void postOnMainThread(Runnable task)
    {
        // Cleared even for a null task, which ends the request without posting anything.
        pending = false;
        if (task != null)
        {
            AppGlobals.mainHandler.post(new PostedCallback(this, task));
        }
    }

    protected synchronized void dispatch()
    {
        if (pending)
        {
            callback.processRequest(this);
        }
    }
}
