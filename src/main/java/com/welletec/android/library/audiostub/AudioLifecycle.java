package com.welletec.android.library.audiostub;

import com.welletec.android.library.FatApp;

public abstract class AudioLifecycle extends AudioListener
{
    protected final MusicPlayer musicPlayer;
    public final AudioManager2 audioManager;
    protected final SoundPlayer onPause;

    /**
     * musicPlayer is built before onPause because the SoundPlayer takes it as an argument. Built
     * in the other order, it would receive null.
     */
    protected AudioLifecycle(MusicSource musicSource, int concurrentSounds)
    {
        audioManager = FatApp.audioStubManager;
        musicPlayer = new MusicPlayer(this, audioManager, musicSource);
        onPause = new SoundPlayer(audioManager, musicPlayer, concurrentSounds);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    @Override
    public void attach()
    {
        // Hook
    }

    @Override
    public void start()
    {
        onPause.start();
    }

    @Override
    public void stop()
    {
        musicPlayer.pause();
    }

    @Override
    public void pause()
    {
        onPause.pause();
    }

    @Override
    public void resume()
    {
        onPause.pause();
    }

    @Override
    public void suspend()
    {
        musicPlayer.resume();
    }

	@Override
	public void restore()
    {
		musicPlayer.restore();
	}
}
