/*
 * Drives push messages end to end under Robolectric: push sends the same ordered c2dm broadcast
 * the platform's push delivery would, idles the main looper so the receiver posts its
 * notification, and returns the intent saved in that notification's PendingIntent. coldStart hands
 * that intent to a freshly built MainActivity, while startApp keeps the activity controller so
 * later pushes arrive through newIntent instead. The type extra picks the screen, and the
 * URL-encoded data extra carries a node id, a detail URL or a search URL whose ids and filters the
 * opened screen must reflect.
 */
package com.brinoto.jump.fcm;

import static com.brinoto.jump.Host.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.HotCourse;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.ui.CourseDetailChildFragment;
import com.brinoto.jump.ui.CourseListFragment;
import com.brinoto.jump.ui.CourseSearchFragment;
import com.brinoto.jump.ui.EmployerListFragment;
import com.brinoto.jump.ui.JobDetailChildFragment;
import com.brinoto.jump.ui.JobListFragment;
import com.brinoto.jump.ui.LaunchActivity;
import com.brinoto.jump.ui.MainActivity;
import com.brinoto.jump.ui.NewsDetailChildFragment;
import com.brinoto.jump.ui.WebViewFragment;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Push messages as the host delivers them: the c2dm broadcast to GcmBroadcastReceiver, the posted
 * notification opened into MainActivity (cold start and onNewIntent), and the token refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The same application object the code under test uses, so preferences written through it are
     * the ones FCMMessagingService reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void newsPushPostsNotificationThatOpensTheArticleOnColdStart() {
        Intent opened = push("Career tips", "How to write a CV", "news", "5001");

        // Exactly one notification exists here, because push cancels all earlier ones and asserts
        // a single post.
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Career tips", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("How to write a CV", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification targets MainActivity directly rather than LaunchActivity.
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = coldStart(opened);
        Fragment shown = current(main);
        assertTrue(shown instanceof NewsDetailChildFragment);
        // The news type passes the data value through unchanged as the article's node id; the
        // title shown afterwards comes from the loaded article, not from the shorter notification
        // body.
        assertEquals("5001", shown.getArguments().getString(NewsDetailChildFragment.PARAM_NEWS_DETAIL_NODEID));
        assertEquals("How to write a CV that gets read",
                ((TextView) shown.getView().findViewById(R.id.tv_news_detail_child_title)).getText().toString());
    }

    @Test
    public void detailPushesOpenTheirDetailOnColdStart() {
        // For a job detail URL only the numeric path segment after detail reaches the fragment and
        // the trailing slug is dropped, so 1002 becomes the job id.
        MainActivity main = coldStart(push("New job", "Nurse", "job",
                "https://www.jobsite.example/job/detail/1002/registered-nurse"));
        assertTrue(current(main) instanceof JobDetailChildFragment);
        assertEquals("1002", current(main).getArguments().getString(JobDetailChildFragment.PARAM_JOB_ID));

        // Course detail URLs work the same way, with a code such as C1001 taken as the course uid.
        main = coldStart(push("New course", "Nursing", "course",
                "https://www.careers.example/course/detail/C1001/hd-nursing"));
        assertTrue(current(main) instanceof CourseDetailChildFragment);
        assertEquals("C1001", current(main).getArguments().getString(CourseDetailChildFragment.PARAM_COURSE_UID));

        // A course push with empty data falls back to the course search screen instead of a
        // detail.
        main = coldStart(push("Courses", "Find a course", "course", ""));
        assertTrue(current(main) instanceof CourseSearchFragment);
    }

    @Test
    public void pagePushesOpenTheirScreensOnColdStart() {
        MainActivity main = coldStart(push("Specials", "This week", "special", ""));
        assertTrue(current(main) instanceof WebViewFragment);
        // With empty data the specials push loads the fixed App.LEFT_MENU_SPECIALS page in the
        // in-app web view; the running-app test below sends a special with a URL, which goes to
        // the browser instead.
        assertEquals(App.LEFT_MENU_SPECIALS, current(main).getArguments().getString(WebViewFragment.PARAM_URL));

        main = coldStart(push("Premium", "Top employers", "premium", ""));
        assertTrue(current(main) instanceof EmployerListFragment);
    }

    @Test
    public void searchPushesListThePushedSearchOnColdStart() {
        MainActivity main = coldStart(push("Nurse jobs", "New nurse jobs", "jobsearch",
                "https://www.jobsite.example/job/search/Jobs?JobAreaID=1-102&CustNo=C001"));
        assertTrue(current(main) instanceof JobListFragment);
        // The pushed search's query string becomes the list's filters, so only the two ads
        // matching that area and customer are listed.
        assertEquals(List.of("1002", "1003"), jobIds(main));

        main = coldStart(push("Courses", "Courses of K001", "coursesearch",
                "https://www.careers.example/course/search/Courses?CustNo=K001"));
        assertTrue(current(main) instanceof CourseListFragment);
        assertEquals(List.of("C1003", "C1005", "C1006"), courseIds(main));
    }

    @Test
    public void pushesReachTheRunningAppThroughOnNewIntent() {
        // Unlike coldStart, this activity stays alive across all the pushes below, each one
        // replacing the fragment shown.
        ActivityController<MainActivity> running = startApp();
        MainActivity main = running.get();

        // newIntent delivers the push to the existing activity through onNewIntent; settle then
        // lets the fragment change and its loading finish before the asserts.
        running.newIntent(push("News", "Interview tips", "news", "5002"));
        Host.settle();
        assertTrue(current(main) instanceof NewsDetailChildFragment);
        assertEquals("5002", current(main).getArguments().getString(NewsDetailChildFragment.PARAM_NEWS_DETAIL_NODEID));

        running.newIntent(push("New job", "Nurse", "job", "https://www.jobsite.example/job/detail/1003/enrolled-nurse"));
        Host.settle();
        assertEquals("1003", current(main).getArguments().getString(JobDetailChildFragment.PARAM_JOB_ID));

        running.newIntent(push("New course", "Accounting", "course", "https://www.careers.example/course/detail/C1005/accounting"));
        Host.settle();
        assertEquals("C1005", current(main).getArguments().getString(CourseDetailChildFragment.PARAM_COURSE_UID));

        running.newIntent(push("Premium", "Top employers", "premium", ""));
        Host.settle();
        assertTrue(current(main) instanceof EmployerListFragment);

        running.newIntent(push("Jobs", "Jobs of C002", "jobsearch", "https://www.jobsite.example/job/search/Jobs?CustNo=C002"));
        Host.settle();
        assertTrue(current(main) instanceof JobListFragment);
        assertEquals(List.of("1005", "1007", "1008", "1009", "1011", "1012", "1016"), jobIds(main));
        // jobSearchUrl is the search the list fragment was handed for this push, checked to hold
        // no closing bracket.
        assertFalse(current(main).getArguments().getString("jobSearchUrl").contains("]"));

        running.newIntent(push("Jobs", "All new jobs", "jobsearch", "https://www.jobsite.example/job/search/Jobs"));
        Host.settle();
        assertEquals(10, jobIds(main).size());                 // no filters: the first page of all

        running.newIntent(push("Courses", "Courses of K003", "coursesearch", "https://www.careers.example/course/search/Courses?CustNo=K003"));
        Host.settle();
        assertEquals(List.of("C1004", "C1007"), courseIds(main));

        // A special push that carries a URL, delivered to the running app, is not shown in-app:
        // the activity starts an ACTION_VIEW intent for that address.
        running.newIntent(push("Special", "Open in browser", "special", "https://www.careers.example/specialspromo.htm"));
        Host.settle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.careers.example/specialspromo.htm", browser.getDataString());
    }

    @Test
    public void refreshedTokenIsRegisteredWithTheServer() throws Exception {
        // The server state is reset first, and the user id saved next is the one the registration
        // must report.
        Host.reset();
        App.saveData2SP(app, "user_info", "user_id", "3001");
        // setupService creates the service and runs its onCreate before the token is handed over.
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);

        service.onNewToken("fresh-token-1");

        // Registration completes asynchronously, so the server state is polled every 50 ms for up
        // to 100 rounds, about 5 seconds; if the token never arrives, stored stays null and the
        // next line fails with a NullPointerException.
        JsonElement stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            for (JsonElement t : Host.state().getAsJsonArray("pushTokens")) {
                if (t.getAsJsonObject().get("PushToken").getAsString().equals("fresh-token-1")) {
                    stored = t;
                }
            }
        }
        assertEquals("Android", stored.getAsJsonObject().get("Type").getAsString());
        assertEquals("3001", stored.getAsJsonObject().get("UserID").getAsString());
    }

    @Test
    public void pushWithoutTypeOpensTheHomeScreen() {
        Intent opened = push("Hello", "Welcome back", "", null);
        // The broadcast did carry an empty type, yet the opened intent has no type extra at all,
        // and MainActivity then shows JobSearchFragment, its home screen.
        assertFalse(opened.hasExtra("type"));
        MainActivity main = coldStart(opened);
        assertEquals("JobSearchFragment", current(main).getClass().getSimpleName());
    }

    /** Broadcasts the push as Google Play services does and returns the intent its notification opens. */
    private Intent push(String title, String body, String type, String data) {
        // Clearing first keeps the single-notification assertion below true when one test pushes
        // several times.
        notifications().cancelAll();
        Intent c2dm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        c2dm.setPackage(app.getPackageName());
        c2dm.putExtra("gcm.notification.title", title);
        c2dm.putExtra("gcm.notification.body", body);
        c2dm.putExtra("type", type);
        if (data != null) {
            // The data is URL-encoded before it is put, so the app's receiver sees it encoded and
            // must decode it; null data leaves the extra out entirely.
            c2dm.putExtra("data", URLEncoder.encode(data, StandardCharsets.UTF_8));
        }
        // Scoped by package to this app and sent with no receiver permission; idling the main
        // looper then runs onReceive and whatever it posts.
        app.sendOrderedBroadcast(c2dm, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent unwraps the PendingIntent to the Intent it was built from, the intent a
        // tap on the notification would launch.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static MainActivity coldStart(Intent opened) {
        // Host is reset and installed again before every build; setup then runs create, start and
        // resume with the push as the launch intent.
        Host.reset();
        Host.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        Host.settle();
        return main;
    }

    /** Host.launchMain's steps, keeping MainActivity's controller for newIntent. */
    private ActivityController<MainActivity> startApp() {
        Host.reset();
        Host.install();
        // Marking the first launch as done lets LaunchActivity forward to MainActivity; that
        // forwarded intent is used to build MainActivity by hand so its controller can be kept.
        App.saveData2SP(app, "set_info", "is_first_time_launch", "200");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Host.settle();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        Host.settle();
        return main;
    }

    private static List<String> jobIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (Object item : items(main, R.id.list_jobs)) {
            // Entries that are not Job objects, or that have no ad id, are skipped, so only ad ids
            // are compared.
            if (item instanceof Job && ((Job) item).getAdID() != null) {
                ids.add(((Job) item).getAdID());
            }
        }
        return ids;
    }

    private static List<String> courseIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (Object item : items(main, R.id.list_courses)) {
            if (item instanceof HotCourse && ((HotCourse) item).getUid() != null) {
                ids.add(((HotCourse) item).getUid());
            }
        }
        return ids;
    }

    private static List<Object> items(MainActivity main, int listId) {
        // Reads the adapter of the list inside the fragment shown now, so it fails with a
        // NullPointerException if that fragment has no such list.
        ListAdapter adapter = ((ListView) current(main).getView().findViewById(listId)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }
}
