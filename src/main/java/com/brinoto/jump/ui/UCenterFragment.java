/*
 * Shows the signed-in user's profile hub: name, email and phone from shared preferences, the most
 * recent job title and company, icons for adding profile sections, and the self-recommendation
 * statement checkboxes. When the view is built, the fragment hands itself to HttpAsyncTask as the
 * IHttpAsyncTask callback. Its doInBackground stores the section lists, statements and subscriber
 * in fields, and onPostExecute reads those fields into the views and preferences, so it must
 * follow doInBackground. The three savedAble flags are shared by the checkbox listeners, onClick
 * and onPostExecute. Every navigation replaces layout_main_content and adds the transaction to the
 * back stack.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.MyEducation;
import com.brinoto.jump.bean.MyLanguage;
import com.brinoto.jump.bean.MyQualification;
import com.brinoto.jump.bean.MySkill;
import com.brinoto.jump.bean.MyWorkExperience;
import com.brinoto.jump.bean.MyWorkExperienceWithMsg;
import com.brinoto.jump.bean.Statement;
import com.brinoto.jump.bean.Subscriber;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 */
public class UCenterFragment extends BaseFragment implements View.OnClickListener, HttpAsyncTask.IHttpAsyncTask {

    private static final String TAG = "com.brinoto.jump.ui.UCenterFragment";

    /**
     * Host activity cached in onCreate and used as the Context for preferences, the DBManager,
     * toasts and animations, so onCreate must run before initView or any callback.
     */
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Reused by every onClick case to hold a fresh transaction; it only ever refers to the last
     * one begun.
     */
    private FragmentTransaction transaction;

    private DBManager dbManager;

    private ImageView ivLoading, ivAddWorkExperience, ivAddEducation, ivAddSkills, ivAddLanguage, ivAddQualifications, iv_edit_personal_details;

    private TextView tvUserName, tvFunction, tvCompany, iv_personal_name, iv_personal_email, iv_personal_contact, tvSelfRecommendationDescribeCn;
    private TextView tvSelfRecommendationDescribeEn, tvSelfRecommendationAcceptCn, tvSelfRecommendationAcceptEn;

    private RelativeLayout tv_self_recommendation_speculative_application_layout, tv_self_recommendation_candidate_match_layout;

    private Button btn_self_recommendation_save;
    private CheckBox recomAccept, matchCandidate, matchSpeculative;

    /**
     * Kept from the newest work experience so setImgBg can show the job title and company again on
     * each onResume.
     */
    private String lastJobFunction, lastCompany;

    /**
     * Read once from the user_info preferences in onCreate and placed in the request body that
     * doInBackground builds.
     */
    private String userId, token;

    /**
     * savedAble1 mirrors the candidate-match box, savedAble2 the speculative-application box and
     * savedAble3 the acceptance box; only savedAble3 enables the save button and lets the
     * statement rows open.
     */
    private boolean savedAble1 = false, savedAble2 = false, savedAble3 = false;

    /**
     * Filled by doInBackground; its status code, not the other lists, decides what onPostExecute
     * shows.
     */
    private MyWorkExperienceWithMsg myWorkExperienceWithMsg;

    /**
     * These start empty rather than null so setImgBg can run in onResume before any load.
     * doInBackground replaces the education, qualification, language and skill lists, and
     * onPostExecute takes the work list from the work-experience response.
     */
    private ArrayList<MyWorkExperience> myWorkExperienceList = new ArrayList<>();
    private ArrayList<MyEducation> myEducationList = new ArrayList<>();
    private ArrayList<MyQualification> myQualificationList = new ArrayList<>();
    private ArrayList<MyLanguage> myLanguageList = new ArrayList<>();
    private ArrayList<MySkill> mySkillList = new ArrayList<>();

    /**
     * Null until doInBackground sets it; index 0 drives the candidate-match box, index 1 the
     * speculative one, and the whole list is handed to SelfRecomFragment.
     */
    private ArrayList<Statement> statementList;

