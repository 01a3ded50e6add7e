/*
 * Passes its byte array to the superclass and overrides b to return a k.a result.
 */
package com.google.android.gms.common;

final class l$1 extends bm {
    l$1(byte[] bytes) {
        super(bytes);

    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
