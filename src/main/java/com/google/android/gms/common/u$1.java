/*
 * Hands its byte array to the superclass constructor, and b returns k.a's result.
 */
package com.google.android.gms.common;

final class u$1 extends bm {
    u$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
