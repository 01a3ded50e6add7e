/*
 * Stand-in for the Play Games samples' BaseGameUtils (obfuscated com.google.b.a.a.a_2), which
 * resolves failed connections and shows sign-in errors.
 */
package com.google.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;

public final class a_2 {

    private a_2() {
    }

    /**
     * resolveConnectionFailure: starts the result's resolution for result and answers true; without
     * one, shows the Play services error dialog (or the fallback message) and answers false.
     */
    public static boolean a(Activity activity, n client, ConnectionResult result, int requestCode,
            String fallbackErrorMessage) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        com.google.android.gms.common.b availability = com.google.android.gms.common.b.a();
        if (availability.a(result.getErrorCode())) {
            availability.a(activity, result.getErrorCode(), requestCode).show();
        } else {
            showAlert(activity, fallbackErrorMessage);
        }
        return false;
    }

    /**
     * showActivityResultError: an alert with the given message.
     */
    public static void a(Activity activity, int requestCode, int actResp, int errorDescription) {
        showAlert(activity, activity.getString(errorDescription));
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null)
                .create().show();
    }
}
