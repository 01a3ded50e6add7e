/*
 * Same pattern: the bytes go to the superclass, and b() returns what k.a yields.
 */
package com.google.android.gms.common;

final class ca$2 extends bm {
    ca$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
