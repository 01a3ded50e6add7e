/*
 * Passes its bytes to the bm constructor and overrides b to return a fixed k.a call.
 */
package com.google.android.gms.common;

final class cz$1 extends bm {
    cz$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
