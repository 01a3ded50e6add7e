/*
 * Turns touch events into per-pointer down, up and move calls on a listener, and accelerometer
 * readings into display-relative samples in g. Pointers are kept by pointer id in a SparseArray;
 * while active is false only pointer 0 can start events, and other pointers are tracked silently.
 * Sensor callbacks store the latest sample under this object's monitor, and flushPending hands it
 * to the listener later. Before each batch of pointer events the listener gets onFlush, so pending
 * data can be delivered first.
 */
package com.welletec.fatappframework;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;

import com.welletec.fatapptrunk.AppGlobals;

public class TouchSensorInput implements SensorEventListener {

    public Display display;

    /**
     * Changed by setActive, which posts the change to the main handler; turning it off lifts every
     * active pointer except 0.
     */
    boolean active;

    /**
     * One reused sample overwritten by each accelerometer event and taken by flushPending, so
     * readings between two flushes collapse into the newest.
     */
    AccelerationSample currentSample;

    SparseArray<TouchPointer> pointers;
    /**
     * A spare pointer swapped with a stored one on each real move, so moves allocate nothing.
     */
    private TouchPointer scratchPointer;
    /**
     * -1 means no removal is pending.
     */
    int pendingPointer;

    /* A mapper to map motion event axii to the desired form */
    public AxisMapper mapper;
    /* A filter to apply to touches */
    public TouchFilter filter;
    /* A receiver of events */
    public TouchEventListener listener;

    public TouchSensorInput() {
        /* No touches go down yet */
        active = false;

        currentSample = null;
        pointers = new SparseArray<TouchPointer>(8);
        scratchPointer = new TouchPointer(this);
        pendingPointer = -1;

        mapper = null;
        filter = null;
        listener = null;
    }

    final void dispatchPointer(int touchId, int phase, TouchPointer p) {
        // Reading listener once keeps the null check and the call on the same object.
        TouchEventListener rcvr = listener;
        if (rcvr != null) {
            rcvr.onPointerEvent(p.time, touchId, phase, p.x, p.y, p.prevX, p.prevY);
        }
    }

    private boolean acceptsTouch(MotionEvent evt, int ptrIndex) {
        if (filter == null) {
            /* No filter - always accept */
            return true;
        }

        // The filter sees raw coordinates, before any mapper is applied.
        float pX = evt.getX(ptrIndex);
        float pY = evt.getY(ptrIndex);
        return filter.accepts(pX, pY);
    }

    /**
     * Synchronized like onSensorChanged, so a sample is never taken half written.
     */
    private synchronized AccelerationSample takeSample() {
        AccelerationSample s = currentSample;
        currentSample = null;
        return s;
    }

    private synchronized int takePendingPointer() {
        int p = pendingPointer;
        pendingPointer = -1;
        return p;
    }

    public void flushPending() {
        TouchEventListener rcvr = listener;
        // Without a listener nothing is taken, so the sample and removal stay pending.
        if (rcvr != null) {
            /* Do an update */
            AccelerationSample sample = takeSample();
            if (sample != null) {
                rcvr.onSensor(sample.x, sample.y, sample.z);
            }

            int pendingPtrRemoval = takePendingPointer();
            if (pendingPtrRemoval >= 0) {
                rcvr.onPointerRemoved(pendingPtrRemoval);
            }
        }
    }

    public void setActive(boolean state) {
        ActiveChangeRunnable run = new ActiveChangeRunnable(this, state);
        AppGlobals.mainHandler.post(run);
    }

    /* Phases passed to dispatchPointer: 0 down, 1 up, 2 moved */
    public boolean handleTouchEvent(MotionEvent evt) {
        final int act = evt.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                /* A pointer went down. */
                final int ptrIndex = (act == MotionEvent.ACTION_POINTER_DOWN ? evt.getActionIndex() : 0);
                final int ptrId = evt.getPointerId(ptrIndex);

                TouchPointer pp = new TouchPointer(this);

                pp.readFrom(evt, ptrIndex);
                // Previous equals current, so the down event reports no movement.
                pp.savePrevious();

                if ((ptrId == 0 || active) && acceptsTouch(evt, ptrIndex)) {
                    TouchEventListener rcvr = listener;
                    if (rcvr != null) {
                        /* Flush events first */
                        rcvr.onFlush();
                    }

                    pp.active = true;
                    dispatchPointer(ptrId, 0, pp);
                }

                // The pointer is stored even when rejected, with active false, so later moves
                // update it without events and lifts skip it.
                pointers.put(ptrId, pp);
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                /* Remove all touches */
                final int nPtrs = pointers.size();
                boolean havePushedEvents = false;
                // onFlush is sent at most once per event, before the first up.
                for (int i = 0; i < nPtrs; i++) {
                    /* Get the pointer ID */
                    final int ptrId = pointers.keyAt(i);
                    TouchPointer pp = pointers.valueAt(i);

                    if (pp.active) {
                        if (!havePushedEvents) {
                            TouchEventListener rcvr = listener;
                            if (rcvr != null) {
                                /* Flush events first */
                                rcvr.onFlush();
                            }
                            havePushedEvents = true;
                        }

                        /* Read the last data from this pointer */
                        pp.savePrevious();
                        // Read by id, since the pointer's index in this event may differ from its
                        // position in the array.
                        pp.readFromPointer(evt, ptrId);

                        /* Mark touch up */
                        dispatchPointer(ptrId, 1, pp);
                    }
                }

                /* Rebuild at next touch */
                pointers.clear();
            }
            break;

