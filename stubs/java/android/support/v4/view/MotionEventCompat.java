/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.view;

import android.view.MotionEvent;

public final class MotionEventCompat {
    public static int getActionMasked(MotionEvent ev) { return ev.getActionMasked(); }
    public static int getActionIndex(MotionEvent ev) { return ev.getActionIndex(); }
    public static int findPointerIndex(MotionEvent ev, int id) { return ev.findPointerIndex(id); }
    public static int getPointerId(MotionEvent ev, int index) { return ev.getPointerId(index); }
    public static int getPointerCount(MotionEvent ev) { return ev.getPointerCount(); }
    public static float getX(MotionEvent ev, int index) { return ev.getX(index); }
    public static float getY(MotionEvent ev, int index) { return ev.getY(index); }
}
