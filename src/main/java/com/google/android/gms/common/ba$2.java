/*
 * Subclass that hands its byte array to the parent constructor and overrides b() to return what
 * k.a gives for an empty string.
 */
package com.google.android.gms.common;

final class ba$2 extends bm {
    ba$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
