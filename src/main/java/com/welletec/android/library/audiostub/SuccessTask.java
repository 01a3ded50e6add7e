package com.welletec.android.library.audiostub;

/**
 * The slots are made: the resource may be used once the game runs.
 */
final class SuccessTask implements Runnable
{
    final SoundPlayerCallback callback;

    SuccessTask(SoundPlayerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.owner.musicPlayer.setReady(true);
    }
}
