/*
 * Shows one news article with share buttons, then lists of related news, related jobs and recent
 * news below it. The article id travels from newInstance through the arguments Bundle into
 * onCreate, which builds the detail request URL; initView then binds the header views, the WebView
 * and the RecyclerView adapter, and passes this fragment to HttpAsyncTask. As the IHttpAsyncTask,
 * onPreExecute starts the spinner, doInBackground runs the four requests and stores the results in
 * fields, and onPostExecute reads those fields to fill the header and rebuild mItems.
 * onPostExecute must therefore follow doInBackground. The title, share URL and image URL that
 * onPostExecute saves are what onClick shares, and the list rows carry keys that index the lists
 * passed to the pager fragments on click.
 */
package com.brinoto.jump.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.utils.Scope;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.RelatedNewsAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.JobWithSearch;
import com.brinoto.jump.bean.Mediacontent;
import com.brinoto.jump.bean.MediacontentAttr;
import com.brinoto.jump.bean.Mediagroup;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.util.SendEmail;
import com.brinoto.jump.util.ShareUtils;
import com.brinoto.jump.web.BaseMultiItem;
import com.brinoto.jump.web.BaseWebChromeClient;
import com.brinoto.jump.web.NewsDetailAdapter;
import com.brinoto.jump.web.VideoImpl;
import com.brinoto.jump.widget.MyWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsDetailChildFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p>
 */
