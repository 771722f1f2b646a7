// Stand-in for the Google Analytics client, which is not served here: it makes trackers that send nothing
// over the network.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    /**
     * Returns a new instance on each call, whereas the real getInstance returns one shared
     * instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
