package com.welletec.android.library;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Runs on the main thread. Opens the URL in whatever app views it; a URL nothing can open is
 * logged and dropped.
 */
final class OpenUrlTask implements Runnable
{
   final String url;

   OpenUrlTask(String url) {
      this.url = url;
   }

   @Override
   public void run() {
      try {
         Gateway.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (ActivityNotFoundException e) {
         Log.w("Fatapps", "No activity opens " + url);
      }
   }
}
