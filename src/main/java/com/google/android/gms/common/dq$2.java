/*
 * Subclass that hands its constructor bytes to the superclass and overrides one byte-array hook.
 */
package com.google.android.gms.common;

final class dq$2 extends bm {
    dq$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
