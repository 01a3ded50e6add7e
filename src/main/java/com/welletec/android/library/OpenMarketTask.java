package com.welletec.android.library;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs on the main thread. Opens the store page of the package in the market app, or in the
 * browser when no market app is installed.
 */
final class OpenMarketTask implements Runnable
{
   final String bundleName;

   OpenMarketTask(String bundleName) {
      this.bundleName = bundleName;
   }

   @Override
   public void run() {
      MainActivity activity = Gateway.getActivity();
      try {
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bundleName)));
      } catch (ActivityNotFoundException e) {
         new OpenUrlTask("https://play.google.com/store/apps/details?id=" + bundleName).run();
      }
   }
}
