/*
 * Robolectric tests for the courses flow reached from group 2 of the navigation drawer: the hot
 * course list, the qualification and type pickers, keyword search, footer paging, the detail
 * pager, per-screen share text and a course opened from a push intent. openCourses clicks that
 * drawer group, searchAll then searches with an empty form, picker taps a label and returns the
 * content of the newest popup, and uids keeps only HotCourse rows with a uid, so ad rows never
 * count. Every action is followed by Host.settle before assertions.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.click;
import static com.brinoto.jump.Host.current;
import static com.brinoto.jump.Host.footer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.HotCourse;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.LazyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Courses from the drawer's group 2: hot courses, search, paging, detail pages and sharing. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    @Test
    public void courseSearchHomeListsHotCoursesAndFillsThePickers() {
        MainActivity main = openCourses();
        assertTrue(current(main) instanceof CourseSearchFragment);
        ListView list = current(main).getView().findViewById(R.id.list_courses);
        // Only three hot courses have uids; any other rows in the adapter are left out by uids.
        assertEquals(List.of("C1001", "C1002", "C1005"), uids(list));
        // The row at adapter position 2 shows "1" in its number field, so that field is not the
        // adapter position.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("1", text(row, R.id.tv_item_course_id));
        assertEquals("Higher Diploma in Nursing", text(row, R.id.tv_item_course_title));
        assertEquals("Lakeside Institute of Health", text(row, R.id.tv_item_course_institute));
        assertEquals("Application Deadline:31 Jan 2027", text(row, R.id.tv_item_course_publishdate));

        // The qualification picker is a plain list of five entries; index 2 is the higher diploma.
        ListAdapter qualifications = ((ListView) picker(main, R.id.tv_course_qualification)
                .findViewById(R.id.listview_choice)).getAdapter();
        assertEquals(5, qualifications.getCount());
        assertEquals("Higher Diploma", ((Qualification) qualifications.getItem(2)).getQualification_ename());
        // The course type picker groups types; there are four groups and group 1 is health care.
        ExpandableListView types = picker(main, R.id.tv_course_type).findViewById(R.id.expandable_choice);
        assertEquals(4, types.getExpandableListAdapter().getGroupCount());
        assertEquals("Health Care", ((CourseTypeGroup) types.getExpandableListAdapter().getGroup(1)).getCourseTypeGroupNameE());
    }

    @Test
    public void searchByKeywordQualificationAndTypeListsTheMatchingCourses() {
        MainActivity main = openCourses();
        View search = current(main).getView();
        ((EditText) search.findViewById(R.id.search_course_keyword)).setText("health");
        ListView qualifications = picker(main, R.id.tv_course_qualification).findViewById(R.id.listview_choice);
        // Picking index 1 writes its English name into the qualification label on the search form.
        click(qualifications, 1);
        assertEquals("Diploma", text(search, R.id.tv_course_qualification));
        ExpandableListView types = picker(main, R.id.tv_course_type).findViewById(R.id.expandable_choice);
        // The group is expanded first because children of a collapsed group have no flat list
        // position to click.
        types.expandGroup(1);
        // Child 0 of group 1 is nursing.
        click(types, types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)));
        assertEquals("Nursing", text(search, R.id.tv_course_type));
        // Pausing and resuming before searching shows the chosen keyword, qualification and type
        // survive the lifecycle.
        Host.pauseAndResume();

        search.findViewById(R.id.btn_search_course_require).performClick();
        Host.settle();

        assertTrue(current(main) instanceof CourseListFragment);
        ListView list = current(main).getView().findViewById(R.id.list_courses);
        // Keyword, qualification and type together match two courses, and the count label agrees.
        assertEquals(List.of("C1009", "C1013"), uids(list));
        assertEquals("2", text(current(main).getView(), R.id.tv_job_count));

        // Popping the back stack returns to the search form, which still holds the earlier picks.
        main.getSupportFragmentManager().popBackStackImmediate();
        search = current(main).getView();
        ((EditText) search.findViewById(R.id.search_course_keyword)).setText("A&E");
        // A keyword containing an ampersand still reaches the search and matches one course.
        search.findViewById(R.id.btn_search_course_require).performClick();
        Host.settle();
        assertEquals(List.of("C1014"), uids(current(main).getView().findViewById(R.id.list_courses)));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheLast() {
        MainActivity main = searchAll();
        ListView list = current(main).getView().findViewById(R.id.list_courses);
        // The first page holds ten courses while the count label reports all fourteen.
        assertEquals(10, uids(list).size());
        assertEquals("14", text(current(main).getView(), R.id.tv_job_count));

        Host.offline(() -> {                               // a failed page keeps the rows
            footer(list).performClick();
            Host.settle();
        });
        assertEquals(10, uids(list).size());
        // The retry succeeds and appends the remaining four courses after the first ten, in order.
        footer(list).performClick();
        Host.settle();
        List<String> uids = uids(list);
        assertEquals(14, uids.size());
        assertEquals(List.of("C1011", "C1012", "C1013", "C1014"), uids.subList(10, 14));

        // Keeps the task HttpAsyncTask.getFinal reports now; if the same object is reported after
        // the extra tap, that tap started no request.
        HttpAsyncTask last = HttpAsyncTask.getFinal();
        // Once the last page is in, the footer's first child is hidden.
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility());
        footer(list).performClick();
        Host.settle();
        assertSame(last, HttpAsyncTask.getFinal());
        assertEquals(14, uids(list).size());
    }

    @Test
    public void openCourseFromTheResultsAndPageThroughDetails() {
        MainActivity main = searchAll();
        ListView list = current(main).getView().findViewById(R.id.list_courses);
        click(list, 5); // the third course: an ad row stands at index 2 of the list's data

        CourseDetailParentFragment parent = (CourseDetailParentFragment) current(main);
        LazyViewPager pager = parent.getView().findViewById(R.id.viewpager_courses_detail_fragment);
        // The pager indexes courses only, so the third course is item 2.
        assertEquals(2, pager.getCurrentItem());
        View page = page(parent).getView();
        assertEquals("Postgraduate Diploma in Education", text(page, R.id.tv_course_detail_course));
        assertEquals("Northbridge College", text(page, R.id.tv_course_detail_institute));
        assertEquals("Education", text(page, R.id.tv_course_detail_category));
        assertEquals("DIP", text(page, R.id.tv_course_detail_qualification));
        assertEquals("42,000", text(page, R.id.tv_course_detail_fee));
        assertEquals("28 Feb 2027", text(page, R.id.tv_course_detail_deadline));
        assertEquals("https://www.northbridge-college.example/pgde", text(page, R.id.tv_course_detail_webpage));
        assertEquals("One year of evening study and school practice for graduates who want to teach.",
                text(page, R.id.tv_course_detail_description));

        // Paging to item 3 shows the fourth course on the one page the lazy pager keeps.
        pager.setCurrentItem(3);
        Host.settle();
        page = page(parent).getView();
        assertEquals("Certificate in Early Childhood Care", text(page, R.id.tv_course_detail_course));

        // The label goes back to the results list, which still holds its first ten courses.
        page.findViewById(R.id.layout_label).performClick();
        Host.settle();
        assertTrue(current(main) instanceof CourseListFragment);
        assertEquals(10, uids(list).size());
    }

    @Test
    public void toolbarShareSharesEachCourseScreensText() {
        MainActivity main = openCourses();
        // The search home and the results screen share the same title but different URLs.
        assertEquals("Course Search https://portal.example/course/search/Courses", share(main));

        current(main).getView().findViewById(R.id.btn_search_course_require).performClick();
        Host.settle();
        assertEquals("Course Search https://courses.example/course/search/Courses", share(main));

        // Position 3 opens course C1002; its share text adds the course name and institute before
        // the detail URL.
        click(current(main).getView().findViewById(R.id.list_courses), 3);
        assertEquals("First Aid Certificate Lakeside Institute of Health "
                + "https://www.careers.example/course/detail/Courses/2/C1002", share(main));

        // Returning from the detail restores the results screen's share text.
        page((CourseDetailParentFragment) current(main)).getView().findViewById(R.id.layout_label).performClick();
        Host.settle();
        assertEquals("Course Search https://courses.example/course/search/Courses", share(main));
    }

    @Test
    public void searchWithoutMatchShowsNoCourseAndItsHeaderStaysPut() {
        MainActivity main = openCourses();
        ((EditText) current(main).getView().findViewById(R.id.search_course_keyword)).setText("astronomy");
        current(main).getView().findViewById(R.id.btn_search_course_require).performClick();
        Host.settle();

        ListView list = current(main).getView().findViewById(R.id.list_courses);
        // No course rows, a zero count and a hidden footer child together mark the empty result.
        assertEquals(List.of(), uids(list));
        assertEquals("0", text(current(main).getView(), R.id.tv_job_count));
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility());

        // Tapping a row position on the empty results leaves CourseListFragment current.
        click(list, 1);
        assertTrue(current(main) instanceof CourseListFragment);
    }

    @Test
    public void courseOpenedFromPushShowsItsDetailAndBackGoesToJobSearch() {
        Host.reset();
        Host.install();
        // The push carries the course type and a detail URL naming C1006; the app opens that
        // course's detail directly.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "course")
                .putExtra("data", "https://www.careers.example/course/detail/C1006/bsc-computing");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Host.settle();

        View detail = current(main).getView();
        assertEquals("Bachelor of Science in Computing", text(detail, R.id.tv_course_detail_course));
        assertEquals("Business and IT", text(detail, R.id.tv_course_detail_category));

        // Going back from a pushed course lands on JobSearchFragment.
        detail.findViewById(R.id.layout_label).performClick();
        Host.settle();
        assertTrue(current(main) instanceof JobSearchFragment);
    }

    private static MainActivity openCourses() {
        MainActivity main = Host.launchMain();
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        // The group's flat position comes from its packed position, so the click works however the
        // other groups are expanded.
        click(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
        return main;
    }

    private static MainActivity searchAll() {
        MainActivity main = openCourses();
        // Searching with an empty form lists all fourteen courses, ten on the first page.
        current(main).getView().findViewById(R.id.btn_search_course_require).performClick();
        Host.settle();
        return main;
    }

    /** The detail page the pager shows (the lazy pager keeps only that one). */
    private static Fragment page(CourseDetailParentFragment parent) {
        // Returns the first child fragment that has a view; throws if none has one.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no detail page");
    }

    private static View picker(MainActivity main, int label) {
        current(main).getView().findViewById(label).performClick();
        // The label tap opens a PopupWindow; the shadow application hands back the newest one,
        // which must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static List<String> uids(ListView list) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Skips ad rows and any HotCourse without a uid.
            if (item instanceof HotCourse && ((HotCourse) item).getUid() != null) {
                uids.add(((HotCourse) item).getUid());
            }
        }
        return uids;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String share(MainActivity main) {
        main.findViewById(R.id.btn_toolbar_share).performClick();
        // The toolbar share starts a chooser, and the send intent with the text sits under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
