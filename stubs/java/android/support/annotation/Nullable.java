/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.annotation;

public @interface Nullable {
}
