/*
 * Robolectric tests that open the video section through the navigation drawer and check, on the
 * real MainActivity, the front page, a category page with paging, the detail page, the player's
 * hints, its tap handling and full-screen move, and every share route. Each test starts with
 * openVideos and reads the screen through Host.current, and each performClick that changes the
 * page is followed by Host.settle before views are read. Lists are compared through titles, which
 * reads ItemBean titles from the adapter, and the player through player and url, which read the
 * ExoPlayer behind a VideoView. Started activities are taken one at a time from Robolectric's
 * queue, so each share click must be matched by exactly one started call in the same order.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.click;
import static com.brinoto.jump.Host.current;
import static com.brinoto.jump.Host.footer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.VideoListBean.RssBean.ChannelBean.ItemBean;
import com.brinoto.jump.exoplayer.VideoView;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.plus.PlusShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Videos from the drawer's group 8: front page, category lists, detail, player and sharing. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Every prepared video URL is this prefix plus the video id and ".mp4", e.g. 7001 for the
     * front page's header video.
     */
    private static final String MEDIA = "https://www.careers.example/career-news/video/media/";

    /**
     * The header holds the first video and the list holds the next five; popping back from login
     * rebuilds the page, and asserting 5 titles again shows the rebuild did not add to the list.
     */
    @Test
    public void frontPageShowsTheFirstVideoInTheHeaderAndListsTheOthers() {
        MainActivity main = openVideos();
        View page = current(main).getView();
        assertTrue(current(main) instanceof VideoListFragment);
        assertEquals("Why I became a nurse", text(page, R.id.tv_item_news_sub_title));
        // With the network left as Robolectric sets it, the poster and play button show and the
        // player stays hidden, unlike the Wi-Fi case in the next test.
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_bg).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_Button).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.videoPlayer).getVisibility());

        ListView list = page.findViewById(R.id.list_jobs);
        assertEquals(List.of("Life as a junior doctor", "Teaching in a primary school",
                "Answering 'tell me about yourself'", "Dressing for a video interview", "Talking about your salary"),
                titles(list));
        // Adapter position 3 shows the third title of the list, not the fourth, so one entry
        // before it is not an ItemBean and is skipped by titles.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Answering 'tell me about yourself'", text(row, R.id.tv_item_news_title));
        assertEquals("Interview Tips", text(row, R.id.tv_item_news_sub_title));

        // Logged out, the user button opens login, which puts a page on the back stack so that
        // popping it brings the video page back.
        main.findViewById(R.id.btn_toolbar_user).performClick();   // logged out: login
        Host.settle();
        main.getSupportFragmentManager().popBackStackImmediate();  // back: the page is built again
        Host.settle();
        page = current(main).getView();
        assertEquals("Why I became a nurse", text(page, R.id.tv_item_news_sub_title));
        assertEquals(5, titles(page.findViewById(R.id.list_jobs)).size());
    }

    /**
     * Making Wi-Fi the active network is what lets the front page show and start its player on the
     * header video without a tap.
     */
    @Test
    public void frontPageOnWifiPlaysTheFirstVideo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available true and
        // the plain state, all set to a connected Wi-Fi link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = openVideos();
        VideoView video = current(main).getView().findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(MEDIA + "7001.mp4", url(video));
        assertTrue(player(video).getPlayWhenReady());
    }

    /**
     * The header is started first so the test can show that opening a detail page sets the front
     * player's playWhenReady back to false.
     */
    @Test
    public void pickingAVideoOnTheFrontPageOpensItsDetailAndPausesTheFrontPage() {
        MainActivity main = openVideos();
        VideoListFragment front = (VideoListFragment) current(main);
        VideoView frontVideo = front.getView().findViewById(R.id.videoPlayer);
        front.getView().findViewById(R.id.play_Button).performClick();
        Host.settle();
        assertTrue(player(frontVideo).getPlayWhenReady());

        click(front.getView().findViewById(R.id.list_jobs), 3);
        View detail = current(main).getView();
        assertTrue(current(main) instanceof VideoDetailChildFragment);
        assertEquals("Answering 'tell me about yourself'", text(detail, R.id.tv_item_news_sub_title));
        assertEquals(MEDIA + "7014.mp4", url(detail.findViewById(R.id.videoPlayer)));
        // The detail list begins with the picked video and goes on with the three that follow it
        // in the front list, plus one more.
        assertEquals(List.of("Answering 'tell me about yourself'", "Dressing for a video interview",
                "Talking about your salary", "Following up after an interview"), titles(detail.findViewById(R.id.list_jobs)));
        assertFalse(player(frontVideo).getPlayWhenReady());

        // After layout_label, the front fragment's header subtitle is clicked; the page that
        // follows plays 7001, the header video, not the one last opened.
        detail.findViewById(R.id.layout_label).performClick();
        Host.settle();
        front.getView().findViewById(R.id.tv_item_news_sub_title).performClick();
        Host.settle();
        assertEquals(MEDIA + "7001.mp4", url(current(main).getView().findViewById(R.id.videoPlayer)));
    }

    /**
     * Row 1's subtitle opens that video's category page; its first load has 9 titles, and a trip
     * to drawer group 3, child 0 and back must rebuild it with 9, not 18.
     */
    @Test
    public void categoryListPagesItsVideosAndOpensOne() {
        MainActivity main = openVideos();
        ListView front = current(main).getView().findViewById(R.id.list_jobs);
        front.getAdapter().getView(1, null, front).findViewById(R.id.tv_item_news_sub_title).performClick();
        Host.settle();

        assertTrue(current(main) instanceof VideoDetailParentFragment);
        View page = current(main).getView();
        assertEquals("Career Talks", text(page, R.id.textView));
        ListView list = page.findViewById(R.id.list_jobs);
        assertEquals("Why I became a nurse", text(list.getAdapter().getView(1, null, list), R.id.tv_item_news_sub_title));
        assertEquals(9, titles(list).size());
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        // The menu click takes a flat list position, so packed group and child positions are
        // converted first; the flat index shifts once group 3 expands.
        click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)));
        click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)));
        main.getSupportFragmentManager().popBackStackImmediate();  // back: the page is built again
        Host.settle();
        list = current(main).getView().findViewById(R.id.list_jobs);
        assertEquals("Why I became a nurse", text(list.getAdapter().getView(1, null, list), R.id.tv_item_news_sub_title));
        assertEquals(9, titles(list).size());

        // The footer loads the next page: 9 titles become 12, the new last one is checked, and
        // afterwards the footer's first child is hidden.
        footer(list).performClick();
        Host.settle();
        List<String> titles = titles(list);
        assertEquals(12, titles.size());
        assertEquals("Office work after school", titles.get(11));
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility());

        // Position 4 opens the video with id 7004, the one the detail page then plays.
        click(list, 4);
        assertTrue(current(main) instanceof VideoDetailChildFragment);
        assertEquals(MEDIA + "7004.mp4", url(current(main).getView().findViewById(R.id.videoPlayer)));
    }

    /**
     * Media can't load under the test, so the player goes from the loading hint to the error hint;
     * tapping the error hint must retry, clearing the error and buffering until it fails again.
     */
    @Test
    public void playerShowsLoadingThenErrorWithRetryTogglesOnTapAndGoesFullScreen() {
        MainActivity main = openVideos();
        View page = current(main).getView();
        VideoView video = page.findViewById(R.id.videoPlayer);
        page.findViewById(R.id.play_Button).performClick();
        Host.settle();
        assertEquals(MEDIA + "7001.mp4", url(video));
        assertTrue(hints(video).contains("加載中..."));

        waitFor(() -> hints(video).contains("視頻錯誤"));
        errorHint(video).performClick();
        assertNull(player(video).getPlayerError());
        assertEquals(Player.STATE_BUFFERING, player(video).getPlaybackState());
        waitFor(() -> player(video).getPlayerError() != null);

        // Each tap flips playWhenReady: false to true, then, after hideController, true to false.
        player(video).setPlayWhenReady(false);
        tap(video);
        assertTrue(player(video).getPlayWhenReady());
        video.hideController();
        tap(video);
        assertFalse(player(video).getPlayWhenReady());

        // The parent is kept so the test can check that leaving full screen puts the same
        // VideoView back where it was.
        ViewGroup parent = (ViewGroup) video.getParent();
        video.findViewById(R.id.v_full_screen).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The activity is built from the intent the app started, and the same VideoView instance,
        // not a copy, must sit in its container with its URL unchanged.
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        assertSame(video, ((FrameLayout) full.findViewById(R.id.fl_container)).getChildAt(0));
        assertEquals(MEDIA + "7001.mp4", url(video));

        video.findViewById(R.id.v_full_screen).performClick();
        assertTrue(full.isFinishing());
        assertSame(parent, video.getParent());
    }

    /**
     * Every route shares the header video's title and link joined by one space; clearing the queue
     * first makes each started call return only the intent of the click just before it.
     */
    @Test
    public void shareButtonsAndToolbarShareTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        MainActivity main = openVideos();
        current(main).getView().findViewById(R.id.tv_item_news_sub_title).performClick();
        Host.settle();
        View detail = current(main).getView();
        String link = "https://www.careers.example/career-news/video/3/7001";
        String text = "Why I became a nurse " + link;

        shadowOf(main).clearNextStartedActivities();
        detail.findViewById(R.id.share).performClick();
        // The share button and the email and LinkedIn buttons start a chooser, so the text is read
        // from the intent it wraps.
        assertEquals(text, chosen(started(main)).getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.btn_news_detail_child_facebook_share).performClick();
        Intent facebook = started(main);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(link, facebook.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)
                .getBundle("params").getString("link"));
        detail.findViewById(R.id.btn_news_detail_child_google_share).performClick();
        Intent plus = started(main);
        assertEquals(text, plus.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(link, plus.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL).toString());
        detail.findViewById(R.id.btn_news_detail_child_email_share).performClick();
        Intent mail = chosen(started(main));
        assertEquals("Why I became a nurse", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.btn_news_detail_child_linkedin_share).performClick();
        assertEquals(text, chosen(started(main)).getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.btn_news_detail_child_whatsapp_share).performClick();
        // WhatsApp starts no intent here; the toast with downloadApp_check is shown instead, so no
        // started call follows this click.
        assertEquals(app.getString(R.string.downloadApp_check), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btn_toolbar_share).performClick();
        assertEquals(text, chosen(started(main)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Row 3's subtitle opens the Interview Tips category; there the video at titles index 2 sits
     * at adapter position 4, as the shared title and the id 7017 show.
     */
    @Test
    public void videoWithoutPosterOpensAndShares() {
        MainActivity main = openVideos();
        ListView front = current(main).getView().findViewById(R.id.list_jobs);
        front.getAdapter().getView(3, null, front).findViewById(R.id.tv_item_news_sub_title).performClick();
        Host.settle();
        ListView list = current(main).getView().findViewById(R.id.list_jobs);
        assertEquals("Following up after an interview", titles(list).get(2));

        click(list, 4);
        View detail = current(main).getView();
        assertEquals(MEDIA + "7017.mp4", url(detail.findViewById(R.id.videoPlayer)));
        detail.findViewById(R.id.btn_news_detail_child_email_share).performClick();
        assertEquals("Following up after an interview https://www.careers.example/career-news/video/5/7017",
                chosen(started(main)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Group 8 of the drawer opens the video front page directly; the packed position is turned
     * into a flat one because click takes a flat list position.
     */
    private static MainActivity openVideos() {
        MainActivity main = Host.launchMain();
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(8)));
        return main;
    }

    /**
     * Only ItemBean entries count: a ListView with a footer hands out an adapter that wraps header
     * and footer views, and those entries are skipped, so the footer never shows up as a title.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ItemBean) {
                titles.add(((ItemBean) list.getAdapter().getItem(i)).getTITLE());
            }
        }
        return titles;
    }

    /**
     * The view with this id must be a TextView under root; a missing view fails with
     * NullPointerException, any other kind with ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Player player(VideoView video) {
        // Gives null before the VideoView has set a player, so callers run this only after the
        // page has been built.
        return ((PlayerView) video.findViewById(R.id.player_view)).getPlayer();
    }

    /** The URL the player was prepared with. */
    private static String url(VideoView video) {
        // Fails with NullPointerException if nothing has been prepared yet, since there is no
        // current media item.
        return player(video).getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Texts of the hints shown over the video. */
    private static List<String> hints(VideoView video) {
        List<String> texts = new ArrayList<>();
        ViewGroup layer = video.findViewById(R.id.fl_hint_layer);
        // Visibility is checked on every pass, so a hidden layer gives an empty list even if it
        // still has children; each hint is a ViewGroup whose child 1 is its TextView.
        for (int i = 0; layer.getVisibility() == View.VISIBLE && i < layer.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) layer.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return texts;
    }

    private static View errorHint(VideoView video) {
        ViewGroup layer = video.findViewById(R.id.fl_hint_layer);
        // Hint texts are collected in child order, so the text's index is the child's index;
        // without an error hint indexOf gives -1 and getChildAt returns null, so callers first
        // wait for the hint.
        return layer.getChildAt(hints(video).indexOf("視頻錯誤"));
    }

    /**
     * Down and up share one time and point (10, 10), so the VideoView sees a tap, not a drag; the
     * events go straight to onTouchEvent, not through dispatch.
     */
    private static void tap(VideoView video) {
        long now = SystemClock.uptimeMillis();
        video.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** ExoPlayer loads on its own threads: lets the app run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Wall-clock time is used because Robolectric's SystemClock does not advance while the
        // test loops; the 15 s cap ends the loop, and the final assert fails the test if the
        // condition never held.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent started(MainActivity main) {
        // Each call removes the oldest started intent from Robolectric's queue and gives null once
        // it is empty.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        // A chooser carries the intent it offers in EXTRA_INTENT, which is where the shared text
        // and subject are.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
