package com.google.android.gms.common;

/**
 * A {@link bm} whose {@link #b()} bytes come from {@link k#a}.
 */
final class bj$2 extends bm {
    bj$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
