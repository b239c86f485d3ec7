/*
 * Shows an onboarding pager of six inflated pages and, on first launch, offers a lucky-draw entry.
 * With an empty from argument, the last page's next button opens MainActivity and finishes the
 * host, and add_luck_view fetches a lucky-draw feed whose first result is stored; reaching the
 * sixth page then opens LuckDrawer with it once. With a non-empty from, the back label is shown,
 * the next button is hidden and no feed is fetched. The pager adapter serves views from viewList,
 * tagging each with its index so getItemPosition can keep the current page and rebuild the rest
 * after a page is removed.
 */
package com.brinoto.jump.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.Luckdraw;
import com.brinoto.jump.tool.HttpTool;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 引导页
 */
public class GuidFragment extends BaseFragment {
    public static final String PARAM_FROM = "from";
    private static final String TAG = GuidFragment.class.getName();
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private LinearLayout layoutLabel;
    private ViewPager viewPager;
    private ArrayList<View> viewList;
    private PagerAdapter pagerAdapter;
    /**
     * A non-empty value means the back label replaces the next button and no lucky-draw feed is
     * fetched.
     */
    private String from;
    /**
     * Last selected page, read by getItemPosition to decide which page survives a data change.
     */
    private int currentItem;

    private Button guid_07_close;
    private ImageView guid_07_image;

    private String link2luckdraw;

    /**
     * First lucky-draw result from the feed; it is cleared after LuckDrawer opens, so the drawer
     * opens only once.
     */
    private Luckdraw.DataResultDTO dataResultDTO;


    public GuidFragment() {
    }

    public static GuidFragment newInstance(String from) {
        GuidFragment guideFragment = new GuidFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FROM, from);
        guideFragment.setArguments(args);

        return guideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        fragmentManager = activity.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();

        if (getArguments() != null) {
            from = getArguments().getString(PARAM_FROM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guid, container, false);
        layoutLabel = rootView.findViewById(R.id.back_label);
        viewPager = rootView.findViewById(R.id.viewpager_guid);
        layoutLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops the fragment back stack, returning to whatever added this fragment.
                fragmentManager.popBackStack();
            }
        });
        View viewGuid1 = inflater.inflate(R.layout.view_guid_1, null);
        View viewGuid2 = inflater.inflate(R.layout.view_guid_2, null);
        View viewGuid3 = inflater.inflate(R.layout.view_guid_3, null);
        View viewGuid4 = inflater.inflate(R.layout.view_guid_4, null);
        View viewGuid5 = inflater.inflate(R.layout.view_guid_5, null);
        View viewGuid6 = inflater.inflate(R.layout.view_guid_6, null);
        View viewGuid7 = inflater.inflate(R.layout.view_guid_7, null);

        guid_07_image = viewGuid7.findViewById(R.id.guid_07);
        guid_07_close = viewGuid7.findViewById(R.id.guid_07_close);


        // Opens LuckActivity with link2luckdraw as its url extra, read at the time of the tap.
        guid_07_image.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), LuckActivity.class);
            intent.putExtra("url", link2luckdraw);
            activity.startActivity(intent);
        });

        // Keeps one page on each side attached; farther pages go through destroyItem and are
        // re-added from viewList later.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // Index 5 is the sixth and last page in viewList; if the feed has not loaded by
                // then, nothing opens.
                if (dataResultDTO != null && position == 5) {

                    Intent intent = new Intent(getActivity(), LuckDrawer.class);
                    intent.putExtra("dataResult", dataResultDTO);
                    startActivity(intent);

                    dataResultDTO = null;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        guid_07_close.setOnClickListener(v -> {

            // Steps back one page, then removes the current page's view from the pager and from
            // viewList. The notify makes getItemPosition drop every page except the one at
            // currentItem, and the dropped pages are rebuilt from the shortened list.
            int currentitem = viewPager.getCurrentItem();

            viewPager.setCurrentItem(currentitem - 1);
            viewPager.removeView(viewList.get(currentitem));
            viewList.remove(currentitem);

            pagerAdapter.notifyDataSetChanged();
        });


        Button btnNext = (Button) viewGuid6.findViewById(R.id.btn_next);

        if (!TextUtils.isEmpty(from)) {
            layoutLabel.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                // Finishing the host activity removes the guide, so Back from MainActivity does
                // not return to it.
                activity.finish();
            }
        });

        viewList = new ArrayList<>();
        viewList.add(viewGuid1);
        viewList.add(viewGuid2);
        viewList.add(viewGuid3);
        viewList.add(viewGuid4);
        viewList.add(viewGuid5);
        viewList.add(viewGuid6);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                View view = (View) object;
                // Reads the index that instantiateItem stored in the view's tag.
                int tag = (int) view.getTag();
                if (currentItem == tag) {
                    //当前页面保持不变
                    return POSITION_UNCHANGED;
                } else {
                    //其他页面重新创建
                    return POSITION_NONE;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                viewList.get(position).setTag(position);
                // A view can still be attached to a container from an earlier instantiation, and
                // adding a view that already has a parent throws, so it is detached first.
                if (viewList.get(position).getParent() != null) {
                    ((ViewGroup) viewList.get(position).getParent()).removeView(viewList.get(position));
                }
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        if (TextUtils.isEmpty(from)) {

            add_luck_view();

        }


        return rootView;
    }

    @Override
    public void initView(View rootView) {

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, which builds a new list, so clearing here drops any
        // list left from a previous view.
        viewList = null;
    }

    @Override
    public int setLayoutId() {
        // onCreateView is overridden here and builds the view itself, so no layout id is given.
        return 0;
    }


    //添加抽奖入口
    private void add_luck_view() {

        // Fetches the feed on an io thread and handles the text on the main thread. Errors reach
        // the empty onError and leave dataResultDTO null, so no lucky draw opens.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(HttpTool.httpGet(getContext(), "https://www.careers.example/career-news/feed4luckdraw.php"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }


                    @Override
                    public void onNext(String s) {
                        if (s != null) {
                            try {

                                // Expects a JSON array; only the first element's first dataResult
                                // entry is kept. An empty array or malformed text ends in the
                                // catch that ignores it.
                                List<Luckdraw> list = new Gson().fromJson(s, new TypeToken<List<Luckdraw>>() {
                                }.getType());

                                if (list.get(0).getDataResult() != null && !list.get(0).getDataResult().isEmpty()) {
                                    dataResultDTO = list.get(0).getDataResult().get(0);
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }
}
