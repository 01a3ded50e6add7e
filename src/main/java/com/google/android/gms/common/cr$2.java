/*
 * Same shape as cr$1: stores the given bytes through bm and returns k.a("") from b().
 */
package com.google.android.gms.common;

final class cr$2 extends bm {
    cr$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
