/*
 * Each state-changing event sets or clears one of four flags and copies the listener list, both
 * under the list's lock, then calls the listeners from that copy outside the lock. A callback can
 * therefore add a listener without disturbing the loop in progress; the newcomer is instead
 * replayed to the current flags. Events that touch no flag (restart, activity result, instance
 * state, resume-initialised, native ready, back) are never replayed.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of listeners that forwards each event to all of them, in the order they were added. A
 * listener added after the activity reached a state is first brought to that state.
 */
public class LifecycleListeners extends LifecycleListener
{
    /**
     * Guarded by its own monitor; the four flags below are read and written only while that lock
     * is held.
     */
    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
    private boolean created;
    private boolean started;
    private boolean resumed;
    private boolean focused;

    public void addListener(LifecycleListener listener)
    {
        // The state is read with the listener added, under the lock the events take, so a
        // listener added while an event is dispatched gets that event exactly once.
        boolean created, started, resumed, focused;
        synchronized (listeners)
        {
            listeners.add(listener);
            created = this.created;
            started = this.started;
            resumed = this.resumed;
            focused = this.focused;
        }
        // Replay follows create, start, resume, focus; for example, a listener added while resumed
        // but unfocused gets onCreate(null), onStart and onResume. The Bundle is always null here
        // because no saved state is kept.
        if (created)
            listener.onCreate(null);
        if (started)
            listener.onStart();
        if (resumed)
            listener.onResume();
        if (focused)
            listener.onWindowFocusChanged(true);
    }

    /**
     * Callbacks iterate over a fixed array, so changes to the list during dispatch don't affect
     * the loop; the event methods call this while already holding the lock, which Java's reentrant
     * monitors allow.
     */
    private LifecycleListener[] snapshot()
    {
        synchronized (listeners)
        {
            return listeners.toArray(new LifecycleListener[listeners.size()]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            created = true;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            started = true;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onStart();
    }

    /**
     * Restart sets no flag, so a listener added later never receives it.
     */
    @Override
    public void onRestart()
    {
        for (LifecycleListener l : snapshot())
            l.onRestart();
    }

    @Override
    public void onResume()
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            resumed = true;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onResume();
    }

    @Override
    public void onPause()
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            // Resumed is cleared before listeners hear the pause, so a listener added from inside
            // onPause is not replayed onResume.
            resumed = false;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onPause();
    }

    @Override
    public void onStop()
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            started = false;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onStop();
    }

    @Override
    public void onDestroy()
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            created = false;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        LifecycleListener[] all;
        synchronized (listeners)
        {
            // The last value is kept as given, so only a focused window is replayed, as
            // onWindowFocusChanged(true).
            focused = hasFocus;
            all = snapshot();
        }
        for (LifecycleListener l : all)
            l.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (LifecycleListener l : snapshot())
            l.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        for (LifecycleListener l : snapshot())
            l.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        for (LifecycleListener l : snapshot())
            l.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResumeInitialised()
    {
        for (LifecycleListener l : snapshot())
            l.onResumeInitialised();
    }

    @Override
    public void onNativeReady()
    {
        for (LifecycleListener l : snapshot())
            l.onNativeReady();
    }

    /**
     * Every listener is asked; the press counts as handled when any of them handled it.
     */
    @Override
    public boolean onBackPressed()
    {
        boolean handled = false;
        for (LifecycleListener l : snapshot())
            handled |= l.onBackPressed();
        return handled;
    }
}
