/*
 * Static services that native code calls for notifications, language, app presence, market and URL
 * opening, initialisation results and exit requests. Work that touches the UI is posted, not run
 * in place. Market and URL tasks go through Gateway.postToMainThread, and the initialisation
 * result goes through FatApp.mainThreadHandler.
 */
package com.welletec.android.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;
import com.welletec.notifications.LocalNotifications;

import java.util.Locale;

@NativeUse
class NativeGateway
{
   public static void cancelAllLocalNotifications() {
      LocalNotifications.cancelAll(Gateway.getActivity().getApplicationContext());
   }

   public static String getCurrentLanguage() {
      // Returns only the language code, such as zh, unlike FatApp.getCurrentLanguage, which also
      // maps Chinese and Portuguese variants.
      return Locale.getDefault().getLanguage();
   }

   public static boolean isAppInstalled(String bundleId) {
      Context ctx = AppGlobals.activity; 
      PackageManager pm = ctx.getPackageManager();
      // A package counts as installed only if it has a launch intent, so installed packages
      // without a launcher entry report false.
      Intent intent = pm.getLaunchIntentForPackage(bundleId);
      return intent != null;
   }

   public static void openMarket(String bundleName) {
      Gateway.postToMainThread(new OpenMarketTask(bundleName));
   }

   public static void openURL(String url) {
      Gateway.postToMainThread(new OpenUrlTask(url));
   }

   public static void postInitialisationOnMainThread(boolean initialisedSuccessfully) {
      FatApp.mainThreadHandler.runOnMainThread(new InitialisationResultTask(initialisedSuccessfully));
   }

   public static void queueLocalNotification(int id, String alertBody, int delaySeconds, int badge) {
      // Every scheduled notification uses the same fixed sound name.
      String soundName = "untitled";      
      LocalNotifications.schedule(Gateway.getActivity().getApplicationContext(), soundName, id, alertBody, delaySeconds, badge);
   }
   
   public static void requestToExit(boolean returnToShell) {
      // true hands exit to ExitDialog; false leaves the process running and starts the home screen
      // in a new task.
      if (returnToShell) {
         ExitDialog.requestExit();
      } else {
         Intent intent = new Intent(Intent.ACTION_MAIN);
         intent.addCategory(Intent.CATEGORY_HOME);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         Gateway.getActivity().startActivity(intent);
      }
   }
}