            case MotionEvent.ACTION_POINTER_UP: {
                /* A pointer went up */
                final int ptrIndex = evt.getActionIndex();
                final int ptrId = evt.getPointerId(ptrIndex);

                /* Find the pointer and remove it if present */
                TouchPointer pp = pointers.get(ptrId);
                // Unknown ids are ignored; rejected pointers are removed without an up event.
                if (pp != null) {
                    if (pp.active) {
                        TouchEventListener rcvr = listener;
                        if (rcvr != null) {
                            /* Flush events first */
                            rcvr.onFlush();
                        }

                        /* Read the last data from this pointer */
                        pp.savePrevious();
                        pp.readFrom(evt, ptrIndex);

                        /* Mark as up */
                        dispatchPointer(ptrId, 1, pp);
                    }

                    /* Remove it */
                    pointers.remove(ptrId);
                }
            }
            break;

            default:
                break;
        }

        // Runs after the first switch, so pointer down and up events also refresh the remaining
        // pointers; a pointer just added reads the same event again and, with an unchanged time,
        // sends no move.
        switch (act) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                /* Update all pointers */
                final int nPtrs = pointers.size();
                boolean havePushedEvents = false;
                for (int i = 0; i < nPtrs; i++) {
                    /* Get the pointer ID */
                    final int ptrId = pointers.keyAt(i);
                    final int ptrIndex = evt.findPointerIndex(ptrId);

                    // Pointers not carried by this event are skipped.
                    if (ptrIndex != -1) {
                        TouchPointer pp = pointers.valueAt(i);
                        if (pp.active) {
                            /* Update pointer with current event */
                            scratchPointer.copyFrom(pp);
                            scratchPointer.savePrevious();
                            // Example: stored at (10, 20) at 1.000 s; an event at 1.016 s still at
                            // (10, 20) sends nothing, while one at (12, 20) sends a move. Both a
                            // new time and a new position are needed.
                            scratchPointer.readFrom(evt, ptrIndex);

                            /* Ensure the movement is real */
                            if (scratchPointer.time != pp.time && (scratchPointer.x != pp.x || scratchPointer.y != pp.y)) {
                                /* Swap the data into the pointer */
                                TouchPointer discarded = pp;

                                // Swapping keeps the old object as the next scratch pointer
                                // instead of copying back.
                                pp = scratchPointer;
                                pointers.setValueAt(i, pp);
                                scratchPointer = discarded;

                                if (!havePushedEvents) {
                                    TouchEventListener rcvr = listener;
                                    if (rcvr != null) {
                                        /* Flush events first */
                                        rcvr.onFlush();
                                    }
                                    havePushedEvents = true;
                                }

                                /* Send the event */
                                dispatchPointer(ptrId, 2, pp);
                            }

                        } else {
                            /* Just preserve current data */
                            pp.savePrevious();
                            // Inactive pointers still follow the finger, so their coordinates stay
                            // current.
                            pp.readFrom(evt, ptrIndex);
                        }
                    }
                }
            }
            break;

            default:
                break;
        }

        // Every event is reported as handled.
        return true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* not supported */
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (currentSample == null) {
                currentSample = new AccelerationSample(this);
            }

            // display must be set before the first accelerometer event, since its rotation decides
            // the axis mapping.
            int orientation = display.getRotation();

            float[] vals = event.values;
            // Device axes are rotated into display axes; for example at ROTATION_90 the display x
            // is the negated device y.
            switch (orientation) {
                case Surface.ROTATION_90:
                    currentSample.x = -vals[1];
                    currentSample.y = vals[0];
                    currentSample.z = vals[2];
                    break;
                case Surface.ROTATION_180:
                    currentSample.x = -vals[0];
                    currentSample.y = -vals[1];
                    currentSample.z = vals[2];
                    break;
                case Surface.ROTATION_270:
                    currentSample.x = vals[1];
                    currentSample.y = -vals[0];
                    currentSample.z = vals[2];
                    break;
                case Surface.ROTATION_0:
                default:
                    currentSample.x = vals[0];
                    currentSample.y = vals[1];
                    currentSample.z = vals[2];
                    break;
            }

            // Dividing by standard gravity and negating gives g units: lying flat at ROTATION_0, a
            // reading of (0, 0, 9.81) becomes about (0, 0, -1).
            currentSample.x = -(currentSample.x / SensorManager.GRAVITY_EARTH);
            currentSample.y = -(currentSample.y / SensorManager.GRAVITY_EARTH);
            currentSample.z = -(currentSample.z / SensorManager.GRAVITY_EARTH);
        }
    }

}
