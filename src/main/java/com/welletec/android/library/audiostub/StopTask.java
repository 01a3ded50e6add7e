package com.welletec.android.library.audiostub;

/**
 * A stopped player has released its last slot: its listener is released.
 */
final class StopTask implements Runnable
{
    final SoundPlayerCallback callback;

    StopTask(SoundPlayerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.owner.musicPlayer.owner.release();
    }
}
