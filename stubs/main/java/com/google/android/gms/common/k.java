/*
 * Stand-in for Google Play services' string-to-bytes helper (obfuscated com.google.android.gms.common.k),
 * which the certificate classes beside it call. It decodes nothing: it answers an empty array, so the
 * hidden certificate data stays hidden.
 */
package com.google.android.gms.common;

final class k {

    private k() {
    }

    static byte[] a(String s) {
        return new byte[0];
    }
}
