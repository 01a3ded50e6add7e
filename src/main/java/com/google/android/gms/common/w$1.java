/*
 * Hands its bytes to the superclass constructor.
 */
package com.google.android.gms.common;

final class w$1 extends bm
{

    w$1(byte bytes[])
    {
        super(bytes);
    }

    @Override
    protected byte[] b()
    {
        // Ignores the constructor bytes; the result comes from k.a alone.
        return k.a("");
    }
}
