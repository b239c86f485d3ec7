/*
 * Shows a list of news items as swipeable detail pages, one child fragment per item, opened at a
 * given index. onCreate unpacks the list and the index from the arguments and builds the page
 * fragments once per instance. initView hands those pages to the pager through the child fragment
 * manager and starts at the stored index. The page listener keeps that index updated to the latest
 * page.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.DetailFragmentPagerAdapter;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.bean.ItemAttr;
import com.brinoto.jump.widget.LazyViewPager;

import java.util.ArrayList;

public class NewsDetailParentFragment extends BaseFragment {

    private static final String TAG = NewsDetailParentFragment.class.getName();

    private static final String PARAM_DATA = "data";
    private static final String PARAM_POSITION = "position";

    private LazyViewPager viewPager;

    private DetailFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private ArrayList<Item> data;
    private int position;

    public NewsDetailParentFragment() {
        // Required empty public constructor
    }

    /**
     * The list is stored as Serializable, so Item and everything it holds must be serializable
     * when the arguments are saved with the instance state.
     */
    public static NewsDetailParentFragment newInstance(ArrayList<Item> data, int position) {
        NewsDetailParentFragment fragment = new NewsDetailParentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_DATA, data);
        bundle.putInt(PARAM_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (ArrayList<Item>) getArguments().getSerializable(PARAM_DATA);
            position = getArguments().getInt(PARAM_POSITION);
        }

        if (data != null) {
            for (Item newsData : data) {

                String category = newsData.getCATEGORY();
                ItemAttr attr = newsData.getATTRIBUTES();

                // Items without attributes get no page, so pager indices count only the items that
                // have them; for data [A, B with no attributes, C], page 1 shows C.
                if (attr != null) {
                    String docIssue = attr.getDOCISSUE();
                    String nodeID = attr.getNODEID();

                    fragmentList.add(NewsDetailChildFragment.newInstance(docIssue, category, nodeID, false));
                }
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_new_detail_parent;
    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.viewpager_news_detail_fragment);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new DetailFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembering the page lets initView reopen on it if the view is rebuilt while
                // this instance survives, for example on return from the back stack.
                NewsDetailParentFragment.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
