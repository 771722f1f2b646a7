/*
 * Plays a numbered series of remote videos one after another and remembers the current number in
 * row 1 of the SQLite table across sessions. onCreate restores the saved number, wires the media
 * controller, and starts a background task that reads the total number of videos from the host
 * page. When that task finishes, it clamps the number into range and calls PlayVideo. PlayVideo
 * builds the file URL from the number and shows a blocking dialog that the prepared and error
 * listeners dismiss. Completion and the controller buttons step the number with wraparound, every
 * third step can show an interstitial, and onPause and onDestroy write the number back.
 */
package com.lantarix.funnycatvideos;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import org.jsoup.Jsoup;

public class MainActivity extends ActionBarActivity {

    private final String AD_BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    String videoURL;
    /**
     * Current video number; it is meant to stay within 1..toplamDosyaSayisi once the total is
     * known.
     */
    int dosyaNo;
    /**
     * Total video count; it stays 0 until the Title task reads it from the page, or if that read
     * fails.
     */
    int toplamDosyaSayisi;
    VideoView vidView;
    DatabaseHandler  db;
    /**
     * Last row read from or written to the database; null means no saved row has been seen yet.
     */
    videos    myVideo;

    WebView   webViewAds;

    MediaController mediacontroller;
    Runnable videoPositionThread;

    private AdView adView;
    private AdRequest adRequest;

    private final String AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private InterstitialAd interstitialAd;
    private AdRequest adRequestInt;

    /**
     * Replaced by each PlayVideo call; the listeners dismiss whichever dialog is current.
     */
    ProgressDialog pDialog;

    //region Google UA Analytics
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates one tracker per name on first request and caches it, so repeated calls return the
     * same tracker. Every name uses the same tracking id.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            Tracker t = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
    //endregion



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the current number into row 1, updating it if a row was loaded and otherwise
        // inserting a row with seek "0". Exceptions are swallowed so shutdown is not interrupted.
        try {
            if (myVideo != null) {
                myVideo.setVideo_no(String.valueOf(dosyaNo));
                myVideo.setId(1);
                db.update(myVideo);
            } else {
                myVideo = new videos(1, String.valueOf(dosyaNo), "0");
                db.add(myVideo);
            }
        }catch (Exception e){}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same save as onDestroy. Because the insert branch assigns myVideo, a later onDestroy
        // takes the update branch instead of inserting a second row.
        try {
            if (myVideo != null) {
                myVideo.setVideo_no(String.valueOf(dosyaNo));
                myVideo.setId(1);
                db.update(myVideo);
            } else {
                myVideo = new videos(1, String.valueOf(dosyaNo), "0");
                db.add(myVideo);
            }
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved number; if no row exists, getVideo throws and dosyaNo keeps its
        // current value.
        try {
            myVideo = db.getVideo(1);
            dosyaNo = Integer.valueOf(myVideo.getVideo_no());
        }catch (Exception e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);
        // On first launch there is no row, so dosyaNo stays 0 here and onPostExecute later moves
        // it to the total.
        try {
            myVideo = db.getVideo(1);
            dosyaNo = Integer.valueOf(myVideo.getVideo_no());
        }catch (Exception e){}

        vidView = (VideoView)findViewById(R.id.myVideo);
        // An empty hide() keeps the controller from ever hiding, so the controls stay on screen.
        mediacontroller = new MediaController(this){
            @Override
            public void hide() {
            }
        };
        mediacontroller.setAnchorView(vidView);
        // The first listener is the controller's next button and calls Next; the second is its
        // previous button and calls Prev.
        mediacontroller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Next();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prev();
            }
        });
        vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Next();
            }
        });
        vidView.setMediaController(mediacontroller);
        mediacontroller.requestFocus();
        vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // pDialog is always set by PlayVideo before the path is set, so it exists by the
                // time this listener runs.
                pDialog.dismiss();
                mediacontroller.show();
                vidView.start();
            }
        });
        vidView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // VideoView then tells the user.
                pDialog.dismiss();
                return false;
            }
        });
        //Toplam Video sayisini tespit et.
        new Title().execute();


        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_BANNER_ID);
        LinearLayout layout = (LinearLayout) findViewById(R.id.myAdsLayout);
        layout.addView(adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Interstitial

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_INTERSTITIAL_ID);
        adRequestInt = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInt);

        //Rate

        try{
            AppRater.app_launched(this);
        }catch (Exception e){}

        //Analytics
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("MainScreenOf" + getResources().getString(R.string.app_name));
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise it requests a fresh ad
     * for a later call and shows nothing now.
     */
    public void displayIntersitital(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            adRequestInt = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequestInt);
        }
    }

    /**
     * Moves to the next higher number and wraps past the total to 1. For example, with a total of
     * 10, 10 becomes 1.
     */
    private void Prev() {
        dosyaNo++;
        if(dosyaNo > toplamDosyaSayisi){
            dosyaNo = 1;
        }
        PlayVideo();
    }

    /**
     * Moves to the next lower number and wraps below 1 to the total. For example, with a total of
     * 10, 1 becomes 10.
     */
    private void Next() {
        dosyaNo--;
        if(dosyaNo < 1){
            dosyaNo = toplamDosyaSayisi;
        }

        //Interstitial for next method for each 3 videos
        if(dosyaNo % 3 == 0){displayIntersitital();}

        PlayVideo();
    }


    //Video dosyasinin URL adresini alsan metot;
    private String GetUrl(){
        // Concatenates host, number and extension, so number 7 yields the host followed by
        // "7.mp4".
        videoURL = hostAdres + dosyaNo + extension;
        return videoURL;
    }

    private void PlayVideo(){
        //Video olusturma
        pDialog = new ProgressDialog(this);
        pDialog.setTitle(getResources().getString(R.string.app_name));
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        // The dialog cannot be cancelled and stays until onPrepared or onError dismisses it.
        pDialog.show();
        // The dialog is shown before the path is set, so the prepared or error callback can
        // dismiss it.
        vidView.setVideoPath(GetUrl());
        vidView.start();
    }

    //region Start of Hosting settings.

    String hostAdres = "http://videos.example/cats/"; //With / last character
    String extension = ".mp4";

    //endregion


    private class Title extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the UI thread because Android disallows network access on the main
                // thread. The page must hold the total in a span with id count. A failure, or a page
                // without that number, leaves toplamDosyaSayisi at 0.
                toplamDosyaSayisi = Integer.parseInt(Jsoup.connect(hostAdres).get().select("span#count").first().text());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the count is read; without a count the user is told. A
            // saved number outside 1..total resets to the highest number.
            if(isDestroyed()){return;}
            if(toplamDosyaSayisi < 1){
                Toast.makeText(MainActivity.this, R.string.no_videos, Toast.LENGTH_LONG).show();
                return;
            }
            if(dosyaNo < 1 || dosyaNo > toplamDosyaSayisi){
                // For example, a saved 12 with a total of 10 becomes 10, and a first-launch 0 also
                // becomes 10.
                dosyaNo = toplamDosyaSayisi;
            }
            PlayVideo();
        }
    }

}
