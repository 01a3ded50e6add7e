/*
 * Collects Runnables through enqueue and runs them in insertion order when run is called.
 */
package com.welletec.android.library;

import com.welletec.fatapptrunk.TaskQueue;

import java.util.ArrayList;
import java.util.List;

class DeferredRunnableQueue implements TaskQueue, Runnable
{
    public List<Runnable> pending = new ArrayList<Runnable>();

    @Override
    public void enqueue(Runnable runnable)
    {
        pending.add(runnable);
    }

    @Override
    public void run()
    {
        // pending is never cleared, so a second run call runs every entry again.
        for (Runnable runnable : pending)
        {
            runnable.run();
        }
    }
}
