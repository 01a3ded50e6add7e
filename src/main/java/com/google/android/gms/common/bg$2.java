/*
 * Stores bytes through the parent constructor, while b yields whatever k.a returns for "".
 */
package com.google.android.gms.common;

final class bg$2 extends bm {
    bg$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        byte[] defaultBytes = k.a("");
        return defaultBytes;
    }
}
