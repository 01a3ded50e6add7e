package com.welletec.android.library.audiostub;

/**
 * Follows AudioStubManager: start/stop as it joins and leaves the manager, resume/pause as the game
 * comes to the front and leaves it, restore/suspend as the game starts and stops running.
 */
public abstract class AudioListener
{
    public abstract void attach();

    public abstract void start();

    public abstract void stop();

    public abstract void resume();

    public abstract void pause();

    public abstract void restore();

    public abstract void suspend();

    /**
     * Called once a stopped listener holds nothing any more.
     */
    public void release()
    {
    }
}
