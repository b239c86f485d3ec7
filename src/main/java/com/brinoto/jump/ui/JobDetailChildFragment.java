/*
 * Shows the full detail page for one job ad and lets the user apply, save or unsave, share, or
 * open related job lists. onCreate reads the ad id and the notification flag from the arguments
 * and builds the detail request URL. initView binds the views and starts the normal load.
 * doInBackground fetches the data, onPostExecute fills the views and caches the fields that
 * onResume and the click handlers reuse later. The field requirType carries the request type from
 * the background step to the result step. Saved state goes to the server when the user is logged
 * in, and otherwise to a JSON list kept in shared preferences.
 */
package com.brinoto.jump.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.linkedin.platform.LISessionManager;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.ImageSize;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.JobDetail;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.MessageEvent;
import com.brinoto.jump.bean.SavedJob;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.tool.HttpTool;
import com.brinoto.jump.tool.JsonParser;
import com.brinoto.jump.util.ShareUtils;
import com.brinoto.jump.widget.DetailBottomAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both the async-task callbacks and every click on the page, so each request and button
 * outcome meets in this one instance and its shared fields.
 */
public class JobDetailChildFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener {
    /**
     * Argument key for the flag that says the page was opened from a notification rather than from
     * inside the app.
     */
    public static final String JOB_DETAIL = "jobdetail_isfromfcm";
    public static final String PARAM_JOB_ID = "jobId";
    private static final String TAG = JobDetailChildFragment.class.getName();
    /**
     * Request types passed as the first task argument; doInBackground switches on them and
     * onPostExecute switches on the copy kept in requirType.
     */
    private static final int REQUIRE_TYPE_NORMAL = 1;
    private static final int REQUIRE_TYPE_SAVED = 2;
    private static final int REQUIRE_TYPE_DELETE = 3;
    private CheckBox btnSaved;
    private String mAdId;
    /**
     * Written by doInBackground and read by onPostExecute, so it always holds the type of the
     * request that ran last.
     */
    private int requirType = 0;
    /**
     * Current saved state of this ad; the saved CheckBox is reset to this value after every toggle
     * attempt.
     */
    private boolean isSaved = false;
    private TextView tvCompanyEName;
    private TextView tvCompanyCName;
    private TextView tvJobEName;
    private TextView tvJobCName;
    private TextView tvCustomerDesc;
    private TextView tvJobNO;
    private TextView tvPostdate;
    private Button btnMoreJob;
    private Button btnApply;
    private Button btnSimilar;
    private Button btnShare;
    private WebView tvDescrition;
    private WebView tvEnquiries;
    private ImageView ivCompanyLogo;
    private ImageView companyLogo2;
    private ImageView companyLogo3;
    private LinearLayout back_layout;
    private DBManager dbManager;
    /**
     * Result of the detail request; the click handlers read element 0 for the customer number and
     * the ad id, so they only act once the load has filled it.
     */
    private ArrayList<JobDetail> jobDetailList;
    private JobDetail mJobDetail;
    private String detailUrl;
    /**
     * Server reply to the last save or delete request, checked in onPostExecute.
     */
    private SavedJob savedJob;
    private String token;
    private String userId;
    private CallbackManager callbackManager;
    private JobListFragment jobListFragment;
    private ImageView ivLoading;
    /**
     * Values copied from the last JobDetail in onPostExecute, so that onResume and the click
     * handlers can use them without reparsing.
     */
    private String logo;
    private String logo2;
    private String logo3;
    private String functionGroupId;
    private String functionId;
    private String eCompanyName;
    private String cCompanyName;
    private String webSite;
    private String locationGroupId;
    private String locationId;
    private String eJobTitle;
    private String cJobTitle;
    private String customerDesc;
    private String publishDate;
    private String descrition;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private LoginFragment mLoginFragment2;
    /**
     * Read from the arguments with getBoolean, so it is false when the key is absent but null when
     * there are no arguments at all.
     */
    private Boolean isFromFcm;
    private FragmentActivity activity;
    private ImageView ivBack;

