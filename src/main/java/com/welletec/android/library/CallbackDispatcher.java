/*
 * Turns numbered commands passed to the @NativeUse dispatch method into calls on its
 * BillingManager. Command 0 initialises billing, 2 verifies setup, 3 checks a purchase and 1
 * restores SKUs. Any other number is ignored.
 */
package com.welletec.android.library;

import com.welletec.fatapptrunk.NativeUse;

import java.util.Arrays;
import java.util.List;

class CallbackDispatcher
{
    final BillingManager target;
    CallbackDispatcher(BillingManager target)
    {
        this.target = target;
    }

    public native void a(int command, Object data, boolean flag);

    @NativeUse
    public void dispatch(int command, Object data, int flags)
    {
        switch (command)
        {
            case 0:
                target.initialize();
                break;

            case 2:
                target.verifySetup();
                break;

            case 3:
                // For command 3, data that is not a String is dropped without a call.
                if (data instanceof String)
                    target.checkPurchase((String)data);
                break;

            case 1:
            {
                // Command 1 casts data to String[], so other data throws ClassCastException. flags
                // is passed through unchanged.
                List<String> list = Arrays.asList((String[])data);
                target.restore(list, flags);
                break;
            }
        }
    }
}
