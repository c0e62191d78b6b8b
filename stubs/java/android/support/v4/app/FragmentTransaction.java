/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.app;

/**
 * This holds only the fade constant. The support FragmentTransaction is an abstract class with the
 * transaction methods.
 */
public final class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;
}
