/*
 * Hands its byte array to the parent constructor, and b always makes the same argument-fixed call.
 */
package com.google.android.gms.common;

final class cp$2 extends bm {
    cp$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
