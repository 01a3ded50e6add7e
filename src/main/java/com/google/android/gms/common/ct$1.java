/*
 * Passes its byte array to bm and overrides b() to return k.a's result.
 */
package com.google.android.gms.common;

final class ct$1 extends bm {
    ct$1(final byte[] b) {
        super(b);
    }
    
    @Override
     protected byte[] b() {
        return k.a("");
    }
}
