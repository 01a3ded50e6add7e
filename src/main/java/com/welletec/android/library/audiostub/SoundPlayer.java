package com.welletec.android.library.audiostub;

/**
 * Creates the owner's slots while the game is in front (manager.paused) and releases them when it
 * leaves or the player stops. Each change starts a new request on the manager's dispatcher and
 * cancels the one before; the slots count as not ready until a request reports success.
 */
public class SoundPlayer
{
    final AudioManager2 manager;
    final MusicPlayer musicPlayer;
    public final AudioSlot[] slots;
    private final SoundPlayerCallback callback = new SoundPlayerCallback(this);
    AudioRequest request;

    volatile boolean stopped = true;
    int activeCount;
    int failures;
    int backoff;

    SoundPlayer(AudioManager2 manager, MusicPlayer musicPlayer, int concurrentSounds)
    {
        this.manager = manager;
        this.musicPlayer = musicPlayer;
        slots = new AudioSlot[concurrentSounds];
        musicPlayer.sounds = this;
    }

    void start()
    {
        stopped = false;
        pause();
    }

    void pause()
    {
        musicPlayer.setReady(false);
        if (request != null)
        {
            request.cancel();
        }
        request = manager.scheduleTask(callback);
    }

    void stop()
    {
        stopped = true;
        pause();
    }
}
