/*
 * Runnable that merges repeated schedule calls into a single post on AppGlobals.mainHandler until
 * that post runs.
 */
package com.welletec.android.library;

import com.welletec.fatapptrunk.AppGlobals;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class CoalescingTask implements Runnable
{
    private AtomicBoolean queued = new AtomicBoolean();

    public void schedule()
    {
        if (queued.compareAndSet(false, true))
            AppGlobals.mainHandler.post(this);
    }

    @Override
    public void run()
    {
        // The flag is cleared before execute, so a schedule made during execute queues one more
        // run.
        queued.set(false);
        execute();
    }

    public abstract void execute();
}
