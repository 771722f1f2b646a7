// Stand-in for the Google Mobile Ads client, which is not served here: a banner view that logs each
// request it loads. It fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The real AdView throws when the size or ad unit id is unset; this one logs null instead.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd " + adSize + " " + adUnitId);
    }
}
