package com.welletec.android.library;

import com.welletec.android.library.audiostub.CompletionListener;

/**
 * Each new listener increments player.listenerGeneration and keeps that value. Only the newest
 * listener acts, and only for the current handle.
 */
class MusicPlaybackListener implements CompletionListener
{
    final MusicPlayer player;
    int token;

    MusicPlaybackListener(MusicPlayer player)
    {
        this.player = player;
        token = ++player.listenerGeneration;
    }

    @Override
    public void onCompletion(int handle)
    {
        synchronized (player.lock)
        {
            // Stale listeners and completions for other handles are ignored.
            if ((token != player.listenerGeneration) || (handle != player.handle))
                return;

            // Reset state.
            player.handle = 0;
            player.state.playState = 0;
            player.state.positionMs = 0;

            // Release audio resources; the engine is told once the lock is let go.
            player.backend.release(handle);
        }
        player.onPlaybackComplete(player.playerId);
    }
}
