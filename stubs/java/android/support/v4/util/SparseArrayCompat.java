/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.util;

public class SparseArrayCompat<E> extends android.util.SparseArray<E> {
}
