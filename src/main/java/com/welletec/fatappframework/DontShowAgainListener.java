/*
 * Click handler that sets a "dontshowagain" flag in the given preferences, when there are any, and
 * then always dismisses the given dialog.
 */
package com.welletec.fatappframework;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainListener implements View.OnClickListener
{
    
    final SharedPreferences preferences;
    
    final Dialog dialog;
    
    @Override
    public void onClick(final View view)
    {
        // With null preferences the flag is skipped, but the dialog still closes.
        if (preferences != null)
        {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
    
    DontShowAgainListener(final SharedPreferences preferences, final Dialog dialog)
    {
        this.preferences = preferences;
        this.dialog = dialog;
    }
    
}
