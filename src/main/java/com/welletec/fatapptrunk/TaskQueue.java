package com.welletec.fatapptrunk;

/**
 * A queue that takes runnables to run later.
 */
public interface TaskQueue
{
    void enqueue(Runnable runnable);
}
