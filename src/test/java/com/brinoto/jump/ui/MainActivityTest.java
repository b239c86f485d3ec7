/*
 * Drives the main activity under Robolectric and checks what a user sees on it: the toolbar, the
 * drawer's expandable menu, the bottom tab selection, the home search form with its news list and
 * industry popup, the share chooser, the back-key exit dialog, a start with no network, and the
 * larger menu and badges after login. Each test launches its own activity through Host and calls
 * Host.settle() after every click that swaps the content fragment, before it reads the content
 * container. Private helpers find the menu list and the fragment in the content container, read a
 * view's text, and click drawer groups or press back the way the framework would.
 */
package com.brinoto.jump.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.AppMenuBar;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen: toolbar, drawer menu, bottom tabs, home form, share, exit, offline start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application context, used to reach the shadowed ConnectivityManager and the string resource
     * that the offline toast is compared against.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenShowsDrawerMenuTabsAndTheHomeSearchForm() {
        MainActivity main = Host.launchMain();
        assertNotNull(main.getSupportActionBar());
        // The loading indicator is gone once launch finishes, so the screen is not left waiting on
        // a request.
        assertEquals(View.GONE, main.findViewById(R.id.iv_loading).getVisibility());

        ExpandableListAdapter menu = menu(main).getExpandableListAdapter();
        assertEquals(10, menu.getGroupCount()); // the seeded 11 groups without "Logout"
        assertEquals("Home", ((AppMenuBar) menu.getGroup(0)).getValue());
        assertEquals("About", ((AppMenuBar) menu.getGroup(9)).getValue());
        // Group 3 is the only group whose children are checked; it holds three entries.
        assertEquals(3, menu.getChildrenCount(3));
        // With no session, the header's user-name field reads Login. The second test relies on
        // this when it uses the field as a login link.
        assertEquals("Login", text(main, R.id.tv_user_name));

        assertTrue(content(main) instanceof JobSearchFragment);
        // The bottom bar marks the active tab by the selected state on its label, and the end of
        // the test checks this again after switching tabs.
        assertTrue(main.findViewById(R.id.tv_menu_search_text).isSelected());
        ListAdapter news = ((ListView) main.findViewById(R.id.list_news)).getAdapter();
        List<String> titles = new ArrayList<>(); // the newest six articles, between the ad rows
        // The loop starts at 1, which skips adapter row 0, and drops every row flagged as an ad,
        // so only article titles remain. Six titles means the adapter holds at least seven rows.
        for (int i = 1; i < news.getCount(); i++) {
            if (!((Item) news.getItem(i)).isAd()) {
                titles.add(((Item) news.getItem(i)).getTITLE());
            }
        }
        assertEquals(6, titles.size());
        assertEquals("How to write a CV that gets read", titles.get(0));
        main.findViewById(R.id.tv_job_industry).performClick();
        // The industry field opens a popup window, not a dialog, so its choice list is reached
        // through the application shadow's latest popup.
        ListView industries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_choice);
        assertEquals(7, industries.getAdapter().getCount());
        assertEquals("Health Care", ((JobIndustry) industries.getAdapter().getItem(0)).getEIndustryName());

        // Tapping the premium tab puts the employer list in the content area and moves the
        // selected flag from search to premium; both flags are checked.
        main.findViewById(R.id.tv_menu_premium_text).performClick();
        Host.settle();
        assertTrue(content(main) instanceof EmployerListFragment);
        assertTrue(main.findViewById(R.id.tv_menu_premium_text).isSelected());
        assertFalse(main.findViewById(R.id.tv_menu_search_text).isSelected());
    }

    @Test
    public void drawerGroupsZeroAndOneOpenTheSearchFormAndUserNameOpensLogin() {
        MainActivity main = Host.launchMain();
        // Each round first switches to career news, so that the drawer click has a different
        // fragment to replace. Without that step, seeing JobSearchFragment afterwards would prove
        // nothing.
        for (int group = 0; group <= 1; group++) {
            main.findViewById(R.id.tv_menu_career_text).performClick();
            Host.settle();
            assertTrue(content(main) instanceof CareerNewsFragment);
            clickGroup(main, group);
            assertTrue(content(main) instanceof JobSearchFragment);
            assertTrue(main.findViewById(R.id.tv_menu_search_text).isSelected());
        }

        // When no one is logged in, the user-name field leads to the login screen.
        main.findViewById(R.id.tv_user_name).performClick();
        Host.settle();
        assertTrue(content(main) instanceof LoginFragment);
    }

    @Test
    public void toolbarShareSharesTheCurrentScreensText() {
        MainActivity main = Host.launchMain();
        main.findViewById(R.id.tv_menu_career_text).performClick();
        Host.settle();

        // Share wraps an ACTION_SEND plain-text intent in a chooser. The shared text is the
        // current screen's title followed by its page address, taken here from career news.
        main.findViewById(R.id.btn_toolbar_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Career News https://news.example/career-news/", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backKeyAsksToExitAndOnlyYesFinishes() {
        MainActivity main = Host.launchMain();

        Dialog dialog = pressBack(main);
        assertTrue(dialog instanceof ConfirmDialog);
        assertEquals("Confirm", ((TextView) dialog.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("Exit Jump?", ((TextView) dialog.findViewById(R.id.tv_msg_content)).getText().toString());
        dialog.findViewById(R.id.btn_msg_exit).performClick(); // "No"
        assertFalse(dialog.isShowing());
        // No only dismisses the dialog. The activity keeps running, so a second back press can
        // raise a new dialog.
        assertFalse(main.isFinishing());

        // A fresh dialog is fetched after the second press, because the first one has already been
        // dismissed.
        dialog = pressBack(main);
        dialog.findViewById(R.id.btn_msg_confirm).performClick(); // "Yes"
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void startWithoutNetworkWarnsAndStillOpens() {
        // Clearing the active network before launch makes the activity find no connection during
        // startup.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        MainActivity main = Host.launchMain();

        // The warning is a toast with the no_network string. The activity neither finishes nor
        // skips the home form.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_network)));
        assertFalse(main.isFinishing());
        assertTrue(content(main) instanceof JobSearchFragment);
    }

    @Test
    public void loggedInStartShowsTheWholeMenuTheGreetingAndTheBadges() {
        // Logging in through a first activity stores the session, so a second MainActivity built
        // from scratch starts as a logged-in user.
        Host.logIn(Host.launchMain(), "member@example.com", "Passw0rd");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        TextView alertBadge = main.findViewById(R.id.tv_menu_alert_count);
        // Polls at most 100 times in 50 ms steps of looper time, which is five simulated seconds,
        // until the alert badge is visible. If the badge never shows, the count check below fails.
        for (int i = 0; i < 100 && alertBadge.getVisibility() != View.VISIBLE; i++) {
            // The alert count is fetched on a plain thread, which settle() does not wait for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        ExpandableListAdapter menu = menu(main).getExpandableListAdapter();
        // The logged-in menu has all eleven groups, with Logout last at index 10.
        assertEquals(11, menu.getGroupCount());
        assertEquals("Logout", ((AppMenuBar) menu.getGroup(10)).getValue());
        assertEquals("Hi! Alex", text(main, R.id.tv_user_name));
        assertEquals("2", text(main, R.id.tv_menu_save_count)); // jobs 1004 and 1013
        assertEquals("2", alertBadge.getText().toString()); // criteria match jobs 1002 and 1003
    }

    /**
     * The drawer menu is the expandable list with id expand_nav_menu.
     */
    private static ExpandableListView menu(MainActivity main) {
        return main.findViewById(R.id.expand_nav_menu);
    }

    /** Clicks a drawer group the way the list does, behind the header row. */
    private static void clickGroup(MainActivity main, int group) {
        ExpandableListView list = menu(main);
        // Turns the group index into a flat list position, which counts the header row and any
        // expanded children, so the click lands where a real tap would.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // A group view is built fresh from the adapter and passed as the clicked row, together
        // with the position and its id, to the list's item-click handling.
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.settle();
    }

    private static Dialog pressBack(MainActivity main) {
        // A single ACTION_DOWN back event is dispatched, and that alone is enough to raise the
        // exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle();
        // Takes the most recently shown dialog and requires it to be showing, so every caller
        // receives an open dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Fragment content(MainActivity main) {
        // The content fragment is whichever fragment currently occupies layout_main_content; the
        // result is null if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
    }

    private static String text(MainActivity main, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
