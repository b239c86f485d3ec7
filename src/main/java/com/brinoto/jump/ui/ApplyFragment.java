/*
 * Shows a job-application screen. It fills the header with the job's company, publish date,
 * function name and location name, and it loads the user's resumes, cover letters and first
 * work-experience entry. The user picks one resume and one cover letter, then submits. All work
 * runs through the HttpAsyncTask callbacks in two kinds: REQUIRE_TYPE_NORMAL, started from
 * initView, and REQUIRE_TYPE_APPLY, started by the apply button. doInBackground stores its results
 * in fields and records the kind in requireType, and onPostExecute reads those same fields to
 * update the views.
 */
package com.brinoto.jump.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.ApplyAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.CoverLetter;
import com.brinoto.jump.bean.CoverLetterWithMsg;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.bean.MyWorkExperience;
import com.brinoto.jump.bean.MyWorkExperienceWithMsg;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.Resume;
import com.brinoto.jump.bean.ResumeWithMsg;
import com.brinoto.jump.bean.Token;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MyListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IHttpAsyncTask itself, so one instance is the callback for both request kinds. Only
 * one requireType is stored at a time, and onPostExecute branches on whichever kind doInBackground
 * last recorded.
 */
public class ApplyFragment extends BaseFragment implements View.OnClickListener, HttpAsyncTask.IHttpAsyncTask {

    private FragmentActivity activity;
    private static final String TAG = ApplyFragment.class.getName();
    /**
     * Bundle keys shared by newInstance and onCreate. Both must use the same constant for a value
     * to survive fragment recreation.
     */
    public static final String PARAM_FUNCTION_GROUP_ID = "functionGroupId";
    public static final String PARAM_FUNCTION_ID = "functionId";
    public static final String PARAM_COMPANY = "company";
    public static final String PARAM_LOCATION_GROUP_ID = "locationGroupId";
    public static final String PARAM_LOCATION_ID = "locationId";
    public static final String PARAM_PUBLISH_DATE = "publishDate";
    public static final String PARAM_AD_ID = "adid";
    private TextView tvUserName, tvPublishDate;
    private TextView tvMyLastFunction, tvMyLastCompany;
    private TextView tvApplyFunction, tvApplyCompany, tvLocation;
    /**
     * Holds the job identifiers from the arguments, names resolved in onPostExecute, and the
     * resume and cover letter ids the user chose. resumeId and coverId stay null until a choose
     * callback fires.
     */
    private String functionGroupId, functionId, company, locationGroupId, locationId, functionName, locationName,
            publishDate, resumeId, coverId, adId;
    private MyListView listResume, listCoverLetter;
    private Button btnBack, btnApply;

    /**
     * These start as empty lists, so the apply checks in onClick see size 0 rather than null
     * before the first load finishes. onPostExecute later replaces them with whatever the server
     * returns, which may be null.
     */
    private ArrayList<Resume> resumeList = new ArrayList<>();
    private ArrayList<CoverLetter> coverLetterList = new ArrayList<>();
    private ArrayList<MyWorkExperience> myWorkExperienceList = new ArrayList<>();
    private ArrayList<JobFunctionGroup> jobFunctionGroupList;
    private ArrayList<JobLocationGroup> jobLocationGroupList;
    private ResumeWithMsg resumeWithMsg;
    private Token resumeToken;
    private RequireResult requireResult;
    private CoverLetterWithMsg coverLetterWithMsg;
    private MyWorkExperienceWithMsg myWorkExperienceWithMsg;
    private ApplyAdapter resumeAdapter, coverLetterAdapter;
    private DBManager dbManager;
    /**
     * Written in doInBackground from params[0] and read back in onPostExecute to decide which
     * stored results to apply to the views.
     */
    private int requireType;
    private String userId, token;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Request kinds: 1 loads the screen's data and 2 submits the application with the chosen ids.
     */
    private static final int REQUIRE_TYPE_NORMAL = 1;
    private static final int REQUIRE_TYPE_APPLY = 2;
    private ImageView ivLoading;

