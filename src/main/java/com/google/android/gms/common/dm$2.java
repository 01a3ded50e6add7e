/*
 * Subclass of bm that passes its constructor bytes to bm and overrides b() with k.a("").
 */
package com.google.android.gms.common;

final class dm$2 extends bm {
	  dm$2(final byte[] emptyBytesSecond) {
		  super(emptyBytesSecond);
	}

	@Override
	protected byte[] b() {
		return k.a("");
	}
}
