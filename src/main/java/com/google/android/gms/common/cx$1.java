/*
 * Passes the constructor's byte array up to bm and overrides b to return whatever k.a yields.
 */
package com.google.android.gms.common;

final class cx$1 extends bm{
    cx$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
