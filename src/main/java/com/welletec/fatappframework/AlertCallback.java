package com.welletec.fatappframework;

/**
 * How an alert from NativeAlerts.show ended: a button (its index and the input text, null when the
 * alert has no input field), or cancelled.
 */
interface AlertCallback
{
    void onCancel();

    void onDismiss(int buttonIndex, String text);
}
