/*
 * Shows one video category as a list whose first fetched item becomes a featured video in a header
 * above the rest, with pull-up loading of further pages. onViewCreated inflates the header, wires
 * the clicks and, when nothing is held, starts a first-page request through HttpAsyncTask. The
 * request reports back through onPreExecute, doInBackground and onPostExecute, which share
 * requireType to tell a first load from a load-more. doInBackground fetches pagesize items of mCat
 * at pagenum into mVideoListMore, and onPostExecute appends them to mVideoList, which feeds the
 * adapter. Tapping the header title or a row adds a VideoDetailChildFragment over this hidden
 * fragment on the back stack, and the player pauses while hidden or paused.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.VideoListDetailParentAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.VideoListBean;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.exoplayer.VideoView;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailParentFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask {

    /**
     * Request codes for a first-page fetch and a next-page fetch; doInBackground and onPostExecute
     * branch on them through requireType.
     */
    private static final int REQUIRE_TYPE_VIDEO_LIST = 1;
    private static final int REQUIRE_TYPE_VIDEO_LIST_LOADMORE = 2;

    private FragmentManager mSupportFragmentManager;
    private FragmentActivity activity;

    private DBManager dbManager;
    /**
     * Set in doInBackground and read in onPostExecute, so both callbacks of one request take the
     * same branch.
     */
    private int requireType;

    private ImageView mPlay_button;
    private XListView mJobsListView;
    private ImageView mIvLoading;
    private VideoListDetailParentAdapter mVideoListAdapter;
    /**
     * Rows below the header; after a first load it holds every fetched item except the first,
     * which moved to mItemBean.
     */
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoList = new ArrayList<>();
    private VideoView mMVideoPlayer;
    private TextView mVideoTitle;

    /**
     * Featured header item; null until a first page arrives, so a non-null value in onViewCreated
     * marks a rebuilt view.
     */
    private VideoListBean.RssBean.ChannelBean.ItemBean mItemBean;
    /**
     * Read once per view build: on Wi-Fi the featured video plays at once, otherwise a cover image
     * and play button wait for a tap.
     */
    private boolean mWifi;
    /**
     * Items asked for per page; onPostExecute compares page sizes against the literal 10, which
     * matches it.
     */
    private int pagesize = 10;
    /**
     * 1-based page index sent with each fetch; it becomes 2 on the first load-more and goes back
     * to 1 when a rebuilt view reloads.
     */
    private int pagenum = 1;
    private String mCat;
    private LinearLayout layoutLabel;
    private String mTitle;
    private TextView mTextView;
    /**
     * True from the start of a load-more fetch until onPostExecute applies its page; onLoadMore
     * ignores pulls while it is set.
     */
    private boolean loadMore = false;
    private  boolean canloadMore = true;
    /**
     * Staging list holding only the latest fetched page, so onPostExecute can both append it and
     * judge from its size whether more pages exist.
     */
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoListMore = new ArrayList<>();
    private ImageView mImage_bg;





    /**
     * Stores the category key and screen title under the keys that onViewCreated reads back.
     */
    public static VideoDetailParentFragment newInstance(String cat, String title) {
        VideoDetailParentFragment fragment = new VideoDetailParentFragment();
        Bundle args = new Bundle();
        args.putString("cat", cat);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_video_type_list;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires creation through newInstance; otherwise getArguments() returns null here.
        mCat = getArguments().getString("cat");
        mTitle = getArguments().getString("title");
        mWifi = isWifi();

        // The header is added to the list, so it scrolls with the rows and takes a place in the
        // item click positions.
        View headerView = View.inflate(getContext(), R.layout.videoplay_header, null);
        mMVideoPlayer = headerView.findViewById(R.id.videoPlayer);
        mVideoTitle = headerView.findViewById(R.id.tv_item_news_sub_title);
        mImage_bg = headerView.findViewById(R.id.image_bg);
        mPlay_button = headerView.findViewById(R.id.play_Button);

        mIvLoading = view.findViewById(R.id.iv_loading);
        mJobsListView = view.findViewById(R.id.list_jobs);
        layoutLabel = view.findViewById(R.id.layout_label);
        mTextView = view.findViewById(R.id.textView);


        // Pull-down refresh stays off (onRefresh does nothing), and pull-up loading stays off
        // until onPostExecute has a first page.
        mJobsListView.setPullRefreshEnable(false);
        mJobsListView.setPullLoadEnable(false);
        mJobsListView.setPullLoadEnable(false);

        mJobsListView.addHeaderView(headerView);

        mTextView.setText(mTitle);

        mSupportFragmentManager = getActivity().getSupportFragmentManager();

        // The player stays hidden until a video starts, either on Wi-Fi after loading or after a
        // tap on the play button.
        mMVideoPlayer.setVisibility(View.GONE);

        mPlay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlay_button.setVisibility(View.GONE);
                mImage_bg.setVisibility(View.GONE);

                // Takes the first media content entry of mItemBean as the video URL, the same
                // entry the Wi-Fi branch of onPostExecute plays.
                mMVideoPlayer.setSourcePath(mItemBean.getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(),"");
                mMVideoPlayer.play();
                mMVideoPlayer.setVisibility(View.VISIBLE);
                addToFirebase(mItemBean.getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(), "videoitem");
            }
        });

        layoutLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen by popping the back-stack entry that added this fragment.
                mSupportFragmentManager.popBackStack();
                mSupportFragmentManager.beginTransaction().remove(VideoDetailParentFragment.this);
            }
        });

        mJobsListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Stops a second pull from requesting the same page while one load-more is still
                // running.
                if (!loadMore) {
                    HttpAsyncTask.getInstance(VideoDetailParentFragment.this, REQUIRE_TYPE_VIDEO_LIST_LOADMORE);
                }
            }
        });

        mVideoListAdapter = new VideoListDetailParentAdapter(mVideoList, getContext());

        mJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is the video header; list items start at position 2.
                if (position == 1) {
                    return;
                }
                VideoDetailChildFragment videoDetailChildFragment = VideoDetailChildFragment.newInstance(mVideoList.get(position - 2));
                Log.e("xxxxxx", "onItemClick: _______________________" + mVideoList.get(position - 2).getTITLE());
                // Adds the detail over this fragment and hides it rather than replacing it, so
                // rows and pages stay held; Back pops the entry and shows this fragment again.
                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.layout_main_content, videoDetailChildFragment);
                fragmentTransaction.hide(VideoDetailParentFragment.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mVideoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mItemBean is null until the first page has loaded.
                VideoDetailChildFragment videoDetailChildFragment = VideoDetailChildFragment.newInstance(mItemBean);
                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.layout_main_content, videoDetailChildFragment);
                fragmentTransaction.hide(VideoDetailParentFragment.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mJobsListView.setAdapter(mVideoListAdapter);

        activity = getActivity();
        // Created before the first request, because doInBackground hands dbManager to
        // App.getParenVideoList.
        dbManager = new DBManager(activity);

        // The list is a field and outlives a rebuilt view, so the first page is fetched only when
        // nothing is held yet. A rebuilt view's header is blank and pull-up loading off, so held
        // pages are then fetched again from the first.
        if (mItemBean != null) {
            mVideoList.clear();
            pagenum = 1;
        }
        if (mVideoList.size() == 0) {
            HttpAsyncTask.getInstance(this, REQUIRE_TYPE_VIDEO_LIST);
        }
        // Runs on every view build with a path built from mCat, whether or not a fetch starts.
        addToFirebase("Android/videos/listing/"+mCat, "videos");


    }

    @Override
    public void onPreExecute() {
        // The spinner shows only while no rows are held, so a load-more keeps the list on screen
        // without it.
        if (mVideoList.size() == 0) {
            mIvLoading.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dialog_anim);
            mIvLoading.startAnimation(animation);
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // A missing, null or non-integer first parameter makes the request a first-page fetch.
            requireType = (int) params[0];
        } catch (Exception e) {
            requireType = REQUIRE_TYPE_VIDEO_LIST;
        }
        switch (requireType) {
            case REQUIRE_TYPE_VIDEO_LIST:
                // On a first load pagenum is 1, including after a rebuilt view reset it.
                List<VideoListBean.RssBean.ChannelBean.ItemBean> parentVideoList = App.getParenVideoList(getActivity(), "https://api.video-portal.example/asp/WS/Service.svc/rest/Get_VideoListByCat", mCat, pagenum, pagesize, true, dbManager);
                // Cleared first so the staging list holds only this page, whose size onPostExecute
                // checks.
                mVideoListMore.clear();
                mVideoListMore.addAll(parentVideoList);
                break;
            case REQUIRE_TYPE_VIDEO_LIST_LOADMORE:
                // pagenum rises only when no load-more is already marked running, so one fetch
                // moves it at most one page on.
                if (!loadMore) {
                    loadMore = true;
                    pagenum++;
                }
                Log.e("ddddddd", "doInBackground: _________________________" + pagenum);
                List<VideoListBean.RssBean.ChannelBean.ItemBean> parentVideoList2 = App.getParenVideoList(getActivity(), "https://api.video-portal.example/asp/WS/Service.svc/rest/Get_VideoListByCat", mCat, pagenum, pagesize, true, dbManager);
                mVideoListMore.clear();
                mVideoListMore.addAll(parentVideoList2);
                break;

        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Object o) {
        switch (requireType) {
            case REQUIRE_TYPE_VIDEO_LIST:
                // mVideoList backs the list view, so the fetched page joins it on the UI thread.
                mVideoList.addAll(mVideoListMore);
                // An empty page changes nothing: the header stays blank and pull-up loading stays
                // off.
                if (mVideoList.size() > 0) {
                    // The first item moves into the header, e.g. a page of 10 items shows 1 in the
                    // header and 9 rows.
                    mItemBean = mVideoList.get(0);
                    mVideoList.remove(0);
                    mVideoTitle.setText(mItemBean.getTITLE());
                    mVideoListAdapter.notifyDataSetChanged();

                    if (mWifi) {
                        mMVideoPlayer.setSourcePath(mItemBean.getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(),"");
                        mMVideoPlayer.play();
                        mMVideoPlayer.setVisibility(View.VISIBLE);
                        addToFirebase(mItemBean.getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(), "videoitem");
                    }else {
                        mImage_bg.setVisibility(View.VISIBLE);
                        mPlay_button.setVisibility(View.VISIBLE);
                        mMVideoPlayer.setVisibility(View.GONE);

                        // Skipped once the fragment has left its activity.
                        if (getActivity() != null) {
                            // The cover image comes from the second media content entry.
                            Glide.with(getActivity()).load(mItemBean.getMediaGroup().get(0).getMediaContent().get(1).getATTRIBUTES().getURL()).into(mImage_bg);
                        }
                    }
                    // A page shorter than 10 means the category has no more: a first page of 7
                    // items leaves pull-up loading off.
                    mJobsListView.setPullLoadEnable(true);
                    if (mVideoListMore.size() < 10) {
                        mJobsListView.setPullLoadEnable(false);
                    }
                }
                break;
            case REQUIRE_TYPE_VIDEO_LIST_LOADMORE:
                // Load-more pages join after the existing rows; none of their items moves to the
                // header.
                mVideoList.addAll(mVideoListMore);
                if (mVideoListMore.size() < 10) {
                    mJobsListView.setPullLoadEnable(false);
                }
                mVideoListAdapter.notifyDataSetChanged();
                // Clearing the flag lets the next pull fetch page pagenum + 1.
                loadMore = false;
                mJobsListView.stopLoadMore();
                break;

        }
        // Cleared for both request types, also when onPreExecute never showed the spinner.
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hide() calls in the click handlers bring this here with true when a detail opens,
        // and popping back brings it here with false.
        if (hidden) {
            mMVideoPlayer.pause();
        } else {
            mMVideoPlayer.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground.
        mMVideoPlayer.pause();
    }

    @Override
    public void onDestroyView() {
        // The player belongs to the header that onViewCreated inflates anew, so each view's player
        // is released with that view.
        mMVideoPlayer.release();
        super.onDestroyView();
    }
}
