/*
 * Extends bm, forwarding its byte array to super and supplying b() from k.a.
 */
package com.google.android.gms.common;

final class bw$2 extends bm {
    bw$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
