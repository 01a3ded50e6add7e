/*
 * Forwards each activity lifecycle event to the shared FatApp.chartboost wrapper, passing
 * AppGlobals.activity as the activity. FatApp.initialiseApp creates the wrapper before it
 * registers this listener, so every callback here expects FatApp.chartboost to be non-null.
 */
package com.welletec.android.library;

import android.os.Bundle;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

final class ChartboostLifecycle extends LifecycleListener
{
   @Override
   public void onCreate(Bundle savedInstanceState) {
      FatApp.chartboost.startSdk(AppGlobals.activity);
   }
   
   @Override
   public void onStart() {
      FatApp.chartboost.onActivityStart(AppGlobals.activity);
   }
   
   @Override
   public void onResume() {
      FatApp.chartboost.onActivityResume(AppGlobals.activity);
   }
   
   @Override
   public void onPause() {
      FatApp.chartboost.onActivityPause(AppGlobals.activity);
   }
   
   @Override
   public void onStop() {
      FatApp.chartboost.onActivityStop(AppGlobals.activity);
   }
   
   @Override
   public boolean onBackPressed() {
      // The wrapper's answer is returned unchanged, so it alone decides whether this listener
      // consumes the back press.
      return FatApp.chartboost.handleBackPressed();
   }
   
   @Override
   public void onDestroy() {
      FatApp.chartboost.onActivityDestroy(AppGlobals.activity);
   }
}
