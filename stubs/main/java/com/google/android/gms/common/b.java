/*
 * Stand-in for Google Play services' availability check (GoogleApiAvailability, obfuscated as
 * com.google.android.gms.common.b); Play services cannot be had here. It answers as a device
 * without Play services does (SERVICE_MISSING) until a test's own call to setStatus says otherwise.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class b {

    private static final b instance = new b();

    private static int status = ConnectionResult.SERVICE_MISSING;

    /**
     * For tests: the code every later availability check answers, e.g. ConnectionResult.SUCCESS.
     */
    public static void setStatus(int code) {
        status = code;
    }

    public static b a() {
        return instance;
    }

    /**
     * isGooglePlayServicesAvailable.
     */
    public int a(Context context) {
        return status;
    }

    /**
     * isUserResolvableError: missing, update required, disabled or invalid.
     */
    public boolean a(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    /**
     * getErrorDialog: names the error; its button opens the Play services page for result.
     */
    public Dialog a(final Activity activity, int errorCode, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.gms")), requestCode);
                    }
                })
                .create();
    }
}
