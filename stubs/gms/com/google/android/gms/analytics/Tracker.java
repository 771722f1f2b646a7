// Stand-in for the Google Analytics client, which is not served here: it keeps what is set on it and
// logs each hit that send() gets, merged with the screen name, under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> params = new TreeMap<String, String>();

    Tracker(String trackingId) {
        params.put("trackingId", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("advertisingIdCollection", String.valueOf(enabled));
    }

    public void setScreenName(String screenName) {
        // The real Tracker stores the screen name under "&cd"; this one uses "screenName", which
        // the tests match.
        params.put("screenName", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new TreeMap<String, String>(params);
        merged.putAll(hit);
        Log.i("Tracker", "send " + merged);
    }
}
