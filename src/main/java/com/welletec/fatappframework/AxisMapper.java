/*
 * Converts raw touch coordinates, each axis separately, into the form TouchPointer stores.
 */
package com.welletec.fatappframework;

public interface AxisMapper {

    float mapX(float x);

    float mapY(float y);

}
