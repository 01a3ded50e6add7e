/*
 * Behaves like dp$1: forwards its bytes to the superclass, and b returns k.a of an empty string.
 */
package com.google.android.gms.common;

final class dp$2 extends bm {

  dp$2(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a("");
  }
}
