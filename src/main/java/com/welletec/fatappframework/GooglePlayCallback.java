/*
 * Tells GooglePlayServicesHandler that the games layer is ready, showing the error dialog at once
 * if the handler is resumed; sign-in and sign-out requests are ignored.
 */
package com.welletec.fatappframework;

class GooglePlayCallback implements GameCallback {

    final GooglePlayServicesHandler owner;

    GooglePlayCallback(GooglePlayServicesHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onReady() {
        if(!owner.apiReady) {
            owner.apiReady = true;
            if(owner.resumed) {
                /* Show the Play Services error dialog */
                owner.showErrorDialogOnce();
            }
        }
    }

    @Override
    public void onSignInRequested() {}

    @Override
    public void onSignOutRequested() {}

}
