/*
 * Subclass of bm whose b() result comes from k.a; constructor bytes go to bm's constructor.
 */
package com.google.android.gms.common;

final class bv$1 extends bm {
    @Override
    protected byte[] b() {
        return k.a("");
    }

    bv$1(byte[] bytes) {
        super(bytes);
    }
}
