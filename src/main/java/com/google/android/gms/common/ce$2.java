/*
 * Same shape as ce$1: a bm subclass whose b override returns k.a's result.
 */
package com.google.android.gms.common;

final class ce$2 extends bm {
    ce$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
