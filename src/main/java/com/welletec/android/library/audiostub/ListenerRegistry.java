package com.welletec.android.library.audiostub;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Changes may be queued from any thread; flush applies them on the main thread. A joining listener
 * is started and brought to the manager's running state; a leaving one is stopped.
 */
class ListenerRegistry
{
    final AudioStubManager manager;
    final ConcurrentLinkedQueue<ListenerCommand> pendingChanges = new ConcurrentLinkedQueue<ListenerCommand>();
    final ArrayList<AudioListener> activeListeners = new ArrayList<AudioListener>();

    ListenerRegistry(AudioStubManager manager)
    {
        this.manager = manager;
    }

    void flush()
    {
        for (ListenerCommand command; (command = pendingChanges.poll()) != null; )
        {
            AudioListener listener = command.listener;
            if (command.kind == ListenerCommand.REMOVE)
            {
                if (activeListeners.remove(listener))
                {
                    listener.stop();
                }
            }
            else if (!activeListeners.contains(listener))
            {
                activeListeners.add(listener);
                listener.attach();
                listener.start();
                if (manager.restored)
                {
                    listener.restore();
                }
            }
        }
    }
}
