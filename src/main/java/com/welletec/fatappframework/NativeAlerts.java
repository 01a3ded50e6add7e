/*
 * Shows alert dialogs that native code asks for on the main thread, and reports the outcome
 * through the native cancelled and dismissed methods. showAlert wraps the alert id, resource id,
 * name and per-button payloads in an AlertCallback. show builds the dialog from six fields in a
 * fixed order: title, message, default input text, then three button labels. A button press
 * reports its index with any typed text, while back, a touch outside or a missing activity reports
 * a cancel.
 */
package com.welletec.fatappframework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;

public class NativeAlerts
{
    
    static native void cancelled(int alertId, int rawResourceId, String name);
    
    static native void dismissed(int alertId, int rawResourceId, String name, int buttonIndex, String buttonId, String inputText);
    
    static void show(final AlertCallback listener, final String[] fields)
    {
        // fields needs at least six entries; a null default text means no input box, while any
        // non-null value, even an empty one, adds one.
        final String title = fields[0];
        final String message = fields[1];
        final String defaultText = fields[2];
        final String firstText = fields[3];
        final String secondText = fields[4];
        final String thirdText = fields[5];
        AppGlobals.mainHandler.post(new Runnable()
        {
            
            // Set only when an input box is added; otherwise it stays null and finish reports null
            // text.
            private EditText text;
            
            private void finish(final int buttonIndex)
            {
                if (text == null)
                {
                    listener.onDismiss(buttonIndex, null);
                }
                else
                {
                    listener.onDismiss(buttonIndex, text.getText().toString());
                }
            }
            
            private void addButton(final AlertDialog dialog, final int position, final int index, final String str)
            {
                // A button whose label is null or empty is not added, so its index is never
                // reported.
                if (hasText(str))
                {
                    dialog.setButton(position, str, new DialogInterface.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(final DialogInterface iface, final int which)
                        {
                            iface.dismiss();
                            finish(index);
                        }
                        
                    });
                }
            }
            
            private boolean hasText(final String str)
            {
                return str != null && !str.isEmpty();
            }
            
            @Override
            public void run()
            {
                // With no current activity nothing is shown, and the alert is reported as
                // cancelled at once.
                if (AppGlobals.activity == null)
                {
                    listener.onCancel();
                }
                else
                {
                    final AlertDialog dialog = new AlertDialog.Builder(AppGlobals.activity).create();
                    if (defaultText != null)
                    {
                        final View view = AppGlobals.activity.getLayoutInflater().inflate(LayoutResources.fatappframework_plain_text_input_layout, null);
                        dialog.setView(view);
                        text = view.findViewById(IdResources.fatappframework_plain_text_input_edittext);
                        text.setText(defaultText);
                    }
                    // Empty counts as missing, so an empty title or message is simply left off.
                    if (hasText(title))
                    {
                        dialog.setTitle(title);
                    }
                    if (hasText(message))
                    {
                        dialog.setMessage(message);
                    }
                    // Button index follows field order: the fourth field becomes index 0 on the
                    // negative button, the fifth index 1 on the neutral button, and the sixth
                    // index 2 on the positive button.
                    addButton(dialog, AlertDialog.BUTTON_NEGATIVE, 0, firstText);
                    addButton(dialog, AlertDialog.BUTTON_NEUTRAL, 1, secondText);
                    addButton(dialog, AlertDialog.BUTTON_POSITIVE, 2, thirdText);
                    // Back or a touch outside cancels the alert.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        
                        @Override
                        public void onCancel(final DialogInterface iface)
                        {
                            listener.onCancel();
                        }
                        
                    });
                    dialog.show();
                }
            }
            
        });
    }
    
    @NativeUse
    static void showAlert(final int alertId, final int rawResourceId, final String name, final String[] fields, final String[] eventPayloads)
    {
        show(new AlertCallback()
        {
            
            @Override
            public void onCancel()
            {
                cancelled(alertId, rawResourceId, name);
            }
            
            @Override
            public void onDismiss(final int buttonIndex, final String text)
            {
                // The index picks the payload, so eventPayloads needs an entry for each button
                // that can be shown; pressing the neutral button sends eventPayloads[1].
                dismissed(alertId, rawResourceId, name, buttonIndex, eventPayloads[buttonIndex], text);
            }
            
        }, fields);
    }
    
}
