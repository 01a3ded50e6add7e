/*
 * Extends bm, passing the constructor's bytes to bm and overriding b() to return k.a's result.
 */
package com.google.android.gms.common;

final class bh$1 extends bm {
    bh$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
