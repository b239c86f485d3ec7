/*
 * Runs a three-step profile wizard inside one fragment. Step one holds name and login fields, step
 * two holds personal details, and step three holds the user's most recent work experience.
 * onCreate picks the experience with the latest end date from a static list, and initView prefills
 * the views, wires the listeners and starts a background load. HttpAsyncTask calls back into
 * onPreExecute, doInBackground and onPostExecute; a RequireType argument selects a submit and no
 * argument selects the initial load. Results pass between the threads through fields: the lookup
 * lists, the "-1" ID sentinels, the JSON request strings and requireResult, which onPostExecute
 * uses to navigate, show a dialog or prefill.
 */
package com.brinoto.jump.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.JobEducationRequire;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.MyWorkExperience;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.Subscriber;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MorePopWindow;
import com.brinoto.jump.widget.MsgDialog;
import com.brinoto.jump.widget.MyDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three callback roles: background work for HttpAsyncTask, row picks from MorePopWindow,
 * and the OK button of the success MsgDialog.
 */
public class ProfileFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, MorePopWindow.IDataCallBack, MsgDialog.DialogCallBack {
    private static final String TAG = ProfileFragment.class.getName();
    private FragmentManager fragmentManager;
    private FragmentActivity activity;
    private MorePopWindow popList;
    private FragmentTransaction transaction;
    // 记录当前显示的widget
    private enum PopupWindowWidgetId {
        GenderWidget, Birthyear, EducationWidget, Function, FunctionChild, Industry, Salary
    }

    /**
     * Each popup click listener sets this just before it opens popList, and onCallBack switches on
     * it. It is null until the first popup opens, so onCallBack must only run after one of those
     * listeners.
     */
    private PopupWindowWidgetId recordCurrentWidget;

    /**
     * Both lists are filled in initView. Gender labels are lower-case words that step two maps to
     * "F" or "M", and years run newest first.
     */
    public ArrayList<String> GenderList = new ArrayList<>();
    public ArrayList<String> YearList = new ArrayList<>();
    /**
     * Stays null until the initial background load in doInBackground assigns it.
     */
    public ArrayList<JobEducationRequire> jobEducationRequireList;
    //profile拿下来的职业资料
    static ArrayList<MyWorkExperience> WorkExperienceList;
    /**
     * These three lists are also filled by the initial background load and stay null before it
     * finishes.
     */
    private ArrayList<JobFunctionGroup> jobFunctionGroupList;
    private ArrayList<JobIndustry> jobIndustryList;
    private ArrayList<JobSalary> jobSalaryList;
    /**
     * The user's stored record, fetched in the background. onPostExecute uses it to prefill steps
     * one and two and to lock the gender field.
     */
    private Subscriber UserSubscriber;


    /**
     * Made visible and animated in onPreExecute, then cleared and hidden in onPostExecute.
     */
    private ImageView ivLoading;

    private TextView profile_hint_protocol; //t&c

    private TextView profile_step_two;          // 第二步的步骤圖標
    private TextView profile_step_three;        // 第三步的步骤圖標
    private LinearLayout profile_start_date_layout, profile_end_date_layout;
    private LinearLayout profile_step_one_layout;    // 第一部分布局
    private LinearLayout profile_step_two_layout;    // 第二部分布局
    private LinearLayout profile_step_three_layout;  // 第三部分布局
    private RelativeLayout profile_back_layout;
    private RelativeLayout profile_skip;
    private RelativeLayout layout_edit_username, layout_edit_password;
    private Button profile_step_one_nextButton;  // 第一个界面的下一步的按钮
    private Button profile_step_two_nextButton;  // 第二个界面的下一步的按钮
    private Button profile_step_three_nextButton;  // 第三个界面的下一步的按钮

    private EditText profile_oneStep_first_name;
    private EditText profile_oneStep_last_name;
    private EditText profile_oneStep_email;
    private EditText profile_oneStep_password;

    private EditText profile_twoStep_firstname;
    private EditText profile_twoStep_lastname;
    private TextView profile_twoStep_gender;
    private TextView profile_twoStep_birthyear;
    private EditText profile_twoStep_contact;
    private EditText profile_twoStep_secondcontact;
    private TextView profile_twoStep_highestducation;
    /**
     * "-1" means no education has been picked. The step-two button only sends its request once
     * this holds a real ID.
     */
    private String profile_twoStep_highestducation_id = "-1";

    private TextView profile_person_job_title;
    private TextView profile_person_company;
    private TextView profile_start_date, profile_end_date;
    private TextView profile_person_job_function;
    private TextView profile_person_industry;
    private TextView profile_person_salary;
    private EditText profile_person_roles_and_responsibilities;
    private TextView profile_roles_and_responsibilitie_hint;

    /**
     * Each of these four keeps "-1" until the user picks a value or onPostExecute copies one from
     * the recent experience. Step three refuses to submit while any of them is still "-1".
     */
    private String JobFunctionGroupID = "-1";
    private String JobFunctionID = "-1";
    private String JobIndustryID = "-1";
    private String MonthlySalary = "-1";

