package com.welletec.android.library.audiostub;

/**
 * Creates the owner's slots while the game is in front (manager.resumed) and releases them when it
 * leaves or the player stops. Each change starts a new request on the manager's dispatcher and
 * cancels the one before; the slots count as not ready until a request reports success.
 */
public class SoundPlayer
{
    final AudioStubManager manager;
    final MusicPlayer musicPlayer;
    public final AudioSlot[] slots;
    private final SoundPlayerCallback callback = new SoundPlayerCallback(this);
    AudioRequest request;

    volatile boolean stopped = true;
    int activeCount;
    int failures;
    int backoff;

    SoundPlayer(AudioStubManager manager, MusicPlayer musicPlayer, int slotCount)
    {
        this.manager = manager;
        this.musicPlayer = musicPlayer;
        slots = new AudioSlot[slotCount];
        musicPlayer.sounds = this;
    }

    void start()
    {
        stopped = false;
        reschedule();
    }

    void reschedule()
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
        reschedule();
    }
}