    /**
     * Profile fetched in doInBackground; reSetUserEmage compares it with the values cached in
     * preferences.
     */
    Subscriber UserSubscriber;

    /**
     * Takes no arguments, so nothing is put into a Bundle.
     */
    public static UCenterFragment newInstance() {
        UCenterFragment fragment = new UCenterFragment();
        return fragment;
    }

    /**
     * Caches the activity, credentials, fragment manager and database helper before the view
     * exists; later methods rely on all of them being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userId = App.getData4SP(activity, "user_info", "user_id");
        token = App.getData4SP(activity, "user_info", "user_token");
        fragmentManager = activity.getSupportFragmentManager();
        dbManager = new DBManager(activity);
    }

    /**
     * Binds views and listeners, restores the saved acceptance choice and the cached personal
     * details, then passes this fragment to HttpAsyncTask as its callback.
     */
    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ivAddWorkExperience = (ImageView) view.findViewById(R.id.iv_add_work_experience);
        ivAddEducation = (ImageView) view.findViewById(R.id.iv_add_education);
        ivAddSkills = (ImageView) view.findViewById(R.id.iv_add_skills);
        ivAddLanguage = (ImageView) view.findViewById(R.id.iv_add_language);
        ivAddQualifications = (ImageView) view.findViewById(R.id.iv_add_qualification);
        iv_edit_personal_details = (ImageView) view.findViewById(R.id.iv_edit_personal_details);
        iv_edit_personal_details.setOnClickListener(this);

        ivAddWorkExperience.setOnClickListener(this);
        ivAddEducation.setOnClickListener(this);
        ivAddSkills.setOnClickListener(this);
        ivAddLanguage.setOnClickListener(this);
        ivAddQualifications.setOnClickListener(this);

        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvFunction = (TextView) view.findViewById(R.id.tv_function);
        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        iv_personal_name = (TextView) view.findViewById(R.id.iv_personal_name);
        iv_personal_email = (TextView) view.findViewById(R.id.iv_personal_email);
        iv_personal_contact = (TextView) view.findViewById(R.id.iv_personal_contact);
        tv_self_recommendation_speculative_application_layout = (RelativeLayout) view.findViewById(R.id.tv_self_recommendation_speculative_application_layout);
        tv_self_recommendation_candidate_match_layout = (RelativeLayout) view.findViewById(R.id.tv_self_recommendation_candidate_match_layout);
        tv_self_recommendation_speculative_application_layout.setOnClickListener(this);
        tv_self_recommendation_candidate_match_layout.setOnClickListener(this);

        // make the links in the statement texts clickable
        tvSelfRecommendationDescribeCn = (TextView) view.findViewById(R.id.tv_self_recommendation_describe_cn);
        tvSelfRecommendationDescribeCn.setMovementMethod(LinkMovementMethod.getInstance());
        tvSelfRecommendationDescribeEn = (TextView) view.findViewById(R.id.tv_self_recommendation_describe_en);
        tvSelfRecommendationDescribeEn.setMovementMethod(LinkMovementMethod.getInstance());
        tvSelfRecommendationAcceptCn = (TextView) view.findViewById(R.id.tv_self_recommendation_accept_cn);
        tvSelfRecommendationAcceptCn.setMovementMethod(LinkMovementMethod.getInstance());
        tvSelfRecommendationAcceptEn = (TextView) view.findViewById(R.id.tv_self_recommendation_accept_en);
        tvSelfRecommendationAcceptEn.setMovementMethod(LinkMovementMethod.getInstance());

        btn_self_recommendation_save = (Button) view.findViewById(R.id.btn_self_recommendation_save);
        // Disabled until acceptance is ticked; the check below turns it back on if acceptance was
        // saved earlier.
        btn_self_recommendation_save.setEnabled(false);
        btn_self_recommendation_save.setOnClickListener(this);
        recomAccept = (CheckBox) view.findViewById(R.id.checkbox_self_recommendation_accept);
        matchCandidate = (CheckBox) view.findViewById(R.id.checkbox_self_recommendation_candidate_match);
        matchSpeculative = (CheckBox) view.findViewById(R.id.checkbox_self_recommendation_speculative_application);

