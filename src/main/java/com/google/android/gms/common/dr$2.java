/*
 * Hands its byte array to the parent constructor and overrides b to return k.a's result.
 */
package com.google.android.gms.common;

final class dr$2 extends bm {

    dr$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
