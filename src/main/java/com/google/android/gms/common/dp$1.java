/*
 * Hands its byte array to the superclass; the override of b returns k.a applied to an empty
 * string.
 */
package com.google.android.gms.common;

final class dp$1 extends bm {

  dp$1(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a("");
  }
}
