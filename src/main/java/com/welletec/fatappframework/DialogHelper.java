/*
 * Shows the app's one-off dialogs on the current activity: a warning shown on a fixed list of
 * device models until the user acknowledges it, a notice that external storage is missing, and a
 * share request posted to the main thread. The warning's acknowledgement is a boolean in private
 * shared preferences, read before showing and written by the dialog's button.
 */
package com.welletec.fatappframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletec.fatapptrunk.AppGlobals;

import java.io.File;
import java.util.Locale;

public class DialogHelper {

	public static void showAutoHapticWarningIfNeeded() {
		// Only these exact Build.MODEL strings trigger the warning; any other model returns
		// without touching preferences.
		if(Build.MODEL.equals("GT-I9300") ||
           Build.MODEL.equals("SHV-E210K") ||
           Build.MODEL.equals("SGH-T999") ||
           Build.MODEL.equals("SGH-I747") ||
           Build.MODEL.equals("SCH-R530") ||
           Build.MODEL.equals("SCH-I535") ||
           Build.MODEL.equals("SPH-L710") )
        {
			SharedPreferences storage = AppGlobals.activity.getSharedPreferences("com.welletec.android.library.Popup", Context.MODE_PRIVATE);
			boolean bDontShowAgain = storage.getBoolean("dontshowagain", false);
			if (!bDontShowAgain) {
				showAutoHapticWarning(storage);
			}
		}
	}

	/**
	 * Builds a vertical layout with the formatted caption and one button; the button dismisses the
	 * dialog and stores dontshowagain as true, so later checks in showAutoHapticWarningIfNeeded
	 * skip it.
	 */
	public static void showAutoHapticWarning(final SharedPreferences storage) {
        final Context ctx = AppGlobals.activity;
        final Dialog dialog = new Dialog(ctx);
        dialog.setTitle(ctx.getText(R.string.fatappactivity_autohaptic_warning_title));

        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);

        final String appName = ctx.getString(R.string.app_name);
        // A null Locale makes String.format apply no localization; the app name fills the
        // caption's format argument.
        String caption = String.format((Locale) null, ctx.getString(R.string.fatappactivity_autohaptic_warning_caption), appName);

        TextView message = new TextView(ctx);
        message.setText(caption);
        message.setWidth(500);
        message.setPadding(4, 0, 4, 10);
        container.addView(message);

        Button button = new Button(ctx);
        button.setText(ctx.getText(R.string.fatappactivity_autohaptic_warning_button));
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Mark as acknowleged
                SharedPreferences.Editor e = storage.edit();
                e.putBoolean("dontshowagain", true);
                // commit writes synchronously, so the flag is stored before the click handler
                // returns.
                e.commit();
            }
        });
        container.addView(button);

        dialog.setContentView(container);

        /* Display and run */
        dialog.show();
    }
	
	/* Posts the share sheet for the file, text and subject to the main thread. */
	public static void postShare(String text, String subject, File file) {
		// A Handler on the main looper lets this be called from any thread; the runnable gets the
		// file, text and subject in that order.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShareRunnable(file, text, subject));
	}
    
	public static void showNoExternalStorageDialog() {
		final Activity act = AppGlobals.activity;
		// With no current activity nothing is shown.
		if(act != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			AlertDialog alert = builder.create();
			final String appName = act.getString(R.string.app_name);
			final String message = String.format((Locale) null, act.getString(R.string.fatappactivity_no_external_storage_caption), appName);
			final String okButtonText = act.getString(R.string.fatappactivity_no_external_storage_button);
			
			alert.setTitle(R.string.fatappactivity_no_external_storage_title);
			alert.setMessage(message);
			// The single button sits in the negative slot and only cancels the dialog.
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, okButtonText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
                }
            });
			alert.show();
		}
	}
	
}
