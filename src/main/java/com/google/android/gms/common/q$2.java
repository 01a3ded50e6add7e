/*
 * Extends bm, passing constructor bytes upward and overriding b() to return k.a's result.
 */
package com.google.android.gms.common;

final class q$2 extends bm {
  q$2(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a("");
  }
}
