/*
 * Subclass of bm whose b() result comes from k.a; constructor bytes go to bm's constructor.
 */
package com.google.android.gms.common;

final class bq$2 extends bm {
    @Override
    protected byte[] b() {
        return k.a("");
    }

    bq$2(byte[] bytes) {
        super(bytes);
    }
}
