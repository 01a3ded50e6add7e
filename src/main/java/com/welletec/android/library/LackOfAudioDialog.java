/*
 * Shows a single alert about missing audio resources, built on Gateway.getActivity(). Its title,
 * message and button text come from string resources. The static dialog field blocks duplicates
 * while one is showing and is cleared when the dialog is dismissed.
 */
package com.welletec.android.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welletec.android.sugarrush.R;

public class LackOfAudioDialog
{
    protected static AlertDialog dialog = null;

    public LackOfAudioDialog()
    {
    }

    public static void show()
    {
        if (dialog == null)
        {
            // The activity supplies both the dialog's owner and the resource text, so it must be
            // non-null here.
            final Context context = Gateway.getActivity();
            dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(context.getText(R.string.fatappactivity_lack_of_audio_resources_title));
            dialog.setMessage(context.getText(R.string.fatappactivity_lack_of_audio_resources_caption));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.fatappactivity_lack_of_audio_resources_button), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    // Dismisses through the static field; the dismiss listener then clears that
                    // field.
                    LackOfAudioDialog.dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    // Cleared on every dismissal, whether by the button or otherwise, so a later
                    // show() creates a new dialog.
                    LackOfAudioDialog.dialog = null;
                }
            });
            dialog.show();
        }
    }
}
