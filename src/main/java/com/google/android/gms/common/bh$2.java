/*
 * Same shape as bh$1: bytes go to bm, and b() returns k.a's result.
 */
package com.google.android.gms.common;

final class bh$2 extends bm {
    bh$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
