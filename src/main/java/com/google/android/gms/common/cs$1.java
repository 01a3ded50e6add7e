/*
 * Extends bm, passing the constructor's bytes upward and overriding b to return k.a's result.
 */
package com.google.android.gms.common;

final class cs$1 extends bm {
    cs$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