        // The listener below stores the flag as the text of a boolean, so only "true", in any
        // case, restores the tick. This runs before that listener is attached, so restoring the
        // tick does not write the preference again.
        String accept = App.getData4SP(activity, "statement", "accept_statement");
        if (accept != null && accept.equalsIgnoreCase("true")) {
            savedAble3 = true;
            recomAccept.setChecked(true);
            btn_self_recommendation_save.setEnabled(true);
        }

        // Persists each change of the acceptance box at once and ties the save button's enabled
        // state to it.
        recomAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savedAble3 = isChecked;
                App.saveData2SP(activity, "statement", "accept_statement", savedAble3+"");
                if (savedAble3) {
                    btn_self_recommendation_save.setEnabled(true);
                } else {
                    btn_self_recommendation_save.setEnabled(false);
                }

            }
        });

        // Records the box in savedAble1 but leaves the button state to savedAble3; the speculative
        // box below works the same way with savedAble2. Both listeners also fire when
        // onPostExecute sets the boxes.
        matchCandidate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savedAble1 = isChecked;
                if (savedAble3) {
                    btn_self_recommendation_save.setEnabled(true);
                } else {
                    btn_self_recommendation_save.setEnabled(false);
                }
            }
        });

        matchSpeculative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savedAble2 = isChecked;
                if (savedAble3) {
                    btn_self_recommendation_save.setEnabled(true);
                } else {
                    btn_self_recommendation_save.setEnabled(false);
                }
            }
        });

        // Only the Chinese describe text gets the span, and only when its text is already
        // Spannable; covering the whole length means text drawn under it has underlining turned
        // off.
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        if (tvSelfRecommendationDescribeCn.getText() instanceof Spannable) {
            Spannable s = (Spannable) tvSelfRecommendationDescribeCn.getText();
            s.setSpan(noUnderlineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Shows the cached name, email and phone at once. reSetUserEmage may replace them after
        // the load and writes back to these same keys, user_first_name and last_name.
        String firstName = App.getData4SP(activity, "user_info", "user_first_name");
        String lastName = App.getData4SP(activity, "user_info", "last_name");
        tvUserName.setText(firstName + " " + lastName);
        iv_personal_name.setText(firstName + " " + lastName);
        iv_personal_email.setText(App.getData4SP(activity, "user_info", "user_email"));
        iv_personal_contact.setText(App.getData4SP(activity, "user_info", "contact"));
        HttpAsyncTask.getInstance(this);
    }

    /**
     * An UnderlineSpan whose draw state turns underlining off; the Parcel constructor reads
     * nothing from the parcel.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {

        public NoUnderlineSpan() {
        }

        public NoUnderlineSpan(Parcel parcel) {
        }

        /**
         * The superclass sets the underline flag first, and the next line clears it, so the span
         * leaves text without an underline.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Refreshes icons and job text from the fields last loaded, then runs the base class's enter
     * hook; onPause runs the matching exit hook.
     */
    @Override
    public void onResume() {
        super.onResume();
        setImgBg();
        comScoreEnter();
    }

    /**
     * Each case swaps layout_main_content for a new screen and adds the transaction to the back
     * stack, so Back returns here. The add icons differ only in the view type passed to
     * AddInfoFragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_work_experience://add workexperience
                AddInfoFragment addWorkExperienceFragment = AddInfoFragment.newInstance(App.VIEW_TYPE_WORK_EXPERIENCE);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, addWorkExperienceFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.iv_add_education://add education
                AddInfoFragment addEducationFragment = AddInfoFragment.newInstance(App.VIEW_TYPE_EDUCATION);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, addEducationFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.iv_add_qualification://add qualification
                AddInfoFragment qualificationFragment = AddInfoFragment.newInstance(App.VIEW_TYPE_QULIFICATION);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, qualificationFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.iv_add_language://add language
                AddInfoFragment langFragment = AddInfoFragment.newInstance(App.VIEW_TYPE_LANGUAGES);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, langFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.iv_add_skills://add skills
                AddInfoFragment skillFragment = AddInfoFragment.newInstance(App.VIEW_TYPE_SKILLS);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, skillFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            // The loaded work list goes to ProfileFragment; before any load it is still the
            // initial empty list.
            case R.id.iv_edit_personal_details:
                ProfileFragment infoFragment = ProfileFragment.newInstance("second", myWorkExperienceList);
                transaction = fragmentManager.beginTransaction();

                transaction.replace(R.id.layout_main_content, infoFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            // Both statement rows ignore taps until the acceptance box is ticked, then open
            // SelfRecomFragment with the current statement list.
            case R.id.tv_self_recommendation_speculative_application_layout://self recommendation
                if (savedAble3) {
                    SelfRecomFragment pfragment = SelfRecomFragment.newInstance(statementList);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, pfragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

                break;
            case R.id.tv_self_recommendation_candidate_match_layout://self recommendation
                if (savedAble3) {
                    SelfRecomFragment rfragment = SelfRecomFragment.newInstance(statementList);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, rfragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

                break;
            case R.id.btn_self_recommendation_save://save
                if (savedAble3) {
                    // Because && binds looser than |, this reads (savedAble1 | savedAble2) &&
                    // savedAble3. With acceptance ticked, one or both match boxes open
                    // SelfRecomFragment, and neither shows the success toast.
                    if (savedAble1 | savedAble2 && savedAble3) {
                        SelfRecomFragment fragment = SelfRecomFragment.newInstance(statementList);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        App.toast(activity, getResources().getString(R.string.ucenter_update_success));
                    }
                }


                break;
        }
    }

    /**
     * Shows and spins the loading image; onPostExecute stops and hides it.
     */
    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(anim);
    }

    /**
     * Builds the credentials body once and reuses it for the five section requests, then loads
     * statements and the subscriber through App with the database helper. Results go into fields,
     * and the return value is always null.
     */
    @Override
    public Object doInBackground(Object... params) {
        // Example: userId U and token T give {'UserID':'U','Token':'T'}, sent under the parameter
        // name value.
        StringBuffer sb = new StringBuffer("{'UserID':'");
        sb.append(userId);
        sb.append("','Token':'");
        sb.append(token);
        sb.append("'}");
        String value = sb.toString();
        // The work list arrives wrapped with its status, so onPostExecute can check the status
        // before using it; the other lists are stored directly.
        myWorkExperienceWithMsg = App.getMyWorkExperience(activity,
                "https://api.example/asp/WS3/post/WebJumpWorkingExperienceSelect/", "value", value, true, dbManager);
        myEducationList = App.getMyEducation(activity, "https://api.example/asp/WS3/post/WebJumpEducationSelect/",
                "value", value, true, dbManager);
        myQualificationList = App.getMyQualification(activity,
                "https://api.example/asp/WS3/post/WebJumpQualificationsSelect/", "value", value, true, dbManager);
        myLanguageList = App.getMyLanguage(activity, "https://api.example/asp/WS3/post/WebJumpLanguagesSelect/",
                "value", value, true, dbManager);
        mySkillList = App.getMySkill(activity, "https://api.example/asp/WS3/post/WebJumpSkillsSelect/", "value",
                value, true, dbManager);

        statementList = App.getStatementList(activity,true,dbManager);
        UserSubscriber = App.getUserSubscriber(activity,true,dbManager);
        return null;
    }

    /**
     * Stops the loader and refreshes personal details first, whatever the status code. The job
     * fields and statement boxes follow only for the success code, and setImgBg runs last so the
     * section icons reflect the new lists.
     */
    @Override
    public void onPostExecute(Object result) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        reSetUserEmage();
        if (myWorkExperienceWithMsg != null) {
            // The list is taken before the status is checked, so setImgBg sees it for any code.
            myWorkExperienceList = myWorkExperienceWithMsg.getMyWorkExperienceList();
            // The status code comes from the work-experience response only. "10001" fills the job
            // title and statement boxes. "10003" reports an invalid login and posts
            // the logout message. Any other code leaves the screen as it is.
            String message = myWorkExperienceWithMsg.getRequireResult().getStatusCode();
            if(message.equalsIgnoreCase("10001")) {
                if(myWorkExperienceList != null && myWorkExperienceList.size() > 0) {
                    MyWorkExperience recentWE = getRecentWorkExperence(myWorkExperienceList);
                    if(recentWE != null) {
                        lastJobFunction = recentWE.getJobTitle();
                        lastCompany = recentWE.getCompany();
                        tvFunction.setText(lastJobFunction);
                        tvCompany.setText(lastCompany);
                    }
                }

                // Setting a box here fires its listener, which updates savedAble1 or savedAble2.
                // "Y", in any case, means ticked; an empty active value leaves the box as it was.
                if(statementList != null) {
                    if(statementList.size() > 0) {
                        Statement s1 = statementList.get(0);
                        if(s1 != null) {
                            String sa = s1.getActive();
                            if (!TextUtils.isEmpty(sa)) {
                                if(sa.equalsIgnoreCase("Y")) {
                                    matchCandidate.setChecked(true);
                                } else {
                                    matchCandidate.setChecked(false);
                                }
                            }
                        }
                    }

                    // Checked on its own so a one-statement list still sets the first box.
                    if(statementList.size() > 1) {
                        Statement s2 = statementList.get(1);
                        if(s2 != null) {
                            String sa = s2.getActive();
                            if (!TextUtils.isEmpty(sa)) {
                                if(sa.equalsIgnoreCase("Y")) {
                                    matchSpeculative.setChecked(true);
                                } else {
                                    matchSpeculative.setChecked(false);
                                }
                            }
                        }
                    }
                }

            } else if(message.equalsIgnoreCase("10003")) {
                App.toast(activity, getResources().getString(R.string.invalid_login));
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
            }
        }
        setImgBg();
    }
    /**
     * Picks the entry with the latest end date and keeps the earlier one on ties, since the
     * comparison is strict. An unparsable date scores 0 and recentDate starts at 0, so such
     * entries and dates at or before the epoch are never picked. If none beats 0, the result is
     * null and the caller leaves the job fields unchanged.
     */
    private MyWorkExperience getRecentWorkExperence(ArrayList<MyWorkExperience> myWorkExperienceList) {
        MyWorkExperience recentWE = null;

        // Lenient by default, so out-of-range month or day values roll over instead of throwing.
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        java.util.Date d = null;
        Long recentDate = 0l;
        for(int i = 0; i < myWorkExperienceList.size(); i++) {
            d = null;
            Long dt = 0l;
            try {
                // end date is "M/d/yyyy ..."; rebuild it as yyyy/MM/dd
                MyWorkExperience tempWE = myWorkExperienceList.get(i);
                String endDate = tempWE.getEndDate();
                endDate = endDate.split(" ", 0)[0];
                // Example: "3/5/yyyy 10:00:00" becomes "3/5/yyyy", splits into "3", "5" and
                // "yyyy", and is rebuilt as "yyyy/03/05".
                String myEndDate[] = endDate.split("\\/",0);
                String myStringEndDateMM = myEndDate[0];
                String myStringEndDateDD = myEndDate[1];
                if(myStringEndDateMM.length() == 1) {
                    myStringEndDateMM = "0" + myEndDate[0];
                }
                if(myEndDate[1].length() == 1){
                    myStringEndDateDD = "0" + myEndDate[1];
                }
                String myNewEndDate = myEndDate[2]+"/"+myStringEndDateMM+"/"+myStringEndDateDD;
                d = sdf.parse(myNewEndDate);
                dt = d.getTime();

            } catch (Exception e) {
                dt = 0l;
            }

            if(dt > recentDate) {
                recentWE = myWorkExperienceList.get(i);
                recentDate = dt;
            }
        }

        return recentWE;
    }
    /**
     * Copies name, email and phone from the fetched subscriber into the views and the user_info
     * preferences, touching each only when it differs from the stored value. The email view shows
     * the subscriber's user name.
     */
    private void reSetUserEmage() {
        if(UserSubscriber != null) {
            String newFirstName = UserSubscriber.getFirstName();
            String newLastName = UserSubscriber.getLastName();
            String newUserName = UserSubscriber.getUserName();
            String newUserPhone = UserSubscriber.getPhoneNo1();
            // Falls back from the first phone to the second, then to an empty string, so the
            // comparison below always has a non-null value.
            if(TextUtils.isEmpty(newUserPhone)){
                newUserPhone = UserSubscriber.getPhoneNo2();
                if(TextUtils.isEmpty(newUserPhone)) {
                    newUserPhone = "";
                }
            }
            // A change in either name part rewrites both, keeping the displayed full name and both
            // stored parts in step.
            if(!newFirstName.equals(App.getData4SP(activity, "user_info", "user_first_name")) || !newLastName.equals(App.getData4SP(activity, "user_info", "last_name"))) {
                tvUserName.setText(newFirstName + " " + newLastName);
                iv_personal_name.setText(newFirstName + " " + newLastName);
                App.saveData2SP(activity, "user_info","user_first_name",newFirstName);
                App.saveData2SP(activity, "user_info","last_name",newLastName);
            }
            if(!newUserName.equals(App.getData4SP(activity, "user_info", "user_email"))) {
                iv_personal_email.setText(newUserName);
                App.saveData2SP(activity, "user_info","user_email",newUserName);
            }
            if(!newUserPhone.equals(App.getData4SP(activity, "user_info", "contact"))) {
                iv_personal_contact.setText(newUserPhone);
                App.saveData2SP(activity, "user_info","contact",newUserPhone);
            }


        }
    }

    /**
     * Switches an icon to its pressed image only when its list has items; nothing here switches it
     * back. The job title and company are shown again only when known, so null never clears those
     * views.
     */
    private void setImgBg() {
        if(myWorkExperienceList != null && myWorkExperienceList.size() > 0) {
            ivAddWorkExperience.setImageResource(R.mipmap.add_work_experience_pressed);
        }

        if(myEducationList != null && myEducationList.size() > 0) {
            ivAddEducation.setImageResource(R.mipmap.add_education_pressed);
        }

        if(mySkillList != null && mySkillList.size() > 0) {
            ivAddSkills.setImageResource(R.mipmap.add_skills_pressed);
        }

        if(myLanguageList != null && myLanguageList.size() > 0) {
            ivAddLanguage.setImageResource(R.mipmap.add_language_pressed);
        }

        if(myQualificationList != null && myQualificationList.size() > 0) {
            ivAddQualifications.setImageResource(R.mipmap.add_qualifications_pressed);
        }

        if(lastJobFunction != null) {
            tvFunction.setText(lastJobFunction);
        }

        if(lastCompany != null) {
            tvCompany.setText(lastCompany);
        }

    }

    /**
     * No progress is shown, so the hook is empty.
     */
    @Override
    public void onProgressUpdate(Integer... progress) {

    }

    /**
     * Layout resource this fragment reports to the base class; initView looks up its views by ids
     * from it.
     */
    @Override
    public int setLayoutId() {
        return R.layout.fragment_ucenter;
    }

    /**
     * Pairs with onResume: the base class's exit hook runs on each pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
    }

}
