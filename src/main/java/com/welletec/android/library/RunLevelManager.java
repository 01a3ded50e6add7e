/*
 * Static state machine for run levels -1 (not started), 0 and 1, stepped on a dedicated Looper
 * thread. start creates that thread and blocks until its handler exists, so it must run before any
 * other method. requestRunLevel records a target and posts processRunLevels, which moves one level
 * at a time and runs the init, level-up or level-down runnable for each step. postWhenInitialised
 * and postWhenRunning check the level on that thread. They either post the runnable to
 * AppGlobals.mainHandler at once or queue it until the level is reached.
 */
package com.welletec.android.library;

import android.os.Handler;
import android.os.Looper;

import com.welletec.fatapptrunk.AppGlobals;

import java.util.ArrayList;

public class RunLevelManager
{
    private static Handler handler;
    private static Thread thread;
    private static Object lock = new Object();
    /**
     * True while a processRunLevels pass is posted but has not yet read the request; guarded by
     * lock.
     */
    private static boolean scheduled;
    private static Runnable onInit;
    private static Runnable onLevelUp;
    private static Runnable onLevelDown;

    /**
     * Used only on the run-level thread and set to null once level 0 is reached. After that,
     * postWhenInitialised never adds to it because currentRunLevel is above -1.
     */
    static ArrayList<Runnable> startupQueue = new ArrayList<Runnable>();
    static ArrayList<Runnable> runLevelOneQueue = new ArrayList<Runnable>();
    /**
     * Written only by changeRunLevel on the run-level thread.
     */
    static int currentRunLevel = -1;
    static int requestedRunLevel = -1;

    public static void requestRunLevel(int level)
    {
        boolean post = false;
        synchronized (lock)
        {
            // A repeat of the current request posts nothing. Example: requesting 1 and then 0
            // before the pass runs posts once, and that pass reads the latest value, 0.
            if (requestedRunLevel != level)
            {
                requestedRunLevel = level;
                if (scheduled == false)
                    post = true;
                scheduled = true;
            }
        }
        if (post)
        {
            // Posted outside the lock; the handler exists only after start.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    processRunLevels();
                }
            });
        }
    }

    public static void postWhenInitialised(final Runnable runnable)
    {
        Runnable request = new Runnable()
        {
            @Override
            public void run()
            {
                // Checked on the run-level thread, so it cannot interleave with a level change.
                if (currentRunLevel > -1)
                {
                    AppGlobals.mainHandler.post(runnable);
                } else
                {
                    startupQueue.add(runnable);
                }
            }
        };
        handler.post(request);
    }

    public static void start(final Runnable init, Runnable lvUp, Runnable lvDown)
    {
        // A second start is ignored, including its runnables.
        if (thread != null)
            return;

        onLevelUp = lvUp;
        onLevelDown = lvDown;

        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runEventLoop(init);
            }
        });

        thread.start();

        synchronized (lock)
        {
            // The loop repeats the wait after an interrupt or a spurious wakeup until the handler
            // exists.
            while (handler == null)
            {
                try
                {
                    lock.wait();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    // Runs on the run-level thread.
    private static void changeRunLevel(int newlyRequestedRunLevel)
    {
        int oldRunLevel = currentRunLevel;

        switch (currentRunLevel)
        {
            case -1:
            {
                // From -1, any higher request runs init once, moves to 0 and flushes startupQueue
                // in order. A request that is not higher changes nothing, which the check at the
                // end rejects.
                if (newlyRequestedRunLevel > currentRunLevel)
                {
                    onInit.run();
                    onInit = null;
                    currentRunLevel = 0;

                    for (Runnable r : startupQueue)
                    {
                        AppGlobals.mainHandler.post(r);
                    }
                    startupQueue = null;
                }
            }
            break;
            case 0:
            {
                if (newlyRequestedRunLevel > currentRunLevel)
                {
                    onLevelUp.run();
                    // The level is set to 1 before the queue is flushed.
                    currentRunLevel = 1;

                    // The queue is emptied after posting, so each entry is posted once.
                    for (Runnable r : runLevelOneQueue)
                    {
                        AppGlobals.mainHandler.post(r);
                    }
                    runLevelOneQueue.clear();
                }
            }
            break;
            case 1:
            {
                // Level 1 only moves down, to 0, and runs the level-down runnable.
                if (newlyRequestedRunLevel < currentRunLevel)
                {
                    onLevelDown.run();
                    currentRunLevel = 0;
                }
            }
            break;
            default:
                throw new RuntimeException("gCurrentRunLevel invalid");
        }

        // Each call must move exactly one step, or processRunLevels would loop forever. Example:
        // at level 1 with 2 requested, no branch runs and this throws.
        if (oldRunLevel == currentRunLevel)
        {
            throw new RuntimeException("run-level request invalid");
        }
    }

    public static void postWhenRunning(final Runnable run)
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                if (currentRunLevel > 0)
                {
                    AppGlobals.mainHandler.post(run);
                } else
                {
                    runLevelOneQueue.add(run);
                }
            }
        };
        // Queued on the run-level thread so it sees currentRunLevel consistently with
        // changeRunLevel.
        handler.post(r);

    }

    // Runs on the run-level thread until the requested level is reached.
    static void processRunLevels()
    {
        // Example: at -1 with 1 requested, the first pass goes to 0, the second to 1, and the
        // third finds the levels equal and returns.
        while (true)
        {
            int requested;
            synchronized (lock)
            {
                requested = requestedRunLevel;
                // Cleared inside the lock, so a request arriving after this posts a new pass.
                scheduled = false;
            }

            if (requested == currentRunLevel)
                return;

            changeRunLevel(requested);
        }
    }

    // Body of the run-level thread.
    static void runEventLoop(final Runnable init)
    {
        onInit = init;
        // The looper must be prepared before the Handler is created so that the Handler binds to
        // this thread.
        Looper.prepare();

        synchronized (lock)
        {
            handler = new Handler();
            // Wakes start, which is waiting for the handler to be non-null.
            lock.notifyAll();
        }

        // Blocks for the life of the thread, running the posted passes and queue checks.
        Looper.loop();
    }
}
