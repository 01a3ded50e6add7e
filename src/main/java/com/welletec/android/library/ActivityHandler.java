/*
 * Runs Runnables on this Handler only for the activity that was attached when they were posted.
 * setActivity accepts one activity at a time and raises a generation counter. postToActivity
 * stamps each message with that counter, and handleMessage skips any message whose stamp is no
 * longer current.
 */
package com.welletec.android.library;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ActivityHandler extends Handler
{
    private MainActivity activity = null;
    private int generation = 0;

    public synchronized MainActivity getActivity()
    {
        return activity;
    }

    public synchronized void setActivity(MainActivity activity)
    {
        // The second activity is refused while one is attached, so detachActivity must come first.
        // Raising generation makes messages posted for the previous activity stale.
        if (this.activity == null)
        {
            this.activity = activity;
            generation++;
        } else
        {
            Log.e("Fatapps", "Attempt to create a second concurrent Activity.");
        }
    }

    public synchronized void postToActivity(Runnable runnable)
    {
        if (activity != null)
        {
            sendMessage(obtainMessage(0, generation, 0, runnable));
        }
    }

    public synchronized void detachActivity()
    {
        activity = null;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Example: a message posted at generation 1 is still queued when detach and a new
        // setActivity move generation to 2; its arg1 of 1 does not match, so it is only logged.
        // detachActivity alone leaves generation unchanged, so messages already queued still run.
        if (msg.arg1 == generation)
        {
            ((Runnable) msg.obj).run();
        } else
        {
            Log.w("Fatapps", "Activity recipient of message has been destroyed.");
        }
    }
}
