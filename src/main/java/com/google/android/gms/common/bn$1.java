/*
 * Subclass of bm that forwards its bytes to the superclass constructor and overrides b() to return
 * k.a of a string literal.
 */
package com.google.android.gms.common;

final class bn$1 extends bm {
    bn$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
