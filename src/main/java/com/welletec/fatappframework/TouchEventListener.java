/*
 * Receives flushes, accelerometer readings, pointer removals and pointer phase events from
 * TouchSensorInput.
 */
package com.welletec.fatappframework;

public interface TouchEventListener {

    void onFlush();

    void onSensor(float x, float y, float z);

    void onPointerRemoved(int id);

    void onPointerEvent(double time, int id, int phase, float x, float y, float prevX, float prevY);

}
