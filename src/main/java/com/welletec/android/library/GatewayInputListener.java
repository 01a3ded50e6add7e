package com.welletec.android.library;

import com.welletec.fatappframework.InputListener;

/**
 * Forwards touch and review responses to native code. Flush and sensor events are ignored.
 */
class GatewayInputListener implements InputListener
{
   @Override
   public void onFlush() {}

   @Override
   public void onPointerEvent(double time, int pointerId, int phase, float x, float y, float prevX, float prevY) {
      Gateway.inputTouchEvent(time, pointerId, phase, x, y, prevX, prevY);
   }

   @Override
   public void onSensor(float gx, float gy, float gz) {}

   @Override
   public void onPointerRemoved(int responseCode) {
      Gateway.inputResponseToAskForReview(responseCode);
   }
}
