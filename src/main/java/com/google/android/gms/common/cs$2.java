/*
 * Extends bm, forwarding constructor bytes to super; b returns whatever k.a produces.
 */
package com.google.android.gms.common;

final class cs$2 extends bm {
    cs$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
