/*
 * Handles track completion for a MusicQueuePlayer. On a current completion it releases the
 * finished handle, swaps to the next track and, when advanceIndex returns true, prepares the
 * following one and turns looping off.
 */
package com.welletec.android.library;

import com.welletec.android.library.audiostub.CompletionListener;

/**
 * Each new listener increments listenerGeneration. Completions from older listeners or for a
 * different handle are ignored.
 */
class QueueCompletionListener implements CompletionListener
{
    final MusicQueuePlayer queuePlayer;
    int token;

    QueueCompletionListener(MusicQueuePlayer player)
    {
        this.queuePlayer = player;
        token = ++player.listenerGeneration;
    }

    @Override
    public void onCompletion(int handle)
    {
        // Locks the player object itself, so the generation and handle checks and the swap happen
        // atomically with respect to other code synchronizing on it.
        synchronized (queuePlayer)
        {
            if ((token != queuePlayer.listenerGeneration) || (handle != queuePlayer.currentHandle))
                return;

            queuePlayer.backend.release(handle);
            queuePlayer.swapToNext();
            if (queuePlayer.advanceIndex())
            {
                queuePlayer.prepareNext();
                // Uses currentHandle as it stands after swapToNext and prepareNext.
                queuePlayer.backend.setLooping(queuePlayer.currentHandle, false);
            }
        }
    }
}
