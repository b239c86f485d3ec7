/*
 * Runs the app's main screen: a drawer with an expandable menu, a bottom tab row, and one content
 * container that every navigation action fills by replacing the current fragment. initView records
 * any push-notification target in current0 and starts a background request. Its onPostExecute then
 * builds the menu, fills the alert and saved-job badges, and opens the recorded target or the job
 * search screen. doInBackground and onPostExecute pass results through shared fields such as
 * appMenuBarList, criteriaWithMsg, mJobWithSave and requireType, so the background step must set
 * them before the UI step reads them. EventBus messages keep login state and tab highlighting in
 * step with the fragments, while onNewIntent and startAppLinkFragment route later pushes and
 * links.
 */
package com.brinoto.jump.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.linkedin.platform.LISessionManager;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.ExpandMenuListAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.AppMenuBar;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.Criteria;
import com.brinoto.jump.bean.CriteriaWithMsg;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobWithSave;
import com.brinoto.jump.bean.JobWithSearch;
import com.brinoto.jump.bean.LogoutResult;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.SavedJob;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.tool.HttpTool;
import com.brinoto.jump.tool.JsonParser;
import com.brinoto.jump.util.FullScreenAdListener;
import com.brinoto.jump.util.ShareUtils;
import com.brinoto.jump.util.SpUtils;
import com.brinoto.jump.widget.ConfirmDialog;
import com.brinoto.jump.widget.FullScreenAdView;
import com.brinoto.jump.widget.SpecialsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the menu clicks, the HTTP task stages, the specials dialog and the exit confirmation
 * itself, so each of those widgets reports back to this activity instead of to separate listener
 * objects.
 */
