/*
 * Shows the main video page: one fetched list whose first item is featured as a video in a header
 * above rows listing the rest. onViewCreated builds the header and list, wires the clicks, and
 * starts one HttpAsyncTask request when no list is held. doInBackground stores the result in
 * mFetchedList and onPostExecute moves it into mVideoList, which feeds VideoListAdapter. The
 * featured item plays its first video entry at once on Wi-Fi, and otherwise shows its first image
 * entry with a play button. Rows, the header title and the adapter's category callback each add a
 * detail fragment over this hidden fragment on the back stack.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.VideoListAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.VideoListBean;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.exoplayer.VideoView;
import com.brinoto.jump.tool.HttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask {

    /**
     * The one request code this fragment starts; doInBackground and onPostExecute branch on it
     * through requireType.
     */
    private static final int REQUIRE_TYPE_VIDEO_LIST = 1;

    private FragmentManager mSupportFragmentManager;
    private FragmentActivity activity;
    private DBManager dbManager;
    private int requireType;
    private ListView mJobsListView;
    private ImageView mIvLoading;
    private VideoListAdapter mVideoListAdapter;
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoList = new ArrayList<>();
    /**
     * Written by doInBackground and read by onPostExecute of the same request.
     */
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mFetchedList;
    private VideoView mMVideoPlayer;
    private TextView mTextView;
    /**
     * Featured header item; null until the page arrives, so a non-null value in onViewCreated
     * marks a rebuilt view.
     */
    private VideoListBean.RssBean.ChannelBean.ItemBean mItemBean;
    /**
     * Read once per view build and picks between playing the video at once and showing a cover
     * image with a play button.
     */
    private boolean mWifi;
    private ImageView mPlay_button;
    private ImageView mImage_bg;
    /**
     * Handed to App.setShareText when this screen is built and each time it is shown again.
     */
    private final String shareText = "Video https://www.video-portal.example/career-news/tag/Video/";

    @Override
    public void initView2(View rootView) {
        super.initView2(rootView);

        // App holds one share text, so this screen sets its own here and again in onHiddenChanged.
        App.setShareText(shareText);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_video_menu_list;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWifi = isWifi();

        mIvLoading = view.findViewById(R.id.iv_loading);
        mJobsListView = view.findViewById(R.id.list_jobs);
        // Built before the listeners below, because setOnItemChildClickListener needs the adapter.
        mVideoListAdapter = new VideoListAdapter(mVideoList, getContext());
        mSupportFragmentManager = getActivity().getSupportFragmentManager();

        View headerView = View.inflate(getContext(), R.layout.videoplay_header, null);
        mMVideoPlayer = headerView.findViewById(R.id.videoPlayer);
        mTextView = headerView.findViewById(R.id.tv_item_news_sub_title);
        mImage_bg = (ImageView) headerView.findViewById(R.id.image_bg);
        mPlay_button = (ImageView) headerView.findViewById(R.id.play_Button);
        mMVideoPlayer.setTitleAndBackVisibility(false);
        // The header takes list position 0, which onItemClick below skips.
        mJobsListView.addHeaderView(headerView);

        // The player stays hidden until a video starts, either on Wi-Fi after loading or after a
        // tap on the play button.
        mMVideoPlayer.setVisibility(View.GONE);

        mPlay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlay_button.setVisibility(View.GONE);
                mImage_bg.setVisibility(View.GONE);

                // The first entry whose medium is video plays, as on Wi-Fi; the image may come first.
                String videoUrl = null;
                // The loop runs to the end; the null test keeps the first match.
                for (VideoListBean.RssBean.ChannelBean.ItemBean.MediaGroupBean.MediaContentBean content : mItemBean.getMediaGroup().get(0).getMediaContent()) {
                    if (videoUrl == null && "video".equalsIgnoreCase(content.getATTRIBUTES().getMEDIUM())) {
                        videoUrl = content.getATTRIBUTES().getURL();
                    }
                }
                mMVideoPlayer.setSourcePath(videoUrl,"");
                mMVideoPlayer.play();
                mMVideoPlayer.setVisibility(View.VISIBLE);
                addToFirebase(videoUrl, "videoitem");
            }
        });

        // Adapter positions index mVideoList directly, with no header offset, unlike onItemClick
        // below.
        mVideoListAdapter.setOnItemChildClickListener(new VideoListAdapter.OnItemChildClickListener() {
            @Override
            public void toTypeLsit(int position) {
                // The item's DOCSECTION becomes the new screen's category key and its CATEGORY the
                // title shown there.
                VideoDetailParentFragment videoDetailParentFragment = VideoDetailParentFragment.newInstance(mVideoList.get(position).getATTRIBUTES().getDOCSECTION(), mVideoList.get(position).getCATEGORY());

                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.layout_main_content, videoDetailParentFragment);
                fragmentTransaction.hide(VideoListFragment.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            @Override
            public void toDetail(int position) {
                VideoDetailChildFragment videoDetailChildFragment = VideoDetailChildFragment.newInstance(mVideoList.get(position));

                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.layout_main_content, videoDetailChildFragment);
                // Hiding rather than replacing keeps this fragment's list and calls
                // onHiddenChanged, which pauses the player until Back shows it again.
                fragmentTransaction.hide(VideoListFragment.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the video header.
                if (position == 0) {
                    return;
                }
                // Subtracting the header gives the row's entry, e.g. position 1 is mVideoList
                // entry 0.
                VideoDetailChildFragment videoDetailChildFragment = VideoDetailChildFragment.newInstance(mVideoList.get(position - 1));

                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.layout_main_content, videoDetailChildFragment);
                fragmentTransaction.hide(VideoListFragment.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mItemBean is null until the page has loaded.
                VideoDetailChildFragment videoDetailChildFragment = VideoDetailChildFragment.newInstance(mItemBean);

                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.layout_main_content, videoDetailChildFragment);
                fragmentTransaction.hide(VideoListFragment.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mJobsListView.setAdapter(mVideoListAdapter);

        activity = getActivity();
        // Created before the request, because doInBackground hands dbManager to App.getVideoList.
        dbManager = new DBManager(activity);

        // The list is a field and survives a rebuilt view, so the page is fetched only when it is
        // still empty. A rebuilt view's header is blank, so a held page is then fetched again.
        if (mItemBean != null) {
            mVideoList.clear();
        }
        if (mVideoList.size() == 0) {
            HttpAsyncTask.getInstance(this, REQUIRE_TYPE_VIDEO_LIST);
        }

        // Runs on every view build, whether or not a fetch starts.
        addToFirebase("Android/videos/main", "videos");

    }

    @Override
    public void onPreExecute() {
        // A single request per view build, so the spinner shows for each fetch.
        mIvLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dialog_anim);
        mIvLoading.startAnimation(animation);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // A missing, null or non-integer first parameter falls back to the list request.
            requireType = (int) params[0];
        } catch (Exception e) {
            requireType = REQUIRE_TYPE_VIDEO_LIST;
        }
        switch (requireType) {
            case REQUIRE_TYPE_VIDEO_LIST:
                // Kept aside: mVideoList backs the ListView, so it only changes on the UI thread.
                mFetchedList = App.getVideoList(getActivity(), "https://api.video-portal.example/asp/WS/Service.svc/rest/Get_VideoPage", true, dbManager);
                break;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Object o) {
        // requireType was set by doInBackground for this same request.
        switch (requireType) {
            case REQUIRE_TYPE_VIDEO_LIST:
                mVideoList.addAll(mFetchedList);
                // An empty result leaves the header blank and the list empty.
                if (mVideoList.size() > 0) {
                    // The first item moves into the header, e.g. a page of 10 items shows 1 in the
                    // header and 9 rows.
                    mItemBean = mVideoList.get(0);
                    mVideoList.remove(0);
                    mTextView.setText(mItemBean.getTITLE());
                    mVideoListAdapter.notifyDataSetChanged();

                    // Only the first media group of the featured item is searched.
                    List<VideoListBean.RssBean.ChannelBean.ItemBean.MediaGroupBean.MediaContentBean> mediaContent = mItemBean.getMediaGroup().get(0).getMediaContent();
                    if (mWifi) {
                        // The first entry whose medium is video plays; if none matches, the player
                        // stays hidden and nothing is logged.
                        for (int i = 0; i < mediaContent.size(); i ++) {
                            if (mediaContent.get(i).getATTRIBUTES().getMEDIUM().equalsIgnoreCase("video")) {
                                mMVideoPlayer.setSourcePath(mediaContent.get(i).getATTRIBUTES().getURL(),"");
                                mMVideoPlayer.play();
                                mMVideoPlayer.setVisibility(View.VISIBLE);
                                addToFirebase(mediaContent.get(i).getATTRIBUTES().getURL(), "videoitem");
                                break;
                            }
                        }
                    }else {
                        // The first image entry becomes the cover under a play button; if none
                        // matches, the header shows only its title.
                        for (int i = 0; i < mediaContent.size(); i ++) {
                            if (mediaContent.get(i).getATTRIBUTES().getMEDIUM().equalsIgnoreCase("image")) {
                                mImage_bg.setVisibility(View.VISIBLE);
                                mPlay_button.setVisibility(View.VISIBLE);
                                mMVideoPlayer.setVisibility(View.GONE);

                                // Skipped once the fragment has left its activity.
                                if (getActivity() != null) {
                                    Glide.with(getActivity()).load(mediaContent.get(i).getATTRIBUTES().getURL()).into(mImage_bg);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
        }
        // Cleared for every request, whether or not a page arrived.
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Pauses while a detail screen is added over this one, and resumes once it is shown
            // again.
            mMVideoPlayer.pause();
        } else {
            App.setShareText(shareText);
            mMVideoPlayer.play();
        }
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
