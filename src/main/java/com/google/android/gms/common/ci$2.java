/*
 * Subclass of bm that passes its byte array to bm and answers b() by calling k.a.
 */
package com.google.android.gms.common;

final class ci$2 extends bm {

    ci$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
