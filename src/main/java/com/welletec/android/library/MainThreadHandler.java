package com.welletec.android.library;

import com.welletec.fatapptrunk.AppGlobals;

/**
 * Hands work between the game's main thread, which GlRenderer.onDrawFrame drives, and the UI
 * thread. Tasks for the main thread wait in FatApp's queues until the next frame; work for the UI
 * thread goes through AppGlobals.mainHandler.
 */
public class MainThreadHandler
{
    /**
     * Runs every runnable registered with postRunnable, on the UI thread.
     */
    private final CoalescingTask stateTask = new CoalescingTask()
    {
        @Override
        public void execute()
        {
            Runnable[] tasks;
            synchronized (FatApp.deferredTasks)
            {
                tasks = FatApp.deferredTasks.toArray(new Runnable[FatApp.deferredTasks.size()]);
            }
            for (Runnable task : tasks)
            {
                task.run();
            }
        }
    };

    private final CoalescingTask updateTask = new CoalescingTask()
    {
        @Override
        public void execute()
        {
            FatApp.audioStubManager.publishAudioState();
        }
    };

    private final CoalescingTask flushTask = new CoalescingTask()
    {
        @Override
        public void execute()
        {
            FatApp.audioStubManager.flushListeners();
        }
    };

    /**
     * Runs the task once on the main thread, at the start of the next frame.
     */
    public void runOnMainThread(Runnable task)
    {
        FatApp.mainThreadTasks.add(task);
    }

    /**
     * Runs the task once on the UI thread, handed over by drain at the end of the current frame.
     */
    public void post(Runnable task)
    {
        synchronized (FatApp.lateTasks)
        {
            FatApp.lateTasks.add(task);
        }
    }

    /**
     * Called by the main thread at the end of each frame: hands the tasks from post to the UI
     * thread, in the order they were posted.
     */
    public void drain()
    {
        synchronized (FatApp.lateTasks)
        {
            for (Runnable task : FatApp.lateTasks)
            {
                AppGlobals.mainHandler.post(task);
            }
            FatApp.lateTasks.clear();
        }
    }

    /**
     * Runs the task on the main thread every frame until removeTask.
     */
    public void addTask(Runnable task)
    {
        synchronized (FatApp.frameTasks)
        {
            FatApp.frameTasks.add(task);
        }
    }

    public void removeTask(Runnable task)
    {
        synchronized (FatApp.frameTasks)
        {
            FatApp.frameTasks.remove(task);
        }
    }

    /**
     * Registers a runnable that runs on the UI thread after each notifyStateChanged, until
     * removeRunnable.
     */
    public void postRunnable(Runnable runnable)
    {
        synchronized (FatApp.deferredTasks)
        {
            FatApp.deferredTasks.add(runnable);
        }
    }

    public void removeRunnable(Runnable runnable)
    {
        synchronized (FatApp.deferredTasks)
        {
            FatApp.deferredTasks.remove(runnable);
        }
    }

    /**
     * FatApp.stateFlags changed: the registered runnables run once on the UI thread, however
     * many changes come before they do.
     */
    public void notifyStateChanged()
    {
        stateTask.schedule();
    }

    /**
     * AudioStubManager.publishAudioState runs once on the UI thread.
     */
    public void scheduleUpdate()
    {
        updateTask.schedule();
    }

    /**
     * AudioStubManager.flushListeners runs once on the UI thread.
     */
    public void scheduleFlush()
    {
        flushTask.schedule();
    }
}
