/*
 * Switches the given activity between forced landscape and sensor-driven orientation, and between
 * full-screen and normal display. Each setter records its value and applies it to the activity at
 * once.
 */
package com.brinoto.jump.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity screen manager
 *
 */
public class ActivityHelper {

    private Activity activity;
    private boolean fullScreen;
    private boolean screenOnlyLandscape = false;// Whether to force landscape orientation

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set whether to force landscape orientation
     */
    public void setScreenOnlyLandscape(boolean screenOnlyLandscape) {
        this.screenOnlyLandscape = screenOnlyLandscape;

        // Passing false does not restore an earlier orientation; it selects
        // SCREEN_ORIENTATION_SENSOR, which follows the device.
        activity.setRequestedOrientation(screenOnlyLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    }


    /**
     * Set fullscreen display
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;

        // Only an AppCompatActivity that has a support action bar gets its bar hidden or shown;
        // for any other activity this part is skipped.
        ActionBar actionBar = null;
        if (activity instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        }
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // With immersive sticky mode and the navigation bar hidden, a swipe shows the bars
            // briefly and they hide again. Turning full screen off sets SYSTEM_UI_FLAG_VISIBLE,
            // which clears all three flags.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

}
