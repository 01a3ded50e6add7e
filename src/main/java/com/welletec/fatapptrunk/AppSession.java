package com.welletec.fatapptrunk;

/**
 * The queues of one app session: framework tasks run at once, start tasks when the run-level
 * thread initialises, and await tasks once initialisation is reported.
 */
public class AppSession
{
    public final TaskQueue frameworkTasks;
    public final TaskQueue startTasks;
    public final TaskQueue awaitTasks;

    public AppSession(TaskQueue frameworkTasks, TaskQueue startTasks, TaskQueue awaitTasks)
    {
        this.frameworkTasks = frameworkTasks;
        this.startTasks = startTasks;
        this.awaitTasks = awaitTasks;
    }
}
