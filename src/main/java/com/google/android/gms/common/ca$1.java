/*
 * Hands the constructor's bytes to the superclass and overrides b() to return bytes from k.a.
 */
package com.google.android.gms.common;

final class ca$1 extends bm {
    ca$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
