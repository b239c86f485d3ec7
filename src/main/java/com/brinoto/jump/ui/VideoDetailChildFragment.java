/*
 * Shows one video in a player that sits as the header of a paged list of more videos from the same
 * section, with share buttons for the current item. onViewCreated reads the item passed through
 * newInstance, builds the header, wires the listeners and starts the first list request.
 * HttpAsyncTask then drives onPreExecute, doInBackground and onPostExecute, which share the
 * requireType, pagenum, loadMore and mVideoListMore fields. Tapping a list row replaces mItenmBean
 * and the player source, so later share taps act on that row. The player follows the fragment
 * lifecycle: it plays on resume, pauses on pause and is released when the view is destroyed.
 */
package com.brinoto.jump.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.linkedin.platform.utils.Scope;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.VideoListDetailChildAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.VideoListBean;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.exoplayer.VideoView;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.util.LogUtils;
import com.brinoto.jump.util.SendEmail;
import com.brinoto.jump.util.ShareUtils;
import com.brinoto.jump.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own background-task callback and as the click listener for the five share buttons in
 * the header.
 */
public class VideoDetailChildFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener {

    private ImageView mIvLoading;
    private XListView mJobsListView;
    /**
     * Item currently shown and shared; it starts as the argument item and is replaced when a list
     * row is tapped.
     */
    private VideoListBean.RssBean.ChannelBean.ItemBean mItenmBean;
    private TextView mVideoTitle;
    /**
     * Backing list handed to the adapter; it is only appended to, in onPostExecute.
     */
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoList = new ArrayList<>();
    private TextView mTextView;
    private ImageView mImage_bg;
    /**
     * 分享界面
     */
    private View mShare;
    private LinearLayout layoutLabel;
    /**
     * Section read from the item's attributes; it is the category for each page request and part
     * of the tracked detail path.
     */
    private String mCat;
    private VideoView mMVideoPlayer;
    private static final String TAG = "VideoDetailChildF";
    private static final int REQUIRE_TYPE_VIDEO_LIST = 0x01;
    private static final int REQUIRE_TYPE_VIDEO_LIST_LOADMORE = 0x02;
    /**
     * Written in doInBackground and read in onPostExecute, so the post step handles whichever
     * request type the last background step saw.
     */
    private int requireType;
    private VideoListDetailChildAdapter mVideoListAdapter;
    /**
     * onPostExecute compares each page against the literal 10, which matches this value.
     */
    private int pagesize = 10;
    /**
     * Page number starting at 1; only the load-more branch advances it.
     */
    private int pagenum = 1;
    /**
     * True while a load-more request is in flight; set in doInBackground and cleared in
     * onPostExecute, so onLoadMore starts no new task meanwhile.
     */
    private boolean loadMore = false;
    private boolean canloadMore = true;
    private Button mBtnEmailShare;
    private Button mBtnGoogleShare;
    private Button mBtnFacebookShare;
    private Button mBtnWhatsappkShare;
    private Button mBtnLinkedinShare;
    private String mTitle;
    private FrameLayout mPlayContent;
    private FragmentActivity activity;
    private ImageView mPlay_button;
    private boolean mWifi;
    private ImageView mIv_play_bagpic;
    private boolean first = true;
    private FragmentManager mSupportFragmentManager;
    private DBManager dbManager;
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoListMore = new ArrayList<>();
    private String mediaUrl;
    /**
     * Receives the activity results forwarded from onActivityResult, so the Facebook share
     * callback registered on it is invoked.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * Stores the item under the "itemBean" key that onViewCreated reads back, so the fragment must
     * be created through this method.
     */
    public static VideoDetailChildFragment newInstance(VideoListBean.RssBean.ChannelBean.ItemBean item) {
        VideoDetailChildFragment fragment = new VideoDetailChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBean", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_video_type_list;
    }

