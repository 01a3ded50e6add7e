/*
 * Hands its byte array to the bm constructor and overrides b() to return the result of k.a("").
 */
package com.google.android.gms.common;

final class y$1
extends bm {
    y$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
