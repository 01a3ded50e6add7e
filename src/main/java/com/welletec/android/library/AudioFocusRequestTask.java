/*
 * Stores the requested audio-focus flag in FatApp.audioFocus, then has FatApp.audioFocusController
 * refocus.
 */
package com.welletec.android.library;

final class AudioFocusRequestTask implements Runnable
{
   final boolean focus;

   AudioFocusRequestTask(boolean focus) {
      this.focus = focus;
   }

   @Override
   public void run() {
      FatApp.audioFocus = focus;
      FatApp.audioFocusController.refocus();
   }
}
