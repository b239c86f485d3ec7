/*
 * Drives the section screen's whole life: newInstance stores the section type in the arguments,
 * and onCreate reads it back together with the user id and token from the "user_info" preferences.
 * initView sets the section's title texts and starts HttpAsyncTask with this fragment as callback.
 * doInBackground fetches only the lookup lists and saved entries for that section into fields, and
 * onPostExecute then fills in display names by matching ids against the lookups before building
 * the rows. The add button appends a blank entry to the same entry list and builds a row for it.
 * Back and done both just pop the fragment back stack.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.ExpandMultiChildAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.Language;
import com.brinoto.jump.bean.MyEducation;
import com.brinoto.jump.bean.MyLanguage;
import com.brinoto.jump.bean.MyQualification;
import com.brinoto.jump.bean.MySkill;
import com.brinoto.jump.bean.MyWorkExperience;
import com.brinoto.jump.bean.MyWorkExperienceWithMsg;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one profile section, picked by viewType, one of App's VIEW_TYPE_ sections: work
 * experience, education, qualifications, languages, skills. A background task loads
 * lookup lists and the user's saved entries. Each entry then becomes one ExpandMultiChildAdapter
 * row added to parentLayout.
 */
public class AddInfoFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener {

    private static final String TAG = AddInfoFragment.class.getName();
    public static final String PARAM_VIEW_TYPE = "viewType";

    /**
     * Stays at the int default 0 when no arguments were set.
     */
    private int viewType;
    private FragmentActivity activity;
    private DBManager dbManager;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ImageView ivLoading;
    private LinearLayout parentLayout;
    private RelativeLayout backLayout;
    private RelativeLayout doneLayout;
    private RelativeLayout addWorkExperienceLayout;
    private TextView tvLabelTitle;
    private TextView tvAddInfo;
    private String userId;
    private String token;

    // 工作年資
    private ArrayList<JobFunctionGroup> jobFunctionGroupList = new ArrayList<JobFunctionGroup>();
    private ArrayList<JobIndustry> jobIndustryList = new ArrayList<JobIndustry>();
    private ArrayList<JobSalary> jobSalaryList = new ArrayList<JobSalary>();
    // 学历
    private ArrayList<Qualification> qualificationList = new ArrayList<Qualification>();
    // 语言
    private ArrayList<Language> languageList = new ArrayList<Language>();

    /**
     * Holds the loaded work-experience list together with the RequireResult whose status code
     * decides, in onPostExecute, whether rows are built.
     */
    private MyWorkExperienceWithMsg myWorkExperienceWithMsg;
    /**
     * Each entry's position in these lists is the index passed to ExpandMultiChildAdapter, both
     * for loaded entries and for ones added with the add button.
     */
    private ArrayList<MyWorkExperience> myWorkExperienceList = new ArrayList<MyWorkExperience>();
    private ArrayList<MyEducation> myEducationList = new ArrayList<MyEducation>();
    private ArrayList<MyQualification> myQualificationList = new ArrayList<MyQualification>();
    private ArrayList<MySkill> mySkillList = new ArrayList<MySkill>();
    private ArrayList<MyLanguage> myLanguageList = new ArrayList<MyLanguage>();

    /**
     * onPostExecute rebuilds these lists with the same entry objects as the loaded lists, after
     * filling in their names, and builds each row from them.
     */
    private ArrayList<MyWorkExperience> myWorkExperienceList2 = new ArrayList<MyWorkExperience>();
    private ArrayList<MyEducation> myEducationList2 = new ArrayList<MyEducation>();
    private ArrayList<MyLanguage> myLanguageList2 = new ArrayList<MyLanguage>();

    /**
     * The section type has to travel in the arguments Bundle because onCreate reads it from
     * getArguments().
     */
    public static AddInfoFragment newInstance(int viewType) {
        AddInfoFragment fragment = new AddInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            viewType = getArguments().getInt(PARAM_VIEW_TYPE);
        }
        // The user id and token are read once, here, and reused in every select request made by
        // doInBackground.
        userId = App.getData4SP(activity, "user_info", "user_id");
        token = App.getData4SP(activity, "user_info", "user_token");
        fragmentManager = activity.getSupportFragmentManager();
        dbManager = new DBManager(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_addinfo;
    }

