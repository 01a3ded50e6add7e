/*
 * Decides from raw, unmapped coordinates whether a new touch is accepted.
 */
package com.welletec.fatappframework;

public interface TouchFilter {

    boolean accepts(float x, float y);

}
