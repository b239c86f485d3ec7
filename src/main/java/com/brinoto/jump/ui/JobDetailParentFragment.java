/*
 * Shows a swipeable pager of job details, one page for each job that has an ad ID, opened at a
 * given page. newInstance stores the job list and page index in the arguments. onCreate reads them
 * and builds one JobDetailChildFragment for each job with a non-null ad ID. initView puts those
 * pages into a LazyViewPager through the child fragment manager.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.DetailFragmentPagerAdapter;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.widget.LazyViewPager;

import java.util.ArrayList;

public class JobDetailParentFragment extends BaseFragment{

    private static final String TAG = NewsDetailChildFragment.class.getName();
    public static final String PARAM_JOB_LIST = "jobList";
    private static final String PARAM_POSITION = "position";

    /**
     * position is a page index counted over jobs with a non-null ad ID only, not an index into
     * newList; HistoryFragment's position maps supply that count.
     */
    public static JobDetailParentFragment newInstance(ArrayList<Job> newList, int position) {
        JobDetailParentFragment fragment = new JobDetailParentFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_JOB_LIST, newList);
        args.putInt(PARAM_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<Job> jobList;
    private int position;
    private FragmentActivity activity;
    private DetailFragmentPagerAdapter adapter;

    private LazyViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_job_detail_parent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Without arguments the page list stays empty.
        if (getArguments() != null) {
            jobList = (ArrayList<Job>) getArguments().getSerializable(PARAM_JOB_LIST);
            position = getArguments().getInt(PARAM_POSITION);
            for (Job job : jobList) {
                String adid = job.getAdID();
                if (adid != null) {
                    fragmentList.add(JobDetailChildFragment.newInstance(adid, false));
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        viewPager = (LazyViewPager) view.findViewById(R.id.viewpager_jobs_detail_fragment);
        adapter = new DetailFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // This must follow setAdapter so the page exists. onPageSelected keeps position current,
        // so when the view is rebuilt, for example on returning from the back stack, the pager
        // reopens at the last page shown and reuses the same page fragments.
        viewPager.setCurrentItem(position);

        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JobDetailParentFragment.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden instances skip the comScore calls, here and in onPause, so only a visible detail
        // screen is counted.
        if (!this.isHidden()) {
            comScoreEnter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!this.isHidden()) {
            comScoreExit();
        }
    }
}
