// Stand-in for the Google Analytics client, which is not served here: builds a hit as its parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            // The real builders store the hit type under the "&t" key.
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
