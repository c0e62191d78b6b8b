/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {
    public static boolean hasModifiers(KeyEvent event, int modifiers) { return event.hasModifiers(modifiers); }
    public static boolean hasNoModifiers(KeyEvent event) { return event.hasNoModifiers(); }
}
