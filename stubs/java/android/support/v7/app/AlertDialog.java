/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    /**
     * The support library's Builder stands alone and builds its own AlertDialog; this one builds
     * the platform dialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
