/*
 * Same shape as y$1: passes bytes to bm and answers b() by calling k.a("").
 */
package com.google.android.gms.common;

final class y$2
extends bm {
    y$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
