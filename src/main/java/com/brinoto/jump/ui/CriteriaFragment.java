/*
 * Lets the user view and edit alert criteria: job functions, industry, location, expected salary,
 * course type and qualification. When the view is set up, it starts a background load that fetches
 * the six option catalogues and the user's saved criteria. onPostExecute then builds one
 * MorePopWindow per category and prefills the selections from what was saved. Picks made in a
 * popup arrive in onCallBack and are kept as parallel ID and name lists, and the names appear in a
 * list under each category; tapping a shown row in onItemClick removes it and unchecks its
 * catalogue item. Saving turns the ID lists into JSON with Gson and runs a second background
 * request that posts them, and the reply's message is shown as a toast.
 */
package com.brinoto.jump.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.AlertListAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.CourseType;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.Criteria;
import com.brinoto.jump.bean.CriteriaWithMsg;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.bean.RegisterResult;
import com.brinoto.jump.bean.SelectedCourseType;
import com.brinoto.jump.bean.SelectedFunction;
import com.brinoto.jump.bean.SelectedLocation;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MorePopWindow;
import com.brinoto.jump.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own background-task callback, click listener, popup callback and list-item
 * listener. All six categories therefore share one handler per kind of event, told apart by view
 * ID or by the MULTI_CHOICE_ code each popup was built with.
 */
public class CriteriaFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener, MorePopWindow.IDataCallBack, AdapterView.OnItemClickListener {
    private static final String TAG = CriteriaFragment.class.getName();
    /**
     * Host activity cached in onCreate. It is the context for adapters, popups, toasts,
     * shared-preference reads and the App network helpers, including the calls made from
     * doInBackground.
     */
    private Activity mActvity;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private RelativeLayout alertLayout;
    private RelativeLayout alertBackLayout, alertResetLayout, functionsLayout2, industryLayout, locationLayout, salaryLayout,
            courseTypeLayout, qualificationLayout;
    /**
     * Lists showing the selected English names under each category; their row taps land in
     * onItemClick, which removes the selection at that row.
     */
    private MyListView listFuction, listIndustry, listLocation, listSalary, listCourseType, listQualification;
    /**
     * Popups stay null until onPostExecute of the NORMAL load creates them, which is why onClick
     * checks each one before showing it.
     */
    private MorePopWindow functionPopWindow, industryPopWindow, locationPopWindow, salaryPopWindow, courseTypePopWindow, qualificationPopWindow;
    private Button btnSave;
    private AlertListAdapter functionAdapter;
    private AlertListAdapter industryAdapter;
    private AlertListAdapter locationAdapter;
    private AlertListAdapter salaryAdapter;
    private AlertListAdapter courseTypeAdapter;
    private AlertListAdapter qualificationAdapter;
    /**
     * Reply of the save request, written in doInBackground and read in onPostExecute to toast its
     * English message; a null reply shows nothing.
     */
    private RegisterResult registerResult;
    /**
     * Reply of the criteria load: a status message plus the saved criteria entries, which
     * onPostExecute reads to prefill the selections.
     */
    private CriteriaWithMsg criteriaWithMsg;
    /**
     * Per-entry copies of the saved criteria, overwritten for each Criteria while onPostExecute
     * walks the list, so after the loop they hold the last entry's values.
     */
    private List<JobFunction> JobAlert_JobFunction;
    private List<JobIndustry> JobAlert_JobIndustry;
    private List<JobLocation> JobAlert_JobLocation;
    private String ExpectSalaryID;
    private List<CourseType> CourseAlert_CourseType;
    private List<Qualification> CourseAlert_Qualification;
    /**
     * Created in onCreate, passed to every App network helper in doInBackground, and closed in
     * onDetach.
     */
    private DBManager dbManager;
    private TextView tvFunction2, tvIndustry, tvLocation, tvSalary, tvCourseType, tvQualification;
    /**
     * Selected functions as group/function ID pairs. The entry at index i matches the name at
     * index i in functionNameList, and onItemClick relies on that when it removes both lists'
     * entries at the tapped row's position. The same pairing holds for the location and course
     * type lists.
     */
    private ArrayList<SelectedFunction> functionIds = new ArrayList<>();
    /**
     * Each selected industry is a one-key map {"id": industryID}. HashMap equality compares
     * contents, so a freshly built map finds the stored one through contains and remove. Gson
     * writes the list as an array of objects, e.g. [{"id":"12"}].
     */
    private ArrayList<HashMap<String, String>> industryIds = new ArrayList<>();
    private ArrayList<SelectedLocation> locationIds = new ArrayList<>();
    private ArrayList<SelectedCourseType> coursetypeIds = new ArrayList<>();
    private ArrayList<HashMap<String, String>> qualificationIds = new ArrayList<>();
    /**
     * English names backing the on-screen lists. Each adapter is built around one of these list
     * instances, so clearing the list and notifying the adapter empties the shown rows.
     */
    private ArrayList<String> functionNameList = new ArrayList<>();
    private ArrayList<String> industryNameList = new ArrayList<>();
    /**
     * Holds at most the latest salary name, because onCallBack and the prefill replace it with a
     * new list before adding.
     */
    private ArrayList<String> salaryNameList = new ArrayList<>();
    private ArrayList<String> locationNameList = new ArrayList<>();
    private ArrayList<String> coursetypeNameList = new ArrayList<>();
    private ArrayList<String> qualificationNameList = new ArrayList<>();
    /**
     * Saved criteria entries from the load reply; replaced by the reply's list in onPostExecute.
     */
    private ArrayList<Criteria> criteriaList = new ArrayList<>();
    private View view;
    private ImageView ivLoading;
    /**
     * Option catalogues filled by doInBackground on the NORMAL load and handed to the popups.
     * Their isChecked flags are the popups' tick state, which onCallBack reads and which
     * onItemClick and resetJobAlert clear.
     */
    private ArrayList<JobFunctionGroup> jobFunctionGroupList;
    private ArrayList<JobIndustry> jobIndustryList;
    private ArrayList<JobLocationGroup> jobLocationGroupList;
    private ArrayList<JobSalary> jobSalaryList;
    private ArrayList<CourseTypeGroup> courseTypeGroupList;
    private ArrayList<Qualification> qualificationList;
    /**
     * Request kinds for HttpAsyncTask: NORMAL loads catalogues and saved criteria, UPDATE posts
     * the edited criteria.
     */
    private static final int REQUIRE_TYPE_NORMAL = 1;
    private static final int REQUIRE_TYPE_UPDATE = 2;
    /**
     * Set from params[0] in doInBackground and switched on in onPostExecute, so the post step
     * handles the same request kind the background step ran; the initial 0 matches neither case.
     */
    private int requireType = 0;
    /**
     * JSON array text for each ID list, set by register just before the UPDATE task and inserted
     * unquoted into the request body. salarayId is the one selected salary ID, or "" when none is
     * selected.
     */
    private String function, industry, location, coursetype, qualification, salarayId;

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static CriteriaFragment newInstance() {
        CriteriaFragment fragment = new CriteriaFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Caches the host activity and its support FragmentManager, which the back button uses to pop
     * the back stack, and opens the DBManager that every network helper call receives and that
     * onDetach closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActvity = getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        dbManager = new DBManager(mActvity);


    }

