/*
 * Walks through applying for a job, job alerts and their criteria, and viewed and applied history
 * from a fresh launch of the main activity, checking both the screens and the member records in
 * Host.state(). Screens are read through view, the root of the current fragment, so each helper
 * looks only inside the screen now shown. Pickers are popup windows found by popup, and pickRow,
 * checked and pickChildren act on the one opened last, so the field that opens a picker must be
 * clicked right before them. openDetail reaches a job detail through search, and openMyJump
 * reaches a screen through the drawer's MyJump group. Clicks that start work are followed by
 * Host.settle before results are read.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.click;
import static com.brinoto.jump.Host.current;
import static com.brinoto.jump.Host.relaunch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Job;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Apply for a job, job alerts and their criteria, viewed and applied history, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAlertHistoryTest {

    /**
     * The seeded member with ID 3001 logs in with these credentials.
     */
    private static final String EMAIL = "member@example.com";
    private static final String PASSWORD = "Passw0rd";

    @Test
    public void applyAfterLoggingInFromTheDetailWithPreviewsOfResumes() {
        MainActivity main = Host.launchMain();
        openDetail(main, "nurse", 0);                            // 1002
        // Applying from the detail without a login shows profile_login_check and the login form;
        // logging in there then goes on to the apply screen.
        view(main).findViewById(R.id.btn_apply_now).performClick();
        Host.settle();
        assertEquals(string(R.string.profile_login_check), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.edit_username)).setText(EMAIL);
        ((EditText) main.findViewById(R.id.edit_password)).setText(PASSWORD);
        main.findViewById(R.id.btn_login).performClick();
        Host.settle();

        // The apply screen shows the member's name, the job and company of the later of the two
        // work rows, and the job's function and location.
        assertTrue(current(main) instanceof ApplyFragment);
        assertEquals("Alex Morgan", text(main, R.id.tv_user_name));
        assertEquals("Senior Nurse", text(main, R.id.tv_my_last_function)); // the latest of two
        assertEquals("Oakfield Day Hospital", text(main, R.id.tv_my_last_company));
        assertEquals("Nurse", text(main, R.id.tv_apply_function));
        assertEquals("Riverside", text(main, R.id.tv_job_location));
        // Each row's text comes from tv_text; the resume list has the online resume first and an
        // uploaded file second.
        assertEquals(Arrays.asList("My Online Resume", "Nursing CV (PDF)"), rows(main, R.id.list_resume));
        assertEquals(Arrays.asList("General application", "Ward nurse positions"), rows(main, R.id.list_cover_letter));
        // With no resume chosen, apply is refused at once with resume_id_required, before any
        // settle.
        view(main).findViewById(R.id.btn_apply).performClick();
        assertEquals(string(R.string.resume_id_required), ShadowToast.getTextOfLatestToast());

        // The icon of an uploaded resume opens WebViewFragment, which loads the file through the
        // Google Docs viewer with the file's address as its url parameter; the back control
        // returns to the apply screen.
        tap(row(main, R.id.list_resume, 1).findViewById(R.id.iv_icon));  // the uploaded resume
        Host.settle();
        assertTrue(current(main) instanceof WebViewFragment);
        WebView pdf = view(main).findViewById(R.id.all_content);
        assertEquals("http://docs.google.com/gview?embedded=true&url="
                + "https://www.careers.example/files/resumes/3001/alex-morgan-cv.pdf", shadowOf(pdf).getLastLoadedUrl());
        view(main).findViewById(R.id.resume_back).performClick();
        Host.settle();
        assertTrue(current(main) instanceof ApplyFragment);

        // getNextStartedActivity removes each intent it returns, so this loop drains those the
        // launch recorded, and the next call returns only what the tap below starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        // The online resume's icon starts an activity whose data is a preview address carrying
        // ResumeID and temp_token.
        tap(row(main, R.id.list_resume, 0).findViewById(R.id.iv_icon));  // the online resume
        Uri preview = shadowOf(main).getNextStartedActivity().getData();
        // clearQuery leaves only the base address, so the query values can be checked one by one.
        assertEquals("https://www.example/preview/resume", preview.buildUpon().clearQuery().toString());
        assertEquals("1", preview.getQueryParameter("ResumeID"));
        String tempToken = preview.getQueryParameter("temp_token");
        // The temp_token is a key of tempTokens in the stored state, and its entry belongs to user
        // 3001, the member who is logged in.
        assertEquals("3001", Host.state().getAsJsonObject("tempTokens").getAsJsonObject(tempToken).get("UserID").getAsString());

        // Tapping row 1 chooses the second cover letter.
        tap(row(main, R.id.list_cover_letter, 1));
        view(main).findViewById(R.id.btn_apply).performClick();
        Host.settle();
        assertEquals("Your application has been sent.", ShadowToast.getTextOfLatestToast());
        // After the application is sent, the button reads Applied and is disabled, so the same job
        // cannot be sent twice from this screen.
        Button apply = view(main).findViewById(R.id.btn_apply);
        assertEquals("Applied", apply.getText().toString());
        assertFalse(apply.isEnabled());
        // The seed holds one application, so the new one is at index 1, and it records the job,
        // resume ID 1 and cover letter ID 2.
        JsonObject application = member("3001").getAsJsonArray("applications").get(1).getAsJsonObject();
        assertEquals(Arrays.asList("1002", "1", "2"), Arrays.asList(application.get("AdID").getAsString(),
                application.get("ResumeID").getAsString(), application.get("CoverID").getAsString()));
    }

    @Test
    public void applyNeedsAResumeAndACoverLetterAndOneApplicationPerJob() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, EMAIL, PASSWORD);
        openDetail(main, "clinic nurse", 0);                     // 1007, applied for in the seed
        view(main).findViewById(R.id.btn_apply_now).performClick();
        Host.settle();
        // Choosing a resume alone is not enough, and apply is refused with
        // cover_letter_id_required.
        tap(row(main, R.id.list_resume, 0));
        view(main).findViewById(R.id.btn_apply).performClick();
        assertEquals(string(R.string.cover_letter_id_required), ShadowToast.getTextOfLatestToast());

        // With both chosen the request is sent and the backend's refusal is shown as a toast,
        // while the button stays enabled and no application is added.
        tap(row(main, R.id.list_cover_letter, 0));
        view(main).findViewById(R.id.btn_apply).performClick();
        Host.settle();
        assertEquals("You have already applied for this job.", ShadowToast.getTextOfLatestToast());
        assertTrue(view(main).findViewById(R.id.btn_apply).isEnabled());
        assertEquals(1, member("3001").getAsJsonArray("applications").size());
    }

    @Test
    public void alertTabListsTheJobsOfTheSavedCriteriaOrOffersToCreateThem() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, EMAIL, PASSWORD);
        // relaunch starts the activity again with the login kept, and the alert tab badge shows
        // the number of alert jobs.
        main = relaunch();
        TextView badge = main.findViewById(R.id.tv_menu_alert_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Opening the alert tab hides the badge and lists the jobs of the saved criteria by AdID.
        main.findViewById(R.id.layout_jobalert_menu).performClick();
        Host.settle();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(string(R.string.label_job_alert), text(main, R.id.tv_label_title));
        assertEquals(Arrays.asList("1002", "1003"), jobIds(main));

        // A member with no saved criteria gets JobAlertFragment with a create button instead of a
        // list.
        main = Host.launchMain();
        Host.logIn(main, "fresh@example.com", PASSWORD);
        main.findViewById(R.id.layout_jobalert_menu).performClick();
        Host.settle();
        assertTrue(current(main) instanceof JobAlertFragment);
        view(main).findViewById(R.id.btn_create_job_alert).performClick();
        Host.settle();
        view(main).findViewById(R.id.tv_job_location).performClick();
        // Called with no children, pickChildren only taps the header of group 0.
        pickChildren(0);                                         // group 0 is the entry "ALL"
        view(main).findViewById(R.id.btn_save).performClick();
        Host.settle();
        main.findViewById(R.id.layout_jobalert_menu).performClick();
        Host.settle();
        // tv_job_count shows the full match count while the list holds only a page; the last
        // adapter position is the load-more footer, and after it is clicked the list holds 20
        // jobs.
        assertEquals("28", text(main, R.id.tv_job_count));
        ListView list = view(main).findViewById(R.id.list_jobs);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();  // "load more"
        Host.settle();
        assertEquals(20, jobIds(main).size());
    }

    @Test
    public void setCriteriaSavesWhatIsShownAndTheAlertTabListsItsJobs() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, EMAIL, PASSWORD);
        // Child 0 of MyJump is the criteria screen, and each summary is a list's items in
        // List.toString form.
        openMyJump(main, 0);
        assertEquals(Arrays.asList("[Nurse]", "[Health Care]", "[Riverside]", "[25,000 - 30,000]", "[Nursing]",
                "[Higher Diploma]"), summaries(main));

        view(main).findViewById(R.id.tv_job_alert_function).performClick();
        // Each tap toggles a choice, so in group 1 child 1 is unticked and child 2 is ticked.
        pickChildren(1, 1, 2);                                   // Nurse off, Allied Health Professional on
        view(main).findViewById(R.id.tv_job_industry).performClick();
        pickRow(6);                                              // Social Service (32)
        view(main).findViewById(R.id.tv_job_location).performClick();
        pickChildren(1, 0, 1);                                   // Riverside off, Hillview on
        view(main).findViewById(R.id.tv_job_salary).performClick();
        pickRow(5);                                              // 30,000 - 40,000 (6)
        view(main).findViewById(R.id.tv_course_type).performClick();
        pickChildren(1, 1);                                      // First Aid instead of Nursing
        // A tap on a qualification row removes it from the summary, which leaves an empty list.
        click(view(main).findViewById(R.id.list_qualification), 0);  // removes Higher Diploma
        List<String> shown = summaries(main);
        assertEquals(Arrays.asList("[Allied Health Professional]", "[Social Service]", "[Hillview]",
                "[30,000 - 40,000]", "[First Aid]", "[]"), shown);
        view(main).findViewById(R.id.btn_save).performClick();
        Host.settle();

        assertEquals("Job alert criteria saved.", ShadowToast.getTextOfLatestToast());
        // The criteria are stored as one JSON object and compared as text, so key order and the
        // string form of each ID must match exactly.
        assertEquals("{\"JobAlert_JobFunction\":[{\"Groupid\":\"1\",\"Functionid\":\"103\"}],\"JobAlert_JobIndustry\":[{\"id\":\"32\"}],"
                + "\"JobAlert_JobLocation\":[{\"Groupid\":\"1\",\"Locationid\":\"12\"}],"
                + "\"CourseAlert_CourseType\":[{\"Groupid\":\"1\",\"CourseTypeID\":\"12\"}],\"CourseAlert_Qualification\":[],"
                + "\"ExpectSalaryID\":\"6\"}", member("3001").get("criteria").toString());
        // Reopening the screen shows what was saved as the same six summaries.
        openMyJump(main, 0);
        assertEquals(shown, summaries(main));

        // With the new criteria the alert tab lists only job 1005.
        main.findViewById(R.id.layout_jobalert_menu).performClick();
        Host.settle();
        assertEquals(Arrays.asList("1005"), jobIds(main));
    }

    @Test
    public void criteriaUntickedInTheSingleChoicePickersAreDroppedAndResetLeavesNothingToSave() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, EMAIL, PASSWORD);
        openMyJump(main, 0);
        // The industry and salary pickers allow one choice, and tapping the ticked row clears its
        // tick and leaves none.
        view(main).findViewById(R.id.tv_job_industry).performClick();
        pickRow(0);                                              // Health Care off
        assertFalse(checked(0));
        view(main).findViewById(R.id.tv_job_salary).performClick();
        pickRow(4);                                              // 25,000 - 30,000 off
        assertFalse(checked(4));
        view(main).findViewById(R.id.tv_job_industry).performClick();
        // Tapping the same row again ticks it back, so industry is saved as id 4 while the salary
        // ID is saved as an empty string.
        pickRow(0);                                              // and on again
        assertTrue(checked(0));
        view(main).findViewById(R.id.btn_save).performClick();
        Host.settle();
        JsonObject criteria = member("3001").getAsJsonObject("criteria");
        assertEquals("[{\"id\":\"4\"}]", criteria.get("JobAlert_JobIndustry").toString());
        assertEquals("", criteria.get("ExpectSalaryID").getAsString());

        // Reset empties all six summaries; saving then shows alerts_criteria_empty, and the stored
        // criteria stay as they were.
        view(main).findViewById(R.id.layout_register_alert_reset).performClick();
        assertEquals(Arrays.asList("[]", "[]", "[]", "[]", "[]", "[]"), summaries(main));
        view(main).findViewById(R.id.btn_save).performClick();
        Host.settle();
        assertEquals(string(R.string.alerts_criteria_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(criteria, member("3001").getAsJsonObject("criteria"));
    }

    @Test
    public void historyListsViewedAndAppliedJobsUnderTheirDatesAndOpensThem() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, EMAIL, PASSWORD);
        // Child 4 of MyJump is the history screen, where each date header precedes the jobs under
        // it, with the newest date first.
        openMyJump(main, 4);
        assertEquals(Arrays.asList("12 Dec 2026", "1013", "1002", "10 Dec 2026", "1004"), history(main, R.id.list_viewed));
        assertEquals(Arrays.asList("06 Dec 2026", "1007"), history(main, R.id.list_applied));

        // The applied button hides the viewed list and shows the applied one.
        view(main).findViewById(R.id.history_applied_button).performClick();
        assertEquals(View.GONE, view(main).findViewById(R.id.list_viewed).getVisibility());
        ListView applied = view(main).findViewById(R.id.list_applied);
        assertEquals(View.VISIBLE, applied.getVisibility());
        // Row 0 is a date header, so row 1 is the first applied job.
        TextView row = applied.getAdapter().getView(1, null, applied).findViewById(R.id.job_title);
        assertEquals("Clinic Nurse (Elderly Centre)", row.getText().toString());
        // Opening it shows JobDetailParentFragment, and the viewing is appended as the last entry
        // of the member's viewed list.
        click(applied, 1);
        Host.settle();
        assertTrue(current(main) instanceof JobDetailParentFragment);
        assertEquals("Clinic Nurse (Elderly Centre)", text(main, R.id.tv_job_detail_job_ename));
        assertEquals("1007", lastViewed());
    }

    @Test
    public void anExpiredLoginOnTheseScreensLogsOutToTheLoginScreen() {
        MainActivity main = Host.launchMain();
        // The screens are tried in turn in one activity, and every pass logs in anew because the
        // pass before it ended logged out.
        String[] screens = {"alert tab", "criteria", "history", "apply"};
        for (String screen : screens) {
            Host.logIn(main, EMAIL, PASSWORD);
            Host.reset();                                        // the server forgets the token
            switch (screen) {
                case "alert tab":
                    main.findViewById(R.id.layout_jobalert_menu).performClick();
                    break;
                case "criteria":
                    openMyJump(main, 0);
                    break;
                case "history":
                    openMyJump(main, 4);
                    break;
                default:
                    openDetail(main, "nurse", 0);
                    view(main).findViewById(R.id.btn_apply_now).performClick();
            }
            // The assertion messages name the screen, so a failure shows which one did not log
            // out.
            Host.settle();
            assertEquals(screen, string(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
            assertFalse(screen, App.isLogin(main));
            assertTrue(screen, current(main) instanceof LoginFragment);
        }
        // After all four passes the member still has one application, so the apply pass sent
        // nothing.
        assertEquals(1, member("3001").getAsJsonArray("applications").size());
    }

    // ---- helpers --------------------------------------------------------------------------

    private static View view(MainActivity main) {
        // requireView throws if the current fragment has no view.
        return current(main).requireView();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) view(main).findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        // Resource strings come from the application, so these helpers need no activity.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static JsonObject member(String id) {
        return Host.state().getAsJsonObject("members").getAsJsonObject(id);
    }

    private static String lastViewed() {
        // The newest viewing is the last entry of the array.
        JsonArray viewed = member("3001").getAsJsonArray("viewed");
        return viewed.get(viewed.size() - 1).getAsJsonObject().get("AdID").getAsString();
    }

    /** Searches the keyword from the search tab and opens the detail of result i. */
    private static void openDetail(MainActivity main, String keyword, int i) {
        // The search box sits in row 0 of list_news, which is built here through the adapter, so
        // the keyword field and search button are reached through that row view.
        main.findViewById(R.id.tv_menu_search_text).performClick();
        Host.settle();
        ListView news = main.findViewById(R.id.list_news);
        View header = news.getAdapter().getView(0, null, news);
        ((EditText) header.findViewById(R.id.search_job_keyword)).setText(keyword);
        header.findViewById(R.id.btn_search_require).performClick();
        Host.settle();
        // Results start at position 2 of list_jobs, so result i is clicked at 2 + i.
        click(view(main).findViewById(R.id.list_jobs), 2 + i);
        Host.settle();
    }

    /** Opens child c of the drawer's MyJump group. */
    private static void openMyJump(MainActivity main, int c) {
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        // Group 6 of expand_nav_menu is MyJump, and it is clicked only when collapsed, because a
        // click on an expanded group collapses it.
        if (!menu.isGroupExpanded(6)) {
            click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)));
        }
        // Child positions are turned into flat positions, which count group and child rows
        // together.
        click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(6, c)));
        Host.settle();
    }

    /** A finger's tap (down, then up) on the view. */
    private static void tap(View v) {
        // Both events share the down time, and the up comes 80 ms later at the same point, driving
        // the view's touch handling rather than calling its click listener.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static View row(MainActivity main, int listId, int i) {
        ListView list = view(main).findViewById(listId);
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts of an apply list's rows. */
    private static List<String> rows(MainActivity main, int listId) {
        List<String> texts = new ArrayList<>();
        ListView list = view(main).findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter, and its tv_text is read.
            texts.add(((TextView) row(main, listId, i).findViewById(R.id.tv_text)).getText().toString());
        }
        return texts;
    }

    /** The AdIDs of a job list's rows. */
    private static List<String> jobIds(MainActivity main) {
        ListView list = view(main).findViewById(R.id.list_jobs);
        // The list's adapter wraps header and footer rows around the jobs, so the wrapped adapter
        // yields only Job items.
        ListAdapter jobs = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < jobs.getCount(); i++) {
            ids.add(((Job) jobs.getItem(i)).getAdID());
        }
        return ids;
    }

    /** A history list: date headers as shown, jobs by AdID. */
    private static List<String> history(MainActivity main, int listId) {
        ListAdapter adapter = ((ListView) view(main).findViewById(listId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Job job = (Job) adapter.getItem(i);
            // Rows whose Job ID is "-1" are date headers and are listed by their create date; all
            // other rows are listed by AdID.
            rows.add(job.getID().equals("-1") ? job.getCreateDate() : job.getAdID());
        }
        return rows;
    }

    /** The six criteria summaries: functions, industry, locations, salary, course type, qualifications. */
    private static List<String> summaries(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[] {R.id.list_functions, R.id.list_industry, R.id.list_location, R.id.list_salary,
                R.id.list_course_type, R.id.list_qualification}) {
            ListAdapter adapter = ((ListView) view(main).findViewById(id)).getAdapter();
            List<Object> items = new ArrayList<>();
            // A list with no adapter yet counts as empty.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                items.add(adapter.getItem(i));
            }
            shown.add(items.toString());
        }
        return shown;
    }

    private static View popup() {
        // Robolectric records the last shown PopupWindow, and its content view holds the picker
        // list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps row i of the open flat picker. */
    private static void pickRow(int i) {
        click(popup().findViewById(R.id.listview_choice), i);
    }

    /** Whether row i of the open flat picker shows its tick. */
    private static boolean checked(int i) {
        ListView list = popup().findViewById(R.id.listview_choice);
        // The row is built fresh through the adapter, and its tick is read from the visibility of
        // iv_checked.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.iv_checked).getVisibility() == View.VISIBLE;
    }

    /** Opens group g of the open grouped picker and taps its children in turn. */
    private static void pickChildren(int g, int... children) {
        ExpandableListView list = popup().findViewById(R.id.expandable_choice);
        // The group header is clicked first to expand it, and the children's flat positions are
        // then taken from the expanded list.
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
        for (int c : children) {
            click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
        }
    }
}