    @Override
    public void initView(View parent) {
        parentLayout = (LinearLayout) parent.findViewById(R.id.layout_user_info);
        backLayout = (RelativeLayout) parent.findViewById(R.id.layout_register_main_back);
        doneLayout = (RelativeLayout) parent.findViewById(R.id.layout_register_main_done);
        addWorkExperienceLayout = (RelativeLayout) parent.findViewById(R.id.layout_add_work_experience);
        tvLabelTitle = parent.findViewById(R.id.tv_label_title);
        tvAddInfo = parent.findViewById(R.id.tv_add_info);
        ivLoading = (ImageView) parent.findViewById(R.id.iv_loading);
        // Only the label texts depend on the section, plus the languages and skills screens
        // clearing the background of the row container. A type outside these five cases leaves the
        // default texts.
        switch (viewType) {
            case App.VIEW_TYPE_WORK_EXPERIENCE:
                tvLabelTitle.setText(getResources().getString(R.string.ucenter_add_info_label_title_work_experience));
                tvAddInfo.setText(getResources().getString(R.string.ucenter_add_work_experience2));
                break;
            case App.VIEW_TYPE_EDUCATION:
                tvLabelTitle.setText(getResources().getString(R.string.ucenter_add_info_label_title_education));
                tvAddInfo.setText(getResources().getString(R.string.ucenter_add_education2));
                break;
            case App.VIEW_TYPE_QULIFICATION:
                tvLabelTitle.setText(getResources().getString(R.string.ucenter_add_info_label_title_qualifications));
                tvAddInfo.setText(getResources().getString(R.string.ucenter_add_qualification2));
                break;
            case App.VIEW_TYPE_LANGUAGES:
                tvLabelTitle.setText(getResources().getString(R.string.ucenter_add_info_label_title_languages));
                tvAddInfo.setText(getResources().getString(R.string.ucenter_add_language2));
                parentLayout.setBackground(null);
                break;
            case App.VIEW_TYPE_SKILLS:
                tvLabelTitle.setText(getResources().getString(R.string.ucenter_add_info_label_title_skills));
                tvAddInfo.setText(getResources().getString(R.string.ucenter_add_skills2));
                parentLayout.setBackground(null);
                break;
        }
        backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        addWorkExperienceLayout.setOnClickListener(this);
        // The load starts only after every view is bound, because onPreExecute uses ivLoading and
        // onPostExecute adds rows to parentLayout.
        HttpAsyncTask.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_register_main_back:
                //回退
                fragmentManager.popBackStack();
                break;
            // Done saves nothing here; like back, it only pops the back stack.
            case R.id.layout_register_main_done:
                fragmentManager.popBackStack();
                break;
            // The blank entry is appended before its row is built, so size() - 1 is its own index.
            // For example, with two loaded entries at 0 and 1, the new row gets index 2. Each row
            // receives the lookup lists it needs as an array: three for work experience, one for
            // education and for languages, none for qualifications and skills.
            case R.id.layout_add_work_experience:
                switch (viewType) {
                    case App.VIEW_TYPE_WORK_EXPERIENCE:
                        MyWorkExperience myWorkExperience = new MyWorkExperience();
                        myWorkExperienceList.add(myWorkExperience);
                        new ExpandMultiChildAdapter(activity, myWorkExperience, myWorkExperienceList.size() - 1, App.VIEW_TYPE_WORK_EXPERIENCE, parentLayout, new ArrayList[]{jobFunctionGroupList, jobIndustryList, jobSalaryList});
                        break;
                    case App.VIEW_TYPE_EDUCATION:
                        MyEducation myEducation = new MyEducation();
                        myEducationList.add(myEducation);
                        new ExpandMultiChildAdapter(activity, myEducation, myEducationList.size() - 1, App.VIEW_TYPE_EDUCATION, parentLayout, new ArrayList[]{qualificationList});
                        break;
                    case App.VIEW_TYPE_QULIFICATION:
                        MyQualification myQualification = new MyQualification();
                        myQualificationList.add(myQualification);
                        new ExpandMultiChildAdapter(activity, myQualification, myQualificationList.size() - 1, App.VIEW_TYPE_QULIFICATION, parentLayout, new ArrayList[0]);
                        break;
                    case App.VIEW_TYPE_LANGUAGES:
                        MyLanguage myLanguage = new MyLanguage();
                        myLanguageList.add(myLanguage);
                        new ExpandMultiChildAdapter(activity, myLanguage, myLanguageList.size() - 1, App.VIEW_TYPE_LANGUAGES, parentLayout, new ArrayList[]{languageList});
                        break;
                    case App.VIEW_TYPE_SKILLS:
                        MySkill mySkill = new MySkill();
                        mySkillList.add(mySkill);
                        new ExpandMultiChildAdapter(activity, mySkill, mySkillList.size() - 1, App.VIEW_TYPE_SKILLS, parentLayout, new ArrayList[0]);
                        break;
                }
                break;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
        ivLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public Object doInBackground(Object... params) {
        // Only the branch for viewType runs. Results are stored in fields and the method returns
        // null, so onPostExecute reads the fields rather than its argument. Each call passes true
        // as the online flag, along with the DBManager.
        String category;
        String url;
        String parameterName;
        String parameterValue;
        boolean onLine;
        switch (viewType) {
            case App.VIEW_TYPE_WORK_EXPERIENCE:
                jobFunctionGroupList = App.getJobFunctionGroup(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true, dbManager);
                jobIndustryList = App.getJobIndustry(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/JobIndustry_ByJson", true, dbManager);
                jobSalaryList = App.getJobSalary(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/JobSalary_ByJson", true, dbManager);
                // The request body for the user-specific selects is the user id and token written
                // as single-quoted JSON-style text and sent as the parameter "value".
                category = "{'UserID':'" + userId + "','Token':'" + token + "'}";
                myWorkExperienceWithMsg = App.getMyWorkExperience(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpWorkingExperienceSelect/", "value", category, true, dbManager);
                break;
            case App.VIEW_TYPE_EDUCATION:
                qualificationList = App.getQualification(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/Qualification_ByJson", true, dbManager);
                category = "{'UserID':'" + userId + "','Token':'" + token + "'}";
                myEducationList = App.getMyEducation(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpEducationSelect/", "value", category, true, dbManager);
                // A null result is replaced with an empty list so the add handler can append to it
                // and onPostExecute builds no rows. The qualification, language and skill branches
                // below do the same.
                if (myEducationList == null) {
                    myEducationList = new ArrayList<>();
                }
                break;
            case App.VIEW_TYPE_QULIFICATION:
                category = "{'UserID':'" + userId + "','Token':'" + token + "'}";
                myQualificationList = App.getMyQualification(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpQualificationsSelect/", "value", category, true, dbManager);
                if (myQualificationList == null) {
                    myQualificationList = new ArrayList<>();
                }
                break;
            case App.VIEW_TYPE_LANGUAGES:
                category = "{'UserID':'" + userId + "','Token':'" + token + "'}";
                languageList = App.getLanguage(activity, "https://api.jobboard.example/asp/WS/Service.svc/rest/usp_WebGetLanguage_ByJson", true, dbManager);
                myLanguageList = App.getMyLanguage(activity, "https://api.jobboard.example/asp/WS3/post/WebJumpLanguagesSelect/", "value", category, true, dbManager);
                if (myLanguageList == null) {
                    myLanguageList = new ArrayList<>();
                }
                break;
            case App.VIEW_TYPE_SKILLS:
                category = "{'UserID':'" + userId + "','Token':'" + token + "'}";
                url = "https://api.jobboard.example/asp/WS3/post/WebJumpSkillsSelect/";
                parameterName = "value";
                parameterValue = category;
                onLine = true;
                mySkillList = App.getMySkill(activity, url, parameterName, parameterValue, onLine, dbManager);
                if (mySkillList == null) {
                    mySkillList = new ArrayList<>();
                }
                break;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        switch (viewType) {
            case App.VIEW_TYPE_WORK_EXPERIENCE:
                // When the select returned nothing, no rows are built and no message is shown.
                if (myWorkExperienceWithMsg != null) {
                    myWorkExperienceList = myWorkExperienceWithMsg.getMyWorkExperienceList();
                    String statusCode = myWorkExperienceWithMsg.getRequireResult().getStatusCode();
                    // Rows are built only for status 10001. Status 10003 shows the invalid-login
                    // toast and posts EventBusMsg(App.EVENTBUS_LOGOUT). Any other code leaves the
                    // screen empty.
                    if (statusCode.equalsIgnoreCase("10001")) {
                        myWorkExperienceList2.clear();
                        // For each entry, the function name is found by first matching the group
                        // id and then the function id inside that group; industry and salary are
                        // matched by id directly. Matching ignores case, and if several items
                        // match, the last one wins. With no match, the name is left as it was. For
                        // example, an entry with group G1 and function F2 gets F2's
                        // getFunctionNameE value.
                        for (int i = 0; i < myWorkExperienceList.size(); i++) {
                            MyWorkExperience myWorkExperience = myWorkExperienceList.get(i);
                            String jobFunctionGroupId = myWorkExperience.getJobFunctionGroupID();
                            String functionId = myWorkExperience.getJobFunctionID();
                            if (jobFunctionGroupList != null) {
                                for (JobFunctionGroup jobFunctionGroup : jobFunctionGroupList) {
                                    if (jobFunctionGroup.getFunctionGroupID().equalsIgnoreCase(jobFunctionGroupId)) {
                                        ArrayList<JobFunction> jobFunction = jobFunctionGroup.getFunction();
                                        if (jobFunction != null) {
                                            for (JobFunction function : jobFunction) {
                                                if (function.getFunctionID().equalsIgnoreCase(functionId)) {
                                                    String jobFunctionName = function.getFunctionNameE();
                                                    myWorkExperience.setJobFunctionName(jobFunctionName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            String jobIndustryId = myWorkExperience.getJobIndustryID();
                            if (jobIndustryList != null) {
                                for (JobIndustry jobIndustry : jobIndustryList) {
                                    if (jobIndustry.getIndustryID().equalsIgnoreCase(jobIndustryId)) {
                                        String jobIndustryName = jobIndustry.getEIndustryName();
                                        myWorkExperience.setJobIndustryName(jobIndustryName);
                                    }
                                }
                            }
                            String monthlySalaryId = myWorkExperience.getMonthlySalary();
                            if (jobSalaryList != null) {
                                for (JobSalary jobSalary : jobSalaryList) {
                                    if (jobSalary.getSalaryID().equalsIgnoreCase(monthlySalaryId)) {
                                        String jobSalaryName = jobSalary.getESalary();
                                        myWorkExperience.setMonthlySalaryName(jobSalaryName);
                                    }
                                }
                            }
                            // The list was cleared before the loop, so get(i) returns the entry
                            // just added and the row index equals its position.
                            myWorkExperienceList2.add(myWorkExperience);
                            new ExpandMultiChildAdapter(activity, myWorkExperienceList2.get(i), i, App.VIEW_TYPE_WORK_EXPERIENCE, parentLayout, new ArrayList[]{jobFunctionGroupList, jobIndustryList, jobSalaryList});
                        }
                    } else if (statusCode.equalsIgnoreCase("10003")) {
                        App.toast(activity, getResources().getString(R.string.invalid_login));
                        // token过期，自动退出登录
                        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                    }
                }
                break;
            case App.VIEW_TYPE_EDUCATION:
                if (myEducationList != null) {
                    // Education follows the same pattern: the entry's getQualification value is
                    // matched against each lookup's qualification code to set its name, then a row
                    // is built at index i.
                    myEducationList2.clear();
                    for (int i = 0; i < myEducationList.size(); i++) {
                        MyEducation myEducation = myEducationList.get(i);
                        String qualificationId = myEducation.getQualification();
                        if (qualificationList != null) {
                            for (Qualification qualification : qualificationList) {
                                if (qualification.getQualification_code().equalsIgnoreCase(qualificationId)) {
                                    String qualificationName = qualification.getQualification_ename();
                                    myEducation.setQualificationName(qualificationName);
                                }
                            }
                        }
                        myEducationList2.add(myEducation);
                        new ExpandMultiChildAdapter(activity, myEducationList2.get(i), i, App.VIEW_TYPE_EDUCATION, parentLayout, new ArrayList[]{qualificationList});
                    }
                }
                break;
            case App.VIEW_TYPE_QULIFICATION:
                if (myQualificationList != null) {
                    // Qualifications need no lookup, so rows are built straight from the loaded
                    // list.
                    for (int i = 0; i < myQualificationList.size(); i++) {
                        new ExpandMultiChildAdapter(activity, myQualificationList.get(i), i, App.VIEW_TYPE_QULIFICATION, parentLayout, new ArrayList[0]);
                    }
                }
                break;
            case App.VIEW_TYPE_LANGUAGES:
                // Returns from the method on a null list instead of breaking, so the skills code
                // below is skipped too.
                if (myLanguageList == null) {
                    return;
                }
                myLanguageList2.clear();
                for (int i = 0; i < myLanguageList.size(); i++) {
                    MyLanguage myLanguage = myLanguageList.get(i);
                    String languageId = myLanguage.getLanguageID();
                    // The matching lookup item supplies both the language code stored on the entry
                    // and its language name; an entry with no match keeps its fields unchanged.
                    for (Language language : languageList) {
                        if (language.getLanguage_code().equalsIgnoreCase(languageId)) {
                            String languageName = language.getLanguage_name();
                            myLanguage.setID(myLanguage.getID());
                            myLanguage.setLanguageID(language.getLanguage_code());
                            myLanguage.setLanguageName(languageName);
                        }
                    }
                    myLanguageList2.add(myLanguage);
                    new ExpandMultiChildAdapter(activity, myLanguageList2.get(i), i, App.VIEW_TYPE_LANGUAGES, parentLayout, new ArrayList[]{languageList});
                }
            // The languages case has no break, so after its loop execution continues here. In
            // languages mode, mySkillList is only ever the initial empty list, so this loop adds
            // no rows.
            case App.VIEW_TYPE_SKILLS:
                if (mySkillList != null) {
                    for (int i = 0; i < mySkillList.size(); i++) {
                        new ExpandMultiChildAdapter(activity, mySkillList.get(i), i, App.VIEW_TYPE_SKILLS, parentLayout, new ArrayList[0]);
                    }
                }
        }
    }
}
