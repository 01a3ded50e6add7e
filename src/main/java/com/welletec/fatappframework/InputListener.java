package com.welletec.fatappframework;

/**
 * The receiver of TouchSensorInput's events, as FatApp installs it in TouchSensorInput.listener.
 */
public interface InputListener extends TouchEventListener {
}
