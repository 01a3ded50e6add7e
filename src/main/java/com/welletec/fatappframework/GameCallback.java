package com.welletec.fatappframework;

/**
 * Outcome callbacks passed to FatAppSocialGaming.signIn by lifecycle handlers.
 */
public interface GameCallback {
    void onReady();
    void onCancelled();
    void onFailed();
}
