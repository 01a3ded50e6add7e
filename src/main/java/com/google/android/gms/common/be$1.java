/*
 * Passes the given bytes to the parent constructor; b returns k.a applied to "".
 */
package com.google.android.gms.common;

final class be$1 extends bm {
    be$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        byte[] defaultBytes = k.a("");
        return defaultBytes;
    }
}