    /**
     * Packs the ad id and notification flag into the arguments so that they are restored with the
     * fragment; onCreate reads them back under the same keys.
     */
    public static JobDetailChildFragment newInstance(String adid, Boolean isFromFcm) {

        JobDetailChildFragment fragment = new JobDetailChildFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_JOB_ID, adid);
        args.putBoolean(JOB_DETAIL, isFromFcm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the host activity for later calls; the Facebook callback manager it sets up
        // receives results in onActivityResult.
        activity = getActivity();
        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();

        if (getArguments() != null) {
            mAdId = getArguments().getString(PARAM_JOB_ID);
            isFromFcm = getArguments().getBoolean(JOB_DETAIL);
        }
        // User id and token come from the user_info preferences; an empty token later sends Apply
        // to the login page instead of the apply form.
        userId = App.getData4SP(activity, "user_info", "user_id");
        token = App.getData4SP(activity, "user_info", "user_token");
        fragmentManager = activity.getSupportFragmentManager();
        dbManager = new DBManager(activity);
        // Query string example: ad id 123 with no stored user gives Adid=123, and with user id 7
        // it gives Adid=123&UserID=7.
        StringBuffer urlParams = new StringBuffer("Adid=");
        urlParams.append(mAdId);
        if (!TextUtils.isEmpty(userId)) {
            urlParams.append("&UserID=").append(userId);
        }
        detailUrl = "https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetJobDetail_ByJson?"
                + urlParams.toString();
    }

    /**
     * Binds every view, routes all clicks to onClick, applies the font size setting to the two
     * WebViews, then starts the detail load and fills the bottom ad view.
     */
    @Override
    public void initView(View rootView) {

        ivLoading = rootView.findViewById(R.id.iv_loading);
        tvJobNO = rootView.findViewById(R.id.tv_job_detail_no);
        tvPostdate = rootView.findViewById(R.id.tv_job_detail_postdate);
        ivCompanyLogo = rootView.findViewById(R.id.iv_job_detail_company_logo);
        companyLogo2 = rootView.findViewById(R.id.iv_job_detail_company_logo2);
        companyLogo3 = rootView.findViewById(R.id.iv_job_detail_company_logo3);
        tvCompanyEName = rootView.findViewById(R.id.tv_job_detail_company_ename);
        tvCompanyCName = rootView.findViewById(R.id.tv_job_detail_company_cname);
        tvJobEName = rootView.findViewById(R.id.tv_job_detail_job_ename);
        tvJobCName = rootView.findViewById(R.id.tv_job_detail_job_cname);
        tvCustomerDesc = rootView.findViewById(R.id.tv_job_detail_customerdesc);
        btnMoreJob = rootView.findViewById(R.id.btn_more_job);
        btnApply = rootView.findViewById(R.id.btn_apply_now);
        tvDescrition = rootView.findViewById(R.id.tv_job_detail_description);
        tvEnquiries = rootView.findViewById(R.id.tv_job_detail_enquiries);
        btnSimilar = rootView.findViewById(R.id.btn_similar_jobs);
        btnSaved = rootView.findViewById(R.id.btn_detail_saved);
        btnShare = rootView.findViewById(R.id.btn_detail_share);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        btnMoreJob.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        btnSimilar.setOnClickListener(this);
        btnSaved.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        back_layout = rootView.findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        ivCompanyLogo.setOnClickListener(this);
        companyLogo2.setOnClickListener(this);
        companyLogo3.setOnClickListener(this);
        tvCompanyEName.setOnClickListener(this);
        tvCompanyCName.setOnClickListener(this);
        // Only the enquiries view gets this client, so links tapped there open outside the app,
        // while the description view keeps the default WebView handling.
        tvEnquiries.setWebViewClient(new MyWebViewClient());
        // Maps the stored font setting to a default size of 14, 17 or 20; if the value matches
        // none of the three, initWeb is never called and both WebViews keep their default
        // settings, JavaScript included.
        String setChange = App.getData4SP(activity, "set_info", "set_font_size");
        if (setChange.equalsIgnoreCase("Small"))
        {

            initWeb(tvDescrition,14);
            initWeb(tvEnquiries,14);

        }else if (setChange.equalsIgnoreCase("Medium")){
            initWeb(tvDescrition,17);
            initWeb(tvEnquiries,17);
        }else if (setChange.equalsIgnoreCase("Large")){

            initWeb(tvDescrition,20);
            initWeb(tvEnquiries,20);
        }

        // Starts the detail request; onPreExecute shows the spinner and doInBackground takes
        // REQUIRE_TYPE_NORMAL from objects[0].
        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_NORMAL);

