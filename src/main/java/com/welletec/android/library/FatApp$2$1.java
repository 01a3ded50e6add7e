package com.welletec.android.library;

import com.welletec.fatappframework.InputListener;

/**
 * Forwards touch and review responses to native code. Reset and sensor events are ignored.
 */
class FatApp$2$1 implements InputListener
{
   final FatApp$2 owner;

   FatApp$2$1(FatApp$2 owner) {
      this.owner = owner;
   }

   @Override
   public void onFlush() {}

   @Override
   public void onPointerEvent(double time, int padding, int index, float x, float y, float pressure, float touchSize) {
      Gateway.inputTouchEvent(time, padding, index, x, y, pressure, touchSize);
   }

   @Override
   public void onSensor(float gx, float gy, float gz) {}

   @Override
   public void onPointerRemoved(int responseCode) {
      Gateway.inputResponseToAskForReview(responseCode);
   }
}