    /**
     * Packs the job's identifiers into the argument bundle so they survive recreation. publishDate
     * is reformatted once here through App.reFormat, so onCreate and initView receive the display
     * form; a null date is stored as null.
     */
    public static ApplyFragment newInstance(String functionGroupId, String functionId, String company, String locationGroupId, String locationId, String publishDate,
                                            String adId) {
        ApplyFragment fragment = new ApplyFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FUNCTION_GROUP_ID, functionGroupId);
        args.putString(PARAM_FUNCTION_ID, functionId);
        args.putString(PARAM_COMPANY, company);
        args.putString(PARAM_LOCATION_GROUP_ID, locationGroupId);
        args.putString(PARAM_LOCATION_ID, locationId);

        // 格式化日期
        if (publishDate != null) {
            publishDate = App.reFormat(publishDate);
        }
        args.putString(PARAM_PUBLISH_DATE, publishDate);
        args.putString(PARAM_AD_ID, adId);

        fragment.setArguments(args);

        return fragment;
    }

    public ApplyFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the stored user id, the token and the job arguments before any view exists, so
     * initView can show company and publish date at once. Without arguments every job field stays
     * null, and the lookups in onPostExecute then match nothing, because equalsIgnoreCase(null)
     * returns false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dbManager = new DBManager(activity);
        userId = App.getData4SP(activity, "user_info", "user_id");
        token = App.getData4SP(activity, "user_info", "user_token");
        if (getArguments() != null) {
            functionGroupId = getArguments().getString(PARAM_FUNCTION_GROUP_ID);
            functionId = getArguments().getString(PARAM_FUNCTION_ID);
            company = getArguments().getString(PARAM_COMPANY);
            locationGroupId = getArguments().getString(PARAM_LOCATION_GROUP_ID);
            locationId = getArguments().getString(PARAM_LOCATION_ID);
            publishDate = getArguments().getString(PARAM_PUBLISH_DATE);
            adId = getArguments().getString(PARAM_AD_ID);
        }
        // Uses the activity's fragment manager rather than a child manager. The back button
        // therefore pops the activity's back stack, and the choose callbacks replace the
        // activity's main content container.
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_apply;
    }

    /**
     * Binds the views, shows the values already known from the arguments, and starts the
     * REQUIRE_TYPE_NORMAL load. The function and location names stay blank until onPostExecute
     * resolves them from the group lists.
     */
    @Override
    public void initView(View v) {
        tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
        tvMyLastFunction = (TextView) v.findViewById(R.id.tv_my_last_function);
        tvMyLastCompany = (TextView) v.findViewById(R.id.tv_my_last_company);
        ivLoading = (ImageView) v.findViewById(R.id.iv_loading);
        tvApplyFunction = (TextView) v.findViewById(R.id.tv_apply_function);
        tvApplyCompany = (TextView) v.findViewById(R.id.tv_apply_company);
        tvLocation = (TextView) v.findViewById(R.id.tv_job_location);
        tvPublishDate = (TextView) v.findViewById(R.id.tv_publish_date);
        tvApplyCompany.setText(company);
        tvPublishDate.setText(publishDate);
        listResume = (MyListView) v.findViewById(R.id.list_resume);
        listCoverLetter = (MyListView) v.findViewById(R.id.list_cover_letter);
        btnBack = (Button) v.findViewById(R.id.btn_back);
        btnApply = (Button) v.findViewById(R.id.btn_apply);
        btnBack.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        String firstName = App.getData4SP(activity, "user_info", "user_first_name");
        String lastName = App.getData4SP(activity, "user_info", "last_name");
        tvUserName.setText(firstName + " " + lastName);
        // Starts the initial load. The user can press apply before it finishes, but onClick turns
        // that down while resumeList and coverLetterList are still empty.
        HttpAsyncTask.getInstance((HttpAsyncTask.IHttpAsyncTask) ApplyFragment.this, REQUIRE_TYPE_NORMAL);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                fragmentManager.popBackStack();
                break;
            case R.id.btn_apply:
                // Refuses to apply when no resumes are loaded, covering both the empty starting
                // list and a null list from the server. The break leaves the switch without
                // submitting.
                if (resumeList == null || (resumeList != null && resumeList.size() < 1)) {
                    App.toast(activity, getResources().getString(R.string.no_resume));
                    break;
                }
                if (coverLetterList == null || (coverLetterList != null && coverLetterList.size() < 1)) {
                    App.toast(activity, getResources().getString(R.string.no_cover_letter));
                    break;
                }
                // A loaded list is not enough: the user must also have tapped an entry, so that
                // the choose callback has set resumeId. coverId is checked the same way below.
                if (resumeId == null || TextUtils.isEmpty(resumeId)) {
                    App.toast(activity, getResources().getString(R.string.resume_id_required));
                    break;
                }
                if (coverId == null || TextUtils.isEmpty(coverId)) {
                    App.toast(activity, getResources().getString(R.string.cover_letter_id_required));
                    break;
                }
                // Reached only when every check above passes; this kind sends the chosen ids.
                HttpAsyncTask.getInstance((HttpAsyncTask.IHttpAsyncTask) ApplyFragment.this, REQUIRE_TYPE_APPLY);
                break;
            default:
                break;
        }
    }

    /**
     * Shows and spins the loading image for either request kind; onPostExecute stops and hides it
     * again.
     */
    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(anim);
    }

    /**
     * Runs the network calls for the kind given as the Integer in params[0]. Results go into
     * fields, not the return value, which is always null, so onPostExecute reads them from those
     * fields.
     */
    @Override
    public Object doInBackground(Object... params) {
        // Re-reads the user id and token on every request, so the apply uses the values stored at
        // that moment.
        userId = App.getData4SP(activity, "user_info", "user_id");
        token = App.getData4SP(activity, "user_info", "user_token");
        requireType = (int) params[0];
        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                // Builds the body by hand as {'UserID':'<id>','Token':'<token>'} with single
                // quotes. The same string is reused for both the work-experience and the
                // resume-list calls.
                StringBuffer buffer = new StringBuffer("{\'UserID\':\'");
                buffer.append(userId).append("\',\'Token\':\'");
                buffer.append(token).append("\'}");
                String requireJson = buffer.toString();
                // 获取用户职位
                myWorkExperienceWithMsg = App.getMyWorkExperience(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpWorkingExperienceSelect/",
                        "value",
                        requireJson,
                        true,
                        dbManager);
                // 获取resume list
                resumeWithMsg = App.getResumeList(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpResumeSelect/",
                        "value",
                        requireJson,
                        true,
                        dbManager);
                // 获取cover letter list
                coverLetterWithMsg = App.getCoverletter(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpCoverLetterSelect/",
                        true,
                        dbManager);
                // Fetches the function and location group lists so onPostExecute can turn the ids
                // from the arguments into display names.
                jobFunctionGroupList = App.getJobFunctionGroup(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true,
                        dbManager);
                jobLocationGroupList = App.getJobLocationGroup(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/JobLocationGroup_ByJson", true,
                        dbManager);

                // This token is later appended to the online resume preview link; when it is null,
                // choosing an online resume opens nothing.
                resumeToken = App.getResumeToken(activity, true, dbManager);
                break;
            case REQUIRE_TYPE_APPLY:
                // Builds the apply body with JSONObject. Fields are added only when both user id
                // and token are non-empty; otherwise "{}" is what gets sent.
                JSONObject obj = new JSONObject();
                try {
                    if (!(userId.length() == 0 || token.length() == 0)) {

                        obj.put("UserID", userId);
                        obj.put("AdID", adId);

                        // CoverID and ResumeID are left out when unset, although onClick already
                        // requires both before it starts this kind.
                        if (coverId != null && !TextUtils.isEmpty(coverId)) {
                            obj.put("CoverID", coverId);
                        }

                        if (resumeId != null && !TextUtils.isEmpty(resumeId)) {
                            obj.put("ResumeID", resumeId);
                        }

                        obj.put("Token", token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String applyRequireJson = obj.toString();
                App.log(TAG, "---------applyJob--------->" + applyRequireJson);
                requireResult = App.applyJob(activity,
                        "https://api.jobboard.example/asp/WS3/post/WebJumpApplyJob/",
                        "value",
                        applyRequireJson,
                        true,
                        dbManager);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    /**
     * Runs after either request kind. It clears the loading image, then applies the results
     * doInBackground stored for the kind held in requireType.
     */
    @Override
    public void onPostExecute(Object result) {

        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);


        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                // For resumes, the list is bound only for status code 1581. For 1583 the user is
                // told the login is invalid and a logout event is posted on EventBus. Any other
                // code leaves the list unbound.
                if (resumeWithMsg != null) {
                    // resumeList is replaced even when the status is not 1581, so the apply checks
                    // see whatever list the server returned, null included.
                    resumeList = resumeWithMsg.getResumeList();
                    String statusCode = resumeWithMsg.getRequireResult().getStatusCode();
                    if (statusCode.equalsIgnoreCase("1581")) {
                        // 获取成功
                        if (resumeList != null) {
                            resumeAdapter = new ApplyAdapter(activity, resumeList);
                            listResume.setAdapter(resumeAdapter);
                            // Tapping a resume records its id first and then previews it. An
                            // "upload" resume opens in WebViewFragment on the back stack. An
                            // "online" resume opens through an ACTION_VIEW intent built from the
                            // stored user id, the chosen id and the resume token. Any other type
                            // only records the id.
                            resumeAdapter.setChooseListener(new ApplyAdapter.ChooseListener() {
                                @Override
                                public void chooseId(String resume_id, String resume_type, String url) {
                                    resumeId = resume_id;
                                    if (resume_type.equalsIgnoreCase("upload")) {
                                        WebViewFragment fragment = WebViewFragment.newInstance(url,App.PARAM_WEBVIEW_TYPE_RESUME,false);
                                        transaction = fragmentManager.beginTransaction();
                                        transaction.replace(R.id.layout_main_content, fragment);
                                        // Added to the back stack so Back returns here. The
                                        // fragment instance and its resumeId field are kept, while
                                        // its view is rebuilt and initView reloads the lists.
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } else if (resume_type.equalsIgnoreCase("online")) {
                                        if (resumeToken != null) {
                                            Uri uri = Uri.parse("https://www.example/preview/resume?UserID=" + App.getData4SP(activity, "user_info", "user_id") +
                                                    "&ResumeID=" + resumeId + "&temp_token=" + resumeToken.getToken());
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(it);
                                        }
                                    }
                                }
                            });
                        }
                    } else if (statusCode.equalsIgnoreCase("1583")) {
                        App.toast(activity, getResources().getString(R.string.invalid_login));
                        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                    }

                }

                // Cover letters follow the same pattern with their own codes: 10421 binds the
                // list, and 10423 shows the invalid-login message and posts the logout event.
                if (coverLetterWithMsg != null) {
                    coverLetterList = coverLetterWithMsg.getData_usp_WebGetMyJumpCoverLetter();
                    String statusCode = coverLetterWithMsg.getData_Msg().getStatusCode();
                    if (statusCode.equalsIgnoreCase("10421")) {
                        // 获取成功
                        if (coverLetterList != null) {
                            coverLetterAdapter = new ApplyAdapter(activity, coverLetterList);
                            listCoverLetter.setAdapter(coverLetterAdapter);
                            // Choosing a cover letter records its id. When the type string is
                            // non-empty, it also opens CoverLetterFragment for that type on the
                            // back stack.
                            coverLetterAdapter.setChooseListener(new ApplyAdapter.ChooseListener() {
                                @Override
                                public void chooseId(String cover_id, String cover_type, String url) {

                                    coverId = cover_id;
                                    if (!cover_type.equalsIgnoreCase("")) {
                                        CoverLetterFragment fragment = CoverLetterFragment.newInstance(cover_type);
                                        transaction = fragmentManager.beginTransaction();
                                        transaction.replace(R.id.layout_main_content, fragment);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }

                                }
                            });
                        }

                    } else if(statusCode.equalsIgnoreCase("10423")){
                        // 获取失败
                        //显示给用户，让用户进行过操作
                        App.toast(activity, getResources().getString(R.string.invalid_login));
                        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                    }
                }

                // Only the first work-experience entry fills the last-function and last-company
                // views, on status 10001. Status 10003 is handled as an invalid login.
                if (myWorkExperienceWithMsg != null) {
                    myWorkExperienceList = myWorkExperienceWithMsg.getMyWorkExperienceList();
                    String statusCode = myWorkExperienceWithMsg.getRequireResult().getStatusCode();
                    if (statusCode.equalsIgnoreCase("10001")) {
                        // 获取成功
                        if (myWorkExperienceList != null && myWorkExperienceList.size() > 0) {
                            // These locals shadow the fields of the same name, so the functionName
                            // field is not changed here. An empty title or company leaves its view
                            // unchanged.
                            String functionName = myWorkExperienceList.get(0).getJobTitle();
                            String company = myWorkExperienceList.get(0).getCompany();

                            if (functionName != null && !TextUtils.isEmpty(functionName))
                                tvMyLastFunction.setText(functionName);
                            if (company != null && !TextUtils.isEmpty(company))
                                tvMyLastCompany.setText(company);
                        }
                    } else if (statusCode.equalsIgnoreCase("10003")) {
                        // 获取失败
                        //显示给用户，让用户进行过操作
                        App.toast(activity, getResources().getString(R.string.invalid_login));
                        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                    }
                }

                // Resolves the function id in two steps. It first scans the groups for a
                // case-insensitive match on functionGroupId, then scans that group's functions for
                // functionId. For example, with group "2" and function "15", only function 15
                // inside group 2 sets the text. The loops do not stop at a match, so if several
                // entries match, the last one wins.
                if(jobFunctionGroupList!=null){
                    for(JobFunctionGroup jobFunctionGroup:jobFunctionGroupList){
                        if(jobFunctionGroup.getFunctionGroupID().equalsIgnoreCase(functionGroupId)) {
                            ArrayList<JobFunction> functions = jobFunctionGroup.getFunction();
                            if (functions != null) {
                                for (JobFunction jobFunction : functions) {
                                    if (jobFunction.getFunctionID().equalsIgnoreCase(functionId)) {
                                        functionName = jobFunction.getFunctionNameE();
                                        tvApplyFunction.setText(functionName);
                                    }
                                }
                            }
                        }
                    }
                }
                // Performs the same two-level lookup for the location, using locationGroupId, then
                // locationId, and taking the name from getLocationNameE.
                if(jobLocationGroupList!=null){
                    for(JobLocationGroup jobLocationGroup:jobLocationGroupList){
                        if(jobLocationGroup.getLocationGroupID().equalsIgnoreCase(locationGroupId)){
                            ArrayList<JobLocation> locations = jobLocationGroup.getLocation();
                            if(locations!=null){
                                for(JobLocation jobLocation:locations){
                                    if(jobLocation.getLocationID().equalsIgnoreCase(locationId)){
                                        locationName = jobLocation.getLocationNameE();
                                        tvLocation.setText(locationName);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case REQUIRE_TYPE_APPLY:
                // Status 1521 relabels the button "Applied" and disables it, so this view can no
                // longer send the request. The text from getEN is toasted whatever the status.
                if (requireResult != null) {
                    String status = requireResult.getStatusCode();
                    if (!TextUtils.isEmpty(status) && status.equals("1521")){
                        btnApply.setText("Applied");
                        btnApply.setEnabled(false);
                    }
                    App.toast(activity, requireResult.getEN());
                }
                break;
        }

    }
}
