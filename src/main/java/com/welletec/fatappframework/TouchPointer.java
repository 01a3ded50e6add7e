/*
 * Stores one tracked pointer's latest and previous position, its event time in seconds and whether
 * its events are reported.
 */
package com.welletec.fatappframework;

import android.view.MotionEvent;

class TouchPointer {

    final TouchSensorInput owner;

    double time;
    float x, y, prevX, prevY;
    boolean active;

    TouchPointer(TouchSensorInput owner) {
        this.owner = owner;
    }

    void savePrevious() {
        prevX = x;
        prevY = y;
    }

    void readFrom(MotionEvent evt, int index) {
        x = evt.getX(index);
        y = evt.getY(index);
        // Event time is in milliseconds; dividing gives seconds, so 1500 ms becomes 1.5.
        time = evt.getEventTime() / 1000.0;

        /* If there's a map then be sure to use it */
        if (owner.mapper != null) {
            x = owner.mapper.mapX(x);
            y = owner.mapper.mapY(y);
        }
    }

    void copyFrom(TouchPointer o) {
        x = o.x;
        y = o.y;
        prevX = o.prevX;
        prevY = o.prevY;
        time = o.time;
        active = o.active;
    }

    void readFromPointer(MotionEvent evt, int id) {
        int index = evt.findPointerIndex(id);
        // If the event no longer carries this id, the stored values are kept.
        if (index != -1) {
            readFrom(evt, index);
        }
    }

}
