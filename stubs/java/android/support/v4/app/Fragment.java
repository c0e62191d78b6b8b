/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.app;

/**
 * The support Fragment is its own class; here it is a platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
