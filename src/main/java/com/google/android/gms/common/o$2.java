/*
 * Hands the given byte array to the parent constructor and overrides b() with the result of k.a.
 */
package com.google.android.gms.common;

final class o$2 extends bm {
    o$2(byte[] arr) {
        super(arr);    
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
