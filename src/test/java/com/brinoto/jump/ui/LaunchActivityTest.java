/*
 * Starts LaunchActivity and GuidActivity under Robolectric and inspects the intents they fire
 * instead of running the next screens. setUp resets and installs Host before each test, so every
 * test starts from Host's reset state. launch builds the splash, settles it, checks that it
 * finished, and returns the intent it started. Because the first launch records the first run, a
 * second launch in the same test goes to MainActivity. pushTokens polls Host's state, because the
 * push token is sent on another thread.
 */
package com.brinoto.jump.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the splash screen and the first-run guide it opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.reset();
        Host.install();
    }

    @Test
    public void splashOpensTheGuideOnceThenTheMainScreenAndRegistersThePushToken() throws InterruptedException {
        Intent first = launch();
        assertEquals(GuidActivity.class.getName(), first.getComponent().getClassName());
        // The splash stores the first-run value in set_info before leaving, which is what sends
        // the second launch past the guide.
        assertEquals("200", App.getData4SP(app, "set_info", "is_first_time_launch"));

        Intent later = launch();
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        JsonArray tokens = pushTokens();
        assertEquals(1, tokens.size());
        // The registered entry must carry the same token FirebaseMessaging hands out, with Type
        // "Android", and only one entry.
        assertEquals(token, tokens.get(0).getAsJsonObject().get("PushToken").getAsString());
        assertEquals("Android", tokens.get(0).getAsJsonObject().get("Type").getAsString());
    }

    @Test
    public void guideShowsItsPagesAndItsLastStepOpensTheMainScreen() {
        // The guide is built from the very intent the splash sent.
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, launch()).setup().get();
        Host.settle();
        ViewPager pager = guide.findViewById(R.id.viewpager_guid);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains(app.getString(R.string.view_guid_1_title)));

        // Item 5 is the last of the six pages; false skips the scroll animation.
        pager.setCurrentItem(5, false);
        Host.settle();
        assertTrue(texts(pager).contains(app.getString(R.string.view_guid_6_title)));
        guide.findViewById(R.id.btn_next).performClick();

        Intent next;
        do {
            // The last page may first open the lucky-draw screen (another job).
            next = shadowOf(guide).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(MainActivity.class.getName()));
        assertTrue(guide.isFinishing());
    }

    /** Starts the launcher activity and returns the screen it opens. */
    private Intent launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Host.settle();
        // The splash must finish after starting the next screen, so it is not left behind on the
        // back stack.
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    /** The token goes out on a thread of its own, so it may land a moment after the screen. */
    private JsonArray pushTokens() throws InterruptedException {
        JsonArray tokens = Host.state().getAsJsonArray("pushTokens");
        // At most 50 waits of 100 ms, so about five seconds, stopping early once a token appears.
        for (int i = 0; i < 50 && tokens.size() == 0; i++) {
            Thread.sleep(100);
            tokens = Host.state().getAsJsonArray("pushTokens");
        }
        return tokens;
    }

    private static String texts(android.view.View root) {
        StringBuilder sb = new StringBuilder();
        // Only TextViews that are shown, with no hidden ancestor, add their text, buttons
        // included, each followed by a newline.
        if (root instanceof TextView && root.isShown()) {
            sb.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
