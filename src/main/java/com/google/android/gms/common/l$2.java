/*
 * Like l$1, passes its bytes upward and overrides b with a k.a result.
 */
package com.google.android.gms.common;

final class l$2 extends bm {
    l$2(byte[] bytes) {
        super(bytes);

    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
