package com.google.android.gms.common;

/**
 * A {@link bm} whose {@link #b()} bytes come from {@link k#a}.
 */
final class bj$1 extends bm {
    bj$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
