/*
 * Covers the main activity's smaller jobs through real intents and activity controllers: app links
 * routed to detail fragments, the specials link and page, the start-up ad screen, a return from
 * the background, About feedback with its field checks, Settings with font size and guide, and the
 * lucky draw reached from the guide. coldLink resets Host, installs it again and builds
 * MainActivity from a VIEW intent, so each link starts cold. Several flows are timed. The ad
 * activity appears after three seconds of main-looper time, and the draw offer needs real time to
 * pass, which is why tests advance the looper or poll with sleeps.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The shell's smaller jobs: app links, specials, the full-screen ad and the specials ad screen,
 * About with feedback, Settings and the lucky draw.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Application context, used to query the package manager and to write preferences before any
     * activity exists.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void appLinksOpenTheirDetail() {
        // Each link is sent as a VIEW intent with the BROWSABLE category, as a browser would send
        // it. All three must resolve to MainActivity as the first handler.
        for (String link : new String[] {"https://www.careers.example/career-news/detail/202403/career-tips/5001",
                "https://www.jobsite.example/job/detail/Jobs/2/1002", "https://www.careers.example/course/detail/Courses/2/C1001"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
            assertEquals(link, MainActivity.class.getName(), handlers.get(0).activityInfo.name);
        }

        // For a news link, the last path segment becomes the node id and the segment after detail
        // becomes the issue.
        Fragment news = current(coldLink("https://www.careers.example/career-news/detail/202403/career-tips/5001"));
        assertTrue(news instanceof NewsDetailChildFragment);
        assertEquals("5001", news.getArguments().getString(NewsDetailChildFragment.PARAM_NEWS_DETAIL_NODEID));
        assertEquals("202403", news.getArguments().getString(NewsDetailChildFragment.PARAM_NEWS_DETAIL_DOCISSUE));

        // For a job link, the last segment is the job id, and the detail view shows that job's
        // title once it has loaded.
        Fragment job = current(coldLink("https://www.jobsite.example/job/detail/Jobs/2/1002"));
        assertEquals("1002", job.getArguments().getString(JobDetailChildFragment.PARAM_JOB_ID));
        assertEquals("Registered Nurse (Surgical Ward)",
                ((TextView) job.getView().findViewById(R.id.tv_job_detail_job_ename)).getText().toString());

        Fragment course = current(coldLink("https://www.careers.example/course/detail/Courses/2/C1001"));
        // For a course link, the last segment is the course uid.
        assertEquals("C1001", course.getArguments().getString(CourseDetailChildFragment.PARAM_COURSE_UID));
    }

    @Test
    public void specialsOpenFromTheMenuAndInTheApp() {
        MainActivity main = Host.launchMain();
        // Three seconds of looper time let the start-up ad intent fire. Clearing started
        // activities then removes it, so the next activity read is the browser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(main).clearNextStartedActivities();
        // Group 7 opens the specials page in an external browser rather than inside the app.
        clickGroup(main, 7);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.careers.example/specialspromo.htm", browser.getDataString());

        // showSpecial loads the same address inside the app instead, in a WebViewFragment titled
        // Specials.
        main.showSpecial("https://www.careers.example/specialspromo.htm");
        Host.settle();
        WebViewFragment page = (WebViewFragment) current(main);
        assertEquals("Specials", ((TextView) page.getView().findViewById(R.id.resume_label)).getText().toString());
        WebView web = page.getView().findViewById(R.id.all_content);
        assertEquals("https://www.careers.example/specialspromo.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void startAdFailsQuietlyThenTheSpecialsAdOpensAndClosesOrOpensASpecial() {
        MainActivity main = Host.launchMain();
        // After three seconds of looper time, the next started activity is AdActivity, and the
        // home form stays in place underneath it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent adIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());
        assertTrue(current(main) instanceof JobSearchFragment);

        // The ad screen is built from the exact intent MainActivity sent, so it receives the same
        // extras.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        ListView list = ad.findViewById(R.id.lv_ad);
        // One ad entry is listed. Clicking it opens the specials address in a browser and finishes
        // the ad screen.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Winter Job Fair", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent browser = shadowOf(ad).getNextStartedActivity();
        assertEquals("https://www.careers.example/specialspromo.htm", browser.getDataString());
        assertTrue(ad.isFinishing());

        // A second ad screen built from the same intent checks the close button, which finishes
        // the screen and starts nothing.
        AdActivity again = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        again.findViewById(R.id.btn_ad_close).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void returningFromTheBackgroundShowsNoAdAndGoesOn() {
        // App counts started activities in a static field, which earlier tests in this JVM leave raised.
        ReflectionHelpers.setStaticField(App.class, "activityCount", 0);
        Host.reset();
        Host.install();
        // Presetting is_first_time_launch makes LaunchActivity's next started activity a
        // MainActivity intent. The lucky-draw test has no preset, and there LaunchActivity starts
        // the guide instead.
        App.saveData2SP(app, "set_info", "is_first_time_launch", "200");
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Host.settle();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(launch.get()).getNextStartedActivity()).setup();
        Host.settle();
        // The launch screen is torn down and the start-up ad period is allowed to pass and then
        // cleared, so only activities started after the return are counted.
        launch.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(main.get()).clearNextStartedActivities();

        // Stopping the only remaining activity puts the app in the background, which
        // getisForeground reports.
        main.pause().stop();
        assertFalse(App.getisForeground());
        // Returning runs restart, start and resume in the order the system uses. After another
        // three seconds no ad activity has started and the home form is unchanged.
        main.restart().start().resume();
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(App.getisForeground());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(current(main.get()) instanceof JobSearchFragment);
    }

    @Test
    public void aboutSendsFeedback() {
        MainActivity main = Host.launchMain();
        // Drawer group 9 opens About.
        clickGroup(main, 9);
        assertTrue(current(main) instanceof AboutFragment);

        fillFeedback(main, "ann@example.com", "Ann", "Great app");
        main.findViewById(R.id.btn_about_send_feedback).performClick();
        Host.settle();

        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // A successful send clears the feedback box.
        assertEquals("", ((EditText) main.findViewById(R.id.edit_about_feedback)).getText().toString());
        // The first recorded feedback entry holds the three fields under Email, Name and Feedback.
        JsonObject sent = Host.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("ann@example.com", sent.get("Email").getAsString());
        assertEquals("Ann", sent.get("Name").getAsString());
        assertEquals("Great app", sent.get("Feedback").getAsString());

        // The second send leaves About for group 0 before the reply arrives. The thank-you toast
        // still appears and a second entry is recorded, so a reply that comes after the screen is
        // gone is still handled.
        clickGroup(main, 9);
        fillFeedback(main, "bo@example.com", "Bo", "Also good");
        Host.whileBusy(() -> {                            // leaves before the answer comes
            main.findViewById(R.id.btn_about_send_feedback).performClick();
            clickGroup(main, 0);
        });
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Host.state().getAsJsonArray("feedback").size());
    }

    @Test
    public void feedbackChecksEachFieldBeforeSending() {
        MainActivity main = Host.launchMain();
        clickGroup(main, 9);
        // Each row gives an e-mail, a name, a feedback text and the toast expected; each row
        // breaks exactly one field, in left-to-right order.
        String[][] cases = {
                {"", "Ann", "Hi", "Please enter your e-mail"},
                {"ann@", "Ann", "Hi", "Invalid e-mail address"},
                {"ann@example.com", "", "Hi", "Please enter your name"},
                {"ann@example.com", "Ann", "", "Please enter your feedback"}};
        for (String[] c : cases) {
            fillFeedback(main, c[0], c[1], c[2]);
            main.findViewById(R.id.btn_about_send_feedback).performClick();
            Host.settle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the four invalid attempts was sent.
        assertEquals(0, Host.state().getAsJsonArray("feedback").size());
    }

    @Test
    public void settingsStoreTheFontSizeUsedByDetailsReplayTheGuideAndShowTheVersion() {
        MainActivity main = Host.launchMain();
        // The settings icon sits in the drawer header, which is adapter row 0 of the expandable
        // list, so a freshly built header row is used to reach it.
        View header = ((ExpandableListView) main.findViewById(R.id.expand_nav_menu)).getAdapter().getView(0, null, null);
        header.findViewById(R.id.iv_setting).performClick();
        Host.settle();
        assertTrue(current(main) instanceof SettingFragment);
        // Medium is the font size shown before any choice is made.
        assertEquals("Medium", text(main, R.id.tv_font_size_name));
        assertEquals("1.4.13.1", text(main, R.id.tv_app_version_value));

        main.findViewById(R.id.layout_font_size).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) findText(dialog.getWindow().getDecorView(), "Large").getParent()).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Large", text(main, R.id.tv_font_size_name));
        assertEquals("Large", App.getData4SP(main, "set_info", "set_font_size"));

        // The guide opens in the content area with a visible back label that returns to Settings.
        main.findViewById(R.id.layout_user_guide).performClick();
        Host.settle();
        assertTrue(current(main) instanceof GuidFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_label).getVisibility());
        main.findViewById(R.id.back_label).performClick();
        Host.settle();
        assertTrue(current(main) instanceof SettingFragment);

        // With Large stored, a job detail opened cold sets its description web view's default font
        // size to 20, and a news detail sets its body to 22.
        Fragment job = current(coldLink("https://www.jobsite.example/job/detail/Jobs/2/1002"));
        assertEquals(20, ((WebView) job.getView().findViewById(R.id.tv_job_detail_description)).getSettings().getDefaultFontSize());
        Fragment news = current(coldLink("https://www.careers.example/career-news/detail/202403/career-tips/5001"));
        assertEquals(22, ((WebView) news.getView().findViewById(R.id.web_news_detail_content)).getSettings().getDefaultFontSize());
    }

    @Test
    public void guideOffersTheLuckyDrawWhichOpensTheDrawPageAndCloses() throws Exception {
        // No first-launch preset this time, so LaunchActivity starts the guide.
        Host.reset();
        Host.install();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Host.settle();
        Intent guideIntent = shadowOf(launch).getNextStartedActivity();
        assertEquals(GuidActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager_guid);

        Intent drawIntent = null;
        // Polls for up to 50 rounds of 100 ms real time, about five seconds. Each round moves the
        // pager to page 4 and then 5 and drains the main looper, until the guide starts the draw
        // activity. The sleep lets real time pass, which idling the looper does not do.
        for (int i = 0; i < 50 && drawIntent == null; i++) {
            Thread.sleep(100);
            pager.setCurrentItem(4);
            pager.setCurrentItem(5);
            shadowOf(Looper.getMainLooper()).idle();
            drawIntent = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(LuckDrawer.class.getName(), drawIntent.getComponent().getClassName());

        ActivityController<LuckDrawer> drawing = Robolectric.buildActivity(LuckDrawer.class, drawIntent).setup();
        LuckDrawer drawer = drawing.get();
        // Tapping the draw image loads the draw page into the web view and shows the cover view.
        drawer.findViewById(R.id.guid_07_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String page = "https://www.careers.example/career-news/luckydraw/202612/enter.htm";
        assertEquals(page, shadowOf((WebView) drawer.findViewById(R.id.luck_webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.luck_cover).getVisibility());

        // recreate builds a new activity instance, so the close button is looked up on that new
        // instance before it is clicked.
        drawer = drawing.recreate().get();                  // the device turns
        drawer.findViewById(R.id.fragment_close).performClick();
        assertTrue(drawer.isFinishing());
    }

    /**
     * Builds MainActivity cold from a plain VIEW intent after resetting Host and installing it
     * again, as when a link opens the app.
     */
    private static MainActivity coldLink(String link) {
        Host.reset();
        Host.install();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        Host.settle();
        return main;
    }

    /** Clicks a drawer group as the list does (row 0 is the header). */
    private static void clickGroup(MainActivity main, int group) {
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        // Adds the header count to the group index. This equals the flat list position only while
        // no group above it is expanded.
        int row = group + menu.getHeaderViewsCount();
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, menu.getItemIdAtPosition(row));
        Host.settle();
    }

    private static void fillFeedback(Activity main, String email, String name, String feedback) {
        ((EditText) main.findViewById(R.id.edit_about_email)).setText(email);
        ((EditText) main.findViewById(R.id.edit_about_name)).setText(name);
        ((EditText) main.findViewById(R.id.edit_about_feedback)).setText(feedback);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if there is none. A leaf view that does not match ends its branch at once.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The instanceof test in the loop condition also guards the cast, so views that are not
        // groups never reach it.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
