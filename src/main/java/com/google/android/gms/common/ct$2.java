/*
 * Passes its byte array to bm and overrides b() to return k.a's result.
 */
package com.google.android.gms.common;

final class ct$2 extends bm {
    ct$2(final byte[] b) {
        super(b);
    }
    
    @Override
     protected byte[] b() {
        return k.a("");
    }
}
