/*
 * Central audio hub: picks OpenSL or legacy pools from static flags and the API level, forwards
 * work to the dispatcher thread, and queues listener additions and removals that are applied on a
 * later flush. It also keeps a pause counter and a restart flag, which publishAudioState copies
 * into the shared app state flags, and a reference count that keeps one audio focus object alive
 * while any holder needs it.
 */
package com.welletec.android.library.audiostub;

import android.os.Build;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audio.AudioFocus;
import com.welletec.android.library.audio.LegacyMusicPool;
import com.welletec.android.library.audio.LegacySoundPool;
import com.welletec.android.library.opensl.OpenSLMusicPool;
import com.welletec.android.library.opensl.OpenSLSoundPool;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioStubManager
{
    /**
     * Set by notifyRestored and cleared by notifySuspended.
     */
    public boolean restored;
    /**
     * Read by sound work on the dispatcher thread to decide whether to create or release slots.
     */
    public boolean resumed;

    private final AudioDispatcher dispatcher = new AudioDispatcher(this);
    private final ListenerRegistry listeners = new ListenerRegistry(this);

    /**
     * Last published value of whether the pause count was zero; starts false, so the first update
     * with no pauses publishes true.
     */
    private boolean lastActive;
    private boolean pendingRestart;

    /**
     * Atomic so push and pop may come from any thread; the audio state is active only while it is
     * zero.
     */
    private AtomicInteger pauseCount = new AtomicInteger(0);
    /**
     * Number of acquireFocus calls not yet matched by releaseFocus.
     */
    private int refCount;
    private AudioFocus audioFocus;

    public static boolean openSLSoundEnabled = true;
    public static boolean openSLMusicEnabled = false;
    public static boolean openSLDecodeEnabled = false;
    public static boolean bufferingMusicQueueEnabled = false;

    public MusicBackend createMusicPool(MusicDescriptor descriptor)
    {
        // OpenSL needs API 9 or later. OpenSL decoding is also limited to API 14 and later.
        if (openSLMusicEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // With the default flags this branch is not taken, and the legacy pool is built.
            return new OpenSLMusicPool(descriptor.data,
                openSLDecodeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        }
        else
        {
            return new LegacyMusicPool(descriptor.data);
        }
    }

    public SoundBackend createSoundPool(SoundDescriptor descriptor)
    {
        if (openSLSoundEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            return new OpenSLSoundPool(descriptor.data, descriptor.maxStreams);
        }
        else
        {
            return new LegacySoundPool(descriptor.data, descriptor.maxStreams);
        }
    }

    public AudioRequest scheduleTask(RequestProcessor callback)
    {
        return dispatcher.enqueue(callback);
    }

    public void start()
    {
        dispatcher.start();
        FatApp.mainThreadHandler.scheduleUpdate();
    }

    public void register(AudioListener listener)
    {
        addSoundListener(listener);
    }

    public void unregister(AudioListener listener)
    {
        // Listener changes are queued and applied by flushListeners, so the notify loops below see
        // them only after that flush.
        listeners.pendingChanges.add(new ListenerCommand(ListenerCommand.REMOVE, listener));
        FatApp.mainThreadHandler.scheduleFlush();
    }

    public void addSoundListener(AudioListener listener)
    {
        // Command code 0 here, 1 for music and 2 for render listeners; register uses the same code
        // as this method.
        listeners.pendingChanges.add(new ListenerCommand(0, listener));
        FatApp.mainThreadHandler.scheduleFlush();
    }

    public void flushListeners()
    {
        listeners.flush();
    }

    public void addMusicListener(AudioListener listener)
    {
        listeners.pendingChanges.add(new ListenerCommand(1, listener));
        FatApp.mainThreadHandler.scheduleFlush();
    }

    public void publishAudioState()
    {
        // Example: pushPause twice gives 2, one popPause gives 1 and the state stays inactive; the
        // second pop gives 0 and the next update publishes active.
        boolean active = pauseCount.get() == 0;
        // Publishes only on a change, so repeated updates do not notify the main thread again.
        if (lastActive != active)
        {
            FatApp.stateFlags.audioActive = active;
            FatApp.mainThreadHandler.notifyStateChanged();
            lastActive = active;
        }

        if (pendingRestart)
        {
            FatApp.stateFlags.restartRequested = true;
            FatApp.mainThreadHandler.notifyStateChanged();
            pendingRestart = false;
        }
    }

    public void addRenderListener(AudioListener listener)
    {
        listeners.pendingChanges.add(new ListenerCommand(2, listener));
        FatApp.mainThreadHandler.scheduleFlush();
    }

    public void notifyResumed()
    {
        resumed = true;
        for (AudioListener listener : listeners.activeListeners)
        {
            listener.resume();
        }
    }

    public void notifyPaused()
    {
        resumed = false;
        for (AudioListener listener : listeners.activeListeners)
        {
            listener.pause();
        }
    }

    public void notifyRestored()
    {
        restored = true;
        for (AudioListener listener : listeners.activeListeners)
        {
            listener.restore();
        }
    }

	public void notifySuspended()
    {
		restored = false;
		for (AudioListener listener : listeners.activeListeners)
        {
			listener.suspend();
		}
        // Cleared only after every listener's suspend call has run.
        FatApp.stateFlags.restartRequested = false;
	}

    public void acquireFocus()
    {
        // Only the first holder creates the focus object; later calls just raise the count.
        if (refCount++ == 0)
        {
            audioFocus = new AudioFocus(this);
        }
    }

    public void releaseFocus()
    {
        // Only the last release drops the focus object.
        if (--refCount == 0)
        {
            audioFocus.release();
            audioFocus = null;
        }
    }

    public void pushPause()
    {
        // Schedules an update only when the count leaves zero, the one step that changes the
        // published state.
        if (pauseCount.getAndIncrement() == 0)
        {
            FatApp.mainThreadHandler.scheduleUpdate();
        }
    }

    public void popPause()
    {
        // Likewise only the return to zero schedules an update.
        if (pauseCount.decrementAndGet() == 0)
        {
            FatApp.mainThreadHandler.scheduleUpdate();
        }
    }

    public void reportFailure()
    {
        // publishAudioState consumes this flag on the next update and then clears it.
        pendingRestart = true;
        FatApp.mainThreadHandler.scheduleUpdate();
    }
}
