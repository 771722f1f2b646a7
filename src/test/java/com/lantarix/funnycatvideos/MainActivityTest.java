/*
 * Drives MainActivity under Robolectric against a VideoHost over a temporary folder holding 1.mp4
 * to 4.mp4. The tests check which video plays, the loading dialog, the ad and analytics lines
 * logged by the stubs, the saved video number and the rate prompt. Each test starts the activity
 * through StartApp.start. The press and answer helpers click a view and then idle the main looper,
 * so posted work has run before the asserts. The playing helper strips the host's base address
 * from the VideoView's path, so asserts name just the file.
 */
package com.lantarix.funnycatvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import videohost.VideoHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so every test starts with
     * exactly four videos.
     */
    @Rule
    public TemporaryFolder videos = new TemporaryFolder();

    private VideoHost host;
    /**
     * Set only by launch, so the rate prompt tests can reach the most recently started activity.
     */
    private MainActivity activity;

    @Before
    public void startHost() throws IOException {
        // Four numbered files with no gap, so the host's page counts 4.
        for (int i = 1; i <= 4; i++) {
            videos.newFile(i + ".mp4");
        }
        host = new VideoHost(videos.getRoot());
    }

    @After
    public void stopHost() {
        // Runs after every test, so each test's server and port are released.
        host.stop();
    }

    private String playing(MainActivity activity) {
        // The path is the host's base address followed by the file name, so cutting that prefix
        // leaves a name such as "4.mp4".
        return shadowOf(activity.vidView).getVideoPath().substring(host.url().length());
    }

    private void press(MainActivity activity, String button) {
        // Looks the id up among the platform's resources under the android package, where the
        // media controller's "next" and "prev" buttons get their ids.
        int id = Resources.getSystem().getIdentifier(button, "id", "android");
        activity.mediacontroller.findViewById(id).performClick();
        // Runs everything the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> logs(String tag) {
        // ShadowLog keeps every log line of the test; this keeps only the messages for one tag, in
        // order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startPlaysTheLastVideoOnceThePlayerIsPrepared() throws Exception {
        MainActivity activity = StartApp.start(host.url()).get();

        // The host's page counted four files, and playback starts from the highest number.
        assertEquals(4, activity.toplamDosyaSayisi);
        assertEquals("4.mp4", playing(activity));
        assertTrue(activity.pDialog.isShowing());
        assertEquals(activity.getString(R.string.app_name), shadowOf(activity.pDialog).getTitle());
        assertEquals(activity.getString(R.string.loading), shadowOf(activity.pDialog).getMessage());

        // The loading dialog shows until the player reports prepared; after that it is gone,
        // playback has started and the controller is visible.
        StartApp.prepared(activity);
        assertFalse(activity.pDialog.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(activity.vidView).getCurrentVideoState());
        assertTrue(activity.mediacontroller.isShowing());

        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.myAdsLayout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // The stub AdView and InterstitialAd log the size and unit id they were given, so these
        // exact strings pin down which calls the activity made.
        assertEquals("[loadAd SMART_BANNER YOUR_BANNER_AD_UNIT_ID]", logs("AdView").toString());
        assertEquals("[loadAd YOUR_INTERSTITIAL_AD_UNIT_ID]", logs("InterstitialAd").toString());
        assertTrue(logs("Tracker").get(0).contains("screenName=MainScreenOf" + activity.getString(R.string.app_name)));
        Tracker app = activity.getTracker(MainActivity.TrackerName.APP_TRACKER);
        // getTracker returns the same Tracker again for one name, but a separate one for another
        // name.
        assertSame(app, activity.getTracker(MainActivity.TrackerName.APP_TRACKER));
        assertNotSame(app, activity.getTracker(MainActivity.TrackerName.GLOBAL_TRACKER));
    }

    @Test
    public void nextLowersTheNumberWrapsAndTriesTheInterstitialOnMultiplesOfThree() throws Exception {
        MainActivity activity = StartApp.start(host.url()).get();

        // Next goes from 4 to 3; 3 is a multiple of three, so the interstitial loaded at start is
        // shown, which is log entry 1.
        press(activity, "next");
        assertEquals("3.mp4", playing(activity));
        assertEquals("show YOUR_INTERSTITIAL_AD_UNIT_ID", logs("InterstitialAd").get(1));

        // The end of a video moves on as the next button does.
        shadowOf(activity.vidView).getOnCompletionListener().onCompletion(null);
        assertEquals("2.mp4", playing(activity));
        press(activity, "next");
        press(activity, "next");
        // From 2, next gives 1 and then wraps to the total, 4.
        assertEquals("4.mp4", playing(activity));

        // The interstitial shown at 3 is used up, so the next multiple of 3 requests a new one.
        press(activity, "next");
        assertEquals("3.mp4", playing(activity));
        // Entry 2 follows the first load (0) and the show (1); it appears because the show left
        // the stub unloaded.
        assertEquals("loadAd YOUR_INTERSTITIAL_AD_UNIT_ID", logs("InterstitialAd").get(2));
    }

    @Test
    public void previousRaisesTheNumberAndWrapsToOne() throws Exception {
        MainActivity activity = StartApp.start(host.url()).get();

        // Prev from 4 wraps to 1 and then raises the number to 2.
        press(activity, "prev");
        assertEquals("1.mp4", playing(activity));
        press(activity, "prev");
        assertEquals("2.mp4", playing(activity));

        // A video that fails to load takes its loading dialog away.
        shadowOf(activity.vidView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void pausingSavesTheNumberAndTheNextStartPlaysFromIt() throws Exception {
        ActivityController<MainActivity> first = StartApp.start(host.url());
        press(first.get(), "next");
        // Pausing writes the current number into row 1, which getVideo returns as a string.
        first.pause();
        assertEquals("3", new DatabaseHandler(first.get()).getVideo(1).getVideo_no());
        first.resume();
        press(first.get(), "next");
        first.pause().stop().destroy();
        assertEquals("2", new DatabaseHandler(first.get()).getVideo(1).getVideo_no());

        // A new start reads row 1 and plays from the saved number, 2.
        assertEquals("2.mp4", playing(StartApp.start(host.url()).get()));

        // A saved number beyond the host's total plays the total.
        new DatabaseHandler(first.get()).update(new videos(1, "9", "0"));
        assertEquals("4.mp4", playing(StartApp.start(host.url()).get()));
    }

    @Test
    public void withoutACountFromTheHostNothingPlaysAndTheUserIsTold() throws Exception {
        // First a page that lacks the count span, then a host that doesn't answer.
        for (String page : new String[] {host.url() + "1.mp4", host.url()}) {
            MainActivity activity = StartApp.start(page).get();
            assertEquals(0, activity.toplamDosyaSayisi);
            // pDialog stays null, so the loading dialog is only made once a count has been found.
            assertNull(activity.pDialog);
            assertNull(shadowOf(activity.vidView).getVideoPath());
            assertEquals(activity.getString(R.string.no_videos), ShadowToast.getTextOfLatestToast());
            host.stop();
        }
        // shownToastCount covers the whole test, and each of the two failed starts showed one
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** Returns the rate prompt that one start showed, if any. */
    private AlertDialog launch() throws Exception {
        // Dialogs are listed in the order they were shown, so only entries past before come from
        // this start, and its loading ProgressDialog is skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        int before = shown.size();
        activity = StartApp.start(host.url()).get();
        for (Dialog dialog : shown.subList(before, shown.size())) {
            if (!(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private AlertDialog launchUntilPrompt() throws Exception {
        // AppRater's count persists across starts within one test, so launches one to four show no
        // prompt and the fifth does.
        for (int i = 1; i < 5; i++) {
            assertNull(launch());
        }
        AlertDialog prompt = launch();
        assertEquals(activity.getString(R.string.app_name), shadowOf(prompt).getTitle());
        return prompt;
    }

    private void answer(AlertDialog prompt, int button) {
        // The prompt has already been shown, so its buttons exist and getButton returns them.
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laterAsksAgainAfterAsManyLaunchesAndNoThanksNeverAsksAgain() throws Exception {
        // Later resets the count, so four more launches stay quiet and the fifth asks again; no
        // thanks then sets the stop flag, and the next launch stays quiet.
        answer(launchUntilPrompt(), DialogInterface.BUTTON_NEUTRAL);
        answer(launchUntilPrompt(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
    }

    @Test
    public void rateOpensTheStorePageAndNeverAsksAgain() throws Exception {
        answer(launchUntilPrompt(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The address ends in the app's own package name.
        assertEquals("market://details?id=com.lantarix.funnycatvideos", store.getDataString());
        assertNull(launch());
    }
}
