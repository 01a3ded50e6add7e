package com.welletec.android.library.audiostub;

/**
 * Runs a request's result on the main thread, unless the request was cancelled meanwhile.
 */
final class PostedCallback implements Runnable
{
    final AudioRequest request;
    final Runnable task;

    PostedCallback(AudioRequest request, Runnable task)
    {
        this.request = request;
        this.task = task;
    }

    @Override
    public void run()
    {
        if (!request.cancelled)
        {
            task.run();
        }
    }
}
