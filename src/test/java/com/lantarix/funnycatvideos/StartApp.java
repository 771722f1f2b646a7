/*
 * Starts MainActivity under Robolectric against a VideoHost, both for the tests here and as a
 * runnable start that prints what the user sees for the folder named by the videos property. start
 * sets hostAdres before setup so that the create, start and resume steps see it. It then pumps the
 * main looper until a video path is set or a new toast appears, because the count arrives from
 * background work. prepared makes the prepared callback that a device's player would make, then
 * runs what that callback posted.
 */
package com.lantarix.funnycatvideos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import videohost.VideoHost;

/**
 * The app's start: runs MainActivity in its host, Robolectric, against the stand-in video host
 * serving the folder given as -Dvideos=DIR, and prints what a user sees.
 * mvn -q test -Dtest=StartApp -Dvideos=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Takes MainActivity through create, start and resume with hostAdres pointed at the host, then
     * runs the main looper until the background count has set a video playing or shown a message.
     */
    static ActivityController<MainActivity> start(String hostAdres) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().hostAdres = hostAdres;
        // Toasts from earlier starts in the same test form the baseline, so only a new toast ends
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        controller.setup();
        // At most 1000 rounds of 10 ms each, about ten seconds, before the controller is returned
        // in whatever state it reached.
        for (int i = 0; i < 1000 && shadowOf(controller.get().vidView).getVideoPath() == null
                && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            // Runs the tasks that the background work has posted to the main thread since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /** Reports the player prepared, as a device's player does; its VideoView also hands itself to the controller. */
    static void prepared(MainActivity activity) {
        activity.mediacontroller.setMediaPlayer(activity.vidView);
        // No MediaPlayer is passed, so the listener must not rely on its argument.
        shadowOf(activity.vidView).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Needs -Dvideos; without it, new File is given null and throws.
        VideoHost host = new VideoHost(new File(System.getProperty("videos")));
        ActivityController<MainActivity> controller = start(host.url());
        MainActivity activity = controller.get();
        System.out.println("App: " + activity.getString(R.string.app_name));
        // pDialog is only made once the host has answered with a count, so the folder must hold at
        // least 1.mp4.
        System.out.println("Dialog: " + shadowOf(activity.pDialog).getTitle() + " / "
                + shadowOf(activity.pDialog).getMessage() + ", showing: " + activity.pDialog.isShowing());
        prepared(activity);
        System.out.println("Prepared; dialog showing: " + activity.pDialog.isShowing());
        System.out.println("Playing: " + shadowOf(activity.vidView).getVideoPath() + " of " + activity.toplamDosyaSayisi
                + ", started: " + activity.vidView.isPlaying());
        // Pausing saves the playing number into row 1, which the next line reads back.
        controller.pause().stop().destroy();
        System.out.println("Saved video number: " + new DatabaseHandler(activity).getVideo(1).getVideo_no());
        host.stop();
    }
}
