/*
 * Passes its constructor bytes to bm unchanged and overrides b to return whatever k.a yields.
 */
package com.google.android.gms.common;

final class cw$2 extends bm {

    cw$2(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
