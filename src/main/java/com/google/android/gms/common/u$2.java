/*
 * Like u$1, it forwards its bytes upward, and b returns k.a's result.
 */
package com.google.android.gms.common;

final class u$2 extends bm {
    u$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
