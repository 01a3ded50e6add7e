/*
 * Drives TouchSensorInput with built touches and accelerometer events and checks what reaches its
 * listener, recorded as strings in arrival order. Each test feeds events, then expect compares the
 * recording and clears it. The expected strings show phase 0 for down, 2 for move and 1 for up.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Touches and the touch rules, on a TouchSensorInput with a recording listener. */
@RunWith(RobolectricTestRunner.class)
public class TouchSensorInputTest
{
    /**
     * JUnit makes a new test instance for each test, so each test starts with fresh input and an
     * empty recording.
     */
    private final TouchSensorInput input = new TouchSensorInput();
    private final List<String> seen = new ArrayList<String>();

    public TouchSensorInputTest()
    {
        // Sensor values are kept to two decimals and pointer positions rounded to whole pixels, as
        // id:phase x,y<prevX,prevY; flush and removal calls are not recorded.
        input.listener = new TouchEventListener()
        {
            public void onFlush() {}

            public void onSensor(float x, float y, float z)
            {
                seen.add(String.format(Locale.ROOT, "g %.2f %.2f %.2f", x, y, z));
            }

            public void onPointerRemoved(int id) {}

            public void onPointerEvent(double time, int id, int phase, float x, float y, float prevX, float prevY)
            {
                seen.add(String.format(Locale.ROOT, "%d:%d %.0f,%.0f<%.0f,%.0f", id, phase, x, y, prevX, prevY));
            }
        };
    }

    /** Pointers 0..n-1 at the given x,y pairs. */
    public static MotionEvent touch(long time, int action, float... xy)
    {
        // An odd trailing value in xy is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++)
        {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Pointer-down action for the pointer at index 1, which has id 1 in touch.
     */
    public static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private void expect(String... events)
    {
        assertEquals(Arrays.asList(events), seen);
        seen.clear();
    }

    @Test
    public void accelerationIsRotatedScaledToGAndDeliveredOncePerFrame()
    {
        input.display = ShadowDisplay.getDefaultDisplay();
        shadowOf(input.display).setRotation(Surface.ROTATION_90);
        input.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] { 1.0F, 2.0F, 9.80665F }).build());

        // The second flush records nothing, so the reading is handed on once; at 90 degrees, 1, 2
        // and 9.80665 divided by 9.80665 give the expected 0.20, -0.10, -1.00 once the axes are
        // swapped and the signs changed.
        input.flushPending();
        input.flushPending();
        expect("g 0.20 -0.10 -1.00");
    }

    @Test
    public void onlyPointerZeroIsAcceptedWhileInactive()
    {
        input.handleTouchEvent(touch(10, MotionEvent.ACTION_DOWN, 5, 5));
        // While inactive, the second pointer's down and its part of later events are dropped, and
        // pointer 0's prev stays its last dispatched position.
        input.handleTouchEvent(touch(20, SECOND_DOWN, 5, 5, 50, 50));
        input.handleTouchEvent(touch(30, MotionEvent.ACTION_MOVE, 6, 6, 60, 60));
        input.handleTouchEvent(touch(40, MotionEvent.ACTION_UP, 6, 6, 60, 60));
        expect("0:0 5,5<5,5", "0:2 6,6<5,5", "0:1 6,6<6,6");
    }

    @Test
    public void moveIsDispatchedOnlyWhenTimeAndPositionChanged()
    {
        input.handleTouchEvent(touch(10, MotionEvent.ACTION_DOWN, 5, 5));
        // Same time as the down, so it is dropped even though it moved.
        input.handleTouchEvent(touch(10, MotionEvent.ACTION_MOVE, 6, 6));
        // Back at 5,5, the last dispatched position, so it is dropped; the move at 30 then reports
        // prev 5,5.
        input.handleTouchEvent(touch(20, MotionEvent.ACTION_MOVE, 5, 5));
        input.handleTouchEvent(touch(30, MotionEvent.ACTION_MOVE, 7, 7));
        expect("0:0 5,5<5,5", "0:2 7,7<5,5");
    }

    @Test
    public void deactivationLiftsEveryPointerButZero()
    {
        new ActiveChangeRunnable(input, true).run();
        input.handleTouchEvent(touch(10, MotionEvent.ACTION_DOWN, 5, 5));
        input.handleTouchEvent(touch(20, SECOND_DOWN, 5, 5, 50, 50));
        // Turning inactive lifts pointer 1 at its last position with phase 1, and the next move
        // reports pointer 0 alone.
        new ActiveChangeRunnable(input, false).run();
        input.handleTouchEvent(touch(30, MotionEvent.ACTION_MOVE, 6, 6, 60, 60));
        expect("0:0 5,5<5,5", "1:0 50,50<50,50", "1:1 50,50<50,50", "0:2 6,6<5,5");
    }
}