    /**
     * Request bodies built by the step-three and step-two buttons and read by doInBackground on
     * the worker thread. Each stays null until its button builds it.
     */
    private String workExperienceJson;
    private String towStepworkExperienceJson;
    private String currentEducationId;
    /**
     * Read from the arguments in onCreate. "second" opens on step two, and any non-empty value
     * disables the identity fields.
     */
    private String skipParam;
    /**
     * Epoch milliseconds of the latest end date parsed so far. Zero means no date has parsed.
     */
    private Long currentExperienceEndDate = 0l;

    private ArrayList<JobFunction> currentChildFunctionlist = null;
    /**
     * Chosen in onCreate. Its ID, when non-empty, is added to the step-three request.
     */
    private MyWorkExperience recentlyWorkExperience = null;
    private DBManager dbManager;
    /**
     * Only the submit branches of doInBackground set this. It stays null after the initial load,
     * which is how onPostExecute tells a load apart from a submit.
     */
    private RequireResult requireResult;

    /**
     * One picker serves both date rows. Each row click replaces its listener, so the row clicked
     * last receives the picked date.
     */
    private MyDatePicker picker;

    private static final String SKIP_PARAM = "skip_param";

    /**
     * Sets no arguments, so skipParam stays null and the wizard opens on step one with every field
     * editable.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Stores the list statically before the fragment exists, so onCreate can read it. skipParam
     * goes into the arguments bundle.
     */
    public static ProfileFragment newInstance(String skipParam, ArrayList<MyWorkExperience> workExperiencelst) {
        ProfileFragment profileFragment = new ProfileFragment();
        WorkExperienceList = workExperiencelst;

        Bundle args = new Bundle();
        // 参数为"second"时直接跳到第二页
        args.putString(SKIP_PARAM, skipParam);
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy/MM/dd");
        // get(0) is the fallback when no end date parses. The empty catch absorbs a null or empty
        // list and leaves recentlyWorkExperience null.
        try {
            currentExperienceEndDate = 0l;
            recentlyWorkExperience = WorkExperienceList.get(0);
        } catch (Exception e) {
        }
        if (WorkExperienceList != null) {
            for (int i = 0; i < WorkExperienceList.size(); i++) {
                Long tmp = 0l;

                try {
                    // Expects end dates in month/day/year form before a space. For "3/7/2019 0:00"
                    // this gives date = ["3","7","2019"], Mon becomes "03", day becomes "07", and
                    // dt is "2019/03/07", which matches the yyyy/MM/dd pattern.
                    String[] datearray = WorkExperienceList.get(i).getEndDate().split(" ");
                    String[] date = datearray[0].split("\\/");
                    String Mon = date[0];
                    String day = date[1];
                    if (Mon.length() == 1) {
                        Mon = "0" + date[0];
                    }
                    if (date[1].length() == 1) {
                        day = "0" + date[1];
                    }
                    String dt = date[2] + "/" + Mon + "/" + day;
                    // Parsed in the device's default time zone. getTime gives epoch milliseconds,
                    // which are compared below.
                    Date dt2 = simpledateformat.parse(dt);
                    tmp = dt2.getTime();

                } catch (Exception e) {
                }
                // 取结束日期最晚的一条工作经验
                if (tmp > currentExperienceEndDate) {
                    currentExperienceEndDate = tmp;
                    recentlyWorkExperience = WorkExperienceList.get(i);
                }
            }
        }


        if (getArguments() != null) {
            skipParam = getArguments().getString(SKIP_PARAM);
        }

        // The same DBManager is handed to every App loader and submit call in doInBackground.
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void initView(View view) {
        ivLoading = view.findViewById(R.id.iv_loading);
        // 设置可以点击
        profile_hint_protocol = view.findViewById(R.id.profile_hint_protocol);
        // Makes links in the terms text respond to taps.
        profile_hint_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        profile_step_two = view.findViewById(R.id.profile_step_two);
        profile_step_three = view.findViewById(R.id.profile_step_three);
        // Created once per view and shared by the start-date and end-date rows.
        picker = App.date_Selector(activity);

        profile_start_date_layout = view.findViewById(R.id.profile_start_date_layout);
        profile_end_date_layout = view.findViewById(R.id.profile_end_date_layout);

        profile_step_one_layout = view.findViewById(R.id.profile_step_one_layout);
        profile_step_two_layout = view.findViewById(R.id.profile_step_two_layout);
        profile_step_three_layout = view.findViewById(R.id.profile_step_three_layout);
        profile_back_layout = view.findViewById(R.id.profile_back_layout);
        profile_skip = view.findViewById(R.id.profile_skip);

        profile_step_one_nextButton = view.findViewById(R.id.profile_step_one_nextButton);
        profile_step_two_nextButton = view.findViewById(R.id.profile_step_two_nextButton);
        profile_step_three_nextButton = view.findViewById(R.id.profile_step_three_nextButton);

        profile_oneStep_first_name = view.findViewById(R.id.profile_oneStep_first_name);
        profile_oneStep_last_name = view.findViewById(R.id.profile_oneStep_last_name);
        layout_edit_username = view.findViewById(R.id.layout_edit_username);
        layout_edit_password = view.findViewById(R.id.layout_edit_password);
        profile_oneStep_email = view.findViewById(R.id.profile_oneStep_email);

        profile_oneStep_password = view.findViewById(R.id.profile_oneStep_password);

        profile_twoStep_firstname = view.findViewById(R.id.profile_twoStep_firstname);
        profile_twoStep_lastname = view.findViewById(R.id.profile_twoStep_lastname);
        profile_twoStep_gender = view.findViewById(R.id.profile_twoStep_gender);
        profile_twoStep_birthyear = view.findViewById(R.id.profile_twoStep_birthyear);
        profile_twoStep_contact = view.findViewById(R.id.profile_twoStep_contact);
        profile_twoStep_secondcontact = view.findViewById(R.id.profile_twoStep_secondcontact);
        profile_twoStep_highestducation = view.findViewById(R.id.profile_twoStep_highestducation);

        profile_person_job_title = view.findViewById(R.id.profile_person_job_title);
        profile_person_company = view.findViewById(R.id.profile_person_company);
        profile_start_date = view.findViewById(R.id.profile_start_date);
        profile_end_date = view.findViewById(R.id.profile_end_date);
        profile_person_job_function = view.findViewById(R.id.profile_person_job_function);
        profile_person_industry = view.findViewById(R.id.profile_person_industry);
        profile_person_salary = view.findViewById(R.id.profile_person_salary);
        profile_person_roles_and_responsibilities = view.findViewById(R.id.profile_person_roles_and_responsibilities);
        profile_roles_and_responsibilitie_hint = view.findViewById(R.id.profile_roles_and_responsibilitie_hint);

        if (recentlyWorkExperience != null) {
            profile_person_roles_and_responsibilities.setText(recentlyWorkExperience.getRemark());
        }

        if (recentlyWorkExperience != null) {
            profile_person_job_title.setText(recentlyWorkExperience.getJobTitle());
            profile_person_company.setText(recentlyWorkExperience.getCompany());
            // Rewrites the stored month/day/year into the "day month year" text that the picker
            // also writes and that step three splits on spaces. For "3/7/2019 0:00", sd is
            // ["3","7","2019"] and the result is "7 " plus App.numberSwitchMonth("3") plus "
            // 2019". parseInt turns a padded "03" into "3" first.
            String start = recentlyWorkExperience.getStartDate().split(" ")[0];
            String end = recentlyWorkExperience.getEndDate().split(" ")[0];
            String[] sd = start.split("/");
            String[] ed = end.split("/");
            start = sd[1]+" "+App.numberSwitchMonth(String.valueOf(Integer.parseInt(sd[0])))+" "+sd[2];
            end = ed[1]+" "+App.numberSwitchMonth(String.valueOf(Integer.parseInt(ed[0])))+" "+ed[2];
            profile_start_date.setText(start);
            profile_end_date.setText(end);
        }

        // These labels are matched case-insensitively in the step-two handler to produce the
        // gender code.
        GenderList.add("female");
        GenderList.add("male");

        // The loop runs while i > year - 100, so it adds 100 years from the current year down to
        // year - 99. For 2024 that is 2024 through 1925.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        for (int i = year; i > calendar.get(Calendar.YEAR) - 100; i--) {
            YearList.add(String.valueOf(i));
        }
        //roles_and_responsibilities 监听文本输入框内容的变化
        profile_person_roles_and_responsibilities.addTextChangedListener(new TextWatcher() {

            // Any edit hides the placeholder hint. afterTextChanged runs after this and shows the
            // hint again once the text is empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                profile_roles_and_responsibilitie_hint.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (profile_person_roles_and_responsibilities.getText().toString().equalsIgnoreCase("")){
                    profile_roles_and_responsibilitie_hint.setVisibility(View.VISIBLE);
                }
            }
        });

        //后退按钮的监听
        profile_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第三个界面,点击第二个步骤的布局
                if (profile_step_three_layout.getVisibility() == View.VISIBLE) {
                    // 第一部分布局的显示隐藏
                    profile_step_one_layout.setVisibility(View.GONE);
                    profile_step_two_layout.setVisibility(View.VISIBLE);
                    profile_step_three_layout.setVisibility(View.GONE);
                    // 设置初始状态的步骤圖標的背景,然后字体颜色也要变
                    profile_step_three.setBackgroundResource(R.drawable.uncurrent_ico_shape);
                    profile_step_three.setTextColor(Color.parseColor("#000000"));
                    // 如果是第二个界面,点击第一步骤的布局
                } else if (profile_step_two_layout.getVisibility() == View.VISIBLE) {
                    // 第一部分布局的显示隐藏
                    profile_step_one_layout.setVisibility(View.VISIBLE);
                    profile_step_two_layout.setVisibility(View.GONE);
                    profile_step_three_layout.setVisibility(View.GONE);
                    // 设置初始状态的步骤圖標的背景,然后字体颜色也要变
                    profile_step_two.setBackgroundResource(R.drawable.uncurrent_ico_shape);
                    profile_step_two.setTextColor(Color.parseColor("#000000"));
                } else {
                    fragmentManager.popBackStack();//返回上一页
                }
            }
        });
        //跳过按钮的监听
        profile_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile_step_one_layout.getVisibility() == View.VISIBLE) {
                    profile_step_one_layout.setVisibility(View.GONE);
                    profile_step_two_layout.setVisibility(View.VISIBLE);
                    profile_step_three_layout.setVisibility(View.GONE);
                    // 显示出当前状态的步骤圖標的背景,然后字体颜色也要变
                    profile_step_two.setBackgroundResource(R.drawable.icoshape);
                    profile_step_two.setTextColor(Color.parseColor("#ffffff"));
                } else if (profile_step_two_layout.getVisibility() == View.VISIBLE) {
                    // 第一部分布局的显示隐藏
                    profile_step_one_layout.setVisibility(View.GONE);
                    profile_step_two_layout.setVisibility(View.GONE);
                    profile_step_three_layout.setVisibility(View.VISIBLE);
                    // 显示出当前状态的步骤圖標的背景,然后字体颜色也要变
                    profile_step_three.setBackgroundResource(R.drawable.icoshape);
                    profile_step_three.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        //第一步的按钮监听
        profile_step_one_nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile_step_one_layout.setVisibility(View.GONE);
                profile_step_two_layout.setVisibility(View.VISIBLE);
                profile_step_three_layout.setVisibility(View.GONE);
                // 显示出当前状态的步骤圖標的背景,然后字体颜色也要变
                profile_step_two.setBackgroundResource(R.drawable.icoshape);
                profile_step_two.setTextColor(Color.parseColor("#ffffff"));
                Editable editable;
                String first;
                String last;
                if((editable = profile_oneStep_first_name.getText()) != null){
                    first = editable.toString();
                    if(!TextUtils.isEmpty(first)){
                        App.saveData2SP(activity,"user_info","user_first_name",first);
                    }
                }
                if((editable = profile_oneStep_last_name.getText()) != null){
                    last = editable.toString();
                    if(!TextUtils.isEmpty(last)){
                        App.saveData2SP(activity,"user_info","last_name",last);
                    }
                }
            }
        });
        //第二步的按钮监听
        profile_step_two_nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                profile_step_one_layout.setVisibility(View.GONE);
                profile_step_two_layout.setVisibility(View.GONE);
                profile_step_three_layout.setVisibility(View.VISIBLE);
                profile_step_three.setBackgroundResource(R.drawable.icoshape);
                profile_step_three.setTextColor(Color.parseColor("#ffffff"));
                Editable editable;
                String contact;
                if((editable = profile_twoStep_contact.getText()) != null){
                    contact = editable.toString();
                    if(!TextUtils.isEmpty(contact)){
                        App.saveData2SP(activity,"user_info","contact",contact);
                    }
                }
                // Login values stored in the "user_info" preferences, sent with the step-two
                // update.
                String token = App.getData4SP(activity, "user_info", "user_token");
                String userID = App.getData4SP(activity, "user_info", "user_id"); // user id
                String gender;
                String sGender = profile_twoStep_gender.getText().toString();

                // "female" gives "F" and "male" gives "M". Any other text, including an empty
                // field, sends an empty gender.
                if (sGender.equalsIgnoreCase("female")) {
                    gender = "F";
                } else if (sGender.equalsIgnoreCase("male")) {
                    gender = "M";
                } else {
                    gender = "";
                }

                JSONObject request = new JSONObject();
                try {
                    request.put("UserID", userID);
                    request.put("Token", token);
                    request.put("FirstName", profile_twoStep_firstname.getText());
                    request.put("LastName", profile_twoStep_lastname.getText());
                    request.put("JobFunctionGroupID", JobFunctionGroupID);
                    request.put("JobFunctionID", JobFunctionID);
                    request.put("Gender", gender);
                    request.put("BirthYear", profile_twoStep_birthyear.getText());
                    request.put("PhoneNo1", profile_twoStep_contact.getText());
                    request.put("PhoneNo2", profile_twoStep_secondcontact.getText());
                    request.put("HighestEducation", profile_twoStep_highestducation_id);
                    request.put("JobAndCourseAlert", "N");
                    request.put("JumpSpecDay", "N");
                    request.put("JumpENewsLetter", "N");
                    request.put("IPAddr", "123.123.321.1");
                    towStepworkExperienceJson = request.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Without a chosen education ID no request is sent, and the entered values stay
                // only in the views. doInBackground receives the RequireType as params[0].
                if (!profile_twoStep_highestducation_id.equalsIgnoreCase("-1")) {
                    HttpAsyncTask.getInstance(ProfileFragment.this, RequireType.secondStepSubmit);
                }

            }
        });
        //第三步整个页面的提交按钮，保存整个界面的信息
        profile_step_three_nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userID = App.getData4SP(activity, "user_info", "user_id"); // user id
                String token = App.getData4SP(activity, "user_info", "user_token");// user token
                String sJob_title = profile_person_job_title.getText().toString();
                String sCompany = profile_person_company.getText().toString();
                String sStart_date = profile_start_date.getText().toString();
                String sEnd_date = profile_end_date.getText().toString();
                // Both texts have the "day month year" form, so index 0 is the day, 1 the month
                // word and 2 the year.
                String[] sStart_dateArray = sStart_date.split(" ");
                String[] sEnd_dateArray = sEnd_date.split(" ");
                String id = recentlyWorkExperience != null ? recentlyWorkExperience.getID() : "";
                String remark = profile_person_roles_and_responsibilities.getText().toString();
                JSONObject request = new JSONObject();
                if (userID.length() != 0 && token.length() != 0) {
                    if (sJob_title.length() == 0) {
                        App.toast(activity, getResources().getString(R.string.profile_JobTitle_check));
                    } else if (sCompany.length() == 0) {
                        App.toast(activity, getResources().getString(R.string.profile_Company_check));
                    } else if (JobFunctionGroupID.equalsIgnoreCase("-1")) {
                        App.toast(activity, getResources().getString(R.string.profile_JobFunction_check));
                    } else if (JobFunctionID.equalsIgnoreCase("-1")) {
                        App.toast(activity, getResources().getString(R.string.profile_JobFunction_check));
                    } else if (JobIndustryID.equalsIgnoreCase("-1")) {
                        App.toast(activity, getResources().getString(R.string.profile_JobIndustry_check));
                    } else if (MonthlySalary.equalsIgnoreCase("-1")) {
                        App.toast(activity, getResources().getString(R.string.profile_MonthlySalary_check));
                    } else if (sStart_date.equalsIgnoreCase("") || sEnd_date.equalsIgnoreCase("")) {
                        App.toast(activity, getResources().getString(R.string.profile_date_empty_check));
                    } else {
                        App.log("asd", "aaa3");
                        App.log("asd", "" + Integer.parseInt(sStart_dateArray[2]));
                        App.log("asd", "" + Integer.parseInt(sEnd_dateArray[2]));
                        // 开始日期不能晚于结束日期
                        if (Integer.parseInt(sStart_dateArray[2]) > Integer.parseInt(sEnd_dateArray[2])) {
                            App.toast(activity, getResources().getString(R.string.profile_date_check));
                            return;
                        }
                        if (Integer.parseInt(sStart_dateArray[2]) == Integer.parseInt(sEnd_dateArray[2])) {
                            int startM = App.monthSwitchNumber(sStart_dateArray[1]);
                            int endM = App.monthSwitchNumber(sEnd_dateArray[1]);
                            if (startM > endM) {
                                App.toast(activity, getResources().getString(R.string.profile_date_check));
                                return;
                            }
                            if (startM == endM && Integer.parseInt(sStart_dateArray[0]) > Integer.parseInt(sEnd_dateArray[0])) {
                                App.toast(activity, getResources().getString(R.string.profile_date_check));
                                return;
                            }
                        }
                        try {
                            request.put("UserID", userID);
                            request.put("Token", token);
                            request.put("JobTitle", sJob_title);
                            request.put("Company", sCompany);
                            request.put("StartDate", sStart_date);
                            request.put("EndDate", sEnd_date);
                            request.put("JobFunctionGroupID", JobFunctionGroupID);
                            request.put("JobFunctionID", JobFunctionID);
                            request.put("JobIndustryID", JobIndustryID);
                            // ID is added only when a recent experience with a non-empty ID was
                            // loaded. Otherwise the request has no ID field.
                            if (!id.equalsIgnoreCase("")) {
                                request.put("ID", id);
                            }
                            request.put("Remark", remark);
                            request.put("MonthlySalary", MonthlySalary);
                            workExperienceJson = request.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Sent with thirdStepSubmit, so doInBackground posts workExperienceJson.
                        // The response is stored in requireResult for onPostExecute.
                        HttpAsyncTask.getInstance(ProfileFragment.this, RequireType.thirdStepSubmit);

                    }

                } else {
                    App.toast(activity, getResources().getString(R.string.profile_login_check));
                }
            }
        });
        //性别文本框的点击监听
        profile_twoStep_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCurrentWidget = PopupWindowWidgetId.GenderWidget;
                popList = new MorePopWindow(activity, ProfileFragment.this, GenderList, App.SINGLE_CHOICE_PROFILE, profile_twoStep_gender.getWidth());
                popList.showPopupWindow(profile_twoStep_gender);
            }
        });
        //生日年份文本框的点击监听
        profile_twoStep_birthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCurrentWidget = PopupWindowWidgetId.Birthyear;
                popList = new MorePopWindow(activity, ProfileFragment.this, YearList, App.SINGLE_CHOICE_PROFILE, profile_twoStep_birthyear.getWidth());
                popList.showPopupWindow(profile_twoStep_birthyear);
            }
        });
        //教育学历文本框的点击监听
        profile_twoStep_highestducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCurrentWidget = PopupWindowWidgetId.EducationWidget;
                // The list comes from the initial background load, so the options depend on that
                // load having finished.
                popList = new MorePopWindow(activity, ProfileFragment.this, jobEducationRequireList, App.SINGLE_CHOICE_PROFILE, profile_twoStep_highestducation.getWidth());
                popList.showPopupWindow(profile_twoStep_highestducation);
            }
        });
        //开始工作的时间的点击监听
        profile_start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
                picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        profile_start_date.setText(day + " " + month + " " + year);
                        String sStart_date = profile_start_date.getText().toString();
                        String sEnd_date = profile_end_date.getText().toString();
                        String[] sStart_dateArray = sStart_date.split(" ");
                        String[] sEnd_dateArray = sEnd_date.split(" ");
                        if(!sEnd_date.equalsIgnoreCase("")){
                            if (Integer.parseInt(sStart_dateArray[2]) > Integer.parseInt(sEnd_dateArray[2])) {
                                App.toast(activity, getResources().getString(R.string.profile_date_check));
                                profile_start_date.setText("");
                            } else if (Integer.parseInt(sStart_dateArray[2]) == Integer.parseInt(sEnd_dateArray[2])) {
                                int startM = App.monthSwitchNumber(sStart_dateArray[1]);
                                int endM = App.monthSwitchNumber(sEnd_dateArray[1]);
                                if (startM > endM) {
                                    App.toast(activity, getResources().getString(R.string.profile_date_check));
                                    profile_start_date.setText("");
                                } else if (startM == endM) {
                                    if (Integer.parseInt(sStart_dateArray[0]) > Integer.parseInt(sEnd_dateArray[0])){
                                        App.toast(activity, getResources().getString(R.string.profile_date_check));
                                        profile_start_date.setText("");
                                    }
                                }
                            }
                        }

                    }
                });

            }
        });
        //结束工作的时间的点击监听
        profile_end_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profile_start_date.getText().toString().equalsIgnoreCase("")){
                    App.toast(activity, getResources().getString(R.string.profile_startdate_empty_check));
                    profile_end_date.setText("");
                }else {
                    picker.show();
                    picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            profile_end_date.setText(day + " " + month + " " + year);
                            String sStart_date = profile_start_date.getText().toString();
                            String sEnd_date = profile_end_date.getText().toString();
                            String[] sStart_dateArray = sStart_date.split(" ");
                            String[] sEnd_dateArray = sEnd_date.split(" ");

                            if (Integer.parseInt(sStart_dateArray[2]) > Integer.parseInt(sEnd_dateArray[2])) {
                                App.toast(activity, getResources().getString(R.string.profile_date_check));
                                profile_end_date.setText("");
                            } else if (Integer.parseInt(sStart_dateArray[2]) == Integer.parseInt(sEnd_dateArray[2])) {
                                int startM = App.monthSwitchNumber(sStart_dateArray[1]);
                                int endM = App.monthSwitchNumber(sEnd_dateArray[1]);
                                if (startM > endM) {
                                    App.toast(activity, getResources().getString(R.string.profile_date_check));
                                    profile_end_date.setText("");
                                } else if (startM == endM) {
                                    if (Integer.parseInt(sStart_dateArray[0]) > Integer.parseInt(sEnd_dateArray[0])){
                                        App.toast(activity, getResources().getString(R.string.profile_date_check));
                                        profile_end_date.setText("");
                                    }

                                }
                            }
                        }
                    });
                }
            }
        });
        //总职能文本框的点击监听
        profile_person_job_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCurrentWidget = PopupWindowWidgetId.Function;
                if (jobFunctionGroupList != null) {
                    popList = new MorePopWindow(activity, ProfileFragment.this, jobFunctionGroupList, App.MULTI_CHOICE_FUNCTIONS, profile_person_job_function.getWidth());// 传进去总职能列表
                    popList.showPopupWindow(profile_person_job_function);// 显示的下拉列表view
                }
            }
        });
        //总行业文本框的点击监听
        profile_person_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCurrentWidget = PopupWindowWidgetId.Industry;
                popList = new MorePopWindow(activity, ProfileFragment.this, jobIndustryList, App.SINGLE_CHOICE_PROFILE, profile_person_industry.getWidth());
                popList.showPopupWindow(profile_person_industry);
            }
        });
        //总月薪文本框的点击监听
        profile_person_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCurrentWidget = PopupWindowWidgetId.Salary;
                popList = new MorePopWindow(activity, ProfileFragment.this, jobSalaryList, App.SINGLE_CHOICE_PROFILE, profile_person_salary.getWidth());
                popList.showPopupWindow(profile_person_salary);
            }
        });

        // 参数为"second"时直接跳到第二页
        if (skipParam != null) {
            if (skipParam.equalsIgnoreCase("second")) {
                // 第一部分布局的显示隐藏
                profile_step_one_layout.setVisibility(View.GONE);
                profile_step_two_layout.setVisibility(View.VISIBLE);
                profile_step_three_layout.setVisibility(View.GONE);
                // 修改登入步骤圖標的背景
                profile_step_two.setBackgroundResource(R.drawable.icoshape);
                profile_step_two.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        // Any non-empty skipParam locks the login fields and the step-two name and birth year.
        // Gender is locked separately in onPostExecute once the stored record has one.
        if (skipParam!=null&&!skipParam.equalsIgnoreCase("")){
            profile_oneStep_first_name.setEnabled(false);
            profile_oneStep_last_name.setEnabled(false);
            layout_edit_username.setEnabled(false);
            layout_edit_password.setEnabled(false);
            profile_oneStep_email.setEnabled(false);
            profile_oneStep_password.setEnabled(false);

            profile_twoStep_firstname.setEnabled(false);
            profile_twoStep_lastname.setEnabled(false);
            profile_twoStep_birthyear.setEnabled(false);
        }

        // Called with no RequireType, so doInBackground runs its load branch and fills the lookup
        // lists and UserSubscriber.
        HttpAsyncTask.getInstance(this); //获取几个列表信息
    }

    @Override
    public void onResume() {
        super.onResume();

        addToFirebase("Android/myjump/profile", "myjump");

        comScoreEnter();

    }

    /**
     * Stores the picked item's ID in the matching field and shows its English label in the anchor
     * view. popList is then closed for every widget.
     */
    @Override
    public void onCallBack(int groupPosition, int childPosition, int model) {
        // recordCurrentWidget is set by each click listener just before its popup opens, so it
        // decides which list groupPosition and childPosition index into. Only the Function case
        // uses groupPosition, as the group index, with childPosition as the child index in that
        // group.
        switch (recordCurrentWidget) {
            case Function:
                currentChildFunctionlist = jobFunctionGroupList.get(groupPosition).getFunction();
                // Cleared before the lookup, so a failing child lookup leaves it at "-1" and step
                // three's check still catches it.
                JobFunctionID = "-1";
                JobFunctionGroupID = jobFunctionGroupList.get(groupPosition).getFunctionGroupID();
                JobFunctionID = currentChildFunctionlist.get(childPosition).getFunctionID();
                String jobfunction = currentChildFunctionlist.get(childPosition).getFunctionNameE();
                profile_person_job_function.setText(jobfunction);
                break;
            case GenderWidget:
                // Only the label is stored here. The step-two button converts it to "F" or "M"
                // when it builds the request.
                String gender = GenderList.get(childPosition).toString();
                profile_twoStep_gender.setText(gender);
                break;
            case Birthyear:
                String birthyear = YearList.get(childPosition).toString(); // 显示选择后的值
                profile_twoStep_birthyear.setText(birthyear); // 显示选择后的值
                break;
            case EducationWidget:
                String this_education = jobEducationRequireList.get(childPosition).getEEduRequire();
                // This ID is what step two sends as HighestEducation and what decides whether that
                // request goes out.
                profile_twoStep_highestducation_id = jobEducationRequireList.get(childPosition).getEduRequireID();
                profile_twoStep_highestducation.setText(this_education);
                break;
            case Industry:
                JobIndustryID = jobIndustryList.get(childPosition).getIndustryID();
                String jobIndustry = jobIndustryList.get(childPosition).getEIndustryName();
                profile_person_industry.setText(jobIndustry);
                break;
            case Salary:
                // MonthlySalary holds the salary band's ID, not an amount. The label goes to the
                // view.
                MonthlySalary = jobSalaryList.get(childPosition).getSalaryID();
                String salary = jobSalaryList.get(childPosition).getESalary();
                profile_person_salary.setText(salary);
                break;
        }
        popList.dismiss();
    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
    }

    @Override
    public Object doInBackground(Object... params) {
        if (params.length > 0) {
            if (params[0] == RequireType.thirdStepSubmit) {
                if (!workExperienceJson.equalsIgnoreCase("")) {
                    requireResult = App.addMyWorkExperience(activity, "https://api.jobportal.example/asp/WS3/post/WebJumpWorkingExperienceInsert/", "value", workExperienceJson, true, dbManager);
                }
            } else if (params[0] == RequireType.secondStepSubmit) {
                if (!towStepworkExperienceJson.equalsIgnoreCase("")) {
                    requireResult = App.editUserData(activity, true, dbManager, towStepworkExperienceJson);
                }
            }
        } else {
            // The initial load calls the four list loaders and the subscriber lookup one after
            // another, each with the shared dbManager.
            jobEducationRequireList = App.getJobEducationRequire(activity, "https://api.jobportal.example/asp/WS/Service.svc/rest/EducationRequire_ByJson", true, dbManager); //得到学历
            jobSalaryList = App.getJobSalary(activity, "https://api.jobportal.example/asp/WS/Service.svc/rest/JobSalary_ByJson", true, dbManager);
            jobIndustryList = App.getJobIndustry(activity, "https://api.jobportal.example/asp/WS/Service.svc/rest/JobIndustry_ByJson", true, dbManager);
            jobFunctionGroupList = App.getJobFunctionGroup(activity, "https://api.jobportal.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true, dbManager);
            UserSubscriber = App.getUserSubscriber(activity, true, dbManager);

        }

        return null;
    }

    /**
     * Makes the prefill from UserSubscriber happen only on the first post-execute that reaches it,
     * so later results do not overwrite user edits.
     */
    private boolean first = true;

    @Override
    public void onPostExecute(Object result) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        if (requireResult != null && !requireResult.getStatusCode().equalsIgnoreCase("801")
                && !requireResult.getStatusCode().equalsIgnoreCase("1801")) {
            // Replaces the main content area and adds the transaction to the back stack, so Back
            // returns to this wizard.
            UCenterFragment ucenterFragment = UCenterFragment.newInstance();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.layout_main_content, ucenterFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {

            if (requireResult != null && requireResult.getStatusCode().equalsIgnoreCase("801")) {
                // Passes this fragment as the dialog callback, so tapping OK calls onDialogClick.
                MsgDialog MsgDialog = new MsgDialog(activity, R.mipmap.msg_profile_icon, getResources().getString(R.string.profile_success_hint),
                        getResources().getString(R.string.profile_success_hint_content), getResources().getString(R.string.msg_ok), this);
                MsgDialog.show();
            } else if(requireResult != null && requireResult.getStatusCode().equalsIgnoreCase("1801")){
                // 1801 时不做处理
            }else {
                if (first && UserSubscriber != null) {
                    first = false;
                    String sFirstname = UserSubscriber.getFirstName();
                    String sLastname = UserSubscriber.getLastName();
                    profile_oneStep_first_name.setText(sFirstname);
                    profile_oneStep_last_name.setText(sLastname);
                    profile_oneStep_email.setText(UserSubscriber.getUserName());

                    profile_twoStep_firstname.setText(sFirstname);
                    profile_twoStep_lastname.setText(sLastname);
                    String sGender = "";
                    // Reverses the step-two mapping: "F" gives "female", "M" gives "male", and
                    // anything else leaves the field empty.
                    if (UserSubscriber.getGender().equalsIgnoreCase("F")) {
                        sGender = "female";
                    } else if (UserSubscriber.getGender().equalsIgnoreCase("M")) {
                        sGender = "male";
                    }
                    profile_twoStep_gender.setText(sGender);
                    // A stored birth year of "0" is shown as an empty field.
                    if (UserSubscriber.getBirthYear().equalsIgnoreCase("0")) {
                        profile_twoStep_birthyear.setText("");
                    } else {
                        profile_twoStep_birthyear.setText(UserSubscriber.getBirthYear());
                    }
                    profile_twoStep_contact.setText(UserSubscriber.getPhoneNo1());
                    profile_twoStep_secondcontact.setText(UserSubscriber.getPhoneNo2());

                    // The education ID is taken from the stored record. Its label is shown only
                    // when the loaded list contains a matching ID.
                    profile_twoStep_highestducation_id = UserSubscriber.getHighestEducation();
                    currentEducationId = UserSubscriber.getHighestEducation();

                    if (jobEducationRequireList != null) {
                        for (JobEducationRequire jobEducationRequire : jobEducationRequireList) {
                            if (jobEducationRequire.getEduRequireID().equalsIgnoreCase(currentEducationId)) {
                                profile_twoStep_highestducation.setText(jobEducationRequire.getEEduRequire());
                            }
                        }
                    }

                    if (jobFunctionGroupList != null && recentlyWorkExperience != null) {
                        JobFunctionGroupID = recentlyWorkExperience.getJobFunctionGroupID();
                        JobFunctionID = recentlyWorkExperience.getJobFunctionID();
                        // The name is looked up by the saved group and function IDs. The IDs
                        // themselves are kept even when no function matches.
                        for (JobFunctionGroup jobFunctionGroup : jobFunctionGroupList) {
                            if (jobFunctionGroup.getFunctionGroupID().equalsIgnoreCase(JobFunctionGroupID)) {
                                for (JobFunction jobFunction : jobFunctionGroup.getFunction()) {
                                    if (jobFunction.getFunctionID().equalsIgnoreCase(JobFunctionID)) {
                                        profile_person_job_function.setText(jobFunction.getFunctionNameE());
                                    }
                                }
                            }
                        }
                    }

                    // The salary and industry IDs are copied even if their lists failed to load,
                    // so validation can still pass. The labels appear only when a matching list
                    // entry exists.
                    if (recentlyWorkExperience != null) {
                        MonthlySalary = recentlyWorkExperience.getMonthlySalary();
                    }
                    if (jobSalaryList != null && recentlyWorkExperience != null) {
                        for (JobSalary jobSalary : jobSalaryList) {
                            if (jobSalary.getSalaryID().equalsIgnoreCase(MonthlySalary)) {
                                profile_person_salary.setText(jobSalary.getESalary());
                            }
                        }
                    }
                    if (recentlyWorkExperience != null) {
                        JobIndustryID = recentlyWorkExperience.getJobIndustryID();
                    }
                    if (jobIndustryList != null && recentlyWorkExperience != null) {
                        for (JobIndustry jobIndustry : jobIndustryList) {
                            if (jobIndustry.getIndustryID().equalsIgnoreCase(JobIndustryID)) {
                                profile_person_industry.setText(jobIndustry.getEIndustryName());
                            }
                        }
                    }

                }
            }
        }
        // Runs after every background job, not only the first. An education ID saved in
        // preferences under "education" overrides the label with its non-empty English name.
        if(jobEducationRequireList!=null){
            for (JobEducationRequire jobEducationRequire : jobEducationRequireList) {
                if (jobEducationRequire.getEduRequireID().equalsIgnoreCase(App.getData4SP(activity, "user_info", "education"))) {
                    if (!jobEducationRequire.getEEduRequire().equalsIgnoreCase("")) {
                        profile_twoStep_highestducation.setText(jobEducationRequire.getEEduRequire());
                    }
                    jobEducationRequire.getEduRequireID();
                }
            }
        }

        // Gender is locked only in the skip flow and only when the stored record has a non-empty
        // gender.
        if(UserSubscriber!=null){
            String sGender = UserSubscriber.getGender();
            if(skipParam!=null&&!skipParam.equalsIgnoreCase("")){
                if(!(TextUtils.isEmpty(sGender))){
                    profile_twoStep_gender.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onDialogClick(String msg) {
        UCenterFragment ucenterFragment = UCenterFragment.newInstance();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_main_content, ucenterFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Passed to HttpAsyncTask when a submit starts and compared with params[0] in doInBackground
     * to pick the request.
     */
    private enum RequireType {

        thirdStepSubmit, secondStepSubmit

    }

    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
    }
}