    @Override
    public void initView(View view) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The player is created in onViewCreated, which runs before onResume, so it exists here.
        mMVideoPlayer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMVideoPlayer.pause();
    }


    @Override
    public void onDestroyView() {
        // The player goes with the view; a new one is built the next time onViewCreated runs.
        mMVideoPlayer.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments set by newInstance.
        VideoListBean.RssBean.ChannelBean.ItemBean itemBean = (VideoListBean.RssBean.ChannelBean.ItemBean) getArguments().get("itemBean");
        mCat = itemBean.getATTRIBUTES().getDOCSECTION();
        mTitle = itemBean.getCATEGORY();
        mItenmBean = itemBean;
        // Stores the title and link, separated by a space, as the app-wide share text; the row
        // click updates it for the newly chosen item.
        App.setShareText(mItenmBean.getTITLE() + " " + mItenmBean.getLINK());
        // The header holds the player, title and share buttons, and scrolls with the list as its
        // added header view.
        View headerView = View.inflate(getContext(), R.layout.videoplay_detail_header, null);
        mMVideoPlayer = (VideoView) headerView.findViewById(R.id.videoPlayer);
        mVideoTitle = (TextView) headerView.findViewById(R.id.tv_item_news_sub_title);
        mShare = headerView.findViewById(R.id.share);
        mBtnFacebookShare = (Button) headerView.findViewById(R.id.btn_news_detail_child_facebook_share);
        mBtnGoogleShare = (Button) headerView.findViewById(R.id.btn_news_detail_child_google_share);
        mBtnEmailShare = (Button) headerView.findViewById(R.id.btn_news_detail_child_email_share);
        mBtnLinkedinShare = (Button) headerView.findViewById(R.id.btn_news_detail_child_linkedin_share);
        mBtnWhatsappkShare = (Button) headerView.findViewById(R.id.btn_news_detail_child_whatsapp_share);
        mBtnFacebookShare.setOnClickListener(this);
        mBtnGoogleShare.setOnClickListener(this);
        mBtnEmailShare.setOnClickListener(this);
        mBtnLinkedinShare.setOnClickListener(this);
        mBtnWhatsappkShare.setOnClickListener(this);
        mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
        mJobsListView = (XListView) view.findViewById(R.id.list_jobs);
        layoutLabel = (LinearLayout) view.findViewById(R.id.layout_label);
        mTextView = (TextView) view.findViewById(R.id.textView);
        mJobsListView.setPullRefreshEnable(false);
        mJobsListView.setPullLoadEnable(false);
        mJobsListView.setPullLoadEnable(true);
        mTextView.setText(itemBean.getTITLE());
        mVideoTitle.setText(itemBean.getTITLE());
        mSupportFragmentManager = getActivity().getSupportFragmentManager();
        // Added before the adapter is set, which ListView on older platform versions requires.
        mJobsListView.addHeaderView(headerView);
        callbackManager = CallbackManager.Factory.create();
        // The dialog is tied to this fragment, so its result comes back through this fragment's
        // onActivityResult.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(error.getMessage());
            }
        });
        // Generic share goes through the system chooser with the same title-plus-link text.
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mItenmBean.getTITLE() + " " + mItenmBean.getLINK());
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        layoutLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSupportFragmentManager.popBackStack();
                mSupportFragmentManager.beginTransaction().remove(VideoDetailChildFragment.this);
            }
        });
        mJobsListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Skipped while a load-more is in flight; loadMore is cleared again in
                // onPostExecute.
                if (!loadMore) {
                    HttpAsyncTask.getInstance(VideoDetailChildFragment.this, REQUIRE_TYPE_VIDEO_LIST_LOADMORE);
                }
            }
        });
        mVideoListAdapter = new VideoListDetailChildAdapter(mVideoList, getContext());
        mJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 1 is the added header and data rows start at 2, so position i maps to
                // mVideoList index i-2; e.g. position 2 plays the first fetched video.
                if (i == 1) {
                    return;
                }
                mTextView.setText(mVideoList.get(i - 2).getTITLE());
                mVideoTitle.setText(mVideoList.get(i - 2).getTITLE());
                mItenmBean = mVideoList.get(i - 2);
                // Uses the URL of the first media content in the first media group, so the item
                // must have both.
                mMVideoPlayer.setSourcePath(mVideoList.get(i - 2).getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(), "");
                mMVideoPlayer.play();
                // Scrolls back to the header so the newly loaded player is in view.
                mJobsListView.smoothScrollToPosition(1);
                addToFirebase(mItenmBean.getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(),"videoitem");
                addToFirebase("Android/videos/details/" + mCat + "/" + mItenmBean.getATTRIBUTES().getNODEID(), "videos");
                App.setShareText(mItenmBean.getTITLE() + " " + mItenmBean.getLINK());
            }
        });
        mJobsListView.setAdapter(mVideoListAdapter);
        activity = getActivity();
        dbManager = new DBManager(activity);
        // First page request, made with pagenum 1; its items fill the list below the header.
        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_VIDEO_LIST);
        mMVideoPlayer.setSourcePath(itemBean.getMediaGroup().get(0).getMediaContent().get(0).getATTRIBUTES().getURL(), "");
        mMVideoPlayer.setTitleAndBackVisibility(false);
        addToFirebase("Android/videos/details/" + mCat + "/" + mItenmBean.getATTRIBUTES().getNODEID(), "videos");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the Facebook callback to learn how the share dialog ended.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPreExecute() {
        // The spinner shows only while the list is still empty, so load-more requests show none.
        if (mVideoList.size() == 0) {
            mIvLoading.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dialog_anim);
            mIvLoading.startAnimation(anim);
        }
    }

    @Override
    public Object doInBackground(Object... objects) {
        // Falls back to the first-page type if the first argument is missing or not an Integer.
        try {
            requireType = (int) objects[0];
        } catch (Exception e) {
            requireType = REQUIRE_TYPE_VIDEO_LIST;
        }
        switch (requireType) {
            case REQUIRE_TYPE_VIDEO_LIST:
                List<VideoListBean.RssBean.ChannelBean.ItemBean> parenVideoListSE = App.getParenVideoList(getActivity(), "https://api.example/asp/WS/Service.svc/rest/Get_VideoListByCat", mCat, pagenum, pagesize, true, dbManager);
                // mVideoListMore holds only the latest page, so onPostExecute can check its size.
                // mVideoList collects every page there, on the UI thread, as it backs the list view.
                mVideoListMore.clear();
                mVideoListMore.addAll(parenVideoListSE);
                break;
            case REQUIRE_TYPE_VIDEO_LIST_LOADMORE:
                // Only the first load-more call advances pagenum; a repeat while loadMore is still
                // true asks for the same page again. E.g. pagenum 1 becomes 2 and stays 2 until
                // onPostExecute clears loadMore, after which the next load-more makes it 3.
                if (!loadMore) {
                    loadMore = true;
                    pagenum++;
                }
                List<VideoListBean.RssBean.ChannelBean.ItemBean> parenVideoListLE = App.getParenVideoList(getActivity(), "https://api.example/asp/WS/Service.svc/rest/Get_VideoListByCat", mCat, pagenum, pagesize, true, dbManager);
                mVideoListMore.clear();
                mVideoListMore.addAll(parenVideoListLE);
                break;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        switch (requireType) {
            case REQUIRE_TYPE_VIDEO_LIST:
                Log.e(TAG, "onPostExecute: ____________1___________" + Thread.currentThread().getName());
                // A short page means no more pages: with pagesize 10, a first page of 7 items
                // turns off pull-to-load, while a full page of 10 leaves it on.
                if (mVideoListMore.size() < 10) {
                    mJobsListView.setPullLoadEnable(false);
                }
                // The adapter shares mVideoList, so the appended items only show up after this
                // notify.
                mVideoList.addAll(mVideoListMore);
                mVideoListAdapter.notifyDataSetChanged();
                break;
            case REQUIRE_TYPE_VIDEO_LIST_LOADMORE:
                Log.e(TAG, "onPostExecute: ____________2___________" + Thread.currentThread().getName());
                if (mVideoListMore.size() < 10) {
                    mJobsListView.setPullLoadEnable(false);
                }
                mVideoList.addAll(mVideoListMore);
                mVideoListAdapter.notifyDataSetChanged();
                // Clearing loadMore lets the next onLoadMore start a task and advance pagenum
                // again.
                loadMore = false;
                mJobsListView.stopLoadMore();
                break;
        }
        // Hides the spinner after either branch, including a load-more where it was never shown.
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onClick(View view) {
        // Read at click time so every button shares the item last selected; this local mTitle
        // hides the category field of the same name.
        String mTitle = mItenmBean.getTITLE();
        String mUrl = mItenmBean.getLINK();
        String mContent = mItenmBean.getTITLE() + " " + mUrl;
        switch (view.getId()) {
            case R.id.btn_news_detail_child_facebook_share:
                if (mTitle != null && mContent != null) {
                    // When the dialog cannot show link content nothing happens; otherwise only the
                    // link is shared, without the title.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(mUrl))
                                .build();
                        shareDialog.show(content);
                    }
                }

                break;
            case R.id.btn_news_detail_child_google_share:
                if (mContent != null) {
                    // Html.fromHtml turns any markup in the title into plain text before it is
                    // used as share text.
                    Intent share2 = new PlusShare.Builder(getActivity())
                            .setType("text/plain")
                            .setText(Html.fromHtml(mContent).toString())
                            .setContentUrl(Uri.parse(mUrl))
                            .getIntent();
                    // Request code 0; the result arrives in onActivityResult, which also hands it
                    // to the Facebook callback manager.
                    startActivityForResult(share2, 0);

                }
                break;
            case R.id.btn_news_detail_child_email_share:
                // Any failure while sending is printed and otherwise ignored, so the screen stays
                // open.
                try {
                    if (mTitle != null && mContent != null) {
                        new SendEmail().send(getContext(), mTitle, mContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_news_detail_child_linkedin_share:
                // LinkedIn gets the title and the title-plus-link text.
                new ShareUtils(getActivity()).linkedinShare(mTitle, mContent);
                break;
            case R.id.btn_news_detail_child_whatsapp_share:
                // WhatsApp is targeted by package name, so the code checks that it is installed
                // first and shows a toast otherwise.
                if (App.checkApkExist(getContext(), "com.whatsapp")) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setPackage("com.whatsapp");
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                    share.putExtra(Intent.EXTRA_TEXT, mContent);
                    getActivity().startActivity(share);
                } else {
                    App.toast(getContext(), getResources().getString(R.string.downloadApp_check));
                }
                break;


        }
    }

    /**
     * Builds a LinkedIn scope that asks for the basic-profile read and share write permissions.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE);
    }
}
