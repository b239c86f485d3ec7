/*
 * Opens the resumes screen from drawer group 6, child 2, after logging in, using drawer() and
 * current() from CoverLetterFragmentTest, and checks three outcomes. A member with resumes sees
 * the list and can open each one, a member with none is sent to the profile form, and an expired
 * token ends the session. Opening a row takes one of two paths: the PDF row loads inside
 * WebViewFragment through a document-viewer address, while row 0 opens an external browser
 * preview. That preview carries a temporary token, which the test looks up in the state Host
 * recorded.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.ui.CoverLetterFragmentTest.current;
import static com.brinoto.jump.ui.CoverLetterFragmentTest.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Resumes, from the drawer's member group (My Account, Resumes). */
@RunWith(RobolectricTestRunner.class)
public class ResumesFragmentTest {

    /**
     * The file address of the member's PDF resume. The viewer address loaded in the web view is a
     * fixed prefix with this string appended.
     */
    private static final String FILE = "https://www.careers.example/files/resumes/3001/alex-morgan-cv.pdf";

    @Test
    public void resumesAreListedAndOpened() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        drawer(main, 6, 2);
        ListView list = main.findViewById(R.id.list_resumes);
        // This member has two resumes: row 0 opens in a browser and row 1 is the PDF.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Nursing CV (PDF)", ((TextView) row.findViewById(R.id.resume_item_left_name)).getText().toString());
        assertEquals("12 Oct 2026", ((TextView) row.findViewById(R.id.resume_item_left_date)).getText().toString());

        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Host.settle();
        assertTrue(current(main) instanceof WebViewFragment);
        assertEquals("Resumes", ((TextView) main.findViewById(R.id.resume_label)).getText().toString());
        WebView web = main.findViewById(R.id.all_content);
        // The file address is appended to the viewer prefix exactly as stored, with no encoding,
        // so the expected string is a plain concatenation.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + FILE, shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.resume_back).performClick();
        Host.settle();
        // The list is read again after resume_back, because the earlier reference may belong to a
        // view that was replaced when the list came back.
        list = main.findViewById(R.id.list_resumes);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri preview = browser.getData();
        assertEquals("www.example", preview.getHost());
        assertEquals("/preview/resume", preview.getPath());
        assertEquals("3001", preview.getQueryParameter("UserID"));
        assertEquals("1", preview.getQueryParameter("ResumeID"));
        // Host.state() must hold a tempTokens entry under the link's temp_token whose UserID is
        // the same member, which shows the preview link was issued for this login.
        JsonObject temp = Host.state().getAsJsonObject("tempTokens").getAsJsonObject(preview.getQueryParameter("temp_token"));
        assertEquals("3001", temp.get("UserID").getAsString());
    }

    @Test
    public void aMemberWithoutResumesIsSentToTheProfile() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "fresh@example.com", "Passw0rd");
        // The fragment on screen before the drawer click is kept, so the test can prove the
        // profile screen is a new fragment and not the one already showing.
        Object before = current(main);
        drawer(main, 6, 2);
        assertTrue(current(main) instanceof ProfileFragment);
        assertNotSame(before, current(main));
    }

    @Test
    public void anExpiredTokenLogsOut() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        // Overwriting the stored token in shared preferences makes the next request send a token
        // that is rejected.
        App.saveData2SP(main, "user_info", "user_token", "expired");
        drawer(main, 6, 2);
        assertEquals(main.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof LoginFragment);
        // Ending the session also resets the stored token to an empty string.
        assertEquals("", App.getData4SP(main, "user_info", "user_token"));
    }
}
