/*
 * Same shape as the first subclass: bytes go to bm's constructor, and b() returns k.a of a string
 * literal.
 */
package com.google.android.gms.common;

final class bn$2 extends bm {
    bn$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
