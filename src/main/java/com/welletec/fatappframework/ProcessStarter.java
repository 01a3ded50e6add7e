package com.welletec.fatappframework;

class ProcessStarter implements Runnable {

    final BaseGamesManager owner;

    ProcessStarter(BaseGamesManager owner) {
        this.owner = owner;
    }

    /**
     * Queued in session.startTasks by BaseGamesManager.attachSession.
     */
    @Override
    public void run() {
        // Start up the processor
        FatAppProcess.getInstance().initialize();
    }

}
