/*
 * Hands its byte array to the parent constructor and overrides b, which reads no instance state.
 */
package com.google.android.gms.common;

final class cp$1 extends bm {
    cp$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
