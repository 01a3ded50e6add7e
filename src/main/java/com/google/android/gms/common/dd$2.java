/*
 * Passes its constructor bytes up to bm and overrides b to return the array produced by k.a.
 */
package com.google.android.gms.common;

final class dd$2 extends bm {

    dd$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
