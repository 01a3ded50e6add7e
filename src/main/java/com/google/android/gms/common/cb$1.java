/*
 * Subclasses bm, passing its constructor's byte array to the superclass and overriding b to return
 * k.a's result.
 */
package com.google.android.gms.common;

final class cb$1 extends bm {

    cb$1(byte[] holder) {
        super(holder);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