        //将广告添加到界面
        DetailBottomAdView detailBottomAdView = rootView.findViewById(R.id.detail_bottom_ad);
        detailBottomAdView.setData(App.getAd(activity, "https://api.careers.example/dat/app/ads_v3.xml", false, dbManager));

    }

    /**
     * Sets up a WebView for the HTML snippets, with JavaScript, DOM storage, zoom, single-column
     * layout, mixed content and the chosen default font size.
     */
    private void initWeb(WebView webView, int font) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDefaultFontSize(font);

    }

    /**
     * Puts the cached, tag-stripped names and titles back into the views when the fragment
     * resumes, for example after returning from a fragment added on top; empty values leave the
     * views as they are.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(eCompanyName)) {
            tvCompanyEName.setText(eCompanyName);
        }
        if (!TextUtils.isEmpty(cCompanyName)) {
            tvCompanyCName.setText(cCompanyName);
        }
        if (!TextUtils.isEmpty(eJobTitle)) {
            tvJobEName.setText(eJobTitle);
        }
        if (!TextUtils.isEmpty(cJobTitle)) {
            tvJobCName.setText(cJobTitle);
        }
        if (!TextUtils.isEmpty(customerDesc)) {
            tvCustomerDesc.setText(customerDesc);
        }
    }

    /**
     * Dispatches every click on the page by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When opened from a notification there may be nothing sensible underneath, so the
            // main content is replaced with the search page before the back stack is popped.
            case R.id.back_layout:
                if (isFromFcm)
                {
                    JobSearchFragment fragment = JobSearchFragment.newInstance();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.layout_main_content,fragment);
                    ft.commit();
                }
                fragmentManager.popBackStack();
                break;
            // All three logos open the company website taken from the loaded detail; before the
            // load finishes webSite is still null.
            case R.id.iv_job_detail_company_logo:
                App.startBrowser(activity, webSite);
                break;
            case R.id.iv_job_detail_company_logo2:
                App.startBrowser(activity, webSite);
                break;
            case R.id.iv_job_detail_company_logo3:
                App.startBrowser(activity, webSite);
                break;
            // Tapping either company name lists all jobs of that customer, using the customer
            // number of the first detail entry; nothing happens until the detail has loaded.
            case R.id.tv_job_detail_company_ename:
            case R.id.tv_job_detail_company_cname:
                String custNo = null;
                if (jobDetailList != null && jobDetailList.size() > 0) {
                    custNo = jobDetailList.get(0).getCustNo();
                }
                if (custNo != null){
                    jobListFragment = JobListFragment.newInstance("https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetJobSearch3_ByJson?CustNo=" + custNo, false, App.PARAM_JOB_SEARCH);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.layout_main_content, jobListFragment);
                    transaction.addToBackStack(null);
                    transaction.show(jobListFragment).commit();
                }
                break;
            // Same customer job list as tapping the company name, opened from the More Jobs
            // button.
            case R.id.btn_more_job:

                String CustNo = null;

                if (jobDetailList != null && jobDetailList.size() > 0) {
                    CustNo = jobDetailList.get(0).getCustNo();
                }
                if (CustNo != null) {
                    jobListFragment = JobListFragment.newInstance("https://api.jobsite.example/asp/WS/Service.svc/rest/usp_WebGetJobSearch3_ByJson?CustNo=" + CustNo, false, App.PARAM_JOB_SEARCH);

                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.layout_main_content, jobListFragment);
                    transaction.addToBackStack(null);
                    transaction.show(jobListFragment).commit();
                }
                break;
            // A logged-in user goes to the apply form; everyone else is sent to login first.
            case R.id.btn_apply_now:
                //判断Token是否为空，决定跳转页面
                if (token != null && !TextUtils.isEmpty(token)) {
                    // The English company name is preferred, with the Chinese name as fallback
                    // when the English one is empty.
                    String customerName = !TextUtils.isEmpty(eCompanyName) ? eCompanyName : cCompanyName;

                    ApplyFragment mApplyFragmentAD = ApplyFragment.newInstance(functionGroupId, functionId, customerName, locationGroupId, locationId, publishDate, mAdId);

                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.layout_main_content, mApplyFragmentAD);
                    transaction.addToBackStack(null);
                    transaction.show(mApplyFragmentAD).commit();
                } else {

                    // Registration lets onMessageEvent receive the token after login and repeat
                    // this click; the check avoids a second registration when Apply is tapped
                    // twice.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }

                    App.toast(activity, getResources().getString(R.string.profile_login_check));
                    mLoginFragment2 = LoginFragment.newInstance();

                    // The from argument tells LoginFragment which page opened it.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "jobdetail");
                    mLoginFragment2.setArguments(bundle);

                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.layout_main_content, mLoginFragment2);
                    transaction.addToBackStack(null);
                    transaction.show(mLoginFragment2).commit();
                }
                break;
            // Toggles the saved state: on the server when logged in, otherwise in the local
            // saved_job_list preference.
            case R.id.btn_detail_saved:

                // Returning early also skips the reset at the end of this case, so the CheckBox
                // keeps its own toggle while the detail is still loading.
                if (jobDetailList == null || jobDetailList.isEmpty()) {
                    return;
                }
                mJobDetail = jobDetailList.get(0);
                String mAdID = mJobDetail.getAdID();
                // Id and token are read again from preferences here, so a login made after
                // onCreate is picked up.
                String mUserId = App.getData4SP(activity, "user_info", "user_id");
                String mToken = App.getData4SP(activity, "user_info", "user_token");
                // isSaved is the state before this click, so true means the user is removing the
                // job.
                if (isSaved) {
                    if (App.isLogin(activity)) {
                        // Delete body with UserID, Token and AdID; the reply is handled in
                        // onPostExecute under REQUIRE_TYPE_DELETE.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("UserID", mUserId);
                            jsonObject.put("Token", mToken);
                            jsonObject.put("AdID", mAdID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String params0 = jsonObject.toString();
                        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_DELETE, "https://api.jobsite.example/asp/WS3/post/WebJumpDeleteSavedJob/", "value", params0, mAdID);
                    } else {
                        Gson gson = new Gson();
                        String saveJson = App.getData4SP(activity, "user_info", "saved_job_list");
                        // An empty or {} preference is swapped for an object with an empty
                        // data_usp_WebGetSavedJob value before it goes to
                        // JsonParser.parserJobLocal.
                        if (saveJson.equalsIgnoreCase("{}") || saveJson.equalsIgnoreCase("")){
                            saveJson = "{'data_usp_WebGetSavedJob':''}";
                        }
                        ArrayList<Job> deleteJobs = JsonParser.parserJobLocal(saveJson);
                        if (deleteJobs != null) {
                            for (int i = 0; i < deleteJobs.size(); i++) {
                                // Ad ids are compared ignoring case; a match clears the saved flag
                                // on both the detail and isSaved.
                                if (deleteJobs.get(i).getAdID().equalsIgnoreCase(mAdID)) {
                                    deleteJobs.remove(i);
                                    mJobDetail.setSaved("N");
                                    isSaved = false;
                                }
                            }

                            // The remaining list is serialised with Gson and stored again under
                            // data_usp_WebGetSavedJob, the same shape that parserJobLocal reads.
                            JSONObject jsonObject = new JSONObject();
                            String json = gson.toJson(deleteJobs);
                            try {
                                jsonObject.put("data_usp_WebGetSavedJob", new JSONArray(json));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            App.saveData2SP(activity, "user_info", "saved_job_list", jsonObject.toString());
                            btnSaved.setChecked(isSaved);
                            App.setSavedState(jobDetailList.get(0).getAdID(), isSaved);
                            App.toast(activity, activity.getResources().getString(R.string.unsave_success));
                        }
                    }
                } else {
                    if (App.isLogin(activity)) {
                        // The body is built as a string with single quotes, in the form
                        // {'UserID':'…','AdIDGroup':['…'],'Token':'…'}.
                        StringBuffer jsonSB = new StringBuffer();
                        jsonSB.append("{'UserID':'").append(mUserId).append("','AdIDGroup':['").append(mAdID).append("'],'Token':'").append(mToken).append("'}");
                        String params1 = jsonSB.toString();
                        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_SAVED, "https://api.jobsite.example/asp/WS3/post/WebJumpSavedJobInsert/", "value", params1);
                    } else {
                        Gson gson = new Gson();
                        String saveJson = App.getData4SP(activity, "user_info", "saved_job_list");
                        if (saveJson.equalsIgnoreCase("{}") || saveJson.equalsIgnoreCase("")){
                            saveJson = "{'data_usp_WebGetSavedJob':''}";
                        }
                        // Guest save: the new job is appended to the locally stored list using the
                        // loaded detail's names, titles and publish date.
                        ArrayList<Job> savedJob = JsonParser.parserJobLocal(saveJson);
                        if (savedJob == null) {
                            savedJob = new ArrayList<>();
                        }

                        Job job = new Job();
                        job.setAdID(mAdID);
                        job.setSaved("Y");
                        job.setECompanyName(mJobDetail.getECompanyName());
                        job.setCCompanyName(mJobDetail.getCCompanyName());
                        job.setEJobTitle(mJobDetail.getEJobTitle());
                        job.setCJobTitle(mJobDetail.getCJobTitle());
                        job.setPublishDate(mJobDetail.getPublishDate());
                        savedJob.add(job);

                        String json = gson.toJson(savedJob);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("data_usp_WebGetSavedJob", new JSONArray(json));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The size is checked after the append, so 29 stored jobs plus this one
                        // gives 30 and is saved, while 30 plus this one gives 31 and is refused
                        // with nothing written.
                        if (savedJob.size() < 31) {
                            mJobDetail.setSaved("Y");
                            isSaved = true;
                            App.saveData2SP(activity, "user_info", "saved_job_list", jsonObject.toString());
                            btnSaved.setChecked(isSaved);
                            App.setSavedState(jobDetailList.get(0).getAdID(), isSaved);
                            App.toast(activity, activity.getResources().getString(R.string.save_success));
                        } else {
                            isSaved = false;
                            App.toast(activity, activity.getResources().getString(R.string.save_fail));
                        }

                    }
                }

                // Clicking a CheckBox toggles it by itself; resetting it to isSaved undoes that
                // toggle for the server path, where isSaved only changes once onPostExecute has
                // the reply.
                btnSaved.setChecked(isSaved);

                break;
            // The share text is the one onPostExecute stored through App.setShareText for the
            // loaded job.
            case R.id.btn_detail_share:
                ShareUtils shareUtils = new ShareUtils(getContext());
                shareUtils.shareNoImage(App.getShareText());
                break;

            // Lists similar jobs for this ad, function group and function, then logs the visit
            // under the similarjob path.
            case R.id.btn_similar_jobs:

                jobListFragment = JobListFragment.newInstance("https://api.jobsite.example/asp/WS/Service.svc/rest/SimilarJob_ByJson1?", false, App.PARAM_SIMILAR_JOB, mAdId, functionGroupId, functionId);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.layout_main_content, jobListFragment);
                transaction.addToBackStack(null);
                transaction.show(jobListFragment).commit();
                addToFirebase("Android/jobs/similarjob/" + mAdId, "jobs");
                break;

            case R.id.iv_back:
                fragmentManager.popBackStack();
                break;
        }
    }

    /**
     * Passes activity results on to the Facebook and LinkedIn session handlers so that their
     * flows, started from this page, can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * Shows and spins the loading image for every request type; onPostExecute and onStop clear it.
     */
    @Override
    public void onPreExecute() {

        ivLoading.setVisibility(View.VISIBLE);
        Animation mAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(mAnim);
    }

    /**
     * The first argument is the request type; for save and delete, objects[1] to objects[3] are
     * the URL, the post parameter name and the JSON body, in the order the click handler passes
     * them.
     */
    @Override
    public Object doInBackground(Object... objects) {

        int requireType = (int) objects[0];
        // Stored in a field because onPostExecute receives only the null return value.
        requirType = requireType;
        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                // Loads the job detail, then records the view with a post to the viewed-history
                // service, whose reply is only logged.
                jobDetailList = App.getJobDetail(activity, detailUrl, true, dbManager);

                StringBuffer jsonSB = new StringBuffer();
                jsonSB.append("{'UserID':'").append(userId).append("','AdIDGroup':['").append(mAdId).append("'],'Token':'").append(token).append("'}");
                String json2 = jsonSB.toString();
                String viewHistory = HttpTool.httpPost(activity, "https://api.jobsite.example/asp/WS3/post/WebJumpViewedJobInsert/", "value", json2);
                App.log(TAG, "------------viewHistory------------->" + viewHistory);
                break;
            // Save and delete both store their reply in savedJob for onPostExecute.
            case REQUIRE_TYPE_SAVED:
                String url2 = String.valueOf(objects[1]);
                String paramsName2 = String.valueOf(objects[2]);
                String params2 = String.valueOf(objects[3]);
                savedJob = App.savedJob(activity, url2, paramsName2, params2, true, dbManager);
                break;
            case REQUIRE_TYPE_DELETE:
                String url3 = String.valueOf(objects[1]);
                String paramsName3 = String.valueOf(objects[2]);
                String params3 = String.valueOf(objects[3]);
                savedJob = App.deleteSavedJob(activity, url3, paramsName3, params3, true, dbManager);
                break;
        }
        return null;
    }

    /**
     * Hides the spinner, then applies the result for the request type recorded by doInBackground.
     */
    @Override
    public void onPostExecute(Object o) {

        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        switch (requirType) {
            case REQUIRE_TYPE_NORMAL:
                // A failed load becomes an empty list, so the loop is skipped and the views keep
                // their layout defaults.
                if (jobDetailList == null) {
                    jobDetailList = new ArrayList<>();
                }
                // Each entry overwrites the cached fields and views, so when the list has more
                // than one entry the last one wins.
                for (JobDetail jobDetail : jobDetailList) {

                    // Expiry is parsed as MM/dd/yyyy HH:mm:ss; Apply is shown only if that moment
                    // is still ahead and the entry has an email address, and an unparsable date
                    // leaves Apply as it was.
                    String expiredDate = jobDetail.getExpiredDate();
                    if (!TextUtils.isEmpty(expiredDate)) {
                        try {
                            Date date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(expiredDate);
                            long expiredDateL = date.getTime();
                            long current = new Date().getTime();
                            if (expiredDateL > current && !TextUtils.isEmpty(jobDetail.geteMail())) {
                                btnApply.setVisibility(View.VISIBLE);
                            } else {
                                btnApply.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Share text is the title, the company name and a public detail link, each
                    // falling back to the Chinese value when the English one is empty.
                    String shareUrl = "https://www.jobsite.example/job/detail/Jobs/2/" + mAdId;
                    String title = TextUtils.isEmpty(jobDetail.getEJobTitle()) ? jobDetail.getCJobTitle() : jobDetail.getEJobTitle();
                    String companyName = TextUtils.isEmpty(jobDetail.getECompanyName()) ? jobDetail.getCCompanyName() : jobDetail.getECompanyName();
                    App.setShareText(title+ " " + companyName + " " + shareUrl);
                    functionGroupId = jobDetail.getJobAreaGroupID();
                    functionId = jobDetail.getJobAreaID();
                    eCompanyName = jobDetail.getECompanyName();
                    cCompanyName = jobDetail.getCCompanyName();
                    webSite = jobDetail.getWebSite();
                    locationGroupId = jobDetail.getLocationGroupID();
                    locationId = jobDetail.getLocationID();
                    eJobTitle = jobDetail.getEJobTitle();
                    cJobTitle = jobDetail.getCJobTitle();
                    customerDesc = jobDetail.getCustomerDesc();
                    String industryID = jobDetail.getIndustryID();
                    publishDate = jobDetail.getPublishDate();

                    tvJobNO.setText("Ref No." + jobDetail.getAdID());
                    tvPostdate.setText("Post Date:" + App.reFormat(jobDetail.getPublishDate()));
                    logo = jobDetail.getDefaultLogo();
                    logo2 = jobDetail.getLogo2();
                    logo3 = jobDetail.getLogo3();

                    initLogo(activity, logo, ivCompanyLogo);
                    initLogo(activity, logo2, companyLogo2);
                    initLogo(activity, logo3, companyLogo3);

                    // Html.fromHtml strips markup and entities; the stripped text replaces the
                    // cached field, so onResume shows the same plain text, and empty fields hide
                    // their view.
                    if (!TextUtils.isEmpty(eCompanyName)) {
                        eCompanyName = Html.fromHtml(eCompanyName).toString();
                        tvCompanyEName.setText(eCompanyName);
                    } else {
                        tvCompanyEName.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(cCompanyName)) {
                        cCompanyName = Html.fromHtml(cCompanyName).toString();
                        tvCompanyCName.setText(cCompanyName);
                    } else {
                        tvCompanyCName.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(eJobTitle)) {
                        eJobTitle = Html.fromHtml(eJobTitle).toString();
                        tvJobEName.setText(eJobTitle);
                    } else {
                        tvJobEName.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(cJobTitle)) {
                        cJobTitle = Html.fromHtml(cJobTitle).toString();
                        tvJobCName.setText(cJobTitle);
                    }else {
                        tvJobCName.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(customerDesc)) {
                        customerDesc = Html.fromHtml(customerDesc).toString();
                        tvCustomerDesc.setText(customerDesc);
                    }else {
                        tvCustomerDesc.setVisibility(View.GONE);
                    }

                    // Description and enquiries are wrapped in a page that sets UTF-8, grey text
                    // and bold blue links with 15px padding.
                    descrition = jobDetail.getDescriptions();
                    String enquiries = jobDetail.getEnquiries();
                    String htmlRoot = "<html><head><meta charset=\"utf-8\" /><style type=\"text/css\"> *{color: #888888} a{color:blue;text-decoration: none;font-weight: bold;}</style></head><body  style=\"padding:15px;\">";
                    String end = "</body></html>";
                    descrition = htmlRoot + descrition + end;
                    enquiries = htmlRoot + enquiries + end;
                    // The base URL lets relative links and images in the snippets resolve against
                    // the job site.
                    String baseUrl = "https://www.jobsite.example/";

                    tvDescrition.loadDataWithBaseURL(baseUrl, descrition, "text/html", "utf-8", null);
                    tvEnquiries.loadDataWithBaseURL(baseUrl, enquiries, "text/html", "utf-8", null);

                    // Logged-in users get the saved flag from the server detail; guests get a
                    // match on ad id against the local saved list, which also marks the detail as
                    // saved.
                    if (App.isLogin(activity)) {
                        isSaved = jobDetail.getSaved().equalsIgnoreCase("Y") ? true : false;
                    } else {
                        String saveJson = App.getData4SP(activity, "user_info", "saved_job_list");
                        if (saveJson.equalsIgnoreCase("{}") || saveJson.equalsIgnoreCase("")){
                            saveJson = "{'data_usp_WebGetSavedJob':''}";
                        }

                        ArrayList<Job> savedJob = JsonParser.parserJobLocal(saveJson);
                        if (savedJob != null) {
                            for (Job job : savedJob) {
                                if (job.getAdID().equalsIgnoreCase(jobDetail.getAdID())) {
                                    jobDetail.setSaved("Y");
                                    isSaved = true;
                                }
                            }
                        }
                    }
                    btnSaved.setChecked(isSaved);
                    // Builds the category path for tracking and logs the detail view under the
                    // details path.
                    googleAnalytics(functionGroupId, functionId, industryID, mAdId);

                    addToFirebase("Android/jobs/details/" + mAdId, "jobs");
                }
                break;
            case REQUIRE_TYPE_SAVED:
                // The saved state is true only when the reply status code is "501", and the toast
                // shows the reply's English message.
                if (savedJob != null) {
                    isSaved = savedJob.getData_Msg().getStatusCode().equalsIgnoreCase("501") ? true : false;
                    btnSaved.setChecked(isSaved);
                    App.setSavedState(jobDetailList.get(0).getAdID(), isSaved);
                    App.toast(activity, savedJob.getData_Msg().getEN());
                }
                break;
            // Uses the same status rule as save, so the state after a delete also comes from the
            // reply and not from the request.
            case REQUIRE_TYPE_DELETE:
                if (savedJob != null) {
                    isSaved = savedJob.getData_Msg().getStatusCode().equalsIgnoreCase("501") ? true : false;
                    btnSaved.setChecked(isSaved);
                    App.setSavedState(jobDetailList.get(0).getAdID(), isSaved);
                    App.toast(activity, savedJob.getData_Msg().getEN());
                }
                break;
        }
    }

    /**
     * Loads the logo twice: first as a bitmap, to measure its display size with App.getImageSize,
     * then into the view at that size.
     */
    private void initLogo(Activity activity, String url, final ImageView imageView) {

        // An empty URL leaves the ImageView untouched, so its visibility stays as the layout sets
        // it.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    ImageSize imageSize = App.getImageSize(activity, resource);
                    int width = imageSize.getWidth();
                    int height = imageSize.getHeight();
                    // The view is shown only after the first load succeeds, and it is hidden again
                    // if the sized second load fails.
                    imageView.setVisibility(View.VISIBLE);

                    Glide.with(activity).load(url).override(width, height).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageView.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its normal failure and
                            // success handling after these callbacks.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);

                }

                // The bitmap is used only to measure size and is not kept, so there is nothing to
                // release here.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    /**
     * The task reports no progress; the spinner only shows that a request is running.
     */
    @Override
    public void onProgressUpdate(Integer... integers) {
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_job_detail_child;
    }

    /**
     * Builds a slash path of function group name, function name, industry name and ad id by
     * matching ids ignoring case against the group and industry lists, then calls comScoreEnter.
     */
    private void googleAnalytics(String functionGroupId, String functionId, String industryID, String mAdId) {

        StringBuffer sb = new StringBuffer();
        ArrayList<JobFunctionGroup> groups = App.getJobFunctionGroup(activity, "https://api.jobsite.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", false, dbManager);
        if (groups != null) {
            for (JobFunctionGroup group : groups) {
                String id = group.getFunctionGroupID();
                if (id.equalsIgnoreCase(functionGroupId)) {
                    // A group only adds its function name when one of its functions matches
                    // functionId, and every matching group adds its own segment.
                    ArrayList<JobFunction> functions = group.getFunction();
                    sb.append("/" + group.getFunctionGroupNameE());

                    for (JobFunction function : functions) {

                        if (function.getFunctionID().equalsIgnoreCase(functionId)) {
                            sb.append("/" + function.getFunctionNameE());
                        }
                    }
                }
            }
        }

        ArrayList<JobIndustry> industries = App.getJobIndustry(activity, "https://api.jobsite.example/asp/WS/Service.svc/rest/JobIndustry_ByJson", false, dbManager);
        if (industries != null) {
            for (JobIndustry group : industries) {
                String id = group.getIndustryID();
                if (id.equalsIgnoreCase(industryID)) {
                    sb.append("/" + group.getEIndustryName());
                }
            }
        }
        sb.append("/" + mAdId);

        comScoreEnter();
    }

    /**
     * Closes the database helper shared by the detail, ad, group and industry lookups; none of
     * them may run after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dbManager.close();

    }

    /**
     * comScoreExit is skipped while the fragment is hidden, so only a visible page records the
     * exit.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            comScoreExit();
        }
    }


    /**
     * Gets the token that login posts after the Apply flow sent the user there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Unregistering first makes this a one-shot listener, so a later login event does not
        // reopen the apply form.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        token = event.getMessage();
        // If the login page is still on the stack it is popped, and Apply is clicked again; the
        // new token now sends it to the apply form.
        if (mLoginFragment2.isAdded()) {
            fragmentManager.popBackStack();
            btnApply.performClick();
        }
    }

    /**
     * Stops the spinner when the page leaves the screen, so a request still running does not keep
     * it animating.
     */
    @Override
    public void onStop() {
        super.onStop();
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Left registered when the login that apply opened was closed without logging in.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sends every link tapped in the enquiries view to an external app instead of loading it
     * inside the WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { // 页面开始时调用
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) { // 页面加载结束时调用
            super.onPageFinished(view, url);
        }

        /**
         * Always returns true, so the WebView never follows a link itself; a link no app can
         * handle is dropped without a message.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 当有新链接的时候调用
            //链接被拦截,跳转到系统默认的浏览器

            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }

            return true;
        }
    }

}
