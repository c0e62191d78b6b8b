/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker tracker, int id) { return tracker.getXVelocity(id); }
    public static float getYVelocity(VelocityTracker tracker, int id) { return tracker.getYVelocity(id); }
}
