/*
 * Extends bm, passing constructor bytes upward and overriding b() to return k.a's result.
 */
package com.google.android.gms.common;

final class q$1 extends bm {
  q$1(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a("");
  }
}
