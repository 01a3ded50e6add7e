/*
 * Forwards lifecycle events from the audio manager to one music player and one sound player built
 * from the shared manager. Start and both resume and pause go to the sound player; stop, restore
 * and suspend go to the music player.
 */
package com.welletec.android.library.audiostub;

import com.welletec.android.library.FatApp;

public abstract class AudioLifecycle extends AudioListener
{
    protected final MusicPlayer musicPlayer;
    public final AudioStubManager audioManager;
    protected final SoundPlayer soundPlayer;

    /**
     * musicPlayer is built before soundPlayer because the SoundPlayer takes it as an argument.
     * Built in the other order, it would receive null.
     */
    protected AudioLifecycle(MusicSource musicSource, int slotCount)
    {
        // Taken from the application-wide field, so every subclass shares one manager.
        audioManager = FatApp.audioStubManager;
        musicPlayer = new MusicPlayer(this, audioManager, musicSource);
        soundPlayer = new SoundPlayer(audioManager, musicPlayer, slotCount);
    }

    @Override
    public void attach()
    {
        // Hook
    }

    @Override
    public void start()
    {
        soundPlayer.start();
    }

    @Override
    public void stop()
    {
        musicPlayer.stop();
    }

    @Override
    public void resume()
    {
        // Resume and pause both only reschedule; the sound work itself reads the manager's resumed
        // flag to decide between creating and releasing slots.
        soundPlayer.reschedule();
    }

    @Override
    public void pause()
    {
        soundPlayer.reschedule();
    }

    @Override
    public void restore()
    {
        musicPlayer.resume();
    }

	@Override
	public void suspend()
    {
		musicPlayer.suspend();
	}
}
