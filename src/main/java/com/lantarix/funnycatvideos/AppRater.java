/*
 * Counts app launches in a private preference file and, once the count reaches five, shows a
 * dialog that opens the store listing, postpones or declines. The count and a stop flag share that
 * one file: app_launched reads both on every call and the dialog's buttons write them back, so the
 * next call sees the user's answer.
 */
package com.lantarix.funnycatvideos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * AppRater class asks the user to rate the app once it has been launched often enough
 */
public class AppRater {

    /**
     * Launches counted before the user is asked
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * SharedPreferences name and keys
     */
    private static final String PREFS_NAME = "apprater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";

    /**
     * Counts one launch and asks for a rating once the count reaches LAUNCHES_UNTIL_PROMPT
     * @param mContext - Activity Context
     */
    public static void app_launched(final Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The stop flag ends counting too, so after rate or no thanks the stored count stays where
        // it was.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) { return; }

        // Counted and committed before the check: launches one to four store 1 to 4 and return,
        // and the fifth stores 5 and prompts.
        int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(LAUNCH_COUNT, launchCount).commit();
        // Closing the dialog without pressing a button leaves the count at five or more, so every
        // later launch prompts again.
        if (launchCount < LAUNCHES_UNTIL_PROMPT) { return; }

        new AlertDialog.Builder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counting starts again, so the next prompt comes after as many launches.
                        prefs.edit().putInt(LAUNCH_COUNT, 0).commit();
                    }
                })
                .setNegativeButton(R.string.rate_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
