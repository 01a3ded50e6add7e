/*
 * Hands a byte array to bm's constructor and overrides b to return whatever k.a yields.
 */
package com.google.android.gms.common;

final class ce$1 extends bm {
    ce$1(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
