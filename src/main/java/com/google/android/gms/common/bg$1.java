/*
 * Forwards its bytes to the superclass; each b call returns the result of k.a("").
 */
package com.google.android.gms.common;

final class bg$1 extends bm {
    bg$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        byte[] defaultBytes = k.a("");
        return defaultBytes;
    }
}
