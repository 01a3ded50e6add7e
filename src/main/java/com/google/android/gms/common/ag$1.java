/*
 * Hands its byte array to bm and answers b() with the bytes k.a returns.
 */
package com.google.android.gms.common;

final class ag$1 extends bm {
    ag$1(byte[] bArr) {
        super(bArr);
    }

    @Override // com.google.android.gms.common.bm
    protected byte[] b() {
        return k.a("");
    }
}