public class MainActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener,
        HttpAsyncTask.IHttpAsyncTask, ExpandableListView.OnGroupClickListener, SpecialsDialog.ShowSpecial, ConfirmDialog.ConfirmDialogCallBack {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Screen to open once the first menu request finishes, chosen from the launch intent's type
     * extra: 0 job search (the default), 1 news, 2 job detail, 3 course, 4 special, 5 premium, 6
     * pushed job search, 7 pushed course search.
     */
    private int current0 = 0;

    /**
     * Request kinds passed to HttpAsyncTask.getInstance and read back as parmas[0] in
     * doInBackground; REQUIRE_TYPE_SEARCH_JOB_ALERT is never sent to the task and only tags the
     * handler message.
     */
    private static final int REQUIRE_TYPE_NORMAL = 1;
    private static final int REQUIRE_TYPE_LOGOUT = 2;
    private static final int REQUIRE_TYPE_SAVED = 3;
    private static final int REQUIRE_TYPE_SEARCH_JOB_ALERT = 4;
    private static final int REQUIRE_TYPE_CRITERIA = 5;
    /**
     * Set in doInBackground from the request's first parameter and read by onPostExecute to pick
     * its branch, so both stages of one request agree on its kind.
     */
    private int requireType;


    /**
     * userId and token are reloaded from shared preferences at the start of every doInBackground,
     * so each request uses the current login; statusCode holds the last criteria response code.
     */
    private String token, userId, userName, statusCode;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ExpandableListView expandableListView;
    private Button btnUser, btnShare;
    private RelativeLayout navHeader;
    private LayoutInflater inflater;
    private TextView tvUserName;
    private ImageView ivSetting, ivLoading;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ExpandMenuListAdapter expandMenuListAdapter;
    private JobSearchFragment jobSearchFragment;
    /**
     * Menu groups loaded by the start-up request; positions in this list match the group numbers
     * handled in onGroupClick, for example group 7 reads its URL from index 7.
     */
    private ArrayList<AppMenuBar> appMenuBarList;
    /**
     * Copy of appMenuBarList shown to logged-out users, with the entry at index 10 removed.
     */
    private ArrayList<AppMenuBar> tempList;
    private TextView tvMenuSearch, tvMenuPremium, tvMenuAlert, tvMenuSaved, tvMenuCareer;
    private FrameLayout layoutMenuJobAlert, layoutMenuSavedJob;
    private JobListFragment jobListFragment;
    private DBManager dbManager;
    private ArrayList<Criteria> criteriaList = new ArrayList<>();
    private LogoutResult logoutResult;
    /**
     * Built by getJobAlertSearchUrl from the saved criteria; null when there are no usable
     * criteria.
     */
    private String jobAlertSearchUrl;


    private SavedJob savedJob;
    private FullScreenAdView full_screen_ad;
    private String special_url;
    /**
     * Filled by the start-up request; the full-screen ad listener opens AdActivity only when this
     * holds at least one item.
     */
    private Channel specials;
    /**
     * Ad list handed to full_screen_ad; replaced both by the start-up request and on every
     * onResume.
     */
    private ArrayList<Ad> ads;
    private String mCategory;
    private String mNodeid;
    /**
     * Passed to the next WebViewFragment and reset by startWebViewFragment, so it is true only for
     * the specials page opened from a push that had no URL.
     */
    private boolean mFrom_web = false;
    private String mJob_detail_adId;
    private String mCourse_detail_uid;
    private String mDocissue;
    /**
     * Data string of the launch intent; routed through startAppLinkFragment after the first menu
     * load, once the content container can be replaced.
     */
    private String manifestData;
    /**
     * Saved-job response from the start-up request, used only for the saved-jobs badge count.
     */
    private JobWithSave mJobWithSave;
    /**
     * Last criteria response, read by getJobAlertSearchUrl and by the REQUIRE_TYPE_CRITERIA branch
     * of onPostExecute.
     */
    private CriteriaWithMsg criteriaWithMsg;
    private TextView tv_menu_alert_count, tv_menu_save_count;
    /**
     * True until the first default job search screen appears after launch; the start-up ad is
     * shown then, and onResume shows ads only once this is false.
     */
    private boolean firstQidong = true;

    /**
     * Decoded URLs from job-search and course-search pushes; fcmJobSearch and fcmCourseSearch
     * parse their query strings.
     */
    private String coursSearchPushUrl;
    private String jobSearchPushUrl;
    private String mType;
    /**
     * Values of the push intent's type extra, matched in both initView and onNewIntent.
     */
    private static final String TYPE_NEWS = "news";
    private static final String TYPE_JOB = "job";
    private static final String TYPE_COURSE = "course";
    private static final String TYPE_SPECIAL = "special";
    private static final String TYPE_PREMIUM = "premium";
    private static final String TYPE_JOBSEARCH = "jobsearch";
    private static final String TYPE_COURSESEARCH = "coursesearch";

    /**
     * Created on the main thread, so handleMessage runs there; it receives the job-alert search
     * result that a worker thread posts from onPostExecute, keeping badge updates off the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged REQUIRE_TYPE_SEARCH_JOB_ALERT are handled. The response count
            // becomes the alert badge: "7" shows 7, "150" shows 99+, and "0" leaves the badge as
            // it was.
            if (msg.arg1 == REQUIRE_TYPE_SEARCH_JOB_ALERT) {
                JobWithSearch jobWithSearch1 = (JobWithSearch) msg.obj;
                if (jobWithSearch1 != null) {
                    RequireResult data_msg = jobWithSearch1.getData_Msg();
                    if (data_msg != null) {
                        String count = data_msg.getCount();
                        if (count != null && !TextUtils.isEmpty(count)) {
                            int i = Integer.parseInt(count);
                            if (i > 0) {
                                tv_menu_alert_count.setVisibility(View.VISIBLE);
                                if (i > 99) {
                                    tv_menu_alert_count.setText("99+");
                                } else {
                                    tv_menu_alert_count.setText(count);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Wires the SDKs, views and listeners and decodes any push target. It ends by starting the
     * first background request, which comes after every view that request's onPostExecute touches
     * has been found.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        fragmentManager = getSupportFragmentManager();
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        // The Facebook SDK is initialized here, before the CallbackManager and ShareDialog are
        // created further down.
        FacebookSdk.sdkInitialize(this);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the login,
        // logout and tab-selection messages.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // A non-empty type extra marks a launch from a push notification; the data extra carries a
        // URL-encoded target.
        mType = intent.getStringExtra("type");
        if (mType != null && !TextUtils.isEmpty(mType)) {
            String mData = intent.getStringExtra("data");

            try {
                if (!TextUtils.isEmpty(mData)) {
                    // If decoding fails, the error is only printed and mData stays in its encoded
                    // form.
                    mData = URLDecoder.decode(mData, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            switch (mType) {
                case TYPE_NEWS:
                    current0 = 1;
                    mCategory = "";
                    mNodeid = mData;
                    break;
                case TYPE_JOB:
                    current0 = 2;
                    // The id is the second-to-last path segment. For "/job/12345/sales-manager",
                    // split("/") gives ["", "job", "12345", "sales-manager"], and index length-2
                    // yields "12345".
                    String[] split = mData.split("/");
                    mJob_detail_adId = split[split.length - 2];
                    // addToFirebase is given a tracking path and a category; the path includes the
                    // id, so each pushed item is tracked under its own path.
                    addToFirebase("Android/jobs/push/details/" + mJob_detail_adId, "push");
                    break;
                case TYPE_COURSE:
                    current0 = 3;
                    // Without data, the uid becomes the marker "search", which onPostExecute
                    // checks so it can open course search instead of a detail page.
                    if (mData != null && !TextUtils.isEmpty(mData)) {
                        String[] strings = mData.split("/");
                        mCourse_detail_uid = strings[strings.length - 2];
                    } else {
                        mCourse_detail_uid = "search";
                    }
                    addToFirebase("Android/courses/push/details/" + mCourse_detail_uid, "push");

                    break;
                case TYPE_SPECIAL:
                    current0 = 4;
                    // Kept for onPostExecute, which opens it in a browser or, when it is empty,
                    // falls back to the built-in specials page.
                    special_url = mData;
                    addToFirebase("Android/special/push", "push");
                    break;
                case TYPE_PREMIUM:
                    current0 = 5;
                    addToFirebase("Android/premium/push/main", "push");
                    break;
                case TYPE_JOBSEARCH:
                    current0 = 6;
                    // The raw decoded URL is kept; fcmJobSearch parses its query string later.
                    jobSearchPushUrl = mData;
                    addToFirebase("Android/jobs/push/search/" + jobSearchPushUrl, "push");
                    break;
                case TYPE_COURSESEARCH:
                    current0 = 7;
                    coursSearchPushUrl = mData;
                    addToFirebase("Android/courses/push/search/" + coursSearchPushUrl, "push");
                    break;
            }
        }

        // The version check runs only with a connection. Network type 1 is then checked against
        // Wi-Fi state and types 2 and 3 against mobile state, and a warning toast appears when
        // that link is not usable.
        if (HttpTool.isNetworkConnected(this)) {
            checkAppVersion();
            int networkType = HttpTool.getNetworkType(this);
            if (networkType == 1) {
                if (!HttpTool.isWifiConnected(this)) {
                    App.toast(this, getResources().getString(R.string.wifi_not_available));
                }
            } else if (networkType == 2 || networkType == 3) {
                if (!HttpTool.isMobileConnected(this)) {
                    App.toast(this, getResources().getString(R.string.mobile_net_not_available));
                }
            }
        } else {
            App.toast(this, getResources().getString(R.string.no_network));
        }
        // Read once here for the initial state; doInBackground reads them again before each
        // request.
        userId = App.getData4SP(this, "user_info", "user_id");
        token = App.getData4SP(this, "user_info", "user_token");
        dbManager = new DBManager(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnUser = (Button) findViewById(R.id.btn_toolbar_user);
        btnShare = (Button) findViewById(R.id.btn_toolbar_share);
        btnShare.setOnClickListener(this);
        btnUser.setOnClickListener(this);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's drawer icon to the drawer's open and closed states;
        // syncState sets the icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        expandableListView = (ExpandableListView) findViewById(R.id.expand_nav_menu);
        inflater = LayoutInflater.from(this);
        // The header holds the greeting and the settings icon and is added as a list header, so it
        // scrolls together with the menu groups.
        navHeader = (RelativeLayout) inflater.inflate(R.layout.nav_header_main, expandableListView, false);
        tvUserName = (TextView) navHeader.findViewById(R.id.tv_user_name);
        ivSetting = (ImageView) navHeader.findViewById(R.id.iv_setting);
        expandableListView.addHeaderView(navHeader);
        tvUserName.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        // Collapsing every other group keeps at most one menu group open at a time.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = expandableListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Closing the drawer collapses every open group, so the menu reopens fully collapsed;
            // the adapter check covers a close that happens before the first menu load.
            @Override
            public void onDrawerClosed(View drawerView) {
                if (expandableListView.getExpandableListAdapter() != null) {
                    int count1 = expandableListView.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < count1; i++) {
                        if (expandableListView.isGroupExpanded(i)) {
                            expandableListView.collapseGroup(i);
                        }
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        tvMenuSearch = (TextView) findViewById(R.id.tv_menu_search_text);
        tvMenuPremium = (TextView) findViewById(R.id.tv_menu_premium_text);
        tvMenuAlert = (TextView) findViewById(R.id.tv_menu_alert_text);
        tvMenuSaved = (TextView) findViewById(R.id.tv_menu_saved_text);
        tvMenuCareer = (TextView) findViewById(R.id.tv_menu_career_text);
        layoutMenuJobAlert = (FrameLayout) findViewById(R.id.layout_jobalert_menu);
        layoutMenuSavedJob = (FrameLayout) findViewById(R.id.layout_savedjob_menu);
        tvMenuSearch.setOnClickListener(this);
        tvMenuPremium.setOnClickListener(this);
        tvMenuCareer.setOnClickListener(this);
        // Job search is the default screen, so its tab starts selected.
        tvMenuSearch.setSelected(true);
        layoutMenuJobAlert.setOnClickListener(this);
        layoutMenuSavedJob.setOnClickListener(this);
        tv_menu_alert_count = (TextView) findViewById(R.id.tv_menu_alert_count);
        tv_menu_save_count = (TextView) findViewById(R.id.tv_menu_save_count);
        full_screen_ad = (FullScreenAdView) findViewById(R.id.full_screen_ad);
        // The full-screen ad calls openSecondAd when it finishes. If specials holds items,
        // AdActivity opens two seconds later with a slide-up transition.
        full_screen_ad.setmListener(new FullScreenAdListener() {
            @Override
            public void openSecondAd() {
                if (specials != null && specials.getItem() != null && specials.getItem().size() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainActivity.this, AdActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        }
                    }, 2000);
                }
            }
        });
        // Non-null when the activity was launched from a link; it is used only after the menu
        // loads.
        manifestData = getIntent().getDataString();

        //facebook callbackManager
        callbackManager = CallbackManager.Factory.create();
        // Share results come back through onActivityResult, which forwards them to
        // callbackManager; the registered callbacks themselves do nothing.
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

        // First background request: it loads the menu, specials and ads, plus criteria and saved
        // jobs when logged in. Its onPostExecute finishes the start-up routing.
        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_NORMAL);

        // Logs the app's signing-key hashes at debug level.
        facebookHashKey();
    }

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    //打印Facebook Key
    private void facebookHashKey() {
        // Takes a SHA digest of each signing certificate, Base64-encodes it and logs it. A missing
        // package or algorithm is ignored, and then nothing is logged.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                Log.d("KeyHash:", something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Called when a push or link reaches the activity while it is already running. Unlike
     * initView, it opens the target at once, because the menu and fragment manager already exist.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String type = intent.getStringExtra("type");
        if (type != null && !TextUtils.isEmpty(type)) {
            String data = intent.getStringExtra("data");

            try {
                if (!TextUtils.isEmpty(data)) {
                    data = URLDecoder.decode(data, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            switch (type) {
                case TYPE_NEWS:
                    mNodeid = data;
                    // News pushes pass the decoded data as the node id, with empty docissue and
                    // category.
                    NewsDetailChildFragment newsDetailChildFragment = NewsDetailChildFragment.newInstance("", "", data, true);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, newsDetailChildFragment);
                    transaction.commit();
                    break;
                case TYPE_JOB:
                    // Empty job data is ignored and the current screen stays.
                    if (data != null && !TextUtils.isEmpty(data)) {
                        String[] split = data.split("/");
                        mJob_detail_adId = split[split.length - 2];
                        JobDetailChildFragment jobDetailFragment = JobDetailChildFragment.newInstance(mJob_detail_adId, true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobDetailFragment);
                        transaction.commit();
                        addToFirebase("Android/jobs/push/details/" + mJob_detail_adId, "push");
                    }
                    break;
                case TYPE_COURSE:

                    // Without a course id, course search opens instead; the tracking call below
                    // runs in both cases.
                    if (data != null && !TextUtils.isEmpty(data)) {
                        String[] strings = data.split("/");
                        mCourse_detail_uid = strings[strings.length - 2];
                        CourseDetailChildFragment courseDetailFragment = CourseDetailChildFragment.newInstance(mCourse_detail_uid, true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, courseDetailFragment);
                        transaction.commit();
                    } else {
                        goToCourseSearchFragment();
                    }
                    addToFirebase("Android/courses/push/details/" + mCourse_detail_uid, "push");
                    break;
                case TYPE_SPECIAL:
                    special_url = data;
                    // A URL opens in the external browser; otherwise the built-in specials page is
                    // shown.
                    if (special_url != null && !TextUtils.isEmpty(special_url)) {
                        App.startBrowser(this, special_url);
                    } else {
                        startWebViewFragment();
                    }
                    addToFirebase("Android/special/push", "push");
                    break;
                case TYPE_PREMIUM:
                    // Reuses the premium tab's click handling, which clears the back stack, opens
                    // the employer list and closes the drawer.
                    onClick(tvMenuPremium);
                    addToFirebase("Android/premium/push/main", "push");
                    break;
                case TYPE_JOBSEARCH:
                    jobSearchPushUrl = data;
                    // onPostExecute passes true when a push cold-starts the app; this
                    // running-activity path passes false.
                    fcmJobSearch(false);
                    addToFirebase("Android/jobs/push/search/" + jobSearchPushUrl, "push");
                    break;
                case TYPE_COURSESEARCH:
                    coursSearchPushUrl = data;
                    fcmCourseSearch(false);
                    addToFirebase("Android/courses/push/search/" + coursSearchPushUrl, "push");
                    break;
            }
        }

        // Link data is handled after any push extras, so a link arriving in the same intent opens
        // on top of the push target.
        Uri uri = intent.getData();
        if (uri != null) {
            String link = uri.toString();
            startAppLinkFragment(link);
        }

    }


    /**
     * Rebuilds a job search request from the pushed URL's query. CustNo is copied as is, and each
     * JobAreaID value of the form group-id becomes an entry in a quoted list. For
     * "x?CustNo=5&JobAreaID=3-12&JobAreaID=4-20" the result ends with
     * "JobAreaID=[{'JobAreaGroupID':3,'JobAreaID':12},{'JobAreaGroupID':4,'JobAreaID':20}]&CustNo=5".
     */
    private void fcmJobSearch(boolean fromnotification) {
        StringBuilder stringBuilder = new StringBuilder("http://api.careers.example/asp/WS3/Service.svc/rest/usp_WebGetJobSearch3_ByJson?");

        ArrayList<String> groupidlist = new ArrayList<>();
        String custNo = "";
        String[] split = jobSearchPushUrl.split("\\?");
        // A URL without "?" yields an empty query, so only the base endpoint is used.
        String s1 = split.length > 1 ? split[1] : "";
        List<String> strings = Arrays.asList(s1.split("&"));
        for (int i = 0; i < strings.size(); i++) {
            // Parameters are matched by substring, and a later CustNo replaces an earlier one.
            if (strings.get(i).indexOf("CustNo") != -1) {
                custNo = "&" + strings.get(i);
            } else if (strings.get(i).indexOf("JobAreaID") != -1) {
                String group = strings.get(i);
                String[] split1 = group.split("=");
                groupidlist.add(split1[1]);
            }
        }

        if (groupidlist.size() > 0) {
            stringBuilder.append("JobAreaID=[");
            for (int i = 0; i < groupidlist.size(); i++) {
                // The last entry gets no trailing comma, which keeps the list well formed.
                if (i == groupidlist.size() - 1) {
                    stringBuilder.append("{'JobAreaGroupID':" + groupidlist.get(i).split("-")[0] + ",'JobAreaID':" + groupidlist.get(i).split("-")[1] + "}");
                } else {
                    stringBuilder.append("{'JobAreaGroupID':" + groupidlist.get(i).split("-")[0] + ",'JobAreaID':" + groupidlist.get(i).split("-")[1] + "},");
                }
            }
            stringBuilder.append("]");
        }

        // CustNo goes after the area list and already carries its leading "&".
        stringBuilder.append(custNo);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added to the back stack, so back returns to the screen that was showing before.
        jobListFragment = JobListFragment.newInstance(String.valueOf(stringBuilder), fromnotification, App.PARAM_JOB_SEARCH, null, null, null);
        transaction.replace(R.id.layout_main_content, jobListFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Runs on every return to the screen. It reloads the ad list and shows a full-screen ad only
     * once the first launch screen has appeared and App reports the app was not already in the
     * foreground; then it marks the app as in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ads = App.getAd(this, "https://api.careers.example/dat/app/ads_v3.xml", false, dbManager);
        if (!firstQidong && !App.getisForeground()) {
            full_screen_ad.showAd(firstQidong, ads);
        }

        App.setisForeground();
    }


    /**
     * Called from initView only when a network connection exists; the stored time is refreshed
     * before the base class check runs.
     */
    @Override
    protected void checkAppVersion() {
        Long nextUptime = SpUtils.getNextUptime(this);
        long currentTimeMillis = System.currentTimeMillis();
        // Record the current time when more than a day has passed since the last version check
        Log.d(TAG, "距离上次版本检查的时间为: " + (currentTimeMillis - nextUptime) / 1000 / 60 / 60 + "小时");
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. A stored time 25 hours old is replaced by now,
        // while one 23 hours old is kept.
        if (currentTimeMillis - nextUptime > 24 * 60 * 60 * 1000) {
            SpUtils.putCurrentDate(this, currentTimeMillis);
        }
        super.checkAppVersion();
    }


    /**
     * ThreadMode.MAIN delivers events on the main thread, so views can be changed directly. A post
     * made from the main thread, such as the logout in onGroupClick, reaches this method before
     * the post call returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMsg event) {
        switch (event.getMsg()) {
            // After login, the full menu, including the entry at index 10, replaces the logged-out
            // copy, and the greeting shows the stored first name.
            case App.EVENTBUS_LOGIN:
                userName = App.getData4SP(this, "user_info", "user_first_name");
                tvUserName.setText("Hi! " + userName);
                int childCount = expandableListView.getChildCount();
                expandMenuListAdapter = new ExpandMenuListAdapter(this, appMenuBarList);
                expandableListView.setAdapter(expandMenuListAdapter);
                // getChildCount counts the list's currently laid-out child views; the view at
                // index 10 is made visible when it exists.
                if (childCount >= 10) {
                    View view = expandableListView.getChildAt(10);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                // Jobs saved locally while logged out are uploaded with a REQUIRE_TYPE_SAVED
                // request, but only when the stored list parses to at least one job.
                String saved_job_list = App.getData4SP(this, "user_info", "saved_job_list");
                if (!saved_job_list.equalsIgnoreCase("")) {
                    //没有登录之前保存的本地的数据，保存到服务器
                    ArrayList<Job> jobList = JsonParser.parserJobLocal(saved_job_list);
                    if (jobList != null && jobList.size() > 0) {
                        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_SAVED);
                    }
                }
                break;
            case App.EVENTBUS_LOGOUT:
                // clearUserInfo removes the stored user data, which is why onGroupClick reads the
                // e-mail and token before posting this event.
                App.clearUserInfo(this);
                tvUserName.setText(getResources().getString(R.string.action_login));
                if (appMenuBarList != null && expandableListView != null) {
                    for (int i = 0; i < appMenuBarList.size(); i++) {
                        expandableListView.collapseGroup(i);
                    }
                }
                // The last laid-out menu view is hidden, and the login screen replaces the content
                // without a back-stack entry.
                int childLogoutCount = expandableListView.getChildCount();
                expandableListView.getChildAt(childLogoutCount - 1).setVisibility(View.GONE);
                LoginFragment loginFragment = LoginFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, loginFragment);
                transaction.commit();
                break;
            // The NORMAL and PRESSED pairs mirror tab highlighting reported by the fragments. Each
            // PRESSED event first clears all five tabs through reSetSelected, so at most one tab
            // stays selected.
            case App.EVENTBUS_SEARCH_NORMAL:
                tvMenuSearch.setSelected(false);
                break;
            case App.EVENTBUS_SEARCH_PRESSED:
                reSetSelected();
                tvMenuSearch.setSelected(true);
                break;
            case App.EVENTBUS_EMPLOYER_NORMAL:
                tvMenuPremium.setSelected(false);
                break;
            case App.EVENTBUS_EMPLOYER_PRESSED:
                reSetSelected();
                tvMenuPremium.setSelected(true);
                break;
            case App.EVENTBUS_ALERT_NORMAL:
                tvMenuAlert.setSelected(false);
                break;
            case App.EVENTBUS_ALERT_PRESSED:
                reSetSelected();
                tvMenuAlert.setSelected(true);
                break;
            case App.EVENTBUS_SAVED_NORMAL:
                tvMenuSaved.setSelected(false);
                break;
            case App.EVENTBUS_SAVED_PRESSED:
                reSetSelected();
                tvMenuSaved.setSelected(true);
                break;
            case App.EVENTBUS_CAREER_NORMAL:
                tvMenuCareer.setSelected(false);
                break;
            case App.EVENTBUS_CAREER_PRESSED:
                reSetSelected();
                tvMenuCareer.setSelected(true);
                break;
        }
    }


    /**
     * A back press first closes an open drawer; only when the drawer is closed does the default
     * back handling run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning false lets the list expand or collapse the group as usual, while true consumes the
     * click. Groups 3 to 6 keep the back stack because they open child lists; every other group
     * clears it first.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groupPosition != 3 && groupPosition != 4 && groupPosition != 5 && groupPosition != 6) {
            clearBackStack();
        }
        switch (groupPosition) {
            // Groups 0 and 1 both open a fresh job search screen.
            case 0:
                jobSearchFragment = JobSearchFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, jobSearchFragment);
                transaction.commit();
                closeDrawer();
                return false;
            case 1:
                jobSearchFragment = JobSearchFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, jobSearchFragment);
                transaction.commit();
                closeDrawer();
                return false;
            case 2:
                addToFirebase("Android/courses/main", "courses");
                goToCourseSearchFragment();
                closeDrawer();
                return false;
            // Group 6 needs a login. Without a stored token, a toast and the login screen appear
            // and true stops the group from expanding; with a token, the break returns false so
            // the group's children show.
            case 6:
                String status = App.getData4SP(this, "user_info", "user_token");
                if (TextUtils.isEmpty(status)) {
                    App.toast(this, getResources().getString(R.string.profile_login_check));
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, loginFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    closeDrawer();
                    return true;
                }
                break;
            // Group 7 opens its menu entry's URL in a browser when it has one. It opens the
            // built-in specials page when the URL is empty or the menu is too short to hold that
            // entry.
            case 7:
                closeDrawer();
                if (appMenuBarList != null && appMenuBarList.size() > groupPosition) {
                    AppMenuBar appMenuBar = appMenuBarList.get(groupPosition);
                    if (appMenuBar != null) {
                        String url = appMenuBar.getURL();
                        if (!TextUtils.isEmpty(url)) {
                            App.startBrowser(this, url);
                        } else {
                            startWebViewFragment();
                        }
                    }
                } else {
                    startWebViewFragment();

                }
                addToFirebase("Android/action/specials", "action");
                return false;
            case 8:
                VideoListFragment videoListFragment = new VideoListFragment();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, videoListFragment);
                transaction.commit();
                closeDrawer();
                return false;
            case 9:
                AboutFragment aboutFragment = AboutFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, aboutFragment);
                transaction.commit();
                closeDrawer();
                return false;
            // Group 10 exists only in the logged-in menu, since onPostExecute drops index 10 for
            // logged-out users; the success toast appears before the request runs.
            case 10:
                App.toast(this, getResources().getString(R.string.logout_success));
                // The e-mail and token are read now: the logout event below clears them before
                // the background request runs.
                HttpAsyncTask.getInstance(this, REQUIRE_TYPE_LOGOUT, App.getData4SP(this, "user_info", "user_email"),
                        App.getData4SP(this, "user_info", "user_token"));
                closeDrawer();
                // The logout event clears user data and shows the login screen through
                // onEventMainThread; returning true keeps the group from expanding.
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                addToFirebase("Android/action/logout", "action");
                return true;
        }
        return false;
    }

    /**
     * Replaces the content with course search and adds no back-stack entry.
     */
    private void goToCourseSearchFragment() {
        CourseSearchFragment courseSearchFragment = CourseSearchFragment.newInstance();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_main_content, courseSearchFragment);
        transaction.commit();
    }

    /**
     * Groups 3, 4 and 5 each open one of three fixed job search endpoints; the list is marked as
     * coming from the side menu and added to the back stack. Group 6 opens account pages after
     * clearing the back stack. The drawer always closes, and true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        switch (groupPosition) {
            case 5:
                switch (childPosition) {
                    case 0:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetEducationTeacherJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 1:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetEducationPrincipalJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 2:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetEducationTutorJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
                break;
            case 4:
                switch (childPosition) {
                    case 0:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceSWJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 1:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceCounselJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 2:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceWorkerJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
                break;
            case 3:
                switch (childPosition) {
                    case 0:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareDoctorNurseJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 1:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareProfessionalJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 2:
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareGeneralJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                        jobListFragment.setFromSlide(true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
                break;
            // Saved jobs and resumes clear the stack again and are not added to it, while
            // criteria, cover letters and history get back-stack entries.
            case 6:
                clearBackStack();
                switch (childPosition) {
                    case 0:
                        CriteriaFragment criteriaFragment = CriteriaFragment.newInstance();
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, criteriaFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 1:
                        clearBackStack();
                        jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS3/post/WebJumpSearchSavedJob/", false, App.PARAM_SAVED_JOB_SEARCH);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobListFragment);
                        transaction.commit();
                        break;
                    case 2:
                        ResumesFragment resumesFragment;
                        clearBackStack();
                        resumesFragment = ResumesFragment.newInstance();
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, resumesFragment);
                        transaction.commit();
                        break;
                    case 3:
                        CoverLetterFragment coverLetterFragment = CoverLetterFragment.newInstance();
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, coverLetterFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 4:
                        HistoryFragment historyFragment = HistoryFragment.newInstance();
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, historyFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
                break;
        }
        closeDrawer();
        return true;
    }


    /**
     * Each bottom tab clears the back stack and replaces the content without a new entry, so
     * switching tabs does not build up history. The drawer is closed after every click handled
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                clearBackStack();
                SettingFragment settingFragment = SettingFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, settingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.tv_user_name:
                if (App.isLogin(this)) {
                    UCenterFragment uCenterFragment = UCenterFragment.newInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, uCenterFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, loginFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.tv_menu_search_text:
                clearBackStack();
                jobSearchFragment = JobSearchFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, jobSearchFragment);
                transaction.commit();
                break;
            case R.id.tv_menu_premium_text:
                clearBackStack();
                EmployerListFragment employerListFragment = EmployerListFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, employerListFragment);
                transaction.commit();
                break;
            case R.id.layout_jobalert_menu:
                clearBackStack();
                // With a login, the criteria request runs, and its onPostExecute chooses between
                // the alert job list and JobAlertFragment; without one, the login screen opens.
                // The alert badge is hidden in both cases.
                if (App.isLogin(this)) {
                    HttpAsyncTask.getInstance(this, REQUIRE_TYPE_CRITERIA);
                } else {
                    App.toast(this, getResources().getString(R.string.profile_login_check));
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, loginFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                tv_menu_alert_count.setVisibility(View.GONE);
                break;
            case R.id.layout_savedjob_menu:
                clearBackStack();
                // Opening the saved-jobs list hides its count badge.
                jobListFragment = JobListFragment.newInstance("https://api.careers.example/asp/WS3/post/WebJumpSearchSavedJob/", false, App.PARAM_SAVED_JOB_SEARCH);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, jobListFragment);
                transaction.commit();
                tv_menu_save_count.setVisibility(View.GONE);
                break;
            case R.id.tv_menu_career_text:
                clearBackStack();
                CareerNewsFragment careerNewsFragment = CareerNewsFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, careerNewsFragment);
                transaction.commit();
                break;
            case R.id.btn_toolbar_user:
                if (App.isLogin(this)) {
                    clearBackStack();
                    UCenterFragment uCenterFragment = UCenterFragment.newInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, uCenterFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    addToFirebase("Android/myjump/usercenter", "myjump");
                } else {
                    clearBackStack();
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, loginFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.btn_toolbar_share:
                // Shares App's share text through ShareUtils without an image.
                String shareText = App.getShareText();
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.shareNoImage(shareText);
                break;
        }
        closeDrawer();
    }

    /**
     * Passes activity results to the Facebook callback manager, which completes the share dialog,
     * and to the LinkedIn session manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        callbackManager.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(this).onActivityResult(this,
                requestCode, resultCode, data);
    }

    /**
     * Clears all five tab highlights so the caller can then select exactly one.
     */
    private void reSetSelected() {
        tvMenuSearch.setSelected(false);
        tvMenuPremium.setSelected(false);
        tvMenuAlert.setSelected(false);
        tvMenuSaved.setSelected(false);
        tvMenuCareer.setSelected(false);
    }


    /**
     * popBackStack queues one asynchronous pop per call, so one call per entry empties the stack
     * before the caller's following transaction runs. Any exception is ignored and leaves the
     * remaining entries in place.
     */
    private void clearBackStack() {
        try {
            int backStackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
                fragmentManager.popBackStack();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Closes the start drawer only when it is open, so callers can invoke it after every click
     * without checking first.
     */
    private void closeDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }


    //实现点击非键盘区域关闭键盘的代码
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event of a gesture is checked, and errors are ignored. The event is always
        // passed on through super, so the tap still reaches its view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                View v = getCurrentFocus();
                if (v != null && isShouldHideInput(v, ev)) {
                    InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // Uses the focused EditText's bounds in window coordinates. The comparisons are strict, so
        // a touch exactly on an edge counts as outside. Focus is cleared before the check, whether
        // or not the keyboard is then hidden.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            v.clearFocus();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    /**
     * Shows and animates the loading image for every request kind; onPostExecute stops and hides
     * it.
     */
    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
    }

    /**
     * Runs off the main thread. parmas[0] is the request kind, and for logout parmas[1] and
     * parmas[2] are the e-mail and token. Results go into fields rather than the return value,
     * which is always null.
     */
    @Override
    public Object doInBackground(Object... parmas) {
        userId = App.getData4SP(this, "user_info", "user_id");
        token = App.getData4SP(this, "user_info", "user_token");

        try {
            // A missing or non-integer first parameter falls back to REQUIRE_TYPE_NORMAL.
            requireType = (int) parmas[0];
        } catch (Exception e) {
            requireType = REQUIRE_TYPE_NORMAL;
        }

        Log.e("EEEEE","doInBackground requireType:" + requireType);


        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                Log.e("EEEEE", "doInBackground:REQUIRE_TYPE_NORMAL");

                // Each App call takes an endpoint, a boolean flag and the DBManager; the results
                // stay in fields for onPostExecute.
                appMenuBarList = App.getAppsMenuBar(this, "https://api.careers.example/asp/WS/Service.svc/rest/usp_AppsMenuBar130", true, dbManager);

                Log.e("EEEEE", "doInBackground:" + (appMenuBarList == null ? 0 : appMenuBarList.size()));

                specials = App.getSpecials(this, "https://api.careers.example/asp/WS/Service.svc/rest/Get_OngoingEvent", true, dbManager);

                ads = App.getAd(this, "https://api.careers.example/dat/app/ads_v3.xml", true, dbManager);

                if (App.isLogin(this)) {
                    String params = "{'UserID':'" + userId + "','IPAddr':'1.1.1.1','Token':'" + token + "'}";

                    criteriaWithMsg = App.getCriteria(MainActivity.this, "https://api.careers.example/asp/WS3/post/WebJumpGetCriteria/", "value", params, true, dbManager);
                    mJobWithSave = App.getSavedJob(MainActivity.this, "https://api.careers.example/asp/WS3/post/WebJumpSearchSavedJob/", "value", params, true, dbManager);
                }
                break;
            case REQUIRE_TYPE_SAVED:
                // Sends the ids of locally saved jobs as an AdIDGroup array, together with the
                // user id and token; an unparseable stored list becomes an empty array.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserID", userId);
                    jsonObject.put("Token", token);
                    String jobs = App.getData4SP(this, "user_info", "saved_job_list");
                    ArrayList<Job> jobList = JsonParser.parserJobLocal(jobs);
                    if (jobList == null) {
                        jobList = new ArrayList<>();
                    }
                    JSONArray array = new JSONArray();
                    for (Job job : jobList) {
                        array.put(job.getAdID());
                    }

                    jsonObject.put("AdIDGroup", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                savedJob = App.savedJob(this, "https://api.careers.example/asp/WS3/post/WebJumpSavedJobInsert/", "value", jsonObject.toString(), true, dbManager);
                if (savedJob != null) {
                    RequireResult data_msg = savedJob.getData_Msg();
                    String statusCode = data_msg.getStatusCode();
                    // On status 501 the local list is emptied here, and onPostExecute performs the
                    // same check again.
                    if (statusCode.equalsIgnoreCase("501")) {
                        //请求成功，清除本地保存的数据
                        App.saveData2SP(this, "user_info", "saved_job_list", "");
                    }
                }
                break;
            case REQUIRE_TYPE_LOGOUT:
                // The e-mail and token come from the call in onGroupClick, read there before the
                // logout event cleared them.
                String email = (String) parmas[1];
                String userToken = (String) parmas[2];

                StringBuilder builder = new StringBuilder();
                builder.append("{");
                builder.append("'IPAddr':");
                builder.append("'1.1.1.1',");
                builder.append("'Token':");
                builder.append("'" + userToken + "',");
                builder.append("'UserName':");
                builder.append("'" + email + "'");
                builder.append("}");

                // The logout response is not read; the local logout happens through the EventBus
                // message regardless of it.
                HttpTool.httpPost(this, "https://api.careers.example/asp/WS3/post/WebMemberLogout/", "value", builder.toString());
                break;
            case REQUIRE_TYPE_CRITERIA:
                // Uses the same parameter string as the start-up request; the response is routed
                // in onPostExecute.
                String params1 = "{'UserID':'" + userId + "','IPAddr':'1.1.1.1','Token':'" + token + "'}";
                App.log(TAG, "-------get criteria param------> UserID: " + userId);
                criteriaWithMsg = App.getCriteria(MainActivity.this, "https://api.careers.example/asp/WS3/post/WebJumpGetCriteria/", "value", params1, true, dbManager);
                break;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... integers) {
    }

    /**
     * Runs on the main thread after doInBackground and branches on the requireType that
     * doInBackground set for this request.
     */
    @Override
    public void onPostExecute(Object o) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                if (appMenuBarList != null) {
                    // Logged-out users get a copy of the menu without index 10, the entry
                    // onGroupClick handles as logout; the full list itself stays intact for a
                    // later login.
                    if (!App.isLogin(this)) {
                        tempList = new ArrayList<>();
                        tempList.addAll(appMenuBarList);
                        if (tempList.size() > 10) {
                            tempList.remove(10);//把最后的注销进行删除，因为没有登录过的用户成功主界面没有注销
                        }
                        expandMenuListAdapter = new ExpandMenuListAdapter(this, tempList);
                        expandableListView.setAdapter(expandMenuListAdapter);

                    } else {
                        userName = App.getData4SP(this, "user_info", "user_first_name");
                        tvUserName.setText("Hi! " + userName);
                        expandMenuListAdapter = new ExpandMenuListAdapter(this, appMenuBarList);
                        expandableListView.setAdapter(expandMenuListAdapter);
                    }
                }
                //显示职位通知个数
                jobAlertSearchUrl = getJobAlertSearchUrl();
                // A URL exists only when loaded criteria have status 631 and at least one filter.
                // The search then runs on a plain thread, and its result goes to handler, which
                // fills the alert badge.
                if (!TextUtils.isEmpty(jobAlertSearchUrl)) {//不为空，请求求网络
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            JobWithSearch jobWithSearch = App.getJobSearch(MainActivity.this, jobAlertSearchUrl, true, dbManager);
                            Message message = new Message();
                            message.obj = jobWithSearch;
                            message.arg1 = REQUIRE_TYPE_SEARCH_JOB_ALERT;
                            handler.sendMessage(message);
                        }
                    }.start();
                }

                // The saved-jobs badge follows the same rules as the alert badge: a positive count
                // is shown, and counts above 99 show "99+".
                if (mJobWithSave != null) {
                    RequireResult data_msg = mJobWithSave.getData_Msg();
                    if (data_msg != null) {
                        String count = data_msg.getCount();
                        if (count != null && !TextUtils.isEmpty(count)) {
                            int i = Integer.parseInt(count);
                            if (i > 0) {
                                tv_menu_save_count.setVisibility(View.VISIBLE);
                                if (i > 99) {
                                    tv_menu_save_count.setText("99+");
                                } else {
                                    tv_menu_save_count.setText(count);
                                }
                            }
                        }
                    }
                }

                // Opens the screen recorded from the launch push. Case 0 is the normal launch and
                // the only case that shows the start-up full-screen ad, and only the first time.
                switch (current0) {
                    case 0:
                        jobSearchFragment = JobSearchFragment.newInstance();
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobSearchFragment);
                        transaction.commit();
                        if (firstQidong) {
                            full_screen_ad.showAd(true, ads);
                            firstQidong = false;
                        }
                        break;
                    case 1:
                        NewsDetailChildFragment newsDetailFragment = NewsDetailChildFragment.newInstance(mDocissue, mCategory, mNodeid, true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, newsDetailFragment);
                        transaction.commit();
                        break;
                    case 2:
                        JobDetailChildFragment jobDetailFragment = JobDetailChildFragment.newInstance(mJob_detail_adId, true);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, jobDetailFragment);
                        transaction.commit();
                        break;
                    case 3:
                        // The "search" marker set in initView means the course push had no data.
                        if (mCourse_detail_uid.equals("search")) {
                            tvMenuSearch.setSelected(false);
                            goToCourseSearchFragment();
                        } else {
                            CourseDetailChildFragment courseDetailFragment = CourseDetailChildFragment.newInstance(mCourse_detail_uid, true);
                            transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_main_content, courseDetailFragment);
                            transaction.commit();
                        }
                        break;
                    case 4:
                        if (special_url != null && !TextUtils.isEmpty(special_url)) {
                            App.startBrowser(this, special_url);
                        } else {
                            // Marks the specials page as opened from a push; startWebViewFragment
                            // clears the flag after use.
                            mFrom_web = true;
                            startWebViewFragment();
                        }
                        break;
                    case 5:
                        // Premium pushes reuse the premium tab's click handling.
                        onClick(tvMenuPremium);
                        break;
                    case 6:
                        // true marks the list as opened from a push at launch; onNewIntent passes
                        // false.
                        fcmJobSearch(true);
                        break;
                    case 7:
                        // Selects the premium tab first, which clears the back stack, then stacks
                        // the course list on top.
                        onClick(tvMenuPremium);
                        fcmCourseSearch(true);
                        break;
                }


                App.log(TAG, "--------获取Intent传递过来的参数------->" + manifestData);
                // Runs after the push routing, so a launch link opens on top of whatever that
                // routing chose; an empty or null link does nothing.
                startAppLinkFragment(manifestData);

                break;
            case REQUIRE_TYPE_SAVED:
                //请求成功，清除本地保存的数据
                if (savedJob != null && "501".equalsIgnoreCase(savedJob.getData_Msg().getStatusCode())) {
                    App.saveData2SP(this, "user_info", "saved_job_list", "");
                }
                break;
            case REQUIRE_TYPE_CRITERIA:
                // A null status shows an error toast. 631 opens the alert job list when the
                // filters give a URL and JobAlertFragment when they do not; 632 shows an
                // invalid-login toast and posts a logout. Other codes do nothing.
                if (criteriaWithMsg != null) {
                    criteriaList = criteriaWithMsg.getData_usp_WebGetCriteria();
                    statusCode = criteriaWithMsg.getData_Msg().getStatusCode();
                    if (statusCode == null) {
                        App.toast(this, getResources().getString(R.string.require_err));
                    } else if (statusCode.equalsIgnoreCase("631")) {
                        //请求成功,有数据
                        jobAlertSearchUrl = getJobAlertSearchUrl();
                        if (jobAlertSearchUrl != null) {

                            jobListFragment = JobListFragment.newInstance(jobAlertSearchUrl, false, App.PARAM_JOB_ALERT);
                            transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_main_content, jobListFragment);
                            transaction.commit();
                        } else {
                            JobAlertFragment jobAlertFragment = JobAlertFragment.newInstance();
                            transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_main_content, jobAlertFragment);
                            transaction.commit();
                        }


                    } else if (statusCode.equalsIgnoreCase("632")) {
                        App.toast(this, getResources().getString(R.string.invalid_login));
                        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                    }

                }
                break;
        }
    }

    /**
     * Copies only the CustNo parameter from the pushed course URL. "x?Key=a&CustNo=7" gives
     * "...ByJson?CustNo=7", a single-parameter query is copied whole, and a URL without CustNo
     * keeps the bare endpoint. The list is added to the back stack.
     */
    private void fcmCourseSearch(boolean from_notification) {
        StringBuffer sb = new StringBuffer("https://api.careers.example/asp/WS/Service.svc/rest/usp_GetCourseSearchListByJson?");
        if (coursSearchPushUrl.indexOf("CustNo") != -1) {

            String[] split1 = coursSearchPushUrl.split("\\?");
            String s = split1[1];
            String[] split = s.split("&");
            if (split.length > 1) {//url包含CustNo参数
                for (int i = 0; i < split.length; i++) {

                    if (split[i].indexOf("CustNo") != -1) {
                        sb.append(split[i]);
                        break;
                    }
                }
            } else {
                sb.append(split1[1]);
            }
        }
        CourseListFragment courseListFragment = CourseListFragment.newInstance(String.valueOf(sb), from_notification, "");
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_main_content, courseListFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds a job search URL from criteria loaded with status 631. Job functions and locations
     * from every criteria entry are collected as numeric id pairs, while industry and salary keep
     * the values of the last entry. Returns null without criteria, with another status, or when no
     * entry has any filter.
     */
    private String getJobAlertSearchUrl() {
        ArrayList<HashMap<String, Object>> jobAreaGroupMap = new ArrayList<>();
        ArrayList<HashMap<String, Object>> locationGroupMap = new ArrayList<>();
        if (criteriaWithMsg != null) {
            statusCode = criteriaWithMsg.getData_Msg().getStatusCode();
            if ("631".equalsIgnoreCase(statusCode)) {
                criteriaList = criteriaWithMsg.getData_usp_WebGetCriteria();
                if (criteriaList != null) {
                    String industryID = "", salaryId = "";
                    boolean haveJobAreaGroup = false, haveIndustry = false, haveLocation = false,
                            haveSalary = false;
                    for (Criteria criteria : criteriaList) {
                        if (criteria.getJobAlert_JobFunction().size() > 0) {
                            haveJobAreaGroup = true;
                            for (JobFunction jf : criteria.getJobAlert_JobFunction()) {
                                String group_id = jf.getGroupid();
                                String function_id = jf.getFunctionid();
                                HashMap<String, Object> map = new HashMap<>();
                                try {

                                    // Pairs whose ids are not integers are skipped through the
                                    // catch, so one unparseable pair does not drop the rest.
                                    map.put("JobAreaGroupID", Integer.parseInt(group_id));
                                    map.put("JobAreaID", Integer.parseInt(function_id));
                                    jobAreaGroupMap.add(map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (criteria.getJobAlert_JobIndustry().size() > 0) {
                            haveIndustry = true;
                            // Only the first industry of each entry is used, and a later entry
                            // without one resets it to empty while haveIndustry stays true. For
                            // example, an entry with industry 5 followed by an entry with none
                            // gives no IndustryID.
                            industryID = criteria.getJobAlert_JobIndustry().get(0).getId();
                        } else {
                            industryID = "";
                        }
                        if (criteria.getJobAlert_JobLocation().size() > 0) {
                            haveLocation = true;
                            for (JobLocation jl : criteria.getJobAlert_JobLocation()) {
                                String LocationGroupID = jl.getGroupid();
                                String LocationID = jl.getLocationid();
                                HashMap<String, Object> locationMap = new HashMap<>();
                                try {
                                    locationMap.put("LocationGroupID", Integer.parseInt(LocationGroupID));
                                    locationMap.put("LocationID", Integer.parseInt(LocationID));
                                    locationGroupMap.add(locationMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        String expectedSalaryID = criteria.getExpectSalaryID();
                        if (expectedSalaryID != null && !TextUtils.isEmpty(expectedSalaryID)) {
                            haveSalary = true;
                            salaryId = criteria.getExpectSalaryID();
                        } else {
                            salaryId = "";
                        }
                    }

                    if (haveJobAreaGroup || haveIndustry || haveLocation || haveSalary) {
                        Map<String, String> map = new HashMap<>();
                        if (locationGroupMap.size() > 0) {
                            // Gson writes the list as JSON, e.g.
                            // [{"LocationGroupID":1,"LocationID":8}]; the key order inside each
                            // HashMap is not fixed.
                            map.put("&LocationID=", new Gson().toJson(locationGroupMap));
                        }
                        if (salaryId != null && !TextUtils.isEmpty(salaryId)) {
                            map.put("&SalaryID=", salaryId);
                        }
                        if (industryID != null && !TextUtils.isEmpty(industryID)) {
                            map.put("&IndustryID=", industryID);
                        }
                        if (jobAreaGroupMap.size() > 0) {
                            map.put("&JobAreaID=", new Gson().toJson(jobAreaGroupMap));
                        }
                        // Each key carries its own leading "&". HashMap iteration order, not
                        // insertion order, decides the parameter order in the URL.
                        StringBuffer sb = new StringBuffer();
                        sb.append("https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetJobSearch3_ByJson?");
                        Set keySet = map.keySet();
                        Iterator<String> iterator = keySet.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String val = map.get(key);
                            sb.append(key);
                            sb.append(val);
                        }
                        return String.valueOf(sb);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called by SpecialsDialog through ShowSpecial. Opens the given URL in a WebViewFragment
     * without a back-stack entry and passes mFrom_web unchanged.
     */
    @Override
    public void showSpecial(String url) {
        WebViewFragment webViewFragment = WebViewFragment.newInstance(url, App.PARAM_WEBVIEW_TYPE_SPECIAL, mFrom_web);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_main_content, webViewFragment);
        transaction.commit();
    }

    /**
     * The back key opens a ConfirmDialog and is consumed; the answer arrives in
     * onConfirmDialogClick. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this,
                    getResources().getString(R.string.confirm_dialog_title),
                    getResources().getString(R.string.exit_jump),
                    getResources().getString(R.string.no),
                    getResources().getString(R.string.yes), this, ConfirmDialog.FROM_EXIT_APP);
            confirmDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any confirmation mode finishes the activity, after HttpAsyncTask.getInstance is called with
     * null.
     */
    @Override
    public void onConfirmDialogClick(int mode) {
        HttpAsyncTask.getInstance(null);
        this.finish();
    }

    /**
     * Closes the database opened in initView and unregisters from EventBus, matching the
     * registration there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbManager.close();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes a link by its path before any "?": career-news paths go to news detail, then job and
     * course detail paths follow, with the segments after "detail" giving the ids. Returns true
     * when a fragment was pushed onto the back stack.
     */
    private boolean startAppLinkFragment(String link) {
        // TextUtils.isEmpty already returns true for null, so null and empty links both fall
        // through to false.
        if ((!TextUtils.isEmpty(link)) && (link != null)) {
            Uri uri = Uri.parse(link);
            String id = uri.getQueryParameter("id");

            String path = link;
            if (link.contains("?")) {
                String[] split = link.split("\\?");
                int length = split.length;
                if (length > 0) {
                    path = split[0];
                }
            }
            // career-news is tested first, so a news path that also contains "job" or "course" is
            // still treated as news.
            if (path.contains("career-news")) {
                if (path.contains("detail")) {
                    int index = path.indexOf("detail");
                    // For ".../career-news/detail/a/b/c", the substring "detail/a/b/c" splits into
                    // ["detail","a","b","c"], giving a, b and c as the three news arguments.
                    String newPath = path.substring(index);
                    String[] split = newPath.split("/");
                    NewsDetailChildFragment newsDetailChildFragment = NewsDetailChildFragment.newInstance(
                            split[1], split[2], split[3], false);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, newsDetailChildFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                } else if (id != null) {
                    NewsDetailChildFragment newsDetailChildFragment = NewsDetailChildFragment.newInstance(
                            "", "", id, false);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, newsDetailChildFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
            } else if (path.contains("job")) {
                if (path.contains("detail")) {
                    int index = path.indexOf("detail");
                    String newPath = path.substring(index);
                    String[] split = newPath.split("/");
                    // Job and course links take the fourth segment counted from "detail", e.g.
                    // "detail/x/y/123" yields "123".
                    JobDetailChildFragment jobDetailChildFragment = JobDetailChildFragment.newInstance(split[3], false);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, jobDetailChildFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
            } else if (path.contains("course")) {
                if (path.contains("detail")) {
                    int index = path.indexOf("detail");
                    String newPath = path.substring(index);
                    String[] split = newPath.split("/");
                    CourseDetailChildFragment courseDetailChildFragment = CourseDetailChildFragment.newInstance(split[3], false);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, courseDetailChildFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the fixed specials page with the current mFrom_web value and then clears the flag, so
     * only this fragment sees it; the page is added to the back stack.
     */
    private void startWebViewFragment() {
        WebViewFragment specialsFragment = WebViewFragment.newInstance("https://www.careers.example/specialspromo.htm", App.PARAM_WEBVIEW_TYPE_SPECIAL, mFrom_web);
        mFrom_web = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_main_content, specialsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


}
