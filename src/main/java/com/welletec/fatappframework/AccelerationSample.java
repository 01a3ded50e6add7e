/*
 * Holds one accelerometer reading, in g along display-relative axes, filled by TouchSensorInput.
 */
package com.welletec.fatappframework;

public class AccelerationSample {

    final TouchSensorInput owner;

    public float x, y, z;

    public AccelerationSample(TouchSensorInput owner) {
        this.owner = owner;
    }

}
