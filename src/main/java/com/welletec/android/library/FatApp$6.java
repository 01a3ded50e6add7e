package com.welletec.android.library;

import android.os.Bundle;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.ActivityLifetime;

/**
 * Forwards activity lifecycle events to chartboost. It relies on chartboost being assigned before
 * initialiseApp adds this listener.
 */
final class FatApp$6 extends ActivityLifetime
{
   @Override
   public void onCreate(Bundle savedInstanceState) {
      FatApp.chartboost.onCreate(AppGlobals.activity);
   }
   
   @Override
   public void onResume() {
      FatApp.chartboost.onResume(AppGlobals.activity);
   }
   
   @Override
   public void onPause() {
      FatApp.chartboost.onPause(AppGlobals.activity);
   }
   
   @Override
   public void onStop() {
      FatApp.chartboost.onStop(AppGlobals.activity);
   }
   
   @Override
   public boolean onBackPressed() {
      // The result is returned to the lifecycle dispatcher, so chartboost decides whether the back
      // press was handled.
      return FatApp.chartboost.onBackPressed();
   }
   
   @Override
   public void onDestroy() {
      FatApp.chartboost.onDestroy(AppGlobals.activity);
   }
}
