/*
 * Exercises the job screens under Robolectric with a 2000dp-high screen qualifier. Each test
 * starts MainActivity through Host and drives it with clicks on views found by id or on rows built
 * with getView. Host.settle runs after each step. The tests then check the job count label, the
 * AdIDs held by the adapter, and the member's saved and viewed lists read back from Host.state.
 * The helpers assume job lists use a HeaderViewListAdapter with two header rows, a pull header and
 * then a label holding the count. So job index i sits at position 2 + i and the footer is the last
 * position.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.click;
import static com.brinoto.jump.Host.current;
import static com.brinoto.jump.Host.relaunch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Employers;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.tool.HttpAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job search, job lists, job detail, saved jobs and premium employers, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JobsTest {

    @Test
    public void searchWithKeywordAndAllFiltersListsTheMatchingJobs() {
        MainActivity main = Host.launchMain();
        // Row 0 of the home list is the header holding the search form, keyword box, filter
        // pickers and Search button.
        View header = viewAt(main.findViewById(R.id.list_news), 0);
        header.findViewById(R.id.tv_more_options).performClick();
        header.findViewById(R.id.tv_job_function).performClick();
        pickChild(1, 1);                                   // Health Care / Nurse
        header.findViewById(R.id.tv_job_industry).performClick();
        pickRow(0);                                        // Health Care (4)
        header.findViewById(R.id.tv_job_education).performClick();
        pickRow(1);                                        // Diploma (2)
        header.findViewById(R.id.tv_job_salary).performClick();
        pickRow(4);                                        // 25,000 - 30,000 (5)
        header.findViewById(R.id.tv_job_location).performClick();
        pickChild(1, 0);                                   // North District / Riverside
        assertEquals("Nurse", ((TextView) header.findViewById(R.id.tv_job_function)).getText().toString());
        ((EditText) header.findViewById(R.id.search_job_keyword)).setText("nurse");
        // The filters and keyword chosen above must survive the pause and resume, since the single
        // expected match depends on all of them.
        Host.pauseAndResume();
        header.findViewById(R.id.btn_search_require).performClick();
        Host.settle();

        assertTrue(current(main) instanceof JobListFragment);
        // With every filter and the keyword applied only job 1003 matches, and the count label
        // agrees with the row count.
        assertEquals(Arrays.asList("1003"), adIds(jobList(main)));
        assertEquals("1", count(jobList(main)));
        // A fresh search from the search tab, with a keyword containing an ampersand, must list
        // exactly these four jobs.
        assertEquals(Arrays.asList("1017", "1018", "1019", "1020"), adIds(search(main, "R&D")));
    }

    @Test
    public void categoryShortcutsAndDrawerChildrenOpenTheirOwnLists() {
        MainActivity main = Host.launchMain();
        int[] shortcuts = {R.id.iv_health_care, R.id.iv_social_service, R.id.iv_education, R.id.iv_other_fields};
        String[] shortcutCounts = {"7", "5", "5", "11"};
        for (int i = 0; i < shortcuts.length; i++) {
            viewAt(main.findViewById(R.id.list_news), 0).findViewById(shortcuts[i]).performClick();
            Host.settle();
            assertEquals(shortcutCounts[i], count(jobList(main)));
            // Popping back returns to the home list, so the next shortcut is found again in a
            // freshly built header.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        String[] drawerCounts = {"4", "2", "1", "2", "2", "1", "2", "1", "2"};
        for (int i = 0; i < drawerCounts.length; i++) {
            // Integer division and remainder walk three children of each of groups 3, 4 and 5; for
            // example i = 4 gives group 4, child 1, expected count "2".
            int group = 3 + i / 3;
            click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
            click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, i % 3)));
            Host.settle();
            assertEquals("group " + group + " child " + i % 3, drawerCounts[i], count(jobList(main)));
            // Collapsing the group keeps the next group's flat position from being shifted by this
            // group's child rows.
            menu.collapseGroup(group);
        }
    }

    @Test
    public void loadMoreAppendsTheNextPagesAndStopsAtTheLast() {
        MainActivity main = Host.launchMain();
        // An empty keyword lists every job: the label says 28 but only the first page of 10 rows
        // is loaded.
        ListView list = search(main, "");
        assertEquals("28", count(list));
        assertEquals(10, adIds(list).size());
        // A page request that fails while Host is offline leaves the loaded rows untouched, and
        // the next tap retries the same page.
        Host.offline(() -> loadMore(list));                // a failed page keeps the rows
        assertEquals(10, adIds(list).size());
        loadMore(list);
        assertEquals(20, adIds(list).size());
        loadMore(list);
        List<String> all = adIds(list);
        assertEquals(28, all.size());
        assertEquals("1001", all.get(0));
        assertEquals("1028", all.get(27));
        // After the last page (20 + 8 = 28 rows), a further tap must start no new request, so the
        // object HttpAsyncTask.getFinal returns stays the same.
        HttpAsyncTask last = HttpAsyncTask.getFinal();
        loadMore(list);
        assertSame(last, HttpAsyncTask.getFinal());
        assertEquals(all, adIds(list));
    }

    @Test
    public void openJobShowsItsDetailSwipesToTheNextAndRecordsEachViewOnce() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        ListView list = search(main, "nurse");
        // Rows keep the order the server returns, not AdID order.
        assertEquals(Arrays.asList("1002", "1007", "1003"), adIds(list));
        open(list, "1002");

        assertTrue(current(main) instanceof JobDetailParentFragment);
        assertEquals("Registered Nurse (Surgical Ward)", text(main, R.id.tv_job_detail_job_ename));
        assertEquals("Ref No.1002", text(main, R.id.tv_job_detail_no));
        WebView description = current(main).requireView().findViewById(R.id.tv_job_detail_description);
        // The description goes into a WebView, so its content is read from the shadow's last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Registered Nurse"));
        assertEquals("Riverside General Hospital", text(main, R.id.tv_job_detail_company_ename));

        swipeLeft(current(main).requireView().findViewById(R.id.viewpager_jobs_detail_fragment));
        assertEquals("Ref No.1007", text(main, R.id.tv_job_detail_no));
        // The member's viewed list already starts with three entries; opening 1002 and then
        // swiping to 1007 each append one entry, so the swipe records a view too.
        assertEquals(Arrays.asList("1004", "1002", "1013", "1002", "1007"), viewed());
    }

    @Test
    public void saveAndUnsaveFromARowAndFromTheDetailAreKeptForTheMember() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        ListView list = search(main, "nurse");
        row(list, "1002").findViewById(R.id.checkbox_item_job_saved).performClick();
        Host.settle();
        // A save from a row appends the AdID after the member's two existing saved jobs.
        assertEquals(Arrays.asList("1004", "1013", "1002"), saved());
        row(list, "1002").findViewById(R.id.checkbox_item_job_saved).performClick();
        Host.settle();
        // A second tap on the same checkbox unsaves and reports it with a toast.
        assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1004", "1013"), saved());

        open(list, "1007");
        CheckBox save = current(main).requireView().findViewById(R.id.btn_detail_saved);
        save.performClick();
        Host.settle();
        // The detail checkbox mirrors the server state after each settle: checked after a save,
        // unchecked after an unsave.
        assertTrue(save.isChecked());
        assertEquals(Arrays.asList("1004", "1013", "1007"), saved());
        save.performClick();
        Host.settle();
        assertFalse(save.isChecked());
        assertEquals(Arrays.asList("1004", "1013"), saved());
    }

    @Test
    public void savedJobsTabShowsLocalJobsThenAfterLoginTheMembersWithTheBadge() {
        MainActivity main = Host.launchMain();
        ListView list = search(main, "nurse");
        // Logged out, the save is kept on the device and confirmed by the save-success toast.
        row(list, "1002").findViewById(R.id.checkbox_item_job_saved).performClick();
        assertEquals(main.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        open(list, "1003");
        current(main).requireView().findViewById(R.id.btn_detail_saved).performClick();
        main.findViewById(R.id.layout_savedjob_menu).performClick();
        Host.settle();
        assertEquals(Arrays.asList("1002", "1003"), adIds(jobList(main)));
        assertEquals("2", count(jobList(main)));
        // Unchecking in the saved tab removes the row and lowers the count at once, with no settle
        // needed, since the list is local.
        row(jobList(main), "1002").findViewById(R.id.checkbox_item_job_saved).performClick();
        assertEquals(Arrays.asList("1003"), adIds(jobList(main)));
        assertEquals("1", count(jobList(main)));

        Host.logIn(main, "member@example.com", "Passw0rd");
        // Logging in merges the device's saved job into the member's server list and empties the
        // local saved_job_list value.
        assertEquals(Arrays.asList("1004", "1013", "1003"), saved());
        assertEquals("", App.getData4SP(main, "user_info", "saved_job_list"));

        main = relaunch();
        TextView badge = main.findViewById(R.id.tv_menu_save_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        main.findViewById(R.id.layout_savedjob_menu).performClick();
        Host.settle();
        // After relaunch the saved tab lists the member's saved jobs in reverse of the stored
        // order, so the most recent save comes first. The drawer badge shows the same total.
        assertEquals(Arrays.asList("1003", "1013", "1004"), adIds(jobList(main)));
        assertEquals("3", count(jobList(main)));
        assertEquals(main.getString(R.string.label_saved_jobs), text(main, R.id.tv_label_title));
    }

    @Test
    public void fromADetailShareSimilarJobsMoreJobsAndTheEmployersWebsite() {
        MainActivity main = Host.launchMain();
        open(search(main, "nurse"), "1002");
        String company = text(main, R.id.tv_job_detail_company_ename);
        assertEquals("Riverside General Hospital", company);

        current(main).requireView().findViewById(R.id.btn_detail_share).performClick();
        // The started activity is a chooser, and the actual ACTION_SEND intent is carried in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the job title, the company name and the job's web link, separated by
        // spaces.
        assertEquals("Registered Nurse (Surgical Ward) " + company + " https://www.jobsite.example/job/detail/Jobs/2/1002",
                share.getStringExtra(Intent.EXTRA_TEXT));

        View logo = current(main).requireView().findViewById(R.id.iv_job_detail_company_logo);
        // The logo is visible only when the employer has a website, and tapping it opens that
        // address with ACTION_VIEW.
        assertEquals(View.VISIBLE, logo.getVisibility());
        logo.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.riverside-hospital.example", browser.getDataString());

        current(main).requireView().findViewById(R.id.btn_similar_jobs).performClick();
        Host.settle();
        assertEquals(Arrays.asList("1007", "1003", "1006", "1004", "1001", "1005"), adIds(jobList(main)));
        assertEquals(main.getString(R.string.label_similar_job), text(main, R.id.tv_label_title));
        // Popping back returns to the job detail so its More Jobs button can be tapped next.
        main.getSupportFragmentManager().popBackStackImmediate();

        current(main).requireView().findViewById(R.id.btn_more_job).performClick();
        Host.settle();
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004", "1006", "1021", "1028"), adIds(jobList(main)));
        assertEquals("7", count(jobList(main)));
    }

    @Test
    public void premiumEmployersTabListsThemAndATapListsThatEmployersJobs() {
        MainActivity main = Host.launchMain();
        main.findViewById(R.id.tv_menu_premium_text).performClick();
        Host.settle();
        assertTrue(current(main) instanceof EmployerListFragment);
        ListView employers = main.findViewById(R.id.list_employer);
        // The employer list also has a header, so rows are read from the wrapped adapter, where ad
        // rows are skipped in the comparison.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) employers.getAdapter();
        List<String> custNos = new ArrayList<>();
        int c003 = 0;
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            Employers employer = (Employers) adapter.getWrappedAdapter().getItem(i);
            if (!employer.isAd()) {
                custNos.add(employer.getCustNo());
            }
            // c003 keeps the wrapped-adapter index of C003, counting ad rows. It stays 0 until
            // C003 is found, and the assertion below ensures it is.
            c003 = "C003".equals(employer.getCustNo()) ? i : c003;
        }
        assertEquals(Arrays.asList("C001", "C002", "C003", "C004"), custNos);

        // One header row comes before the wrapped rows, hence the 1 +.
        click(employers, 1 + c003);
        Host.settle();
        assertEquals(Arrays.asList("1010", "1013", "1014", "1015"), adIds(jobList(main)));
        assertEquals("4", count(jobList(main)));
    }

    @Test
    public void savingWithAStaleTokenShowsTheInvalidLoginAnswerAndSavesNothing() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        // The token is replaced after login, so save requests come back as an invalid login.
        App.saveData2SP(main, "user_info", "user_token", "stale");
        ListView list = search(main, "nurse");
        row(list, "1002").findViewById(R.id.checkbox_item_job_saved).performClick();
        Host.settle();
        assertEquals("Invalid login. Please log in again.", ShadowToast.getTextOfLatestToast());

        open(list, "1007");
        CheckBox save = current(main).requireView().findViewById(R.id.btn_detail_saved);
        save.performClick();
        Host.settle();
        // On an invalid-login answer the detail checkbox is left unchecked and the member's saved
        // list is unchanged.
        assertFalse(save.isChecked());
        assertEquals(Arrays.asList("1004", "1013"), saved());
    }

    @Test
    public void aSearchThatMatchesNothingShowsZero() {
        MainActivity main = Host.launchMain();
        View header = viewAt(main.findViewById(R.id.list_news), 0);
        header.findViewById(R.id.tv_job_industry).performClick();
        pickRow(5);                                        // Public Sector and NGOs (27)
        header.findViewById(R.id.btn_search_require).performClick();
        Host.settle();
        // With no match the count label still shows, reading "0", and the adapter holds no job
        // rows.
        assertEquals("0", count(jobList(main)));
        assertEquals(0, adIds(jobList(main)).size());
    }

    @Test
    public void unsavingInTheSavedJobsTabRemovesTheRowAndLowersTheCount() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        main.findViewById(R.id.layout_savedjob_menu).performClick();
        Host.settle();
        ListView list = jobList(main);
        row(list, "1013").findViewById(R.id.checkbox_item_job_saved).performClick();
        Host.settle();
        // Unsaving in the saved tab drops the row, the count and the server entry together.
        assertEquals(Arrays.asList("1004"), adIds(list));
        assertEquals("1", count(list));
        assertEquals(Arrays.asList("1004"), saved());
    }

    @Test
    public void similarJobsAfterALoadMoreStillShowASaveMadeOnTheirDetail() {
        MainActivity main = Host.launchMain();
        open(search(main, "nurse"), "1002");
        current(main).requireView().findViewById(R.id.btn_similar_jobs).performClick();
        Host.settle();
        ListView similar = jobList(main);
        // The similar-jobs list gets a further page, so 1007 must still be found by position after
        // the append.
        loadMore(similar);
        open(similar, "1007");
        current(main).requireView().findViewById(R.id.btn_detail_saved).performClick();
        main.getSupportFragmentManager().popBackStackImmediate();
        Host.settle();
        // The row is rebuilt through getView after going back, so its checkbox reflects the save
        // made on the detail.
        assertTrue(((CheckBox) row(similar, "1007").findViewById(R.id.checkbox_item_job_saved)).isChecked());
    }

    // ---- helpers --------------------------------------------------------------------------

    private static ListView jobList(MainActivity main) {
        return current(main).requireView().findViewById(R.id.list_jobs);
    }

    private static String text(MainActivity main, int id) {
        // Searches only the current fragment's view, so same-id views in fragments on the back
        // stack are never matched.
        return ((TextView) current(main).requireView().findViewById(id)).getText().toString();
    }

    /** Opens the search tab, types the keyword and taps Search. */
    private static ListView search(MainActivity main, String keyword) {
        main.findViewById(R.id.tv_menu_search_text).performClick();
        Host.settle();
        View header = viewAt(main.findViewById(R.id.list_news), 0);
        ((EditText) header.findViewById(R.id.search_job_keyword)).setText(keyword);
        header.findViewById(R.id.btn_search_require).performClick();
        Host.settle();
        return jobList(main);
    }

    /** Taps the list's footer ("Load more"), as a scroll to the end does. */
    private static void loadMore(ListView list) {
        // The last adapter position is the footer; tapping it requests the next page as reaching
        // the end of the list would.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Host.settle();
    }

    /** The list position of the job with this AdID (after XListView's header and the label). */
    private static int position(ListView list, String adId) {
        // Index i in the wrapped adapter counts ad rows too, which keeps position 2 + i aligned
        // with the visible rows.
        ListAdapter jobs = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < jobs.getCount(); i++) {
            if (adId.equals(((Job) jobs.getItem(i)).getAdID())) {
                return 2 + i;
            }
        }
        // A missing AdID fails the test here instead of clicking a wrong row.
        throw new AssertionError("no job " + adId);
    }

    private static View row(ListView list, String adId) {
        return viewAt(list, position(list, adId));
    }

    /** Taps the job's row. */
    private static void open(ListView list, String adId) {
        click(list, position(list, adId));
        Host.settle();
    }

    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float w = pager.getWidth();
        // The gesture starts at 90% of the width and makes eight moves of 10% each, 40 ms apart.
        // For example i = 3 is at 0.6w at t + 120 ms, and the finger lifts at 10% at t + 400 ms.
        // The distance and speed read as a fling to the next page. A pager with zero width gets no
        // movement.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        Host.settle();
    }

    private static List<String> saved() {
        List<String> ids = new ArrayList<>();
        // The member record keyed "3001" in Host's JSON state holds saved AdIDs as plain strings.
        Host.state().getAsJsonObject("members").getAsJsonObject("3001").getAsJsonArray("saved")
                .forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private static List<String> viewed() {
        List<String> ids = new ArrayList<>();
        Host.state().getAsJsonObject("members").getAsJsonObject("3001").getAsJsonArray("viewed")
                .forEach(e -> ids.add(e.getAsJsonObject().get("AdID").getAsString()));
        return ids;
    }

    /** The view at list position i, headers included (XListView: 0 its pull header, 1 the label). */
    private static View viewAt(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String count(ListView list) {
        // The count label is the header at position 1.
        return ((TextView) viewAt(list, 1).findViewById(R.id.tv_job_count)).getText().toString();
    }

    /** The AdIDs of the job rows (ad rows left out). */
    private static List<String> adIds(ListView list) {
        List<String> ids = new ArrayList<>();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            Job job = (Job) adapter.getWrappedAdapter().getItem(i);
            if (!job.isAd()) {
                ids.add(job.getAdID());
            }
        }
        return ids;
    }

    private static PopupWindow popup() {
        // The picker opened by the previous tap is the latest popup window the shadow application
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps row i of the open flat picker. */
    private static void pickRow(int i) {
        // pickRow must follow the tap that opened a flat picker, or it finds no listview_choice.
        click(popup().getContentView().findViewById(R.id.listview_choice), i);
    }

    /** Taps group g of the open grouped picker (it opens) and then its child c. */
    private static void pickChild(int g, int c) {
        ExpandableListView list = popup().getContentView().findViewById(R.id.expandable_choice);
        // The group tap expands it; only then does the child have a flat position to click.
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
    }
}
