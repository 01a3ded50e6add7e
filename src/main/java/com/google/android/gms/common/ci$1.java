/*
 * Subclass of bm that hands its byte array to bm's constructor and overrides b() to return k.a's
 * result.
 */
package com.google.android.gms.common;

final class ci$1 extends bm {


    ci$1(byte[] memoryBlock) {
        super(memoryBlock);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
