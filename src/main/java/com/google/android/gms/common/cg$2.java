/*
 * Final subclass that passes its byte array to the parent constructor and overrides the byte-array
 * method.
 */
package com.google.android.gms.common;

final class cg$2 extends bm {
   cg$2(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] b() {
      return k.a("");
   }
}
