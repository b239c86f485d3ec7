/*
 * Shows a paged list of jobs in one of four modes, chosen by the jobSearchType argument that
 * newInstance stores in the Bundle and onCreate reads back together with the URL, id params and
 * saved user credentials. initView builds the header row, turns load-more on per mode, resets list
 * state and starts the first HttpAsyncTask. doInBackground adds mode-specific query text and
 * stores the result in jobWithCount or mJobWithSave; onPostExecute then appends rows, inserts ads
 * on the first search page, installs or notifies the adapter and rebuilds positionMap. onLoadMore
 * repeats the task with isRefresh set, and tapping a real job row hides this fragment behind a
 * JobDetailParentFragment on the back stack.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.JobsAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobWithSave;
import com.brinoto.jump.bean.JobWithSearch;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.tool.JsonParser;
import com.brinoto.jump.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Lists jobs in one of four modes chosen by jobSearchType: search, saved jobs, job alerts and
 * similar jobs (App.PARAM_JOB_SEARCH, PARAM_SAVED_JOB_SEARCH, PARAM_JOB_ALERT, PARAM_SIMILAR_JOB).
 * Loading runs through the HttpAsyncTask callbacks, and load-more paging uses XListView.
 */
public class JobListFragment extends BaseFragment implements
        HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    private static final String TAG = JobListFragment.class.getName();

    //接收本类的Intent Param
    private static final String PARAM_JOB_SEARCH_URL = "jobSearchUrl";
    private static final String PARAM_JOB_SEARCH_TYPE = "jobSearchType";

    /**
     * Bundle key for the id of the job whose similar jobs are listed; onCreate reads it into
     * SimilarID with an empty default, and doInBackground skips the similar-job fetch when it is
     * empty.
     */
    private static final String PARAM_SIMILAR_JOB_ID = "AdID";

    private static final String PARAM_JOB_FUNCTION_GROUP_ID = "jobFunctionGroup";
    private static final String PARAM_JOB_FUNCTION_ID = "jobFunction";
    private static final String PARAM_JOB_INDUSTRY_ID = "jobIndustry";

    /**
     * Bundle key for the optional fourth job-search param; initView passes it to addToFirebase
     * only when the URL matched none of the fixed cases and the value contains "search".
     */
    private static final String FIREBASE_EVENT = "firebase_event";

    /**
     * Bundle key for the notification flag; when it is true, the back label replaces the main
     * content with a fresh JobSearchFragment instead of popping the back stack.
     */
    public static String JOB_SERACH_FROM_FCM = "from";

    /**
     * Taken from the hosting activity in onCreate; used for the back-stack pops and for the detail
     * transaction built in onItemClick.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    //view
    private ImageView ivLoading, ivBack;
    private XListView jobsListView;
    private LinearLayout labelLayout;
    private TextView tvLabelTitle, tvJobCount;

    private FragmentActivity activity;

    /**
     * Set to true by onLoadMore and only reset by initView. While it is true, onPreExecute skips
     * the spinner and onPostExecute appends to the existing adapter instead of installing a new
     * one.
     */
    private boolean isRefresh = false;

    /**
     * Rows in display order, mixing real jobs with ad placeholder Job objects whose isAd() is
     * true; onItemClick subtracts 2 from a list position to index into it.
     */
    private ArrayList<Job> jobList = new ArrayList<>();
    /**
     * Maps a job's AdID to its index counted over rows with a non-null AdID only, so it can differ
     * from the jobList index; e.g. if index 0 held a row with a null AdID, the jobs at indexes 1
     * and 2 would map to 0 and 1.
     */
    private HashMap<String, Integer> positionMap = new HashMap<>();
    private JobsAdapter jobsAdapter;
    /**
     * Result of the last search, alert or similar-job fetch, written by doInBackground and read by
     * onPostExecute; initView nulls it before the first request.
     */
    private JobWithSearch jobWithCount;
    /**
     * Result of the saved-jobs fetch, either from the server or parsed from preferences; read only
     * in saved-jobs mode.
     */
    private JobWithSave mJobWithSave;

    private DBManager dbManager;

    /**
     * Number of ad rows addAd has inserted into jobList; onLoadMore subtracts it in search mode so
     * the paging offset counts real jobs only.
     */
    private int adCount = 0;

    /**
     * Blocks a second load-more while one is in flight; onLoadMore sets it and onPostExecute
     * clears it only in refresh mode when an adapter exists.
     */
    private boolean isLoading = false;
    /**
     * True until the first response sets the count label, so later pages never overwrite the
     * total.
     */
    private boolean firstRequire;

    private String userId, token, mFirebase;
    private LinearLayout back_layout;
    private String jobSearchUrl, jobFunctionGroupId, jobFunctionId, jobIndustryId, SimilarID;
    private int jobSearchType;
    /**
     * isFromSlide is read only in initView, so setFromSlide must be called before the view is
     * built for it to take effect.
     */
    private Boolean isFromFcm, isFromSlide = false;

    private JobDetailParentFragment jobDetailParentFragment;

    /**
     * Handed to App.setShareText by initView2 in every mode but saved jobs, and by onHiddenChanged
     * whenever the list becomes visible again.
     */
    private final String shareText = "Job Search https://www.jobsite.example/job/search/Jobs";

    /**
     * Packs the URL, mode, notification flag and mode-specific params into the arguments Bundle
     * that onCreate unpacks.
     */
    public static JobListFragment newInstance(String jobSearchUrl, boolean jobFromFcm, int jobSearchType, String... params) {
        JobListFragment fragment = new JobListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_JOB_SEARCH_URL, jobSearchUrl);
        bundle.putInt(PARAM_JOB_SEARCH_TYPE, jobSearchType);
        bundle.putBoolean(JOB_SERACH_FROM_FCM, jobFromFcm);

        // params depend on the mode. For a job search, at least three are needed: group, function
        // and industry, plus an optional analytics path. For similar jobs, exactly three are
        // needed: similar job id, group and function. Any other combination is ignored.
        if (params != null && jobSearchType == App.PARAM_JOB_SEARCH && params.length >= 3) {
            bundle.putString(PARAM_JOB_FUNCTION_GROUP_ID, params[0]);
            bundle.putString(PARAM_JOB_FUNCTION_ID, params[1]);
            bundle.putString(PARAM_JOB_INDUSTRY_ID, params[2]);
            if (params.length > 3) bundle.putString(FIREBASE_EVENT, params[3]);
        } else if (params != null && jobSearchType == App.PARAM_SIMILAR_JOB && params.length == 3) {
            bundle.putString(PARAM_SIMILAR_JOB_ID, params[0]);
            bundle.putString(PARAM_JOB_FUNCTION_GROUP_ID, params[1]);
            bundle.putString(PARAM_JOB_FUNCTION_ID, params[2]);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_job_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is cached here and used by later callbacks, including doInBackground, for
        // preferences, the database and inflation.
        activity = getActivity();
        userId = App.getData4SP(activity, "user_info", "user_id");
        token = App.getData4SP(activity, "user_info", "user_token");

        // Missing id arguments default to an empty string, so the TextUtils.isEmpty checks later
        // treat them as absent; mFirebase has no default and may be null.
        if (getArguments() != null) {
            isFromFcm = getArguments().getBoolean(JOB_SERACH_FROM_FCM, false);
            jobSearchUrl = getArguments().getString(PARAM_JOB_SEARCH_URL);
            jobSearchType = getArguments().getInt(PARAM_JOB_SEARCH_TYPE);
            SimilarID = getArguments().getString(PARAM_SIMILAR_JOB_ID, "");
            jobFunctionGroupId = getArguments().getString(PARAM_JOB_FUNCTION_GROUP_ID, "");
            jobFunctionId = getArguments().getString(PARAM_JOB_FUNCTION_ID, "");
            jobIndustryId = getArguments().getString(PARAM_JOB_INDUSTRY_ID, "");
            mFirebase = getArguments().getString(FIREBASE_EVENT);
        }

        // Opened here and closed in onDetach; every App fetch in this class is given this manager.
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void initView(View root) {
        ivLoading = root.findViewById(R.id.iv_loading);
        jobsListView = root.findViewById(R.id.list_jobs);

        // The header is inflated without a parent and added to the list as its first header, so
        // the back label, title and count scroll with the rows.
        labelLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_label, null);

        back_layout = labelLayout.findViewById(R.id.back_label);
        ivBack = labelLayout.findViewById(R.id.iv_back);

        // Opened from the slide menu, the back label does nothing and the arrow is hidden.
        if (isFromSlide == true) {
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View rootView) {

                }
            });
            ivBack.setVisibility(View.GONE);
        } else {
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View rootView) {
                    // Opened from a notification, back replaces the main content with a new
                    // JobSearchFragment; otherwise it pops the top back-stack entry.
                    if (isFromFcm) {
                        JobSearchFragment fragment = JobSearchFragment.newInstance();

                        FragmentManager transaction2 = getActivity()
                                .getSupportFragmentManager();

                        FragmentTransaction transaction = transaction2.beginTransaction();
                        transaction.replace(R.id.layout_main_content, fragment);
                        transaction.commit();
                    } else {
                        fragmentManager.popBackStack();
                    }
                }
            });
        }
        tvLabelTitle = labelLayout.findViewById(R.id.tv_label_title);

        tvJobCount = labelLayout.findViewById(R.id.tv_job_count);


        jobsListView.addHeaderView(labelLayout);
        // Pull-to-refresh stays off in every mode; load-more starts off, and the switch below
        // enables it for search, alert and similar modes but not for saved jobs.
        jobsListView.setPullRefreshEnable(false);
        jobsListView.setPullLoadEnable(false);
        jobsListView.setOnItemClickListener(this);
        jobsListView.setXListViewListener(this);

        switch (jobSearchType) {
            case App.PARAM_JOB_SEARCH://Job Search
                jobsListView.setPullLoadEnable(true);
                if (!TextUtils.isEmpty(jobSearchUrl)) {
                    // A premium-employer URL is tracked by the text after the first "CustNo=";
                    // e.g. "...?CustNo=123&MaxRow=10" gives a path ending in "123&MaxRow=10".
                    if (jobSearchUrl.contains("CustNo=")) {
                        addToFirebase("Android/premium/" +
                                        jobSearchUrl.split("CustNo=")[1],
                                "premiumemployers");
                    } else {
                        // Category endpoints map to their tracking paths by exact string match, so
                        // a URL with any extra query text falls through to default.
                        switch (jobSearchUrl) {
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareProfessionalJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Health Care/\u5c08\u696d\u8077\u7cfb",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareGeneralJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Health Care/\u9662\u820d\u8077\u7cfb",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareDoctorNurseJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Health Care/\u8b77\u58eb/\u91ab\u751f",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetEducationPrincipalJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Education/\u6821\u9577",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetEducationTutorJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Education/\u6559\u5b78\u52a9\u7406",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetEducationTeacherJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Education/\u6559\u5e2b",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceWorkerJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Social Service/\u5e79\u4e8b",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceSWJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Social Service/\u793e\u5de5/SW/SWA",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceCounselJobSearch_ByJson?":
                                addToFirebase("Android/jobs/menu/Social Service/\u8f14\u5c0e\u54e1",
                                        "jobs");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetOthersJobSearch_ByJson?":
                                addToFirebase("Android/home/shortcut/otherfields",
                                        "home");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceJobSearch_ByJson?":
                                addToFirebase("Android/home/shortcut/socialservice",
                                        "home");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetEducationJobSearch_ByJson?":
                                addToFirebase("Android/home/shortcut/education",
                                        "home");
                                break;
                            case "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareJobSearch_ByJson?":
                                addToFirebase("Android/home/shortcut/healthcare",
                                        "home");
                                break;
                            default:
                                if (!TextUtils.isEmpty(mFirebase) && mFirebase.contains("search")){
                                    addToFirebase(mFirebase, "jobs");
                                }
                                break;
                        }
                    }
                }
                break;
            case App.PARAM_SAVED_JOB_SEARCH://Saved Jobs
                addToFirebase("Android/myjump/savedjobs", "myjump");
                break;
            case App.PARAM_JOB_ALERT://Job Alert
                jobsListView.setPullLoadEnable(true);
                addToFirebase("Android/myjump/jobalerts", "myjump");
                break;
            case App.PARAM_SIMILAR_JOB://Similar Job
                jobsListView.setPullLoadEnable(true);
                break;
        }

        // The arrow's own listener pops the back stack no matter which mode or source opened the
        // list.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentManager.popBackStack();
            }
        });

        // Resets all paging state before the first request, so rows, ad count, results and adapter
        // left from an earlier run on this instance are not reused.
        jobList.clear();
        adCount = 0;
        firstRequire = true;
        jobsAdapter = null;
        mJobWithSave = null;
        jobWithCount = null;
        isRefresh = false;

        // Starts the first fetch with the bare URL as the only argument; the task reports back
        // through onPreExecute, doInBackground and onPostExecute below.
        HttpAsyncTask.getInstance(this, jobSearchUrl);
    }

    @Override
    public void initView2(final View rootView) {
        super.initView2(rootView);

        // Saved-jobs mode does not set the share text here.
        if (jobSearchType != App.PARAM_SAVED_JOB_SEARCH) {
            App.setShareText(shareText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            comScoreEnter();
            if (jobSearchType == App.PARAM_SAVED_JOB_SEARCH) {
                ivBack.setVisibility(View.GONE);
                tvLabelTitle.setText(getResources().getString(R.string.label_saved_jobs));
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_SAVED_PRESSED));
            } else if (jobSearchType == App.PARAM_JOB_ALERT) {
                ivBack.setVisibility(View.GONE);
                tvLabelTitle.setText(getResources().getString(R.string.label_job_alert));
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_ALERT_PRESSED));
            } else if (jobSearchType == App.PARAM_SIMILAR_JOB) {
                tvLabelTitle.setText(getResources().getString(R.string.label_similar_job));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while hidden, matching onResume, so a hidden list neither reports exit nor
        // resets the saved or alert state.
        if (!isHidden()) {
            comScoreExit();
            if (jobSearchType == App.PARAM_SAVED_JOB_SEARCH) {
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_SAVED_NORMAL));
            }
            if (jobSearchType == App.PARAM_JOB_ALERT) {
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_ALERT_NORMAL));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            for (int i = 0; i < jobList.size(); i++) {
                Job j = jobList.get(i);

                Boolean save = App.getSavedState(j.getAdID());

                if (save != null) {
                    // Tells the adapter to drop what it holds for row i before the row's saved
                    // flag is changed.
                    jobsAdapter.removeViewHasMap(i);
                    if (save.booleanValue()) j.setSaved("Y");
                    else j.setSaved("N");
                }
            }

            // Hands the updated jobList back to the adapter and sets the share text again.
            if (jobsListView != null && jobsAdapter != null) {
                jobsAdapter.setData(jobList);
            }
            App.setShareText(shareText);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (jobList != null && jobList.size() > 0) {
            // The code treats the first two list positions as non-job rows, so position 2 is
            // jobList index 0; e.g. a tap at position 5 opens index 3, and ad rows or rows without
            // an AdID do nothing.
            if (position > 1 && (position - 2) < jobList.size()) {
                int realP = position - 2;

                String id_ac = jobList.get(realP).getAdID();

                if (!jobList.get(realP).isAd() && id_ac != null) {

                    // The detail screen gets the whole jobList plus the tapped job's positionMap
                    // index, which can be smaller than realP when rows with a null AdID come
                    // before it.
                    jobDetailParentFragment = JobDetailParentFragment.newInstance(jobList
                            , positionMap.get(id_ac));


                    // Hiding instead of replacing keeps this fragment and its rows alive; popping
                    // the back stack shows it again and triggers onHiddenChanged(false).
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(this);
                    transaction.add(R.id.layout_main_content, jobDetailParentFragment);
                    transaction.addToBackStack(null);
                    transaction.show(jobDetailParentFragment).commit();

                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Only the first load shows the spinning loading image; load-more requests run without it.
        if (!isRefresh) {
            ivLoading.setVisibility(View.VISIBLE);
            Animation loadingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
            ivLoading.startAnimation(loadingAnim);
        }
    }

    @Override
    public Object doInBackground(Object... args) {
        if (args != null && args.length > 0) {
            String url = String.valueOf(args[0]);
            if (!TextUtils.isEmpty(url)) {
                switch (jobSearchType) {
                    case App.PARAM_JOB_SEARCH://Job Search
                        // With a user id, user and sort are appended; e.g. "X?a=1" with userId
                        // "42" becomes "X?a=1&UserID=42&SortBy=1D". Without one, neither is added.
                        if (userId != null && !TextUtils.isEmpty(userId)) {
                            url = url + "&UserID=" + userId + "&SortBy=1D";
                        }
                        jobWithCount = App.getJobSearch(activity, url, true, dbManager);
                        break;
                    case App.PARAM_SAVED_JOB_SEARCH://Saved Jobs
                        // Logged-in users fetch saved jobs by sending a JSON body with UserID and
                        // Token; otherwise the list is parsed from the "saved_job_list"
                        // preference.
                        if (App.isLogin(activity)) {
                            JSONObject jsonObject = new JSONObject();//请求参数实体
                            try {
                                jsonObject.put("UserID", userId);
                                jsonObject.put("Token", token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String jobJson = jsonObject.toString();

                            // The "value" argument and jobJson are passed to App.getSavedJob along
                            // with the URL.
                            mJobWithSave = App.getSavedJob(activity, url, "value", jobJson, true, dbManager);
                        } else {
                            String tmpJob = App.getData4SP(activity, "user_info", "saved_job_list");
                            mJobWithSave = JsonParser.parserJobSave(tmpJob);
                        }
                        break;
                    case App.PARAM_JOB_ALERT://Job Alert
                        if (userId != null && !TextUtils.isEmpty(userId)) {
                            url = url + "&UserID=" + userId + "&SortBy=1D";
                        }
                        jobWithCount = App.getJobSearch(activity, url, true, dbManager);
                        break;
                    case App.PARAM_SIMILAR_JOB://Similar Job
                        // The URL must already end so that "AdID=" can follow directly. E.g. a
                        // first load gives URL + "AdID=7&UserID=42&SortBy=1D", and a load-more
                        // starting at row 11 gives URL +
                        // "AdID=7&FrmSID=11&MaxRow=10&UserID=42&SortBy=1D". An empty SimilarID
                        // leaves jobWithCount unchanged.
                        if (!TextUtils.isEmpty(SimilarID)) {
                            url = url + "AdID=" + SimilarID;
                            if (args.length == 2) {
                                url = url + "&FrmSID=" + args[1] + "&MaxRow=10";
                            }
                            if (!TextUtils.isEmpty(userId)) {
                                url = url + "&UserID=" + userId;
                            }
                            url = url + "&SortBy=1D";
                            jobWithCount = App.getJobSearch(activity, url, true, dbManager);//获取工作列表
                        }
                        break;
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object objects) {
        if (!isRefresh) {
            ivLoading.clearAnimation();//清除动画
            ivLoading.setVisibility(View.GONE);//隐藏动画
        }
        // Nothing is loaded and nothing is shown yet. An empty adapter is installed, and the count
        // shows 0 only on the first load. A failed load with rows already shown keeps them.
        if (jobWithCount == null && mJobWithSave == null && jobList.size() == 0) {
            if (firstRequire) {
                tvJobCount.setText("0");
                firstRequire = false;
            }
            jobList = new ArrayList<>();
            jobsAdapter = new JobsAdapter(getActivity(), activity, jobList);
            jobsListView.setAdapter(jobsAdapter);
            return;
        } else if (jobWithCount != null || mJobWithSave != null) {//结构化数据
            switch (jobSearchType) {
                case App.PARAM_JOB_SEARCH://Job Search
                    // Search pages are appended to the same jobList, so the first load and each
                    // load-more add to it; the total comes only from the first response.
                    ArrayList<Job> list_jobWithCount = (ArrayList<Job>) jobWithCount.getData_usp_WebGetViewedJob();
                    if (firstRequire) {
                        tvJobCount.setText(jobWithCount.getData_Msg().getCount());
                        firstRequire = false;
                    }
                    if (list_jobWithCount == null) {
                        list_jobWithCount = new ArrayList<Job>();
                    }
                    jobList.addAll(list_jobWithCount);
                    // A page shorter than 10 rows is the last one, so load-more stops asking.
                    if (list_jobWithCount.size() < 10) {
                        jobsListView.setPullLoadEnable(false);
                    }

                    // Ads are inserted only on the first page, with the category picked from the
                    // URL, and a new adapter is built over jobList; load-more reuses that adapter
                    // and only notifies it.
                    if (!isRefresh) {
                        if (jobSearchUrl.contains("usp_WebGetHealthCareJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetHealthCareDoctorNurseJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetHealthCareProfessionalJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetHealthCareGeneralJobSearch_ByJson") ||
                                jobSearchUrl.contains("IndustryID=4")) {//加载Ad 插入
                            addAd("healthcare");
                        } else if (jobSearchUrl.contains("usp_WebGetSocialServiceJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetSocialServiceSWJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetSocialServiceCounselJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetSocialServiceWorkerJobSearch_ByJson") ||
                                jobSearchUrl.contains("IndustryID=32")) {
                            addAd("socialservice");
                        } else if (jobSearchUrl.contains("usp_WebGetEducationJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetEducationTeacherJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetEducationPrincipalJobSearch_ByJson") ||
                                jobSearchUrl.contains("usp_WebGetEducationTutorJobSearch_ByJson") ||
                                jobSearchUrl.contains("IndustryID=10")) {
                            addAd("education");
                        } else {
                            addAd("jobsearchresult");
                        }

                        jobsAdapter = new JobsAdapter(getActivity(), activity, jobList);
                    }
                    break;
                case App.PARAM_SAVED_JOB_SEARCH://Saved Jobs
                    // Saved jobs replace jobList as a whole because this mode never pages;
                    // logged-in users get the server's count, others the size of the parsed list.
                    jobList = (ArrayList<Job>) mJobWithSave.getData_usp_WebGetViewedJob();
                    if (firstRequire && App.isLogin(getContext())) {
                        tvJobCount.setText(mJobWithSave.getData_Msg().getCount());
                        firstRequire = false;
                    } else if (firstRequire && !App.isLogin(getContext())) {
                        int mCount = mJobWithSave.getData_usp_WebGetViewedJob().size();
                        tvJobCount.setText(mCount + "");
                        firstRequire = false;
                    }
                    jobsAdapter = new JobsAdapter(getActivity(), activity, jobList, App.VIEW_TYPE_SAVED);
                    // Each delete lowers the header count by reading the label back and clamping
                    // at zero; e.g. "3" becomes "2" and "0" stays "0".
                    jobsAdapter.setonDeletedListener(new JobsAdapter.onDeletedListener() {
                        @Override
                        public void deleted(int position) {
                            int mCount = Integer.parseInt((String) tvJobCount
                                    .getText()) - 1;
                            if (mCount < 0) {
                                mCount = 0;
                            }
                            tvJobCount.setText(String.valueOf(mCount));
                        }
                    });
                    break;
                case App.PARAM_JOB_ALERT://Job Alert
                    // Same append and last-page rule as search, but no ads are inserted, so
                    // onLoadMore's offset counts every row.
                    ArrayList<Job> list_jobAlert = (ArrayList<Job>) jobWithCount.getData_usp_WebGetViewedJob();
                    if (firstRequire) {
                        tvJobCount.setText(jobWithCount.getData_Msg().getCount());
                        firstRequire = false;
                    }
                    if (list_jobAlert == null) {
                        list_jobAlert = new ArrayList<Job>();
                    }
                    jobList.addAll(list_jobAlert);
                    if (list_jobAlert.size() < 10) {
                        jobsListView.setPullLoadEnable(false);
                    }
                    if (!isRefresh) {
                        jobsAdapter = new JobsAdapter(getActivity(), activity, jobList);
                    }
                    break;
                case App.PARAM_SIMILAR_JOB://Similar Job
                    // Same append and last-page rule as alerts; the start row for the next page
                    // comes from jobList.size() in onLoadMore.
                    ArrayList<Job> list_similarJob = (ArrayList<Job>) jobWithCount.getData_usp_WebGetViewedJob();
                    if (firstRequire) {
                        tvJobCount.setText(jobWithCount.getData_Msg().getCount());
                        firstRequire = false;
                    }
                    if (list_similarJob == null) {
                        list_similarJob = new ArrayList<Job>();
                    }
                    jobList.addAll(list_similarJob);
                    if (list_similarJob.size() < 10) {
                        jobsListView.setPullLoadEnable(false);
                    }
                    if (!isRefresh) {
                        jobsAdapter = new JobsAdapter(getActivity(), activity, jobList);
                    }
                    break;
            }
        }
        // On load-more the adapter already wraps jobList, so notifying it shows the appended rows;
        // stopLoadMore and clearing isLoading happen only when an adapter exists.
        if (isRefresh) {
            if (jobsAdapter != null) {
                jobsListView.stopLoadMore();
                jobsAdapter.notifyDataSetChanged();
                isLoading = false;
            }
        } else {
            // On a first load this installs the adapter built above; in saved mode that adapter is
            // always a new one.
            jobsListView.setAdapter(jobsAdapter);
        }

        // Rebuilds positionMap over the whole list after every load; ids seen before are
        // overwritten with their current index.
        int index = 0;

        for (int i = 0; i < jobList.size(); i++) {
            String id = jobList.get(i).getAdID();
            if (id != null) {
                positionMap.put(id, index);
                index++;
            }
        }

    }

    @Override
    public void onProgressUpdate(Integer... args) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            switch (jobSearchType) {
                case App.PARAM_JOB_SEARCH://Job Search
                    isRefresh = true;
                    isLoading = true;
                    // Inserted ads are subtracted so the start row counts real jobs; e.g. 12 rows
                    // including 2 ads give FrmSID = 12 + 1 - 2 = 11.
                    int jobCount = jobList.size() + 1 - adCount;
                    HttpAsyncTask.getInstance(this, jobSearchUrl + "&FrmSID=" + jobCount + "&MaxRow=10");
                    break;
                case App.PARAM_SAVED_JOB_SEARCH://Saved Jobs
                    break;
                case App.PARAM_JOB_ALERT://Job Alert
                    isRefresh = true;
                    isLoading = true;
                    jobCount = jobList.size() + 1;
                    HttpAsyncTask.getInstance(this, jobSearchUrl + "&FrmSID=" + jobCount + "&MaxRow=10");
                    break;
                case App.PARAM_SIMILAR_JOB://Similar Job
                    isRefresh = true;
                    isLoading = true;
                    jobCount = jobList.size() + 1;
                    // Similar-job mode passes the start row as a second task argument, and
                    // doInBackground builds the paged URL from it.
                    HttpAsyncTask.getInstance(this, jobSearchUrl, jobCount);
                    break;
            }
        }
    }

    // 添加广告
    private void addAd(String key) {
        try {
            ArrayList<Ad> adList = App.getAd(activity, "https://api.careers.example/dat/app/ads_v3.xml", false, dbManager);//获取广告

            if (adList != null && jobList != null) {
                // Next insertion index for mid-list ads: it starts at 2, moves 3 past each
                // mid-list insert and 1 past each top insert. E.g. with 10 jobs and two matching
                // ads that are not "0th", they land at indexes 2 and 5.
                int jobC = 2;

                Iterator<Ad> localIterator = adList.iterator();

                while (localIterator.hasNext()) {

                    Ad localAd = localIterator.next();

                    String name = localAd.getTitle();
                    // E.g. key "education" matches the title "education 1st" but not "educationx
                    // 1st", since Pattern.matches needs the whole title to match.
                    String pattern = "^" + key + "\\s.*";

                    if (Pattern.matches(pattern, name)) {

                        //获取广告标识
                        String slot = localAd.getAdSlot();

                        // Flagged as an ad so onItemClick ignores it; the ad slot is stored
                        // through setAdId.
                        Job localJob = new Job();
                        localJob.setIsAd(true);
                        localJob.setAdId(slot);

                        localJob.setAd(localAd);

                        // Taken before the insert; a mid-list ad is skipped when the list is
                        // shorter than jobC.
                        int adSite = jobList.size();

                        // A title with whitespace followed by "0th" puts the ad at the top and
                        // shifts the later insertion points down by one.
                        if (Pattern.matches(".*\\s0th.*", name)) {
                            jobList.add(0, localJob);

                            adCount++;
                            jobC++;
                        } else if (adSite >= jobC) {
                            jobList.add(jobC, localJob);

                            adCount++;
                            jobC += 3;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检查Job中是否有对应的广告ID
     *
     * @param jobs 工作数据集合
     * @param key  广告ID
     */
    private boolean hasAddAd(ArrayList<Job> jobs, String key) {

        if (jobs != null && !TextUtils.isEmpty(key)) {
            key = key.trim();

            // Reads getAdId, the accessor paired with the setAdId that addAd fills with the ad
            // slot, trimming both sides before comparing.
            for (Job job : jobs) {
                String id = job.getAdId();
                if (!TextUtils.isEmpty(id)) {
                    id = id.trim();
                    if (id.equalsIgnoreCase(key))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * 按groupId、FunctionId、industryId拼接对应的英文名称路径
     */
    private void googleAnalytics(String groupId, String FunctionId, String industryId) {
        // Builds "/" + the English group name, then "/" + the English function name for each
        // matching function, then "/" + the English industry name; e.g.
        // "/Group/Function/Industry".
        StringBuffer buffer = new StringBuffer();


        /**按Function从数据库中对应出对应的group，获取group对应的参数*/
        ArrayList<JobFunctionGroup> jobFunctionGroups = App.getJobFunctionGroup(activity,
                "https://api.jobsite.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", false, dbManager);
        if (jobFunctionGroups != null) {
            for (JobFunctionGroup item : jobFunctionGroups) {
                // Function names are appended only inside the matching group, so a function id
                // under another group adds nothing.
                if (item.getFunctionGroupID().equalsIgnoreCase(groupId)) { //匹配FunctionGroup

                    ArrayList<JobFunction> jobFunctions = item.getFunction();
                    buffer.append("/" + item.getFunctionGroupNameE());
                    for (JobFunction jobFunction : jobFunctions) {
                        if (jobFunction.getFunctionID().equalsIgnoreCase(FunctionId)) { //匹配Function
                            buffer.append("/" + jobFunction.getFunctionNameE());
                        }
                    }
                }
            }
        }

        ArrayList<JobIndustry> jobIndustries = App.getJobIndustry(activity,
                "https://api.jobsite.example/asp/WS/Service.svc/rest/JobIndustry_ByJson",
                false, dbManager);
        if (jobIndustries != null) {
            for (JobIndustry jobIndustry : jobIndustries) {
                // Every industry whose id matches, ignoring case, appends its name.
                if (jobIndustry.getIndustryID().equalsIgnoreCase(industryId)) { //匹配Industry
                    buffer.append("/" + jobIndustry.getEIndustryName());
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dbManager.close();
    }

    /**
     * Read only by initView; true hides the back arrow and gives the back label an empty click
     * action.
     */
    public void setFromSlide(Boolean isFromSlide) {

        this.isFromSlide = isFromSlide;
    }

}
