/*
 * Hands its byte array to bm's constructor and overrides b() to return k.a("").
 */
package com.google.android.gms.common;

final class cr$1 extends bm {
    cr$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
