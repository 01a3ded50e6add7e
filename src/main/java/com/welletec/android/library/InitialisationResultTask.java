package com.welletec.android.library;

/**
 * Posted by NativeGateway.postInitialisationOnMainThread through FatApp.mainThreadHandler, so the
 * engine hears of its initialisation on the game's thread.
 */
final class InitialisationResultTask implements Runnable
{
   final boolean initialisedSuccessfully;

   InitialisationResultTask(boolean initialisedSuccessfully) {
      this.initialisedSuccessfully = initialisedSuccessfully;
   }

   @Override
   public void run() {
      Gateway.mainThreadOnInitialisation(initialisedSuccessfully);
   }
}
