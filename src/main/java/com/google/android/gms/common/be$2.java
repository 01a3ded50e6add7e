/*
 * Hands its byte array to the parent constructor and overrides b to return k.a("").
 */
package com.google.android.gms.common;

final class be$2 extends bm {
    be$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        byte[] defaultBytes = k.a("");
        return defaultBytes;
    }
}
