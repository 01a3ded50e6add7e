package com.welletec.android.library.audiostub;

/**
 * Tells the MusicSource when its resource may be used: while the owner's slots are ready and the
 * game runs (resume on the manager's restore, suspend on its suspend). Runs on the main thread.
 */
public class MusicPlayer implements AudioResource
{
    final AudioListener owner;
    final MusicSource source;
    SoundPlayer sounds;
    private boolean ready;
    private boolean running;
    private boolean available;

    MusicPlayer(AudioListener owner, AudioStubManager manager, MusicSource source)
    {
        this.owner = owner;
        this.source = source;
    }

    void setReady(boolean value)
    {
        ready = value;
        update();
    }

    void resume()
    {
        running = true;
        update();
    }

    void suspend()
    {
        running = false;
        update();
    }

    /**
     * The owner leaves the manager: the source hears first, then the slots are released.
     */
    void stop()
    {
        running = false;
        update();
        sounds.stop();
    }

    private void update()
    {
        boolean now = ready && running;
        if (now != available)
        {
            available = now;
            if (now)
            {
                source.onAvailable(this);
            }
            else
            {
                source.onUnavailable(this);
            }
        }
    }
}
