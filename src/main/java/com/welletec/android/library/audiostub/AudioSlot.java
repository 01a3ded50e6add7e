package com.welletec.android.library.audiostub;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One slot of a resource. state: 0 idle, 16 being created, 32 ready, 48 in use, 64 given back,
 * 80 being released.
 */
public abstract class AudioSlot
{
    public final AtomicInteger state = new AtomicInteger(0);

    /**
     * Runs in state 16; true once the slot is ready.
     */
    protected abstract boolean create();

    /**
     * Runs in state 80; true once the slot is idle again.
     */
    protected abstract boolean release();
}
