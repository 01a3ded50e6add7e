/*
 * Hands a byte array to the bm constructor and overrides b so that it returns what k.a gives back.
 */
package com.google.android.gms.common;

final class cf$1 extends bm {
    cf$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
