/*
 * Subclass of bm that passes its constructor bytes to bm and overrides b() with k.a("").
 */
package com.google.android.gms.common;

final class dm$1 extends bm {
	  dm$1(final byte[] emptyBytesFirst) {
		  super(emptyBytesFirst);
	}

	

	@Override
	protected byte[] b() {
		return k.a("");
	}
	}
