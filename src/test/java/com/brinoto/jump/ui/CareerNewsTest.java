/*
 * Robolectric tests that drive MainActivity through the career news screens: the article list, the
 * detail pager, the recycler of related rows, the photo viewer, full-screen web video, the share
 * buttons, in-body links and an article opened from a push intent. Each test launches the activity
 * through Host, acts on real views, then calls Host.settle so posted work and fragment
 * transactions finish before it asserts. The helpers chain together: openCareerNews taps the menu
 * entry, openArticle clicks a list row and expects NewsDetailParentFragment, shownPage reads the
 * single child fragment of whatever Host.current returns, and back taps that page's label. The
 * 2000dp-tall screen lets the recycler lay out every row as a child, which getChildAt and texts
 * depend on.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.widget.LazyViewPager;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.google.android.gms.plus.PlusShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Career news: the list, an article with its related lists, photos, video, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CareerNewsTest {

    /**
     * Titles checked in several tests; in the career list CV sits at position 1, QUESTIONS at 2
     * and NURSES at 4, after the ad row at 3.
     */
    private static final String CV = "How to write a CV that gets read";
    private static final String QUESTIONS = "Five questions to ask at the end of an interview";
    private static final String NURSES = "Hospitals hire more nurses for the winter";

    @Test
    public void careerTabListsTheSeededArticlesNewestFirstWithTheirAdRow() {
        MainActivity main = Host.launchMain();
        ListView list = openCareerNews(main);

        assertEquals("Career News", ((TextView) main.findViewById(R.id.tv_label_title)).getText().toString());
        List<String> rows = new ArrayList<>();
        // Position 0 is skipped, so positions 1 onward give articles and ad rows in adapter order.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Item item = (Item) list.getAdapter().getItem(i);
            // Ad rows are recorded by their ad id so the assertion also pins where the ad falls in
            // the order.
            rows.add(item.isAd() ? "ad " + item.getAdId() : item.getTITLE());
        }
        assertEquals(List.of(CV, QUESTIONS, "ad /0000/example/careernews_0", NURSES,
                "Schools look for science and maths teachers", "A day in the life of a youth social worker",
                "Switching careers at forty", "Working from home is here to stay in tech",
                "From accounting clerk to finance manager"), rows);

        // Calling getView with a null convertView inflates a fresh row for any position without
        // scrolling the list.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(CV, text(first, R.id.tv_item_news_title));
        assertEquals("Recruiters spend less than a minute on a first look", text(first, R.id.tv_item_news_sub_title));
        assertEquals("Focus", text(first, R.id.tv_item_news_category));
        // The ads stand-in serves no ad, so the ad row stays empty.
        View ad = list.getAdapter().getView(3, null, list);
        assertEquals(View.GONE, ad.findViewById(R.id.layout_item_news_content).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.iv_item_news_ad).getVisibility());
        // Position 6 is the youth social worker article, the one with video; openArticle(main, 6)
        // in later tests opens the same article.
        View video = list.getAdapter().getView(6, null, list);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_item_news_video).getVisibility());
        // Showing the tab sets the app-wide share text to the tab title plus its page URL, which
        // the toolbar share button reads.
        assertEquals("Career News https://news.example/career-news/", App.getShareText());
    }

    @Test
    public void homeFormArticleOpensAtTheChosenFontAndSwipingShowsTheNext() {
        MainActivity main = Host.launchMain();
        // The font preference is saved before the article opens so the detail page picks it up;
        // "Large" gives the default font size 22 asserted below.
        App.saveData2SP(main, "set_info", "set_font_size", "Large");
        ListView home = current(main).getView().findViewById(R.id.list_news);
        assertTrue(current(main) instanceof JobSearchFragment);
        // Starts at row 1 and skips rows with no Item until the NURSES title turns up; if the
        // title were absent the loop would run past the adapter's end and fail.
        int row = 1;
        while (home.getAdapter().getItem(row) == null || !NURSES.equals(((Item) home.getAdapter().getItem(row)).getTITLE())) {
            row++;
        }
        // The click passes a freshly inflated row view together with the position and its item id,
        // as a real tap on the list does.
        home.performItemClick(home.getAdapter().getView(row, null, home), row, home.getItemIdAtPosition(row));
        Host.settle();

        Fragment page = shownPage(main);
        assertEquals(NURSES, text(page.getView(), R.id.tv_news_detail_child_title));
        assertEquals("Post Date: 11 Dec 2026", text(page.getView(), R.id.tv_news_detail_child_postdate));
        assertEquals("Wards add night shifts as flu season starts", text(page.getView(), R.id.tv_news_detail_child_subtitle));
        WebView web = page.getView().findViewById(R.id.web_news_detail_content);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The body goes in through loadDataWithBaseURL, so both its base URL and its HTML can be
        // checked on the shadow.
        assertEquals("https://www.careernews.example/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains("<p>Public hospitals plan to fill 300 nursing posts before January.</p>"));
        assertEquals(22, web.getSettings().getDefaultFontSize());

        LazyViewPager pager = main.findViewById(R.id.viewpager_news_detail_fragment);
        // The pager holds articles only, without the ad row, so NURSES opens at index 2 and one
        // swipe moves it to index 3, the schools article.
        swipeLeft(pager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Schools look for science and maths teachers", text(shownPage(main).getView(), R.id.tv_news_detail_child_title));
    }

    @Test
    public void relatedNewsJobsAndRecentNewsOpenTheTappedOne() {
        MainActivity main = Host.launchMain();
        openArticle(main, 1);
        // The recycler's children are the article at 0, then a header, two related articles, a
        // header, three jobs, a header and two recent articles, at 1 to 10.
        RecyclerView rows = shownPage(main).getView().findViewById(R.id.rcv_newsDetail);
        // Both news lists come back with the article itself first; the screen leaves it out.
        assertEquals(List.of("相關文章：", QUESTIONS, "Switching careers at forty", "相關工作：", "Android Developer",
                "Backend Developer (Java)", "Graduate Software Engineer", "近期文章：", QUESTIONS, NURSES), texts(rows));

        // Child 2 is the first related article, QUESTIONS.
        rows.getChildAt(2).performClick();
        Host.settle();
        assertEquals(QUESTIONS, text(shownPage(main).getView(), R.id.tv_news_detail_child_title));
        // The same rows reference is clicked again after back, so back must bring this first
        // article's page back on screen.
        back(main);

        // Child 10 is the last recent article, NURSES.
        rows.getChildAt(10).performClick();
        Host.settle();
        assertEquals(NURSES, text(shownPage(main).getView(), R.id.tv_news_detail_child_title));
        back(main);

        // Child 6 is the second job row; a job opens JobDetailParentFragment rather than another
        // article.
        rows.getChildAt(6).performClick();
        Host.settle();
        assertTrue(current(main) instanceof JobDetailParentFragment);
        assertEquals("Backend Developer (Java)", text(shownPage(main).getView(), R.id.tv_job_detail_job_ename));
    }

    @Test
    public void articleImageOpensItsPhotos() {
        MainActivity main = Host.launchMain();
        openArticle(main, 1);
        View page = shownPage(main).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_news_detail_child_img).getVisibility());
        // The count label reports two images for this article.
        assertEquals("共2幅", text(page, R.id.tv_news_detail_child_img_count));

        page.findViewById(R.id.iv_news_detail_child_img).performClick();
        // The tap only records the started intent; Robolectric does not run the activity, so the
        // test builds PhotoActivity from that intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        Host.settle();
        ViewPager pager = photos.findViewById(R.id.viewpager_img);
        assertEquals(2, pager.getAdapter().getCount());
        // The counter is one-based, current index over total, and moves to "2/2" after paging to
        // index 1.
        assertEquals("1/2", text(photos.getWindow().getDecorView(), R.id.tv_photo_count));
        assertEquals(CV, text(photos.getWindow().getDecorView(), R.id.tv_photo_description));
        pager.setCurrentItem(1);
        Host.settle();
        assertEquals("2/2", text(photos.getWindow().getDecorView(), R.id.tv_photo_count));

        photos.findViewById(R.id.btn_photo_back).performClick();
        // The back button finishes the photo activity instead of starting anything.
        assertTrue(photos.isFinishing());
    }

    @Test
    public void embeddedWebVideoGoesFullScreenAndBack() {
        MainActivity main = Host.launchMain();
        openArticle(main, 6);
        WebView web = shownPage(main).getView().findViewById(R.id.web_news_detail_content);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // A plain View plays the part of the video view that a WebView hands to its chrome client.
        View video = new View(main);
        // A one-element array lets the lambda record the callback, since a captured local must be
        // effectively final.
        boolean[] handedBack = {false};

        chrome.onShowCustomView(video, () -> handedBack[0] = true);
        // The custom view is wrapped in a container that is added to the window's decor view, so
        // the decor view is its grandparent.
        assertSame(main.getWindow().getDecorView(), video.getParent().getParent());
        assertEquals(View.GONE, web.getVisibility());

        // Hiding detaches the container, calls the callback passed to onShowCustomView and shows
        // the WebView again.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(handedBack[0]);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void shareArticle() {
        // A device grants the manifest's permissions at install; the Facebook dialog checks INTERNET.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity main = Host.launchMain();
        openArticle(main, 1);
        View page = shownPage(main).getView();
        // The shared text in every channel is the article title, one space, then this link.
        String link = "https://www.careers.example/career-news/detail/202612/career-tips/5001";
        String shared = CV + " " + link;

        // Clears intents left from opening the article, so each check below sees only the intent
        // its own button started.
        shadowOf(main).clearNextStartedActivities();
        page.findViewById(R.id.btn_news_detail_child_facebook_share).performClick();
        Intent facebook = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(link, facebook.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)
                .getBundle("params").getString("link"));
        // After reading the Facebook intent nothing else is queued, so the tap started one dialog,
        // not two.
        assertNull("one share dialog", shadowOf(main).getNextStartedActivity());

        // The Google+ share is a plain ACTION_SEND that carries both the combined text and the
        // link as the content URL.
        page.findViewById(R.id.btn_news_detail_child_google_share).performClick();
        Intent plus = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertEquals(shared, plus.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(link, plus.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL).toString());

        page.findViewById(R.id.btn_news_detail_child_email_share).performClick();
        // Email and LinkedIn are sent through a chooser, so the useful intent is the one nested
        // under EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(CV, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(shared, mail.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.btn_news_detail_child_linkedin_share).performClick();
        Intent linkedin = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shared, linkedin.getStringExtra(Intent.EXTRA_TEXT));

        // With no WhatsApp package installed the button starts nothing and shows a toast instead.
        page.findViewById(R.id.btn_news_detail_child_whatsapp_share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please install the app first", ShadowToast.getTextOfLatestToast());
        // Registering the package makes the installed check pass, so the second tap sends straight
        // to that package.
        shadowOf(main.getPackageManager()).installPackage(whatsApp());
        page.findViewById(R.id.btn_news_detail_child_whatsapp_share).performClick();
        Intent whatsapp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(shared, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        // The toolbar button shares the same text as the article's own buttons while the article
        // is shown.
        main.findViewById(R.id.btn_toolbar_share).performClick();
        Intent toolbar = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shared, toolbar.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bodyLinksOpenInTheBrowserAndTheBackLabelReturnsToTheList() {
        MainActivity main = Host.launchMain();
        // Position 2 is QUESTIONS.
        openArticle(main, 2);
        View page = shownPage(main).getView();
        WebView web = page.findViewById(R.id.web_news_detail_content);

        // Returning true means the client handled the URL itself, here by starting an ACTION_VIEW
        // intent rather than loading the page in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.careers.example/job/1002"));
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.careers.example/job/1002", browse.getDataString());

        // The list fragment comes back visible, so it was hidden rather than removed while the
        // article was shown.
        back(main);
        assertTrue(current(main) instanceof CareerNewsFragment);
        assertFalse(current(main).isHidden());
    }

    @Test
    public void articleFromAPushGoesBackToJobSearch() {
        // Resetting and reinstalling Host gives a clean state without launchMain, so the activity
        // can be built from the push intent.
        Host.reset();
        Host.install();
        Context app = RuntimeEnvironment.getApplication();
        // The preference is written before the activity is built so that the launch already sees
        // it.
        App.saveData2SP(app, "set_info", "is_first_time_launch", "200");
        // The extras name the push type and the article id; id 5003 is the NURSES article.
        Intent push = new Intent(app, MainActivity.class).putExtra("type", "news").putExtra("data", "5003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Host.settle();

        // A push opens NewsDetailChildFragment directly as the current fragment, with no parent
        // pager, so its own view is read instead of shownPage.
        assertTrue(current(main) instanceof NewsDetailChildFragment);
        assertEquals(NURSES, text(current(main).getView(), R.id.tv_news_detail_child_title));
        // Going back from a pushed article lands on JobSearchFragment, not on the career list.
        current(main).getView().findViewById(R.id.layout_label).performClick();
        Host.settle();
        assertTrue(current(main) instanceof JobSearchFragment);
    }

    @Test
    public void imageFrameFollowsTheArticlesMedia() {
        MainActivity main = Host.launchMain();
        // Position 7 is an article with no images or video, so the image frame and its count are
        // both gone.
        openArticle(main, 7);
        View plain = shownPage(main).getView();
        assertEquals("Switching careers at forty", text(plain, R.id.tv_news_detail_child_title));
        assertEquals(View.GONE, plain.findViewById(R.id.layout_news_detail_child_img).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_news_detail_child_img_count).getVisibility());
        back(main);

        // The video article shows the frame with a play icon and counts one image.
        openArticle(main, 6);
        View video = shownPage(main).getView();
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_news_detail_child_img).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_news_detail_play_video).getVisibility());
        assertEquals("共1幅", text(video, R.id.tv_news_detail_child_img_count));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static ListView openCareerNews(MainActivity main) {
        // Tapping the menu text switches the current fragment to CareerNewsFragment.
        main.findViewById(R.id.tv_menu_career_text).performClick();
        Host.settle();
        assertTrue(current(main) instanceof CareerNewsFragment);
        return current(main).getView().findViewById(R.id.list_news);
    }

    /** Opens the article in list row position (1 = the first article) from the Career news tab. */
    private static void openArticle(MainActivity main, int position) {
        ListView list = openCareerNews(main);
        // Positions match the list rows, so 1 is CV and 3 would be the ad row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Host.settle();
        assertTrue(current(main) instanceof NewsDetailParentFragment);
    }

    /** The page on screen: the only page of the topmost pager. */
    private static Fragment shownPage(MainActivity main) {
        // Requiring exactly one child fragment makes the result unambiguous; with more pages
        // attached the assertion fails rather than picking one.
        List<Fragment> pages = current(main).getChildFragmentManager().getFragments();
        assertEquals(1, pages.size());
        return pages.get(0);
    }

    /** Drags the pager from right to left, as a finger does. */
    private static void swipeLeft(View pager) {
        // A synthetic drag: down at 90% of the width, eight moves of 10% each, up 200 ms after
        // down. For a 1000 px pager x goes 900, 800 … 100, with moves 20 ms apart so the pager can
        // measure a velocity.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            x -= pager.getWidth() * 0.1f;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle();
    }

    /**
     * Taps the label on the shown page, which acts as this screen's back button.
     */
    private static void back(MainActivity main) {
        shownPage(main).getView().findViewById(R.id.layout_label).performClick();
        Host.settle();
    }

    /** The texts of the rows under the article (child 0 is the article itself). */
    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        // Starts at 1 to skip the article; every row must be a TextView or the cast fails.
        for (int i = 1; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * A minimal PackageInfo whose package name is set on both the info and its ApplicationInfo,
     * enough for the shadow package manager to list it as installed.
     */
    private static PackageInfo whatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        return info;
    }

    /**
     * Throws if the id is missing from root (NullPointerException) or names a view that is not a
     * TextView (ClassCastException).
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
