package com.welletec.android.library;

/**
 * Posted by NativeGateway.postInitialisationOnMainThread through FatApp.mainThreadHandler, so the
 * engine hears of its initialisation on the game's thread.
 */
final class NativeGateway$1 implements Runnable
{
   final boolean initialisedSuccessfully;

   NativeGateway$1(boolean initialisedSuccessfully) {
      this.initialisedSuccessfully = initialisedSuccessfully;
   }

   @Override
   public void run() {
      Gateway.mainThreadOnInitialisation(initialisedSuccessfully);
   }
}
