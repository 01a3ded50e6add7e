package com.welletec.fatapptrunk;

/**
 * The queues of one app session: framework tasks run at once, resume tasks when the run-level
 * thread initialises, and await tasks once initialisation is reported.
 */
public class AppSession
{
    public final TaskQueue frameworkTasks;
    public final TaskQueue resumeTasks;
    public final TaskQueue awaitTasks;

    public AppSession(TaskQueue frameworkTasks, TaskQueue resumeTasks, TaskQueue awaitTasks)
    {
        this.frameworkTasks = frameworkTasks;
        this.resumeTasks = resumeTasks;
        this.awaitTasks = awaitTasks;
    }
}
