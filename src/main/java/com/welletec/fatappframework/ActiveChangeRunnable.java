package com.welletec.fatappframework;

import android.os.SystemClock;

/**
 * Runs on the main handler for setActive. It does nothing if the value is unchanged.
 */
class ActiveChangeRunnable implements Runnable {

    final TouchSensorInput owner;
    final boolean value;

    ActiveChangeRunnable(TouchSensorInput owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (owner.active != value) {
            // Lifted pointers stay in the map as inactive, so later moves only track their
            // position. Activating affects only future downs, not pointers already stored.
            if (!value) {
                /* Lift up all active pointers except pointer 0. */

                /* Deactivate and send touch lift events if necessary */
                boolean havePushedEvents = false;
                double time = 0;

                /* Get the number of pointers */
                final int nPtrs = owner.pointers.size();

                for (int i = 0; i < nPtrs; i++) {
                    /* Get the pointer ID */
                    final int ptrId = owner.pointers.keyAt(i);
                    TouchPointer pp = owner.pointers.valueAt(i);

                    if (ptrId != 0 && pp.active) {
                        if (!havePushedEvents) {
                            // uptimeMillis uses the same time base as MotionEvent event times. For
                            // example, 12345 ms becomes 12.345 s, and every lift in this pass
                            // shares that time.
                            time = SystemClock.uptimeMillis() / 1000.0;

                            TouchEventListener rcvr = owner.listener;
                            if (rcvr != null) {
                                /* Flush events first */
                                rcvr.onFlush();
                            }
                            havePushedEvents = true;
                        }

                        pp.time = time;

                        /* Send the touch up event */
                        owner.dispatchPointer(ptrId, 1, pp);

                        /* Mark as inactive */
                        pp.active = false;
                    }
                }
            }

            owner.active = value;
        }
    }
}
