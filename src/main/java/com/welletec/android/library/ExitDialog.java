/*
 * Shows a Yes/No exit confirmation on Gateway.getActivity(). The static exitDialog field allows
 * only one dialog at a time and is reset when that dialog is dismissed. requestExit does not build
 * the dialog itself; it hands showExitDialog to Gateway.postToMainThread.
 */
package com.welletec.android.library;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitDialog
{
    protected static AlertDialog exitDialog = null;

    static void showExitDialog()
    {
        // The field stays non-null from creation until dismissal, so repeated calls while the
        // dialog is up do not stack dialogs.
        if (exitDialog == null)
        {
            exitDialog = new AlertDialog.Builder(Gateway.getActivity()).create();

            exitDialog.setTitle("Exit?");
            exitDialog.setMessage("Are you sure you want to exit?");

            // No does nothing itself. The AlertDialog dismisses on a button click, which fires the
            // dismiss listener below.
            exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                }
            });

            exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    // Yes ends the activity with RESULT_CANCELED through cancelAndFinish.
                    Gateway.getActivity().cancelAndFinish();
                }
            });

            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialogInterface)
                {
                    // Reset so the next request builds a fresh dialog.
                    exitDialog = null;
                }
            });
            exitDialog.show();
        }
    }

    static void requestExit()
    {
        Gateway.postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                showExitDialog();
            }
        });
    }

}
