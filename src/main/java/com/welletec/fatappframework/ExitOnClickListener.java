/*
 * Dialog button handler that closes the dialog and, if a current activity is registered, finishes
 * it with a cancelled result.
 */
package com.welletec.fatappframework;

import android.app.Activity;
import android.content.DialogInterface;

import com.welletec.fatapptrunk.AppGlobals;

final class ExitOnClickListener implements DialogInterface.OnClickListener
{
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        if (AppGlobals.activity != null)
        {
            AppGlobals.activity.setResult(Activity.RESULT_CANCELED);
            AppGlobals.activity.finish();
        }
    }
    
}
