/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
