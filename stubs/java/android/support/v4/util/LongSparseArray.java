/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
