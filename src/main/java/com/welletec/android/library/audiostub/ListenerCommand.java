package com.welletec.android.library.audiostub;

/**
 * A listener joining (kind 0 sound, 1 music, 2 render) or leaving (REMOVE) the manager.
 */
final class ListenerCommand
{
    static final int REMOVE = -1;

    final int kind;
    final AudioListener listener;

    ListenerCommand(int kind, AudioListener listener)
    {
        this.kind = kind;
        this.listener = listener;
    }
}
