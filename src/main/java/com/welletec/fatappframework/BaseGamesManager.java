/*
 * Shared base for game-service managers: attachSession registers a lifecycle listener that starts
 * FatAppProcess on create, and queues a start task that initializes it.
 */
package com.welletec.fatappframework;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.AppSession;

public abstract class BaseGamesManager {
    public static boolean gamesStarted = false;
    public static boolean signedIn = false;
    public static boolean paused = false;

    public void attachSession(AppSession session) {
        AppGlobals.lifecycle.addListener(new LifecycleInitializer(this));
        session.startTasks.enqueue(new ProcessStarter(this));
    }

}