public class NewsDetailChildFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two methods must use the
     * same constants for the values to arrive.
     */
    public static final String PARAM_NEWS_DETAIL_DOCISSUE = "docissue";
    public static final String PARAM_NEWS_DETAIL_CATEGORY = "category";
    public static final String PARAM_NEWS_DETAIL_NODEID = "nodeid";
    public static final String PARAM_NEWS_DETAIL_BOOLEAN = "boolean";
    private static final String TAG = NewsDetailChildFragment.class.getCanonicalName();

    private ImageView ivLoading;
    private FrameLayout layoutImg;
    private RecyclerView mRcvNewsDetail;
    /**
     * Lives inside the inflated header view, not the fragment layout, so it scrolls away with the
     * article above the list rows.
     */
    private MyWebView webNewsDetail;
    private ShareDialog shareDialog;
    private ImageView ivImg;
    private TextView tvPostDate, tvTitle, tvSubTitile, tvImgCount;
    private FragmentManager fragmentManager;
    private NewsDetailAdapter mNewsDetailAdapter;
    private LikeView btnFacebookLike;
    private Button btnFacebookShare;
    private Button btnGoogleShare;
    private Button btnEmailShare;
    private Button btnLinkedinShare;
    private Button btnWhatsappkShare;
    private LinearLayout layoutLabel;
    private FrameLayout layoutPlay;
    private ImageView ivPlay;
    private ImageView ivBack;

    private Activity mActivity;

    private String docissue;
    /**
     * Article id from the arguments; it goes into every request URL and is also used to drop the
     * current article from the related and recent lists.
     */
    private String nodeid;
    private String category;
    /**
     * newTitle, shareUrl, newContent and mediaUrl are set only in onPostExecute, so share clicks
     * before the load finishes see null values.
     */
    private String newTitle;
    private String shareUrl;
    private String newContent;
    private String mediaUrl;
    /**
     * Boxed flag that is true when the article was opened from a push; it decides what the back
     * label does and whether a push event is logged.
     */
    private Boolean fromFcm;

    private CallbackManager callbackManager;

    private DBManager dbManager;

    /**
     * Media groups of the loaded article; the first group supplies the header image, and the whole
     * list is handed to PhotoActivity when the image is tapped.
     */
    private ArrayList<Mediagroup> mediagroupList;
    /**
     * relatedNewList and recentNewList hold both the rows that are shown and the data given to
     * NewsDetailParentFragment on click, so each row key is an index into its own list.
     */
    private ArrayList<Item> relatedNewList = new ArrayList<>();
    /**
     * Holds every fetched job, while only the first three become rows in relatedJobNameList; the
     * pager receives this full list.
     */
    private ArrayList<Job> relatedJobList = new ArrayList<>();
    private ArrayList<Item> relatedJobNameList = new ArrayList<>();
    private ArrayList<Item> recentNewList = new ArrayList<>();
    private String detailUrl;

    /**
     * Written by doInBackground and read by onPostExecute; a null value means that section is
     * skipped.
     */
    private Channel detailChanel;
    private Channel relatedChanel;
    private Channel recentChanel;
    private RelatedNewsAdapter relatedNewsAdapter;
    private RelatedNewsAdapter relatedJobAdapter;
    private RelatedNewsAdapter recentNewsAdapter;
    private JobWithSearch mJobWithSearch;
    /**
     * The single list behind mNewsDetailAdapter; section heading rows and item rows are appended
     * in order, and the header view is kept outside it.
     */
    private ArrayList<Item> mItems = new ArrayList<>();


    /**
     * The system recreates fragments through this constructor, so all inputs have to come through
     * the arguments Bundle set by newInstance.
     */
    public NewsDetailChildFragment() {
        // Required empty public constructor
    }

    public static NewsDetailChildFragment newInstance(String docissue, String category, String nodeid, Boolean fromFcm) {
        NewsDetailChildFragment fragment = new NewsDetailChildFragment();
        Bundle args = new Bundle();
        // putBoolean takes a primitive, so fromFcm is unboxed here.
        args.putBoolean(PARAM_NEWS_DETAIL_BOOLEAN, fromFcm);
        args.putString(PARAM_NEWS_DETAIL_DOCISSUE, docissue);
        args.putString(PARAM_NEWS_DETAIL_CATEGORY, category);
        args.putString(PARAM_NEWS_DETAIL_NODEID, nodeid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // Initialises the Facebook SDK before initView creates the LikeView and the ShareDialog
        // that depend on it.
        FacebookSdk.sdkInitialize(mActivity);

        if (getArguments() != null) {
            docissue = getArguments().getString(PARAM_NEWS_DETAIL_DOCISSUE);
            nodeid = getArguments().getString(PARAM_NEWS_DETAIL_NODEID);
            // getBoolean returns false when the key is absent, so the flag falls back to false.
            fromFcm = getArguments().getBoolean(PARAM_NEWS_DETAIL_BOOLEAN);
        }

        // Detail request keyed by nodeid; the same string also serves as the LikeView object id in
        // initView, so it has to be built here before the view exists.
        detailUrl = new StringBuffer()
                .append("https://api.careernews.example/asp/WS/Service.svc/rest/Get_ItemByID")
                .append("?")
                .append("id=").append(nodeid)
                .toString();


        // Opened here and closed in onDetach; doInBackground passes it to every fetch.
        dbManager = new DBManager(mActivity);

        // The activity's manager, so fragments pushed from list clicks are placed in the
        // activity's main container and stack above this one.
        fragmentManager = getActivity().getSupportFragmentManager();

    }

    @Override
    public void initView(View view) {

        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);

        mRcvNewsDetail = (RecyclerView) view.findViewById(R.id.rcv_newsDetail);

        // Inflated without a parent because addHeaderView attaches it to the adapter as a header
        // that scrolls with the rows.
        View headView = View.inflate(getContext(), R.layout.news_detail_head, null);
        layoutImg = (FrameLayout) headView.findViewById(R.id.layout_news_detail_child_img);
        webNewsDetail = (MyWebView) headView.findViewById(R.id.web_news_detail_content);
        // Links inside the article are handed out to other apps by MyWebViewClient rather than
        // opened in place.
        webNewsDetail.setWebViewClient(new MyWebViewClient());

        // The chrome client receives a VideoImpl built from the activity and this WebView, which
        // is where embedded video playback is routed.
        VideoImpl videoImpl = new VideoImpl(getActivity(), webNewsDetail);
        BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(videoImpl);
        webNewsDetail.setWebChromeClient(baseWebChromeClient);

        WebSettings set = webNewsDetail.getSettings();
        // Baseline size of 18, which the font preference read near the end of initView may
        // replace.
        set.setDefaultFontSize(18);
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(false); // 不支持缩放
        set.setDisplayZoomControls(false); // 不显示缩放按钮

        set.setAllowFileAccess(true); // 设置可以访问文件
        // Single column layout reflows text to the screen width, which works together with the
        // overview mode set above.
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        set.setPluginState(WebSettings.PluginState.ON);

        // Compatibility mode lets a secure page load some insecure subresources, such as images on
        // plain HTTP.
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        baseWebChromeClient.setOnWebEnterOrExciteFullScreenListener(new BaseWebChromeClient.OnWebEnterOrExciteFullScreenListener() {

            @Override
            public void excite() {

            }

            @Override
            public void enter() {

            }
        });

        ivImg = (ImageView) headView.findViewById(R.id.iv_news_detail_child_img);

        tvPostDate = (TextView) headView.findViewById(R.id.tv_news_detail_child_postdate);
        tvTitle = (TextView) headView.findViewById(R.id.tv_news_detail_child_title);
        tvSubTitile = (TextView) headView.findViewById(R.id.tv_news_detail_child_subtitle);
        tvImgCount = (TextView) headView.findViewById(R.id.tv_news_detail_child_img_count);

        btnFacebookLike = (LikeView) headView.findViewById(R.id.btn_news_detail_child_facebook_like);
        btnFacebookLike.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        // The like target is detailUrl, which onCreate must already have built.
        btnFacebookLike.setObjectIdAndType(detailUrl, LikeView.ObjectType.PAGE);

        btnFacebookShare = (Button) headView.findViewById(R.id.btn_news_detail_child_facebook_share);
        btnGoogleShare = (Button) headView.findViewById(R.id.btn_news_detail_child_google_share);
        btnEmailShare = (Button) headView.findViewById(R.id.btn_news_detail_child_email_share);
        btnLinkedinShare = (Button) headView.findViewById(R.id.btn_news_detail_child_linkedin_share);
        btnWhatsappkShare = (Button) headView.findViewById(R.id.btn_news_detail_child_whatsapp_share);

        layoutPlay = (FrameLayout) headView.findViewById(R.id.layout_news_detail_play_video);
        ivPlay = (ImageView) headView.findViewById(R.id.iv_news_detail_play_video);

        ivBack = (ImageView) headView.findViewById(R.id.iv_back);
        // Taken from the fragment root view, not from the header, so it stays in place while the
        // list scrolls.
        layoutLabel = (LinearLayout) view.findViewById(R.id.layout_label);

        // Every clickable control routes to onClick, which dispatches on the view id.
        ivImg.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        btnFacebookShare.setOnClickListener(this);
        btnGoogleShare.setOnClickListener(this);
        btnEmailShare.setOnClickListener(this);
        btnLinkedinShare.setOnClickListener(this);
        btnWhatsappkShare.setOnClickListener(this);

        // The adapter is bound to mItems, so later changes are published through setNewData in
        // onPostExecute.
        mNewsDetailAdapter = new NewsDetailAdapter(mItems);
        mRcvNewsDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvNewsDetail.setAdapter(mNewsDetailAdapter);
        mNewsDetailAdapter.addHeaderView(headView);

        mNewsDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                NewsDetailParentFragment detailParentFragment;

                JobDetailParentFragment detailJobParentFragment;
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // The key is an index into the source list for that section, not the adapter
                // position. onPostExecute sets it from the list size while filling, so it stays
                // correct after the current article is filtered out.
                int postion = mItems.get(position).getKey();

                int itemType = mItems.get(position).getItemType();

                // TYPE_XG_NEWS is related news, TYPE_JOB related jobs, TYPE_JQ_NEWS recent news.
                // TYPE_HEAD rows are section titles and fall through with no action.
                switch (itemType) {

                    case BaseMultiItem.TYPE_XG_NEWS:

                        // The pager receives the whole related list and the tapped index; it is
                        // added on top rather than replacing, so this article stays underneath and
                        // back returns to it.
                        detailParentFragment = NewsDetailParentFragment.newInstance(relatedNewList, postion);
                        ft.add(R.id.layout_main_content, detailParentFragment);
                        ft.addToBackStack(null);
                        ft.show(detailParentFragment).commit();

                        break;

                    case BaseMultiItem.TYPE_JOB:

                        // For jobs the key is the loop index y, which matches relatedJobList
                        // directly because no job is filtered out.
                        detailJobParentFragment = JobDetailParentFragment.newInstance(relatedJobList, postion);
                        ft.add(R.id.layout_main_content, detailJobParentFragment);
                        ft.addToBackStack(null);
                        ft.show(detailJobParentFragment).commit();


                        break;

                    case BaseMultiItem.TYPE_JQ_NEWS:


                        detailParentFragment = NewsDetailParentFragment.newInstance(recentNewList, postion);
                        ft.add(R.id.layout_main_content, detailParentFragment);
                        ft.addToBackStack(null);
                        ft.show(detailParentFragment).commit();


                        break;

                }


            }
        });


        // The callback manager only fires the share callbacks when onActivityResult forwards
        // results to it.
        callbackManager = CallbackManager.Factory.create();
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
            }
        });

        // The stored font preference picks the WebView size: Small gives 14, Large gives 22, and
        // any other value keeps the 18 set above.
        String fontSize = App.getData4SP(mActivity, "set_info", "set_font_size");

        if (fontSize.equalsIgnoreCase("Small")) {

            set.setDefaultFontSize(14);
        } else if (fontSize.equalsIgnoreCase("Medium")) {

            // Medium keeps the default size
        } else if (fontSize.equalsIgnoreCase("Large")) {

            set.setDefaultFontSize(22);
        }

        // Placed last, so every view the callbacks touch (spinner, header views, adapter) is
        // already bound before this fragment is handed over as the task callback.
        HttpAsyncTask.getInstance(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToFirebase("Android/news/details/" + category + "/" + nodeid, "news");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with comScoreExit in onPause, so each visible period is bracketed by an enter and
        // an exit call.
        comScoreEnter();
    }

    @Override
    public void onClick(View view) {

        // Title and link joined by one space, so title A and link B give "A B"; the same format
        // goes to App.setShareText in onPostExecute.
        String shareContent = newTitle + " " + shareUrl;

        switch (view.getId()) {

            case R.id.btn_news_detail_child_facebook_share:

                // Uses the native Facebook app when it is installed and falls back to the SDK
                // share dialog when it is not.
                boolean facebookAppFound = isAppInstalled("com.facebook.katana");

                if (facebookAppFound) {

                    Log.e(TAG, "onClick: _______________________facebook已经安装");

                    Intent facebookInent = new Intent(Intent.ACTION_SEND);

                    facebookInent.setType("text/plain");
                    facebookInent.putExtra(Intent.EXTRA_TITLE, newTitle);
                    facebookInent.putExtra(Intent.EXTRA_TEXT, shareContent);
                    facebookInent.putExtra(Intent.EXTRA_SUBJECT, "Jump");
                    facebookInent.putExtra(Intent.EXTRA_STREAM, R.drawable.ic_launcher);

                    PackageManager packageManager = App.getInstance().getPackageManager();
                    // Lists the activities that accept a plain text send, then targets one whose
                    // class name contains "facebook" through an explicit component, which skips
                    // the chooser.
                    List<ResolveInfo> list = packageManager.queryIntentActivities(facebookInent, 0);

                    for (ResolveInfo info : list) {

                        if (info.activityInfo.name.contains("facebook")) {

                            ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                            facebookInent.addCategory(Intent.CATEGORY_LAUNCHER);
                            facebookInent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            facebookInent.setComponent(componentName);
                            startActivity(facebookInent);
                        }
                    }

                } else {
                    // The fallback builds a link share with mediaUrl as the preview image; any
                    // exception from building or showing it is swallowed, so the button just does
                    // nothing.
                    if (newTitle != null && shareContent != null) {
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            try {

                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setContentTitle(newTitle)
                                        .setContentDescription(shareContent)
                                        .setImageUrl(Uri.parse(mediaUrl))
                                        .setContentUrl(Uri.parse(shareUrl))
                                        .build();

                                shareDialog.show(linkContent);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                break;
            case R.id.btn_news_detail_child_google_share:

                // The text is passed through Html.fromHtml to strip markup, and the request code 0
                // routes the result back through onActivityResult.
                if (shareContent != null) {

                    Intent googleIntent = new PlusShare.Builder(mActivity)
                            .setType("text/plain")
                            .setText(Html.fromHtml(shareContent).toString())
                            .setContentUrl(Uri.parse(shareUrl))
                            .getIntent();
                    startActivityForResult(googleIntent, 0);
                }
                break;
            case R.id.btn_news_detail_child_email_share:

                if ((newTitle != null) && (shareContent != null)) {
                    try {
                        SendEmail sendEmail = new SendEmail();

                        // Sends only the title and the combined title and link; a failure is
                        // printed and the screen stays as it is.
                        sendEmail.send(getContext(), newTitle, shareContent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.btn_news_detail_child_linkedin_share:
                ShareUtils shareUtils = new ShareUtils(mActivity);

                // Delegates LinkedIn sharing to ShareUtils with the same title and text as the
                // other buttons.
                shareUtils.linkedinShare(newTitle, shareContent);

                break;
            case R.id.btn_news_detail_child_whatsapp_share:

                // Targets WhatsApp by package name so the send goes straight to it; without the
                // app the user only gets a toast asking them to download it.
                if (App.checkApkExist(mActivity, "com.whatsapp")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, newTitle);
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                    mActivity.startActivity(intent);
                } else {

                    App.toast(mActivity, getResources().getString(R.string.downloadApp_check));
                }


                break;
            case R.id.iv_news_detail_child_img:

                Intent i = new Intent();

                // Opens the photo viewer with the full media group list that onPostExecute stored,
                // not just the header image.
                i.setClass(mActivity, PhotoActivity.class);
                i.putExtra("mediaGroupList", mediagroupList);
                mActivity.startActivity(i);

                break;
            case R.id.layout_label:

                // When the article came from a push, the label replaces the main container with
                // JobSearchFragment instead of popping the back stack.
                if (fromFcm) {

                    JobSearchFragment searchFragment = JobSearchFragment.newInstance();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                    ft.replace(R.id.layout_main_content, searchFragment);
                    ft.commit();

                } else {

                    // Otherwise the label acts as back: it pops this article and cancels any task
                    // that HttpAsyncTask.getFinal returns, allowing interruption.
                    fragmentManager.popBackStack();

                    HttpAsyncTask finalTask = HttpAsyncTask.getFinal();
                    if (finalTask != null) {
                        finalTask.cancel(true);
                    }
                }

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook needs the result for the share dialog callback registered in initView, and the
        // LinkedIn session manager gets the same result as well.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        LISessionManager.getInstance(mActivity).onActivityResult(mActivity, requestCode, resultCode, data);
    }

    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE);
    }

    @Override
    public void onPreExecute() {

        // The spinner is stopped and hidden again in onPostExecute, and also in onStop so that it
        // does not keep animating off screen.
        ivLoading.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dialog_anim);

        ivLoading.startAnimation(anim);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public Object doInBackground(Object... objects) {

        // The four requests run one after another and their results go only into fields; all view
        // updates are left to onPostExecute.
        detailChanel = App.getNewsList(mActivity, detailUrl, true, dbManager);

        String relatedNewsUrl = new StringBuffer()
                .append("https://api.careernews.example/asp/WS/Service.svc/rest/Get_RelatedNews")
                .append("?")
                .append("newsID=").append(nodeid).toString();

        relatedChanel = App.getNewsList(mActivity, relatedNewsUrl, true, dbManager);

        String relatedJobUrl = new StringBuffer()
                .append("https://api.careernews.example/asp/WS/Service.svc/rest/Get_RelatedJob")
                .append("?")
                .append("newsID=").append(nodeid).toString();

        // Related jobs come back as a JobWithSearch object rather than a Channel, so they are read
        // through a different App method.
        mJobWithSearch = App.getJobSearch(mActivity, relatedJobUrl, true, dbManager);

        String recentNewsUrl = new StringBuffer()
                .append("https://api.careernews.example/asp/WS/Service.svc/rest/Get_RecentNews")
                .append("?")
                .append("newsID=").append(nodeid).toString();

        recentChanel = App.getNewsList(mActivity, recentNewsUrl, true, dbManager);

        return null;
    }

    @Override
    public void onPostExecute(Object o) {

        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);

        // Cleared first so that a repeated load rebuilds the sections instead of appending
        // duplicate rows.
        mItems.clear();

        if (detailChanel != null) {

            ArrayList<Item> item = detailChanel.getItem();

            // Each returned item overwrites the title, link and content fields, so if there are
            // several items the last one is what gets shared.
            for (Item i : item) {

                newTitle = i.getTITLE();
                shareUrl = i.getLINK();
                App.setShareText(newTitle + " " + shareUrl);
                newContent = i.getDESCRIPTION();
                String pubdate = i.getPUBDATE();
                // The category is taken from the loaded item and used for the push event path just
                // below.
                category = i.getATTRIBUTES().getDOCSECTION();

                if (fromFcm) {
                    addToFirebase("Android/news/push/" + category + "/" + this.nodeid, "push");
                }
                // For a date shaped like "Www, DD Mmm YYYY hh:mm:ss +hhmm", the comma split keeps
                // " DD Mmm YYYY hh:mm:ss +hhmm" and the plus split drops the zone. The space split
                // then yields an empty first element, so indexes 1 to 3 are the day, month and
                // year.
                String[] split1 = pubdate.split(",");
                String string = split1[1];
                String[] split = string.split("\\+");
                String time = split[0];
                String[] timeFormat = time.split(" ");

                tvPostDate.setText("Post Date: " + timeFormat[1] + " " + timeFormat[2] + " " + timeFormat[3]);

                App.removeHtml(tvTitle, newTitle);

                String subTitle = i.getSUBTITLE();

                // The subtitle view is shown only for a non-empty subtitle, and its markup is
                // stripped to plain text.
                if (!TextUtils.isEmpty(subTitle)) {
                    tvSubTitile.setVisibility(View.VISIBLE);
                    tvSubTitile.setText(Html.fromHtml(subTitle).toString());
                }


                webNewsDetail.setVisibility(View.VISIBLE);

                // Wraps the article body in a full HTML page with a UTF-8 charset, the site's
                // external stylesheet and 15px of body padding.
                newContent = "<html>" + "\n" +
                        "\t<head>" + "\n" +
                        "\t<meta charset=\"utf-8\" />\t" + "\n" +
                        "\t<link rel=\"stylesheet\" type=\"text/css\" href=\"https://api.careernews.example/dat/app/style.css\">" + "\n" +
                        "\t</head>" + "\n" +
                        "\t<body  style=\"padding:15px;\">\n" +
                        newContent + "\t\n" + "\t</body>\n</html>";


                // A base URL is given so that relative links and images in the body resolve
                // against the site; no history URL is passed.
                webNewsDetail.loadDataWithBaseURL("https://www.careernews.example/", newContent, "text/html", "utf-8", null);


                mediagroupList = i.getMedia_group();

                // A null media list counts as zero, which hides the image area and the count.
                int sizeImg = mediagroupList == null ? 0 : mediagroupList.size();

                if (sizeImg == 0) {
                    layoutImg.setVisibility(View.GONE);
                    tvImgCount.setVisibility(View.GONE);
                }

                // The count text is set even when the views are hidden.
                tvImgCount.setText("共" + sizeImg + "幅");

                if (mediagroupList != null && mediagroupList.size() > 0) {
                    Mediagroup mediagroup = mediagroupList.get(0);

                    ArrayList<Mediacontent> media_content = mediagroup.getMedia_content();

                    if (media_content != null && media_content.size() > 0) {

                        // With a single content its URL is used; with several, the last one whose
                        // SIZETYPE is "SF" wins, and if none matches, mediaUrl keeps its earlier
                        // value.
                        if (media_content.size() < 2) {

                            mediaUrl = media_content.get(0).getATTRIBUTES().getURL();

                        } else {

                            for (Mediacontent mediacontent : media_content) {

                                MediacontentAttr attributes = mediacontent.getATTRIBUTES();
                                if ("SF".equalsIgnoreCase(attributes.getSIZETYPE())) {
                                    mediaUrl = attributes.getURL();
                                }


                            }
                        }

                        // Only the first content's TYPE decides video handling. For "video/mp4",
                        // typeArray is {"video", "mp4"}, and the last "mp4" in mediaUrl becomes
                        // "jpg", so ".../clip.mp4" turns into ".../clip.jpg". That image is shown
                        // as the still, and the play overlay is made visible.
                        String type = media_content.get(0).getATTRIBUTES().getTYPE();

                        if (type != null && mediaUrl != null) {

                            String[] typeArray = type.split("/");

                            if (typeArray[0].equalsIgnoreCase("video")) {

                                // Pattern.quote makes the subtype match literally; if it does not
                                // occur in the URL, the pattern fails and mediaUrl is left
                                // unchanged.
                                mediaUrl = mediaUrl.replaceFirst("(.*)" + Pattern.quote(typeArray[1]), "$1jpg");
                                layoutPlay.setVisibility(View.VISIBLE);
                                ivPlay.setVisibility(View.VISIBLE);

                            }
                        }

                        // mActivity is checked because onDestroy sets it to null, and Glide is
                        // bound to the activity's lifecycle here.
                        if (mediaUrl != null && !TextUtils.isEmpty(mediaUrl) && mActivity != null) {
                            ivImg.setVisibility(View.VISIBLE);
                            Glide
                                    .with(mActivity)
                                    .load(mediaUrl).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    // A failed image hides both the image area and the count;
                                    // returning false still lets Glide run its normal failure
                                    // handling on the target.
                                    layoutImg.setVisibility(View.GONE);
                                    tvImgCount.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide put the drawable into ivImg as
                                    // usual.
                                    return false;
                                }
                            })
                                    .fitCenter()
                                    .into(ivImg);
                        }
                    }
                }

            }
        }

        if (relatedChanel != null) {

            // Cleared so the keys restart at 0 and match the list passed to the pager.
            relatedNewList.clear();

            ArrayList<Item> item = relatedChanel.getItem();

            if (item != null) {
                for (int j = 0; j < item.size(); j++) {

                    // Only the first five returned items are considered. The current article is
                    // dropped from them, so four or five are shown. setKey stores the index in
                    // relatedNewList, the list the pager is built from on click.
                    if (j < 5) {
                        Item item1 = item.get(j);
                        String nodeid = item1.getATTRIBUTES().getNODEID();
                        // this.nodeid is the current article, while the local nodeid is the
                        // candidate row.
                        if (!this.nodeid.equalsIgnoreCase(nodeid)) {
                            item1.setKey(relatedNewList.size());
                            item1.setItemType(BaseMultiItem.TYPE_XG_NEWS);
                            relatedNewList.add(item1);
                        }
                    }
                }
            }

            // The heading row is added only when at least one related item survives, so an empty
            // section shows no title.
            if (relatedNewList.size() > 0) {

                Item item2 = new Item();
                item2.setTITLE("相關文章：");
                item2.setItemType(BaseMultiItem.TYPE_HEAD);
                mItems.add(item2);
                mItems.addAll(relatedNewList);

            }

        }

        if (mJobWithSearch != null) {

            relatedJobNameList.clear();
            // Replaced wholesale by the fetched list, which is also what the pager receives. For
            // five jobs the rows get keys 0, 1 and 2, and tapping the third row opens the pager at
            // relatedJobList index 2.
            relatedJobList = (ArrayList<Job>) mJobWithSearch.getData_usp_WebGetViewedJob();

            if (relatedJobList != null) {

                for (int y = 0; y < relatedJobList.size(); y++) {
                    if (y < 3) {
                        Job job = relatedJobList.get(y);
                        Item item = new Item();
                        String EJobTitle = job.getEJobTitle();

                        if (TextUtils.isEmpty(EJobTitle)) {
                            // Falls back to the other title field when the English title is empty.
                            EJobTitle = job.getCJobTitle();
                        }
                        item.setKey(y);
                        item.setTITLE(EJobTitle);
                        item.setItemType(BaseMultiItem.TYPE_JOB);

                        relatedJobNameList.add(item);
                    }


                }
                // The jobs heading follows the related news rows, so the section order in mItems
                // is related news, jobs, then recent news.
                if (relatedJobNameList.size() > 0) {
                    Item item4 = new Item();
                    item4.setTITLE("相關工作：");
                    item4.setItemType(BaseMultiItem.TYPE_HEAD);
                    mItems.add(item4);
                    mItems.addAll(relatedJobNameList);
                }
            }
        }

        if (recentChanel != null) {

            // Cleared so the recent keys also restart at 0.
            recentNewList.clear();

            ArrayList<Item> item = recentChanel.getItem();

            if (item != null) {
                for (int i = 0; i < item.size(); i++) {
                    // Same rule as the related list, capped at three. Keys are indexes in
                    // recentNewList.
                    if (i < 3) {
                        Item item1 = item.get(i);
                        String nodeid = item1.getATTRIBUTES().getNODEID();
                        if (!this.nodeid.equalsIgnoreCase(nodeid)) {
                            item1.setKey(recentNewList.size());
                            item1.setItemType(BaseMultiItem.TYPE_JQ_NEWS);
                            recentNewList.add(item1);
                        }
                    }
                }
            }


            if (recentNewList.size() > 0) {

                Item item44 = new Item();
                item44.setTITLE("近期文章：");
                item44.setItemType(BaseMultiItem.TYPE_HEAD);
                mItems.add(item44);
                mItems.addAll(recentNewList);
            }
        }

        // Publishes the rebuilt list to the adapter; the header view stays above all rows.
        mNewsDetailAdapter.setNewData(mItems);

    }

    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so that late callbacks cannot keep the activity alive; the image load above
        // checks for this null.
        mActivity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the database manager opened in onCreate.
        dbManager.close();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the spinner in case the load is still running when the fragment leaves the screen.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_new_detail_child;
    }

    private boolean isAppInstalled(String pkg) {

        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is turned into false.
        boolean installed = false;

        PackageManager pm = getContext().getPackageManager();

        try {

            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            installed = true;

        } catch (PackageManager.NameNotFoundException e) {

            installed = false;
        }

        return installed;
    }

    /**
     * Keeps navigation out of the article view by handing each clicked link to another app.
     */
    private class MyWebViewClient extends WebViewClient {

        // 页面开始加载时调用
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap b) {

            super.onPageStarted(webView, s, b);
        }

        // 页面加载完后调用
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning true stops the WebView from loading the URL itself; if starting the
                // intent throws, for example when no app handles the URL, false lets the WebView
                // load it in place.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Injects a script that caps every img element at the full width of the page, which relies on
     * JavaScript being enabled in initView.
     */
    private void imgReset() {
        webNewsDetail.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';" +
                "}" +
                "})()");
    }
}
