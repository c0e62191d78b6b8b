/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.view;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

public final class ViewCompat {
    public static boolean canScrollHorizontally(View v, int direction) { return v.canScrollHorizontally(direction); }
    public static boolean canScrollVertically(View v, int direction) { return v.canScrollVertically(direction); }
    public static void postInvalidateOnAnimation(View v) { v.postInvalidateOnAnimation(); }
    public static void postOnAnimation(View v, Runnable action) { v.postOnAnimation(action); }
    public static int getOverScrollMode(View v) { return v.getOverScrollMode(); }
    public static void setOverScrollMode(View v, int mode) { v.setOverScrollMode(mode); }
    public static boolean hasTransientState(View v) { return v.hasTransientState(); }
    public static int getImportantForAccessibility(View v) { return v.getImportantForAccessibility(); }
    public static void setImportantForAccessibility(View v, int mode) { v.setImportantForAccessibility(mode); }

    /**
     * Only these two callbacks reach the delegate; the support library's bridge forwards the other
     * accessibility callbacks too.
     */
    public static void setAccessibilityDelegate(View v, final AccessibilityDelegateCompat delegate) {
        v.setAccessibilityDelegate(delegate == null ? null : new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                delegate.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return delegate.performAccessibilityAction(host, action, args);
            }
        });
    }
}
