/*
 * Drives MainActivity under Robolectric to check the member's cover-letter screen. Each test
 * launches the app through Host and logs a member in. It then opens the screen by clicking a
 * drawer group and then its child, letting Host.settle finish pending work after each click.
 * Assertions read text straight from views found by id. This checks the title and its count, the
 * rows, the reading pane and the way back to the list. The last test swaps the stored token first,
 * to check that the app drops to the login fragment and clears the token.
 */
package com.brinoto.jump.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cover letters, from the drawer's member group (My Account, Cover Letters). */
@RunWith(RobolectricTestRunner.class)
public class CoverLetterFragmentTest {

    @Test
    public void coverLettersAreListedAndRead() {
        MainActivity main = openCoverLetters("member@example.com");
        assertTrue(current(main) instanceof CoverLetterFragment);
        // While the list is shown the title carries the row count in parentheses; once a letter is
        // open it drops the count.
        assertEquals("Cover Letters (2)", text(main, R.id.cover_letter_label_title));
        ListView list = main.findViewById(R.id.list_cover_letter);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("General application", text(row, R.id.cover_liter_item_left_name));
        assertEquals("30 Nov 2026", text(row, R.id.cover_liter_item_left_date));

        // performItemClick passes the row, its position and its id as a real tap would, so the
        // list's item-click listener runs and swaps the list for the letter's text.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(text(main, R.id.view_content).startsWith("Dear Nursing Officer,"));
        assertEquals("Cover Letters", text(main, R.id.cover_letter_label_title));

        // Tapping the title layout leaves the letter: the list comes back, the reading pane hides
        // and the count returns to the title.
        main.findViewById(R.id.cover_letter_laytout).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_content).getVisibility());
        assertEquals("Cover Letters (2)", text(main, R.id.cover_letter_label_title));
    }

    @Test
    public void aMemberWithoutCoverLettersGetsAnEmptyList() {
        MainActivity main = openCoverLetters("fresh@example.com");
        assertEquals("Cover Letters (0)", text(main, R.id.cover_letter_label_title));
        assertEquals(0, ((ListView) main.findViewById(R.id.list_cover_letter)).getAdapter().getCount());
    }

    @Test
    public void anExpiredTokenLogsOut() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        // The token is overwritten in shared preferences after login and before the screen asks
        // for data, so the request is answered as an invalid login.
        App.saveData2SP(main, "user_info", "user_token", "expired");
        drawer(main, 6, 3);
        assertEquals(main.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof LoginFragment);
        // The logout leaves the token as an empty string rather than removing the key.
        assertEquals("", App.getData4SP(main, "user_info", "user_token"));
    }

    private static MainActivity openCoverLetters(String email) {
        MainActivity main = Host.launchMain();
        Host.logIn(main, email, "Passw0rd");
        drawer(main, 6, 3);
        return main;
    }

    /** Clicks a drawer group, then one of its children, through the menu list. */
    static void drawer(MainActivity main, int group, int child) {
        // Positions are packed group/child longs. getFlatListPosition turns each one into a row
        // index of the list as currently expanded. The group must be clicked and settled first so
        // that it is expanded and its child has a flat row at all.
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        for (long packed : new long[] {ExpandableListView.getPackedPositionForGroup(group),
                ExpandableListView.getPackedPositionForChild(group, child)}) {
            int flat = menu.getFlatListPosition(packed);
            menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, menu.getItemIdAtPosition(flat));
            Host.settle();
        }
    }

    static Object current(MainActivity main) {
        // Whatever fragment sits in the main content container counts as the current screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
