/*
 * Passes its bytes to the bm constructor and overrides b to return a fixed k.a call.
 */
package com.google.android.gms.common;

final class da$1 extends bm {
    da$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
