/*
 * Extends bm, handing its byte array to super and overriding b() to return k.a's result.
 */
package com.google.android.gms.common;

final class bz$1 extends bm {
    bz$1(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
