/*
 * Runs queued audio requests on one background thread. enqueue puts a request on a lock-free queue
 * and wakes the thread when the count of unfinished requests rises from zero. Each pass of the
 * thread's loop drops requests that have stopped pending, takes in new ones, dispatches every
 * active request, then waits: without limit while nothing is pending, otherwise for 20 ms.
 */
package com.welletec.android.library.audiostub;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

class AudioDispatcher implements Runnable
{
    final AudioStubManager manager;
    /**
     * Raised once per enqueued request and lowered when a finished request is removed; only zero
     * versus non-zero picks the kind of wait.
     */
    private AtomicInteger pendingCount;
    private ArrayList<AudioRequest> activeRequests;
    private ConcurrentLinkedQueue<AudioRequest> incomingRequests;
    private Thread thread;

    AudioDispatcher(AudioStubManager manager)
    {
        this.manager = manager;
        pendingCount = new AtomicInteger(0);
        activeRequests = new ArrayList<AudioRequest>(8);
        incomingRequests = new ConcurrentLinkedQueue<AudioRequest>();
    }

    public AudioRequest enqueue(RequestProcessor callback)
    {
        AudioRequest result = new AudioRequest(manager, callback);
        incomingRequests.add(result);
        // Only the step from zero to one needs a wake-up, since with work pending the thread wakes
        // every 20 ms anyway. Before start there is no thread, so requests just wait in the queue.
        if (pendingCount.getAndIncrement() == 0)
        {
            if (thread != null)
            {
                thread.interrupt();
            }
        }

        return result;
    }

    public void start()
    {
        // A repeated call does nothing, so one instance starts at most one thread.
        if (thread == null)
        {
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void run()
    {
        synchronized (this)
        {
            for (; ; )
            {
                // Walks backwards so removing index i leaves the entries not yet visited in place.
                for (int i = activeRequests.size(); i-- > 0; )
                {
                    AudioRequest task = activeRequests.get(i);
                    if (!task.pending)
                    {
                        pendingCount.getAndDecrement();
                        activeRequests.remove(i);
                    }
                }

                for (; ; )
                {
                    AudioRequest task = incomingRequests.poll();
                    if (task == null)
                    {
                        break;
                    }

                    activeRequests.add(task);
                }

                for (AudioRequest task : activeRequests)
                {
                    task.dispatch();
                }

                // Clears a stale interrupt. enqueue raises the count before it interrupts, so a
                // request arriving just before this line still selects the 20 ms wait below.
                Thread.interrupted();
                try
                {
                    if (pendingCount.get() == 0)
                    {
                        wait();
                    }
                    else
                    {
                        wait(20);
                    }
                }
                catch (InterruptedException ex)
                {
                }
            }
        }
    }
}
