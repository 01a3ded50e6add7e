/*
 * Extends bm, passing the given byte array to the superclass constructor and overriding b() with a
 * k.a call.
 */
package com.google.android.gms.common;

final class bw$1 extends bm {
    bw$1(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
