package com.welletec.fatappframework;

/**
 * Requests and readiness passed to FatAppSocialGaming.attachClient by lifecycle handlers.
 */
public interface GameCallback {
    void onReady();
    void onSignInRequested();
    void onSignOutRequested();
}
