/*
 * Passes its byte array up to bm's constructor and overrides b to return whatever k.a yields for a
 * string literal.
 */
package com.google.android.gms.common;

final class s$1 extends bm {

    s$1(byte[] param) {
        super(param);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
