package com.dalrirel.cinetotal.Core;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application de CineTotal: guarda el Tracker de analítica compartido por todas las pantallas.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Created on first request; synchronized so concurrent callers all get the same single
     * tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("CineTotal");
        }
        return mTracker;
    }
}
