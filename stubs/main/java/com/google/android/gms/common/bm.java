/*
 * Stand-in for Google Play services' certificate holder (obfuscated com.google.android.gms.common.bm),
 * which the certificate classes beside it (l$1, o$2, ...) extend. It keeps the bytes it is given.
 */
package com.google.android.gms.common;

abstract class bm {

    final byte[] bytes;

    bm(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();
}
