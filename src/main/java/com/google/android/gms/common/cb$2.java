/*
 * Same shape as cb$1: forwards the byte array to bm and overrides b with k.a's result.
 */
package com.google.android.gms.common;

final class cb$2 extends bm {

    cb$2(byte[] holder) {
        super(holder);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