    /**
     * Returns the layout whose view IDs initView looks up.
     */
    @Override
    public int setLayoutId() {
        return R.layout.fragment_criteria;
    }

    /**
     * Binds every view and registers this fragment for clicks on back, reset, save and the six
     * category labels, and for row taps on the six selection lists. It then starts the NORMAL
     * background load. The label clicks stay no-ops until onPostExecute creates the popups.
     */
    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        alertLayout = (RelativeLayout) view.findViewById(R.id.register_alert_criteria);
        // Makes the criteria panel visible as soon as the views are bound, before any data has
        // loaded.
        alertLayout.setVisibility(View.VISIBLE);
        alertBackLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_back);
        alertResetLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_reset);
        alertBackLayout.setOnClickListener(this);
        alertResetLayout.setOnClickListener(this);
        functionsLayout2 = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_functions);
        industryLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_industry);
        locationLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_location);
        salaryLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_salary);
        courseTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_course_type);
        qualificationLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_qualification);
        listFuction = (MyListView) view.findViewById(R.id.list_functions);
        listIndustry = (MyListView) view.findViewById(R.id.list_industry);
        listLocation = (MyListView) view.findViewById(R.id.list_location);
        listSalary = (MyListView) view.findViewById(R.id.list_salary);
        listCourseType = (MyListView) view.findViewById(R.id.list_course_type);
        listQualification = (MyListView) view.findViewById(R.id.list_qualification);
        listFuction.setOnItemClickListener(this);
        listIndustry.setOnItemClickListener(this);
        listLocation.setOnItemClickListener(this);
        listSalary.setOnItemClickListener(this);
        listCourseType.setOnItemClickListener(this);
        listQualification.setOnItemClickListener(this);
        tvFunction2 = (TextView) view.findViewById(R.id.tv_job_alert_function);
        tvIndustry = (TextView) view.findViewById(R.id.tv_job_industry);
        tvLocation = (TextView) view.findViewById(R.id.tv_job_location);
        tvSalary = (TextView) view.findViewById(R.id.tv_job_salary);
        tvCourseType = (TextView) view.findViewById(R.id.tv_course_type);
        tvQualification = (TextView) view.findViewById(R.id.tv_qualification);
        tvFunction2.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvSalary.setOnClickListener(this);
        tvCourseType.setOnClickListener(this);
        tvQualification.setOnClickListener(this);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);


        // Starts the catalogue and saved-criteria load; the results flow back through
        // onPreExecute, doInBackground and onPostExecute of this class.
        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_NORMAL);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Required by IHttpAsyncTask; progress is shown only by the spinner started in onPreExecute.
     */
    @Override
    public void onProgressUpdate(Integer... values) {

    }


    /**
     * After the view exists, passes a fixed path and tag to the base class's addToFirebase.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addToFirebase("Android/myjump/alertcriteria", "myjump");

    }

    /**
     * Routes taps by view ID. Back pops the fragment back stack and reset clears every selection.
     * Each category label opens its popup anchored to that category's layout, and save posts the
     * current criteria.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_register_alert_back:
                fragmentManager.popBackStack();
                break;
            case R.id.layout_register_alert_reset:
                resetJobAlert();
                break;
            case R.id.tv_job_alert_function:
                // The popup exists only after the NORMAL load finishes, so a tap before then does
                // nothing.
                if (functionPopWindow != null) {
                    functionPopWindow.showPopupWindow(functionsLayout2);

                }
                break;
            case R.id.tv_job_industry:
                if (industryPopWindow != null) {
                    industryPopWindow.showPopupWindow(industryLayout);

                }
                break;
            case R.id.tv_job_location:
                if (locationPopWindow != null) {
                    locationPopWindow.showPopupWindow(locationLayout);

                }
                break;
            case R.id.tv_job_salary:
                if (salaryPopWindow != null) {
                    salaryPopWindow.showPopupWindow(salaryLayout);

                }
                break;
            case R.id.tv_course_type:
                if (courseTypePopWindow != null) {
                    courseTypePopWindow.showPopupWindow(courseTypeLayout);

                }
                break;
            case R.id.tv_qualification:
                if (qualificationPopWindow != null) {
                    qualificationPopWindow.showPopupWindow(qualificationLayout);

                }
                break;
            case R.id.btn_save:
                // Serializes the selections and starts the UPDATE request.
                register();
                break;
        }
    }


    /**
     * MorePopWindow calls this with the MULTI_CHOICE_ code it was built with in onPostExecute
     * (function, industry, location, salary, course type, qualification). Every branch treats an
     * item whose isChecked() is true as one to drop and an unchecked item as one to add. Each
     * branch then wraps the current names list in a new adapter, so the rows always show the live
     * list.
     */
    @Override
    public void onCallBack(int groupPosition, int position, int mIndex) {
        // Set when the tapped item is already in the ID list. It is shared by the three grouped
        // branches; since one call runs a single branch, each of them starts with it false.
        boolean flag = false;
        switch (mIndex) {
            case App.MULTI_CHOICE_FUNCTIONS:
                SelectedFunction selectedFunction = new SelectedFunction();
                // groupPosition picks the group and position picks the item inside it, both
                // indexing the catalogue this popup was built from.
                String groupIdF = jobFunctionGroupList.get(groupPosition).getFunctionGroupID();
                String functionId = jobFunctionGroupList.get(groupPosition).getFunction().get(position).getFunctionID();
                selectedFunction.setGroupid(groupIdF);
                selectedFunction.setFunctionid(functionId);

                // Searches for a stored pair with the same group and function ID, ignoring case.
                // When one is found, selectedFunction becomes that stored instance, so the removal
                // below drops the exact element held in the list.
                for (SelectedFunction f: functionIds
                ) {
                    String gId = f.getGroupid();
                    String fId = f.getFunctionid();
                    if (gId.equalsIgnoreCase(groupIdF) && fId.equalsIgnoreCase(functionId)) {
                        flag = true;
                        selectedFunction = f;
                    }
                }
                // A new pair is added only while fewer than three are held. Example: with three
                // functions selected, tapping a fourth unchecked one adds neither its ID here nor
                // its name below, so both lists stay at three and stay aligned.
                if (!flag && functionIds.size() < 3) {
                    functionIds.add(selectedFunction);
                }

                String functionEn = jobFunctionGroupList.get(groupPosition).getFunction().get(position).getFunctionNameE();
                Boolean status = jobFunctionGroupList.get(groupPosition).getFunction().get(position).isChecked();
                if (status) {
                    // The item was already ticked, so this tap deselects it: the pair and its name
                    // are both removed.
                    functionIds.remove(selectedFunction);
                    if (functionNameList.contains(functionEn))
                        functionNameList.remove(functionEn);
                } else if (!functionNameList.contains(functionEn) && functionNameList.size() < 3) {
                    functionNameList.add(functionEn);
                }
                // Builds a new adapter over the same name list each time. onItemClick and
                // resetJobAlert later call notifyDataSetChanged on whichever adapter was set last.
                functionAdapter = new AlertListAdapter(mActvity, functionNameList);
                listFuction.setAdapter(functionAdapter);
                break;
            case App.MULTI_CHOICE_INDUSTRY:
                // Uses the key "id", the same shape that register serializes for the request body.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", jobIndustryList.get(position).getIndustryID());
                String industryName = jobIndustryList.get(position).getEIndustryName();
                Boolean activeIn = jobIndustryList.get(position).isChecked();
                if (activeIn) {
                    if (industryIds.contains(map))
                        industryIds.remove(map);
                    if (industryNameList.contains(industryName))
                        industryNameList.remove(industryName);
                } else {
                    // Industry is single-choice: a new pick clears the previous one, so both lists
                    // hold at most one entry after a tap.
                    if (!industryIds.contains(map)) {
                        industryIds.clear();
                        industryIds.add(map);
                    }
                    if (!industryNameList.contains(industryName)) {
                        industryNameList.clear();
                        industryNameList.add(industryName);
                    }
                }

                industryAdapter = new AlertListAdapter(mActvity, industryNameList);
                listIndustry.setAdapter(industryAdapter);
                // Closes the popup after one pick, as the salary and course type branches also do.
                // The function, location and qualification popups stay open for further picks.
                industryPopWindow.dismiss();
                break;
            case App.MULTI_CHOICE_LOCATION:
                SelectedLocation selectedLocation = new SelectedLocation();
                String groupIdL = jobLocationGroupList.get(groupPosition).getLocationGroupID();
                String locationId = jobLocationGroupList.get(groupPosition).getLocation().get(position).getLocationID();
                selectedLocation.setGroupid(groupIdL);
                selectedLocation.setLocationid(locationId);
                // Same lookup as for functions: a stored pair with the same group and location ID,
                // ignoring case, replaces the new object, so the removal below targets the stored
                // element.
                for (SelectedLocation l: locationIds) {
                    String gId = l.getGroupid();
                    String fId = l.getLocationid();
                    if (gId.equalsIgnoreCase(groupIdL) && fId.equalsIgnoreCase(locationId)) {
                        flag = true;
                        selectedLocation = l;
                    }
                }
                // Caps locations at three, the same way functions are capped, keeping IDs and
                // names aligned by position.
                if (!flag && locationIds.size() < 3) {
                    locationIds.add(selectedLocation);
                }
                String locationEn = jobLocationGroupList.get(groupPosition).getLocation().get(position).getLocationNameE();
                Boolean statusl = jobLocationGroupList.get(groupPosition).getLocation().get(position).isChecked();
                if (statusl) {
                    locationIds.remove(selectedLocation);
                    if (locationNameList.contains(locationEn))
                        locationNameList.remove(locationEn);
                } else if (!locationNameList.contains(locationEn) && locationNameList.size() < 3) {
                    locationNameList.add(locationEn);
                }

                locationAdapter = new AlertListAdapter(mActvity, locationNameList);
                listLocation.setAdapter(locationAdapter);
                break;
            case App.MULTI_CHOICE_SALARY:
                // A fresh list on every call, so at most the latest salary name is shown.
                salaryNameList = new ArrayList<>();
                String salaryId = jobSalaryList.get(position).getSalaryID();
                // The tapped ID becomes the selection at once. It is reset to "" below when the
                // item was already ticked, which is how a second tap deselects.
                salarayId = salaryId;
                String salaryEn = jobSalaryList.get(position).getESalary();
                Boolean statusS = jobSalaryList.get(position).isChecked();
                if (statusS) {
                    salarayId = "";
                    if (salaryNameList.contains(salaryEn)) {
                        salaryNameList.remove(salaryEn);

                    }
                } else if (!salaryNameList.contains(salaryEn)) {
                    salaryNameList.add(salaryEn);
                }

                // The adapter must wrap the new list instance, because salaryNameList no longer
                // refers to the list behind the previous adapter.
                salaryAdapter = new AlertListAdapter(mActvity, salaryNameList);
                listSalary.setAdapter(salaryAdapter);
                salaryPopWindow.dismiss();
                break;
            case App.MULTI_CHOICE_COURSE_TYPE:
                // Course type is single-choice: unless the tapped pair is already stored, the new
                // pair below replaces whatever was held.
                SelectedCourseType selectedCourseType = new SelectedCourseType();
                String groupIdC = courseTypeGroupList.get(groupPosition).getCourseTypeGroupID();
                String ctId = courseTypeGroupList.get(groupPosition).getCourseType().get(position).getCourseTypeID();
                selectedCourseType.setGroupid(groupIdC);
                selectedCourseType.setCourseTypeID(ctId);
                for (SelectedCourseType c: coursetypeIds
                ) {
                    String gId = c.getGroupid();
                    String fId = c.getCourseTypeID();
                    if (gId.equalsIgnoreCase(groupIdC) && fId.equalsIgnoreCase(ctId)) {
                        flag = true;
                        selectedCourseType = c;
                    }
                }
                if (!flag) {
                    coursetypeIds.clear();
                    coursetypeIds.add(selectedCourseType);
                }
                String courseTypeEn = courseTypeGroupList.get(groupPosition).getCourseType().get(position).getCourseTypeNameE();
                Boolean statusC = courseTypeGroupList.get(groupPosition).getCourseType().get(position).isChecked();
                if (statusC) {
                    coursetypeIds.remove(selectedCourseType);
                    if (coursetypeNameList.contains(courseTypeEn))
                        coursetypeNameList.remove(courseTypeEn);
                } else if(!coursetypeNameList.contains(courseTypeEn)){
                    // Clearing before adding keeps at most one course type name, matching the
                    // single pair in coursetypeIds.
                    coursetypeNameList.clear();
                    coursetypeNameList.add(courseTypeEn);
                }

                courseTypeAdapter = new AlertListAdapter(mActvity, coursetypeNameList);
                listCourseType.setAdapter(courseTypeAdapter);
                courseTypePopWindow.dismiss();
                break;
            case App.MULTI_CHOICE_QUALIFICATION:
                // Keyed by "id" like industries, holding the qualification code.
                HashMap<String, String> qualiMap = new HashMap<String, String>();
                qualiMap.put("id", qualificationList.get(position).getQualification_code());
                String qualificationEn = qualificationList.get(position).getQualification_ename();
                Boolean statusQ = qualificationList.get(position).isChecked();
                if (statusQ) {
                    if (qualificationIds.contains(qualiMap))
                        qualificationIds.remove(qualiMap);
                    if (qualificationNameList.contains(qualificationEn))
                        qualificationNameList.remove(qualificationEn);
                } else {
                    // Up to three qualifications. The ID cap and the name cap are checked
                    // separately, but for a new item both lists grow together.
                    if (!qualificationIds.contains(qualiMap) && qualificationIds.size() < 3)
                        qualificationIds.add(qualiMap);
                    if (!qualificationNameList.contains(qualificationEn) && qualificationNameList.size() < 3)
                        qualificationNameList.add(qualificationEn);
                }

                // Unlike the industry, salary and course type branches, this one leaves the popup
                // open for more picks.
                qualificationAdapter = new AlertListAdapter(mActvity, qualificationNameList);
                listQualification.setAdapter(qualificationAdapter);

                break;
        }

    }

    /**
     * Tapping a shown row deselects it. The row position indexes both the ID list and the name
     * list of that category. The matching catalogue item, and its group for grouped categories, is
     * unchecked so the popup no longer shows it ticked, and then the entry is removed from both
     * lists. Example: rows [A, B] with IDs [a, b]; tapping row 1 unchecks b's item and leaves [A]
     * with [a].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // One handler serves all six lists, told apart by the list view's ID.
        int parentId = ((MyListView)parent).getId();
        switch (parentId) {
            case R.id.list_functions:
                if (jobFunctionGroupList != null) {
                    SelectedFunction selectedFunction = functionIds.get(position);
                    String groupId = selectedFunction.getGroupid();
                    String functionId = selectedFunction.getFunctionid();
                    for (JobFunctionGroup functionGroup : jobFunctionGroupList) {
                        String _groupId = functionGroup.getFunctionGroupID();
                        if (_groupId.equalsIgnoreCase(groupId)) {
                            for (JobFunction jobFunction : functionGroup.getFunction()) {
                                String _functionId = jobFunction.getFunctionID();
                                if (_functionId.equalsIgnoreCase(functionId)) {
                                    // Also clears the group's own checked flag along with the
                                    // item's.
                                    functionGroup.setChecked(false);
                                    jobFunction.setChecked(false);
                                }
                            }
                        }

                    }

                }
                // Removes by index from both lists so they stay aligned. functionAdapter wraps
                // functionNameList, so notifying it redraws the list without the row.
                functionIds.remove(position);
                functionNameList.remove(position);
                functionAdapter.notifyDataSetChanged();
                break;
            case R.id.list_industry:
                if (jobIndustryList != null) {

                    // The stored map's "id" value is matched against each catalogue industry ID,
                    // ignoring case.
                    String industryId = industryIds.get(position).get("id");
                    for (JobIndustry industry : jobIndustryList) {
                        String _industryId = industry.getIndustryID();
                        if (_industryId.equalsIgnoreCase(industryId)) {
                            industry.setChecked(false);
                        }

                    }
                }
                // Industry holds one entry, so position is 0 whenever a row exists.
                industryIds.remove(position);
                industryNameList.remove(position);
                industryAdapter.notifyDataSetChanged();
                break;
            case R.id.list_location:
                if (jobLocationGroupList != null) {
                    // Reads the group and location ID at the tapped row, then unchecks the
                    // matching catalogue location and its group.
                    SelectedLocation selectedLocation = locationIds.get(position);
                    String groupId = selectedLocation.getGroupid();
                    String locationId = selectedLocation.getLocationid();
                    for (JobLocationGroup locationGroup : jobLocationGroupList) {
                        String _groupId = locationGroup.getLocationGroupID();
                        if (_groupId.equalsIgnoreCase(groupId)) {
                            for (JobLocation jobLocation : locationGroup.getLocation()) {
                                String _locationId = jobLocation.getLocationID();
                                if (_locationId.equalsIgnoreCase(locationId)) {
                                    locationGroup.setChecked(false);
                                    jobLocation.setChecked(false);
                                }
                            }
                        }

                    }

                }
                // Same aligned removal as for functions.
                locationIds.remove(position);
                locationNameList.remove(position);
                locationAdapter.notifyDataSetChanged();
                break;
            case R.id.list_salary:
                if (jobSalaryList != null) {
                    for (JobSalary salary : jobSalaryList) {
                        String _salarayId = salary.getSalaryID();
                        // Salary has no ID list. The single salarayId identifies which catalogue
                        // item to uncheck, and it is cleared right after.
                        if (_salarayId.equalsIgnoreCase(salarayId)) {
                            salary.setChecked(false);
                        }
                    }
                }
                salarayId = "";
                // salaryAdapter wraps the current salaryNameList instance, so the notify below
                // shows the removal.
                salaryNameList.remove(position);
                salaryAdapter.notifyDataSetChanged();
                break;
            case R.id.list_course_type:
                if (courseTypeGroupList != null) {
                    // Reads the tapped row's stored group and course type ID, then unchecks the
                    // matching catalogue entry and its group.
                    SelectedCourseType selectedCourseType = coursetypeIds.get(position);
                    String groupId = selectedCourseType.getGroupid();
                    String courseTypeId = selectedCourseType.getCourseTypeID();
                    for (CourseTypeGroup ctGroup : courseTypeGroupList) {
                        String _groupId = ctGroup.getCourseTypeGroupID();
                        if (_groupId.equalsIgnoreCase(groupId)) {
                            for (CourseType courseType : ctGroup.getCourseType()) {
                                String _courseTypeId = courseType.getCourseTypeID();
                                if (_courseTypeId.equalsIgnoreCase(courseTypeId)) {
                                    ctGroup.setChecked(false);
                                    courseType.setChecked(false);
                                }
                            }
                        }

                    }

                }
                coursetypeIds.remove(position);
                coursetypeNameList.remove(position);
                courseTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.list_qualification:
                if (qualificationList != null) {

                    // Looks up the qualification code stored under "id" at the tapped row.
                    String qualificationId = qualificationIds.get(position).get("id");
                    for (Qualification qualification : qualificationList) {
                        String _qualificationId = qualification.getQualification_code();
                        if (_qualificationId.equalsIgnoreCase(qualificationId)) {
                            qualification.setChecked(false);
                        }

                    }
                }
                // Removes the ID map and the name at the same position, keeping the two lists
                // aligned.
                qualificationIds.remove(position);
                qualificationNameList.remove(position);
                qualificationAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows and spins the loading image while either request runs; onPostExecute stops and hides
     * it.
     */
    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dialog_anim);
        ivLoading.startAnimation(operatingAnim);
    }

    /**
     * Does the network work for the request kind found in params[0]. Both kinds send the user ID
     * and token read from the "user_info" shared preferences. Results are stored in fields rather
     * than returned, since the return value is always null, and onPostExecute reads those fields.
     */
    @Override
    public Object doInBackground(Object... params) {

        requireType = (int) params[0];
        String userName = App.getData4SP(mActvity, "user_info", "user_id");
        String userToken = App.getData4SP(mActvity, "user_info", "user_token");
        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                // Fetches the six option catalogues through App helpers, each given the DBManager.
                // Later code checks each catalogue for null before iterating it.
                jobFunctionGroupList = App.getJobFunctionGroup(mActvity, "https://api.jobs.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true, dbManager);
                jobIndustryList = App.getJobIndustry(mActvity, "https://api.jobs.example/asp/WS/Service.svc/rest/JobIndustry_ByJson", true, dbManager);
                jobSalaryList = App.getJobSalary(mActvity, "https://api.jobs.example/asp/WS/Service.svc/rest/JobSalary_ByJson", true, dbManager);
                jobLocationGroupList = App.getJobLocationGroup(mActvity, "https://api.jobs.example/asp/WS/Service.svc/rest/JobLocationGroup_ByJson", true, dbManager);
                courseTypeGroupList = App.getCourseTypeGroup(mActvity, "https://api.jobs.example/asp/WS/Service.svc/rest/CourseType_ByJson", true, dbManager);
                qualificationList = App.getQualification(mActvity, "https://api.jobs.example/asp/WS/Service.svc/rest/Qualification_ByJson", true, dbManager);
                // The request body is built by concatenation with single-quoted keys and values;
                // it carries the user ID, a fixed IP string and the token.
                String content = "{" +
                        "\'UserID\':\'" + userName + "\'," +
                        "\'IPAddr\':\'" + "203.0.113.1" + "\'," +
                        "\'Token\':\'" + userToken + "\'" +
                        "}";
                // Loads the saved criteria that onPostExecute uses to prefill the selections.
                criteriaWithMsg = App.getCriteria(mActvity, "https://api.jobs.example/asp/WS3/post/WebJumpGetCriteria/", "value", content, true, dbManager);
                break;
            case REQUIRE_TYPE_UPDATE:
                // Makes the salary field '' rather than the text null when nothing is selected:
                // concatenating a null String would write null into the quotes.
                if (TextUtils.isEmpty(salarayId)) salarayId = "";

                // The five list fields go in unquoted because register already produced JSON
                // arrays, e.g. industry as [{"id":"12"}]; only the salary ID is a quoted string.
                // register must run first, or each of these fields is inserted as the text null.
                String content2 = "{" +
                        "\'UserID\':\'" + userName + "\'," +
                        "\'ExpectSalaryID\':\'" + salarayId + "\'," +
                        "\'JobAlert_JobIndustry\':" + industry + "," +
                        "\'JobAlert_JobLocation\':" + location + "," +
                        "\'CourseAlert_CourseType\':" + coursetype + "," +
                        "\'CourseAlert_Qualification\':" + qualification + "," +
                        "\'JobAlert_JobFunction\':" + function + "," +
                        "\'IPAddr\':\'" + "203.0.113.1" + "\'," +
                        "\'Token\':\'" + userToken + "\'" +
                        "}";
                // the token is masked in the log output
                App.log(TAG, "--------setCriteria----------->"
                        + (TextUtils.isEmpty(userToken) ? content2 : content2.replace(userToken, "***")));
                // Posts the edited criteria; the reply's message is toasted in onPostExecute.
                registerResult = App.updateCriteria(mActvity, "https://api.jobs.example/asp/WS3/post/WebJumpSetCriteria/", "value", content2, true, dbManager);
                break;
        }

        return null;
    }

    /**
     * Runs after either request. It stops and hides the spinner, then for NORMAL builds the popups
     * and prefills the saved criteria, and for UPDATE shows the server's English message.
     */
    @Override
    public void onPostExecute(Object o) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        switch (requireType) {
            case REQUIRE_TYPE_NORMAL:
                // Each popup gets this fragment as its callback, its catalogue, the MULTI_CHOICE_
                // code that onCallBack switches on, and the current width of its anchor layout.
                functionPopWindow = new MorePopWindow(mActvity, this, jobFunctionGroupList, App.MULTI_CHOICE_FUNCTIONS, functionsLayout2.getWidth());
                industryPopWindow = new MorePopWindow(mActvity, this, jobIndustryList, App.MULTI_CHOICE_INDUSTRY, industryLayout.getWidth());
                locationPopWindow = new MorePopWindow(mActvity, this, jobLocationGroupList, App.MULTI_CHOICE_LOCATION, locationLayout.getWidth());
                salaryPopWindow = new MorePopWindow(mActvity, this, jobSalaryList, App.MULTI_CHOICE_SALARY, salaryLayout.getWidth());
                courseTypePopWindow = new MorePopWindow(mActvity, this, courseTypeGroupList, App.MULTI_CHOICE_COURSE_TYPE, courseTypeLayout.getWidth());
                qualificationPopWindow = new MorePopWindow(mActvity, this, qualificationList, App.MULTI_CHOICE_QUALIFICATION, qualificationLayout.getWidth());

                // With no response, nothing is prefilled. Status "631" prefills the selections
                // from every criteria entry. Status "632" shows the invalid-login message and
                // posts the logout message. Any other status does nothing.
                if (criteriaWithMsg != null) {
                    // Replaces criteriaList with the reply's entries; the status is read from the
                    // reply's message part.
                    criteriaList = criteriaWithMsg.getData_usp_WebGetCriteria();
                    String statusCode = criteriaWithMsg.getData_Msg().getStatusCode();
                    if (statusCode.equalsIgnoreCase("631")) {
                        if (criteriaList != null) {
                            // Each Criteria entry is merged into the current lists, and contains
                            // checks keep IDs and names unique across entries and across repeated
                            // loads.
                            for (Criteria criteria : criteriaList) {
                                JobAlert_JobFunction = criteria.getJobAlert_JobFunction();
                                JobAlert_JobIndustry = criteria.getJobAlert_JobIndustry();
                                JobAlert_JobLocation = criteria.getJobAlert_JobLocation();
                                ExpectSalaryID = criteria.getExpectSalaryID();
                                CourseAlert_CourseType = criteria.getCourseAlert_CourseType();
                                CourseAlert_Qualification = criteria.getCourseAlert_Qualification();

                                // Matches each saved function to the catalogue by group ID and
                                // then by function ID, ignoring case. Each match records the pair,
                                // the English name and the item's checked flag; saved functions
                                // with no match are skipped. The three-item cap from onCallBack is
                                // not applied here.
                                if (JobAlert_JobFunction != null) {
                                    for (JobFunction jobFunction : JobAlert_JobFunction) {
                                        String groupId = jobFunction.getGroupid();
                                        String functionId = jobFunction.getFunctionid();
                                        if (jobFunctionGroupList != null) {
                                            for (JobFunctionGroup functionGroup : jobFunctionGroupList) {
                                                String groupID = functionGroup.getFunctionGroupID();
                                                if (groupID.equalsIgnoreCase(groupId)) {
                                                    SelectedFunction selectedFunction = new SelectedFunction();
                                                    selectedFunction.setGroupid(groupID);
                                                    ArrayList<JobFunction> function = functionGroup.getFunction();
                                                    if (function != null) {
                                                        for (JobFunction func : function) {
                                                            String functionID = func.getFunctionID();
                                                            if (functionID.equalsIgnoreCase(functionId)) {
                                                                selectedFunction.setFunctionid(functionID);
                                                                if (!functionIds.contains(selectedFunction))
                                                                    functionIds.add(selectedFunction);
                                                                String functionNameE = func.getFunctionNameE();
                                                                if (!functionNameList.contains(functionNameE))
                                                                    functionNameList.add(functionNameE);
                                                                func.setChecked(true);

                                                                // Only a group whose ID is "0" also gets its own
                                                                // checked flag set here.
                                                                if (groupID.equalsIgnoreCase("0")) {
                                                                    functionGroup.setChecked(true);
                                                                }
                                                            }

                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    }
                                    // The adapter is rebuilt once per entry after its functions
                                    // are merged, so the list shows every matched name.
                                    functionAdapter = new AlertListAdapter(mActvity, functionNameList);
                                    listFuction.setAdapter(functionAdapter);



                                }
                                // Saved industries are matched by ID, ignoring case. Several may
                                // be added here, while onCallBack keeps one.
                                if (JobAlert_JobIndustry != null) {
                                    for (JobIndustry jobIndustry : JobAlert_JobIndustry) {
                                        String industryId = jobIndustry.getId();
                                        if (jobIndustryList != null) {
                                            for (JobIndustry industry : jobIndustryList) {
                                                String _industryId = industry.getIndustryID();
                                                if (_industryId.equalsIgnoreCase(industryId)) {

                                                    HashMap<String, String> industryMap = new HashMap<>();
                                                    industryMap.put("id", _industryId);
                                                    if (!industryIds.contains(industryMap)) {
                                                        industryIds.add(industryMap);
                                                    }
                                                    String industryNameE = industry.getEIndustryName();
                                                    if (!industryNameList.contains(industryNameE)) {
                                                        industryNameList.add(industryNameE);
                                                    }
                                                    industry.setChecked(true);
                                                }

                                            }
                                        }

                                    }
                                    industryAdapter = new AlertListAdapter(mActvity, industryNameList);
                                    listIndustry.setAdapter(industryAdapter);

                                }
                                // Saved locations are matched by group ID and then by location ID,
                                // the same way functions are.
                                if (JobAlert_JobLocation != null) {
                                    for (JobLocation location : JobAlert_JobLocation) {
                                        String groupId = location.getGroupid();
                                        String locationId = location.getLocationid();
                                        if (jobLocationGroupList != null) {
                                            for (JobLocationGroup locationGroup : jobLocationGroupList) {
                                                String groupID = locationGroup.getLocationGroupID();
                                                if (groupID.equalsIgnoreCase(groupId)) {
                                                    SelectedLocation selectedLocation = new SelectedLocation();
                                                    selectedLocation.setGroupid(groupID);
                                                    ArrayList<JobLocation> locations = locationGroup.getLocation();
                                                    if (locations != null) {
                                                        for (JobLocation l : locations) {
                                                            String locationID = l.getLocationID();
                                                            if (locationID.equalsIgnoreCase(locationId)) {
                                                                selectedLocation.setLocationid(locationID);
                                                                if (!locationIds.contains(selectedLocation))
                                                                    locationIds.add(selectedLocation);
                                                                String locationNameE = l.getLocationNameE();
                                                                if (!locationNameList.contains(locationNameE))
                                                                    locationNameList.add(locationNameE);
                                                            l.setChecked(true);
                                                            if (groupID.equalsIgnoreCase("0")) {
                                                                locationGroup.setChecked(true);
                                                            }
                                                            }


                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    }
                                    locationAdapter = new AlertListAdapter(mActvity, locationNameList);
                                    listLocation.setAdapter(locationAdapter);

                                }
                                // The saved salary ID becomes salarayId. The new name list
                                // receives the English name of each catalogue salary whose ID
                                // matches it, and those items are marked checked.
                                if (ExpectSalaryID != null) {
                                    salaryNameList = new ArrayList<>();
                                    salarayId = ExpectSalaryID;
                                    if (jobSalaryList != null) {
                                        for (JobSalary salary : jobSalaryList) {
                                            String _salarayId = salary.getSalaryID();
                                            if (_salarayId.equalsIgnoreCase(salarayId)) {
                                                String salaryE = salary.getESalary();
                                                salaryNameList.add(salaryE);
                                                salary.setChecked(true);
                                            }
                                        }
                                    }
                                    salaryAdapter = new AlertListAdapter(mActvity, salaryNameList);
                                    listSalary.setAdapter(salaryAdapter);
                                }
                                // Saved course types are matched by group ID and then by course
                                // type ID, with pair, name and checked flag recorded on each
                                // match.
                                if (CourseAlert_CourseType != null) {
                                    for (CourseType courseType : CourseAlert_CourseType) {
                                        String gId = courseType.getGroupid();
                                        String ctId = courseType.getCourseTypeID();
                                        if (courseTypeGroupList != null) {
                                            for (CourseTypeGroup ctGroup : courseTypeGroupList) {
                                                String _groupId = ctGroup.getCourseTypeGroupID();
                                                if (_groupId.equalsIgnoreCase(gId)) {
                                                    SelectedCourseType selectedCourseType = new SelectedCourseType();
                                                    selectedCourseType.setGroupid(_groupId);
                                                    ArrayList<CourseType> ct = ctGroup.getCourseType();
                                                    if (ct != null) {
                                                        for (CourseType _ct : ct) {
                                                            String _ctId = _ct.getCourseTypeID();
                                                            if (_ctId.equalsIgnoreCase(ctId)) {
                                                                selectedCourseType.setCourseTypeID(_ctId);
                                                                if (!coursetypeIds.contains(selectedCourseType))
                                                                    coursetypeIds.add(selectedCourseType);
                                                                String ctNameE = _ct.getCourseTypeNameE();
                                                                if (!coursetypeNameList.contains(ctNameE))
                                                                    coursetypeNameList.add(ctNameE);

                                                                _ct.setChecked(true);

                                                                if (_groupId.equalsIgnoreCase("0")) {
                                                                    ctGroup.setChecked(true);
                                                                }
                                                            }

                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    }
                                    courseTypeAdapter = new AlertListAdapter(mActvity, coursetypeNameList);
                                    listCourseType.setAdapter(courseTypeAdapter);

                                }
                                // Saved qualifications are matched by code, ignoring case, and
                                // stored as {"id": code} maps next to their English names.
                                if (CourseAlert_Qualification != null) {
                                    for (Qualification qualification : CourseAlert_Qualification) {
                                        String qualificationId = qualification.getId();
                                        if (qualificationList != null) {
                                            for (Qualification q : qualificationList) {
                                                String _qualificationId = q.getQualification_code();
                                                if (_qualificationId.equalsIgnoreCase(qualificationId)) {

                                                    HashMap<String, String> qualiMap = new HashMap<>();
                                                    qualiMap.put("id", _qualificationId);
                                                    if (!qualificationIds.contains(qualiMap)) {
                                                        qualificationIds.add(qualiMap);
                                                    }
                                                    String qualiNameE = q.getQualification_ename();
                                                    if (!qualificationNameList.contains(qualiNameE)) {
                                                        qualificationNameList.add(qualiNameE);
                                                    }
                                                    q.setChecked(true);
                                                }

                                            }
                                        }

                                    }
                                    qualificationAdapter = new AlertListAdapter(mActvity, qualificationNameList);
                                    listQualification.setAdapter(qualificationAdapter);

                                }
                            }
                        }

                    } else if (statusCode.equalsIgnoreCase("632")) {
                        App.toast(mActvity, getResources().getString(R.string.invalid_login));
                        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
                    }

                }


                break;
            case REQUIRE_TYPE_UPDATE:
                // A null reply leaves the screen unchanged apart from the spinner being hidden.
                if (registerResult != null) {
                    App.toast(mActvity, registerResult.getData_Msg().getEN());
                }

                break;
        }
    }


    /**
     * Clears every selection list and the salary ID, unchecks every catalogue item and group so
     * the popups show nothing ticked, and then notifies each adapter that exists. The adapters
     * wrap these same list instances, so clearing before notifying leaves the shown lists empty.
     * The null checks cover a reset made before the load has finished.
     */
    private void resetJobAlert() {
        functionIds.clear();
        industryIds.clear();
        locationIds.clear();
        coursetypeIds.clear();
        qualificationIds.clear();
        salarayId = "";
        functionNameList.clear();
        industryNameList.clear();
        locationNameList.clear();
        coursetypeNameList.clear();
        qualificationNameList.clear();

        // Unchecks groups as well as items, since the prefill and the popups may have set group
        // flags.
        if (jobFunctionGroupList != null) {
            for (JobFunctionGroup functionGroup : jobFunctionGroupList) {
                functionGroup.setChecked(false);
                for (JobFunction jobFunction : functionGroup.getFunction()) {
                    jobFunction.setChecked(false);
                }
            }
        }
        if (jobIndustryList != null) {
            for (JobIndustry jobIndustry : jobIndustryList) {
                jobIndustry.setChecked(false);
            }
        }
        if (jobLocationGroupList != null) {
            for (JobLocationGroup locationGroup : jobLocationGroupList) {
                for (JobLocation jobLocation : locationGroup.getLocation()) {
                    locationGroup.setChecked(false);
                    jobLocation.setChecked(false);
                }

            }
        }
        if (jobSalaryList != null) {
            for (JobSalary jobSalary : jobSalaryList) {
                jobSalary.setChecked(false);
            }
        }
        if (courseTypeGroupList != null) {
            for (CourseTypeGroup courseTypeGroup : courseTypeGroupList) {
                for (CourseType courseType : courseTypeGroup.getCourseType()) {
                    courseTypeGroup.setChecked(false);
                    courseType.setChecked(false);
                }
            }
        }
        if (qualificationList != null) {
            for (Qualification qualification : qualificationList) {
                qualification.setChecked(false);

            }
        }
        // salaryNameList is never null once the field is initialized, but it may be a newer
        // instance than at start; salaryAdapter was built on that same instance.
        if (salaryNameList != null)
            salaryNameList.clear();
        if (functionAdapter != null)
            functionAdapter.notifyDataSetChanged();
        if (industryAdapter != null)
            industryAdapter.notifyDataSetChanged();
        if (locationAdapter != null)
            locationAdapter.notifyDataSetChanged();
        if (courseTypeAdapter != null)
            courseTypeAdapter.notifyDataSetChanged();
        if (qualificationAdapter != null)
            qualificationAdapter.notifyDataSetChanged();
        if (salaryAdapter != null)
            salaryAdapter.notifyDataSetChanged();
    }

    /**
     * Serializes each ID list to a JSON array string with Gson and stores it in the fields that
     * doInBackground inserts into the UPDATE body, then starts that request. Salary is not
     * serialized because salarayId is already a plain string. Example: an empty list becomes [],
     * so that field is sent as an empty array.
     */
    private void register() {
        Gson gson = new Gson();
        function = gson.toJson(functionIds);
        industry = gson.toJson(industryIds);
        location = gson.toJson(locationIds);
        coursetype = gson.toJson(coursetypeIds);
        qualification = gson.toJson(qualificationIds);
        // Starts the UPDATE request, whose reply is toasted in onPostExecute.
        HttpAsyncTask.getInstance(this, REQUIRE_TYPE_UPDATE);
    }

    /**
     * Closes the DBManager opened in onCreate.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dbManager.close();
    }


}
