/*
 * Built like cf$1: its constructor passes the bytes to bm, and b returns the result of k.a.
 */
package com.google.android.gms.common;

final class cf$2 extends bm {
    cf$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
