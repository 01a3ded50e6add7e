/*
 * Each source is only checked for an openable asset at load and is reopened at every prepare. Each
 * prepare builds and synchronously prepares its own MediaPlayer under a fresh handle. Later calls
 * look the player up by that handle and do nothing when it is unknown. Every method except
 * getThreadName locks the pool, so calls from different threads run one at a time.
 */
package com.welletec.android.library.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.welletec.android.library.audiostub.CompletionListener;
import com.welletec.android.library.audiostub.MusicBackend;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.audiostub.PoolConfig;

import java.util.ArrayList;

/**
 * Music through Android's MediaPlayer, one for each prepared handle, reading the asset that
 * MusicDataProxy opens. Source ids are indices into the loaded files (-1 when the asset cannot be
 * opened); handles start at 1, so 0 means none could be prepared.
 */
public class LegacyMusicPool implements MusicBackend
{
    /**
     * Indexed by source id. unload nulls an entry instead of removing it, so the ids of later
     * sources keep their positions.
     */
    private final ArrayList<MusicDataProxy> sources = new ArrayList<MusicDataProxy>();
    private final SparseArray<MediaPlayer> players = new SparseArray<MediaPlayer>();
    /**
     * Pre-incremented in prepare, so the first handle is 1. shutdown does not reset it, so handles
     * are never reused by one pool.
     */
    private int lastHandle;

    public LegacyMusicPool(PoolConfig poolConfig)
    {
    }

    @Override
    public synchronized int load(MusicDataProxy info)
    {
        // The descriptor is opened only to prove the asset exists and is closed again at once;
        // prepare opens a fresh one.
        AssetFileDescriptor fd = info.openFd();
        if (fd == null)
        {
            return -1;
        }
        MusicDataProxy.closeFd(fd);
        sources.add(info);
        // A failed load adds nothing, so it uses no index; the third successful load returns 2.
        return sources.size() - 1;
    }

    @Override
    public synchronized void unload(int id)
    {
        if (id >= 0 && id < sources.size())
        {
            // Players already prepared from this source stay in players; only new prepare calls on
            // this id return 0.
            sources.set(id, null);
        }
    }

    @Override
    public synchronized int prepare(int id, final CompletionListener listener)
    {
        // An out-of-range or unloaded id leaves info null, which ends in the 0 return below.
        MusicDataProxy info = (id >= 0 && id < sources.size()) ? sources.get(id) : null;
        AssetFileDescriptor fd = (info != null) ? info.openFd() : null;
        if (fd == null)
        {
            return 0;
        }

        // The number is taken before preparing, so a failed prepare still uses one up: after
        // handles 1 and 2, a failure consumes 3 and the next success returns 4.
        final int handle = ++lastHandle;
        MediaPlayer player = new MediaPlayer();
        try
        {
            // The offset and length pick the asset's bytes out of the file the descriptor points
            // into.
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Synchronous prepare blocks the caller while the pool lock is held.
            player.prepare();
        }
        catch (Exception e)
        {
            // Not a file MediaPlayer can play: no handle.
            e.printStackTrace();
            player.release();
            return 0;
        }
        finally
        {
            // Runs on both the success and the failure path, once setDataSource and prepare have
            // used the descriptor.
            MusicDataProxy.closeFd(fd);
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Reports the handle captured at prepare time. It runs from MediaPlayer's
                // callback, outside this pool's lock.
                listener.onCompletion(handle);
            }
        });
        players.put(handle, player);
        return handle;
    }

    @Override
    public synchronized void release(int id)
    {
        MediaPlayer player = players.get(id);
        if (player != null)
        {
            // Removed before release, so later calls with this handle find nothing and do nothing.
            players.remove(id);
            player.release();
        }
    }

    @Override
    public synchronized void pause(int id)
    {
        MediaPlayer player = players.get(id);
        // MediaPlayer may only pause what plays.
        if (player != null && player.isPlaying())
        {
            player.pause();
        }
    }

    @Override
    public synchronized void resume(int id)
    {
        MediaPlayer player = players.get(id);
        if (player != null)
        {
            // prepare never starts playback, so this call also begins a freshly prepared player.
            player.start();
        }
    }

    @Override
    public synchronized void seekTo(int id, int millis)
    {
        MediaPlayer player = players.get(id);
        if (player != null)
        {
            player.seekTo(millis);
        }
    }

    @Override
    public synchronized int getCurrentPosition(int id)
    {
        MediaPlayer player = players.get(id);
        // An unknown handle also gives 0, the same as a player at its start.
        return (player != null) ? player.getCurrentPosition() : 0;
    }

    @Override
    public synchronized void setVolume(int handle, float volume)
    {
        MediaPlayer player = players.get(handle);
        if (player != null)
        {
            // MediaPlayer takes left and right volumes; both get the same value.
            player.setVolume(volume, volume);
        }
    }

    @Override
    public synchronized void setLooping(int id, boolean looping)
    {
        MediaPlayer player = players.get(id);
        if (player != null)
        {
            player.setLooping(looping);
        }
    }

    @Override
    public String getThreadName()
    {
        // Returns a constant, so it takes no lock.
        return "MediaPlayer";
    }

    @Override
    public synchronized void shutdown()
    {
        for (int i = 0; i < players.size(); ++i)
        {
            players.valueAt(i).release();
        }
        players.clear();
        // Clearing sources makes the next load return id 0 again.
        sources.clear();
    }
}
