/*
 * Builds a swipeable pager of course detail pages from a course list passed in the arguments,
 * opening at a chosen page. onCreate reads the list and start index and creates one child detail
 * fragment for each course that has a non-null uid. initView then gives those fragments to the
 * pager adapter, selects the start page, and records each newly selected page in position.
 * onCreate must run before initView so the fragment list is already filled when the adapter is
 * built.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.DetailFragmentPagerAdapter;
import com.brinoto.jump.bean.HotCourse;
import com.brinoto.jump.widget.LazyViewPager;

import java.util.ArrayList;

public class CourseDetailParentFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = CourseDetailParentFragment.class.getName();

    private LazyViewPager viewPager;
    private DetailFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private static final String PARAM_POSITION = "position";
    public static final String PARAM_HOY_COURSE_LIST = "hotCourseList";

    private ArrayList<HotCourse> hotCourseList;

    private int position;

    /**
     * Stores the list as a Serializable and the index as an int in the arguments so both survive
     * recreation; the index counts only courses with a non-null uid, because only those become
     * pages.
     */
    public static CourseDetailParentFragment newInstance(ArrayList<HotCourse> hotCourseList, int position) {
        CourseDetailParentFragment fragment = new CourseDetailParentFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_HOY_COURSE_LIST, hotCourseList);
        args.putInt(PARAM_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public CourseDetailParentFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            hotCourseList = (ArrayList<HotCourse>) getArguments()
                    .getSerializable(PARAM_HOY_COURSE_LIST);
            position = getArguments().getInt(PARAM_POSITION);

            // A course without a uid gets no page, so later pages shift down: for [c1, no-uid,
            // c2], c2 is page 1.
            for (HotCourse hotCourse : hotCourseList) {

                String CrseUId = hotCourse.getUid();
                if (CrseUId != null) {
                    fragmentList.add(CourseDetailChildFragment.newInstance(CrseUId, false));
                }
            }

        }

    }

    @Override
    public void initView(View fragment) {

        viewPager = (LazyViewPager) fragment
                .findViewById(R.id.viewpager_courses_detail_fragment);

        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than the activity.
        adapter = new DetailFragmentPagerAdapter(getChildFragmentManager(),
                fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        viewPager
                .setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        // The selected page is kept only in this field; the arguments still hold
                        // the original start index.
                        position =arg0;

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_course_detail_parent;
    }

}
