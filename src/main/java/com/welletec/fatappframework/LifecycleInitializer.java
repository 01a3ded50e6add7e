package com.welletec.fatappframework;

import android.os.Bundle;

import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

class LifecycleInitializer extends LifecycleListener {

    final BaseGamesManager owner;

    LifecycleInitializer(BaseGamesManager owner) {
        this.owner = owner;
    }

    /**
     * ProcessStarter runs initialize later, from the session's start tasks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start the Fat App process
        FatAppProcess.start();
    }

}
