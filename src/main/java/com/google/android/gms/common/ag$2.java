/*
 * Hands its byte array to bm and answers b() with the bytes k.a returns.
 */
package com.google.android.gms.common;

final class ag$2 extends bm {
    ag$2(byte[] bArr) {
        super(bArr);
    }

    @Override // com.google.android.gms.common.bm
    protected byte[] b() {
        return k.a("");
    }
}
