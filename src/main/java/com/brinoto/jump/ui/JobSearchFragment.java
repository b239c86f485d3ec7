/*
 * Shows a job search screen: a search header (keyword box, five filter pickers, four category
 * shortcuts) sits above a news list that is loaded together with the picker data. onViewCreated
 * starts one background load through HttpAsyncTask; doInBackground fills the channel and the five
 * picker lists, and onPostExecute mixes matching ads into the news items, builds the adapter and
 * indexes the items by node id. Each picker choice arrives in onCallBack, which records its
 * display name and adds a query fragment to urlMap. The search button turns urlMap into a request
 * string and an analytics id, opens JobListFragment and then resets the chosen filters.
 */
package com.brinoto.jump.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.NewsAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.bean.ItemAttr;
import com.brinoto.jump.bean.JobEducationRequire;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MorePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own load task callback, list item listener, view click listener and picker result
 * callback, so all of these share the fields below.
 */
public class JobSearchFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener, View.OnClickListener, MorePopWindow.IDataCallBack{

    private static final String TAG = JobSearchFragment.class.getName();

    private FragmentActivity activity;

    /**
     * True while the extra filter panel is hidden; each tap on the more-options text flips it.
     */
    private boolean currentOption = true;
    private static final int REQUIRE_TYPE_NEWS = 1;

    /**
     * News items shown under the header, with ads inserted; list position p maps to data index p -
     * 1 because of the header row.
     */
    private ArrayList<Item> data = new ArrayList<Item>();


    /**
     * Set from the first task argument in doInBackground and checked again in onPostExecute.
     */
    private int requireType;
    private DBManager dbManager;

    private Channel channel;

    private NewsAdapter newsAdapter;


    /**
     * Pending query parts keyed by the text that precedes each value, leading '&' and '='
     * included. A new choice for the same filter overwrites the old entry. Only the keyword value
     * is URI-encoded; filter values go in as built.
     */
    private HashMap<String, String> urlMap = new HashMap<String,String>();


    private FragmentManager fragmentManager;
    private View headerView;
    private ImageView ivHealthCare,ivSocialService,ivEducation,ivOtherFields,ivMoreOptions;
    private Button btnSearchRequire;
    private TextView tvFunction,tvIndustry,tvEducation,tvSalary,tvLocation,tvMoreOptions;
    private LinearLayout moreOptionsLayout;
    private RelativeLayout functionsLayout,industryLayout,educationLayout,salaryLayout,locationLayout;
    private EditText searchView;
    private String keywords;

    private String jobFunctionGroupId;
    private String jobFunctionId;
    private String jobIndustryId;
    private String jobEduRequireId;
    private String jobSalaryId;
    private String jobLocationGroupId;
    private String jobLocationId;
    
    private ArrayList<JobFunctionGroup> jobFunctionGroupList;
    private ArrayList<JobIndustry> jobIndustryList;
    private ArrayList<JobEducationRequire> jobEducationRequireList;
    private ArrayList<JobSalary> jobSalaryList;
    private ArrayList<JobLocationGroup> jobLocationGroupList;
    private String menuFunctionText,menuIndustryText,menuEducationText,menuSalaryText,menuLocationText;
    private JobListFragment jobListFragment;

    private ImageView ivLoading;
    private ListView newsListView;
    private MorePopWindow  morePopWindow;
    private NewsDetailParentFragment newsDetailParentFragment;
    /**
     * Display names of the current picker choices. Non-null means the filter was chosen since the
     * last search, which decides the analytics id built in onClick.
     */
    private String JobFunctionGroup;
    private String JobFunctionChiled;
    private String Industry;
    private String Education;
    private String Money;
    private String LocationGroup;
    private String LocationChiled;

    /**
     * Node id to that item's rank among items that have attributes, filled in onPostExecute and
     * read in onItemClick.
     */
    private HashMap<String,Integer> positionMap  = new HashMap<String, Integer>();
    private boolean isFirst = false;

    public static JobSearchFragment newInstance() {
        JobSearchFragment jobSearchFragment = new JobSearchFragment();
        return jobSearchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Opened here and closed in onDetach; the background load reads through it.
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_job_search;
    }

    @Override
    public void getDataWhenVisible() {
        super.getDataWhenVisible();
        // Firebase event for instrumentation
        // FunctionID : Android/home/main
        // Function Name : home
        addToFirebase("Android/home/main","home");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pickers below are built anew without a choice, so filters chosen on an earlier view
        // are dropped from the query too. Their name fields are not reset here.
        if (urlMap != null) {
            urlMap.clear();
        }
        newsListView = (ListView) view.findViewById(R.id.list_news);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        // The header is inflated with no parent and added before setAdapter below, the order that
        // older ListView versions require for header views.
        headerView = activity.getLayoutInflater().inflate(R.layout.view_job_search, null);
        functionsLayout=(RelativeLayout)headerView.findViewById(R.id.layout_search_function);
        industryLayout=(RelativeLayout)headerView.findViewById(R.id.layout_search_industry);
        educationLayout=(RelativeLayout)headerView.findViewById(R.id.layout_search_education);
        salaryLayout=(RelativeLayout)headerView.findViewById(R.id.layout_search_salary);
        locationLayout=(RelativeLayout)headerView.findViewById(R.id.layout_search_location);
        searchView=(EditText)headerView.findViewById(R.id.search_job_keyword);
        tvFunction = (TextView)headerView.findViewById(R.id.tv_job_function);
        tvIndustry = (TextView)headerView.findViewById(R.id.tv_job_industry);
        tvEducation = (TextView)headerView.findViewById(R.id.tv_job_education);
        tvSalary = (TextView)headerView.findViewById(R.id.tv_job_salary);
        tvLocation= (TextView)headerView.findViewById(R.id.tv_job_location);
        searchView.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvEducation.setOnClickListener(this);
        tvSalary.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        ivHealthCare = (ImageView)headerView.findViewById(R.id.iv_health_care);
        ivSocialService = (ImageView)headerView.findViewById(R.id.iv_social_service);
        ivEducation = (ImageView)headerView.findViewById(R.id.iv_education);
        ivOtherFields = (ImageView)headerView.findViewById(R.id.iv_other_fields);
        ivHealthCare.setOnClickListener(this);
        ivSocialService.setOnClickListener(this);
        ivEducation.setOnClickListener(this);
        ivOtherFields.setOnClickListener(this);
        moreOptionsLayout=(LinearLayout)headerView.findViewById(R.id.layout_more_options);
        tvMoreOptions = (TextView)headerView.findViewById(R.id.tv_more_options);
        ivMoreOptions = (ImageView)headerView.findViewById(R.id.iv_more_options);
        tvMoreOptions.setOnClickListener(this);
        btnSearchRequire = (Button)headerView.findViewById(R.id.btn_search_require);
        btnSearchRequire.setOnClickListener(this);
        newsListView.addHeaderView(headerView);
        newsListView.setOnItemClickListener(this);
        // On a view rebuilt after returning from the back stack, the adapter from the earlier load
        // is reused instead of loading again.
        if (newsListView != null && newsAdapter != null) {
            newsListView.setAdapter(newsAdapter);
        }
        // Starts the background load only when no news items are held yet, so a rebuilt view with
        // data does not reload.
        if (data == null || data.size() == 0) {
            HttpAsyncTask.getInstance(this, REQUIRE_TYPE_NEWS);
        }
    }

    @Override
    public void initView(View view) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Posts the search-pressed message only while this fragment is shown; onPause always posts
        // the normal message, even for a hidden fragment.
        if(!isHidden()) {
            EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_SEARCH_PRESSED));
            comScoreEnter();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_SEARCH_NORMAL));
    }


    @Override
    public void onClick(View v) {
        FragmentTransaction ft;
        switch(v.getId()){
            // Each category icon opens a fixed category query. This fragment is hidden, not
            // removed, and the step goes on the back stack, so Back shows the search screen again
            // with its state kept.
            case R.id.iv_health_care:
                jobListFragment = JobListFragment.newInstance("https://api.jobsportal.example/asp/WS/Service.svc/rest/usp_WebGetHealthCareJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                ft = fragmentManager.beginTransaction();
                ft.hide(this);
                ft.add(R.id.layout_main_content, jobListFragment);
                ft.addToBackStack(null);
                ft.show(jobListFragment).commit();
                break;
            case R.id.iv_social_service:
                jobListFragment = JobListFragment.newInstance("https://api.jobsportal.example/asp/WS/Service.svc/rest/usp_WebGetSocialServiceJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                ft = fragmentManager.beginTransaction();
                ft.hide(this);
                ft.add(R.id.layout_main_content, jobListFragment);
                ft.addToBackStack(null);
                ft.show(jobListFragment).commit();
                break;
            case R.id.iv_education:
                jobListFragment = JobListFragment.newInstance("https://api.jobsportal.example/asp/WS/Service.svc/rest/usp_WebGetEducationJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                ft = fragmentManager.beginTransaction();
                ft.hide(this);
                ft.add(R.id.layout_main_content, jobListFragment);
                ft.addToBackStack(null);
                ft.show(jobListFragment).commit();
                break;
            case R.id.iv_other_fields:
                jobListFragment = JobListFragment.newInstance("https://api.jobsportal.example/asp/WS/Service.svc/rest/usp_WebGetOthersJobSearch_ByJson?", false, App.PARAM_JOB_SEARCH);
                ft = fragmentManager.beginTransaction();
                ft.hide(this);
                ft.add(R.id.layout_main_content, jobListFragment);
                ft.addToBackStack(null);
                ft.show(jobListFragment).commit();
                break;
            // Unlike the category icons this uses replace, so the search view is destroyed and
            // onViewCreated runs again on Back.
            case R.id.btn_search_require:
                ft = fragmentManager.beginTransaction();
                StringBuffer sb = new StringBuffer();
                sb.append("https://api.jobsportal.example/asp/WS/Service.svc/rest/usp_WebGetJobSearch3_ByJson?");
                keywords = searchView.getText().toString();
                String firebaseId=null;

                // An empty keyword adds nothing to the query and leaves the analytics id null.
                if (keywords==null || TextUtils.isEmpty(keywords)) {
                }else{
                    urlMap.put("&keyword=", Uri.encode(keywords));
                    firebaseId= "Android/jobs/search/keywords/"+keywords;
                }

                // Any chosen filter clears the keyword id; the filter blocks below then set it.
                // With no filter and no keyword the plain search id is used.
                if(JobFunctionGroup!=null ||Industry!=null ||Education!=null ||LocationGroup!=null ||Money!=null){
                    firebaseId="";
                }else {
                    if(firebaseId==null){
                        firebaseId="Android/jobs/search";
                    }

                }

                // Parts follow HashMap iteration order, which is not fixed, so the query parameter
                // order can differ between runs.
                for (Map.Entry<String, String> entry : urlMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry .getValue();
                    sb.append(key);
                    sb.append(value);
                }

                // Later blocks overwrite earlier ones, so only the last chosen filter in the order
                // function, industry, education, salary, location names the analytics id. For
                // example, with industry and salary both chosen the id ends in the salary name.
                if(JobFunctionGroup!=null){
                    // A group named ALL gets no child name appended.
                    if("ALL".equals(JobFunctionGroup)){
                        firebaseId="Android/jobs/search/Job Function/"+JobFunctionGroup;
                    }else{
                        firebaseId="Android/jobs/search/Job Function/"+JobFunctionGroup+"/"+JobFunctionChiled;
                    }
                }
                if(Industry!=null){
                    firebaseId="Android/jobs/search/Industry/"+Industry;
                }
                if(Education!=null){
                    firebaseId="Android/jobs/search/Education/"+Education;
                }
                if(Money!=null){
                    firebaseId="Android/jobs/search/Salary/"+Money;
                }
                if(LocationGroup!=null){
                    if("ALL".equals(LocationGroup)){
                        firebaseId="Android/jobs/search/Location/"+LocationGroup;
                    }else{
                        firebaseId="Android/jobs/search/Location/"+LocationGroup+"/"+LocationChiled;
                    }
                }


                jobListFragment = JobListFragment.newInstance(sb.toString(), false, App.PARAM_JOB_SEARCH,jobFunctionGroupId,jobFunctionId,jobIndustryId,firebaseId);
                ft.replace(R.id.layout_main_content, jobListFragment);
                ft.addToBackStack(null);
                ft.commit();
                // Clears the chosen names and query parts so the next search starts from no
                // filters; the picker label texts keep their last values.
                JobFunctionGroup=null;
                Industry=null;
                Education=null;
                LocationGroup=null;
                Money=null;
                keywords=null;
                urlMap.clear();
                break;
            case R.id.tv_more_options:
                
                // First tap shows the panel and switches the label and arrow to the fewer-options
                // form; the next tap reverses it.
                if (currentOption) {
                    tvMoreOptions.setText(getResources().getString(R.string.fewer_options));
                    ivMoreOptions.setImageResource(R.mipmap.more_options_up);
                    moreOptionsLayout.setVisibility(View.VISIBLE);
                }else {
                    tvMoreOptions.setText(getResources().getString(R.string.more_options));
                    ivMoreOptions.setImageResource(R.mipmap.more_options_down);
                    moreOptionsLayout.setVisibility(View.GONE);
                }

                currentOption = !currentOption;
                break;
            case R.id.tv_job_function:
                // The SINGLE_CHOICE_ code passed here is the caseID that onCallBack switches on.
                // The lists stay null until the background load has returned.
                morePopWindow = new MorePopWindow(activity,this,jobFunctionGroupList,App.SINGLE_CHOICE_FUNCTIONS,functionsLayout.getWidth());
                morePopWindow.showPopupWindow(functionsLayout);
                break;
            // Industry, education and salary lists are flat, so onCallBack uses only the child
            // position for them.
            case R.id.tv_job_industry:
                morePopWindow = new MorePopWindow(activity,this,jobIndustryList,App.SINGLE_CHOICE_INDUSTRY,industryLayout.getWidth());
                morePopWindow.showPopupWindow(industryLayout);
                break;
            case R.id.tv_job_education:
                morePopWindow = new MorePopWindow(activity,this,jobEducationRequireList,App.SINGLE_CHOICE_EDUCATION,educationLayout.getWidth());
                morePopWindow.showPopupWindow(educationLayout);
                break;
            case R.id.tv_job_salary:
                morePopWindow = new MorePopWindow(activity,this,jobSalaryList,App.SINGLE_CHOICE_SALARY,salaryLayout.getWidth());
                morePopWindow.showPopupWindow(salaryLayout);
                break;
            case R.id.tv_job_location:
                morePopWindow = new MorePopWindow(activity,this,jobLocationGroupList,App.SINGLE_CHOICE_LOCATION,locationLayout.getWidth());
                morePopWindow.showPopupWindow(locationLayout);
                break;
        }

    }

    @Override
    public void onCallBack(int groupPosition, int childrenPosition, int caseID) {
       
        // caseID matches the code given to MorePopWindow in onClick. A new choice for a filter
        // replaces the earlier map entry for that key.
        switch (caseID) {
            // Function and location lists are two-level, so both positions index them. With group
            // id 3 and function id 12 the value stored is [{'JobAreaGroupID':3,'JobAreaID':12}].
            case App.SINGLE_CHOICE_FUNCTIONS:
                // If the list has not loaded, the choice is ignored but the popup is still
                // dismissed.
                if(jobFunctionGroupList!=null) {
                    menuFunctionText= jobFunctionGroupList.get(groupPosition).getFunction().get(childrenPosition).getFunctionNameE();
                    tvFunction.setText(menuFunctionText);
                    jobFunctionGroupId = jobFunctionGroupList.get(groupPosition).getFunctionGroupID();
                    jobFunctionId = jobFunctionGroupList.get(groupPosition).getFunction().get(childrenPosition).getFunctionID();
                    JobFunctionGroup = jobFunctionGroupList.get(groupPosition).getFunctionGroupNameE();
                    JobFunctionChiled = jobFunctionGroupList.get(groupPosition).getFunction().get(childrenPosition).getFunctionNameE();
                    urlMap.put("&JobAreaID=",
                            "[{'JobAreaGroupID':" + jobFunctionGroupId + ",'JobAreaID':" + jobFunctionId + "}]");
                    App.log(TAG,"---------JobAreaID----------->"+urlMap);
                }
                morePopWindow.dismiss();
                break;
            // Each flat filter stores its id under its own key, so choosing again replaces the
            // earlier id.
            case App.SINGLE_CHOICE_INDUSTRY:
                if(jobIndustryList!=null) {
                    menuIndustryText = jobIndustryList.get(childrenPosition).getEIndustryName();
                    tvIndustry.setText(menuIndustryText);
                    jobIndustryId = jobIndustryList.get(childrenPosition).getIndustryID();
                    Industry=jobIndustryList.get(childrenPosition).getEIndustryName();
                    urlMap.put("&IndustryID=", jobIndustryId);
                    App.log(TAG,"---------IndustryID----------->"+urlMap);
                }
                morePopWindow.dismiss();
                break;
            case App.SINGLE_CHOICE_EDUCATION:
                if(jobEducationRequireList!=null) {
                    menuEducationText = jobEducationRequireList.get(childrenPosition).getEEduRequire();
                    tvEducation.setText(menuEducationText);
                    jobEduRequireId = jobEducationRequireList.get(childrenPosition).getEduRequireID();
                    Education=jobEducationRequireList.get(childrenPosition).getEEduRequire();
                    urlMap.put("&EduRequireID=", jobEduRequireId);
                    App.log(TAG,"---------EduRequireID----------->"+urlMap);
                }
                morePopWindow.dismiss();
                break;
            case App.SINGLE_CHOICE_SALARY:
                if(jobSalaryList!=null) {
                    menuSalaryText = jobSalaryList.get(childrenPosition).getESalary();
                    tvSalary.setText(menuSalaryText);
                    jobSalaryId = jobSalaryList.get(childrenPosition).getSalaryID();
                    Money=jobSalaryList.get(childrenPosition).getESalary();
                    urlMap.put("&SalaryID=", jobSalaryId);
                    App.log(TAG,"---------SalaryID----------->"+urlMap);
                }
                morePopWindow.dismiss();
                break;
            // Built the same way as the function value, using the location group id and location
            // id.
            case App.SINGLE_CHOICE_LOCATION:
                if(jobLocationGroupList!=null) {
                    menuLocationText = jobLocationGroupList.get(groupPosition).getLocation().get(childrenPosition).getLocationNameE();
                    tvLocation.setText(menuLocationText);
                    jobLocationGroupId = jobLocationGroupList.get(groupPosition).getLocationGroupID();
                    jobLocationId = jobLocationGroupList.get(groupPosition).getLocation().get(childrenPosition).getLocationID();
                    LocationGroup=jobLocationGroupList.get(groupPosition).getLocationGroupNameE();
                    LocationChiled=jobLocationGroupList.get(groupPosition).getLocation().get(childrenPosition).getLocationNameE();
                    urlMap.put("&LocationID=",
                            "[{'LocationGroupID':" + jobLocationGroupId + ",'LocationID':" + jobLocationId + "}]");
                    App.log(TAG,"---------Location----------->"+urlMap);
                }
                morePopWindow.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPreExecute() {
        // Shows and animates the loading image until onPostExecute or onStop clears it.
        ivLoading.setVisibility(View.VISIBLE);
        Animation loadingDialogAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(loadingDialogAnim);
    }

    @Override
    public Object doInBackground(Object... args) {
        // A missing or non-Integer first argument throws here and falls back to the news load.
        try {
            requireType = (Integer) args[0];
        } catch (Exception e) {
            requireType = REQUIRE_TYPE_NEWS;
        }
        if (requireType == REQUIRE_TYPE_NEWS) {
            // Loads the news channel and all five picker lists in one pass; onClick hands these
            // lists to MorePopWindow.
            channel = App.getNewsList(activity, "https://api.jobsportal.example/asp/WS/Service.svc/rest/Get_HomePageNewsList",true, dbManager);
            jobFunctionGroupList = App.getJobFunctionGroup(activity, "https://api.jobsportal.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true, dbManager);
            jobIndustryList = App.getJobIndustry(activity,"https://api.jobsportal.example/asp/WS/Service.svc/rest/JobIndustry_ByJson",true,dbManager);
            jobEducationRequireList = App.getJobEducationRequire(activity,"https://api.jobsportal.example/asp/WS/Service.svc/rest/EducationRequire_ByJson",true,dbManager);
            jobSalaryList = App.getJobSalary(activity,"https://api.jobsportal.example/asp/WS/Service.svc/rest/JobSalary_ByJson",true,dbManager);
            jobLocationGroupList = App.getJobLocationGroup(activity,"https://api.jobsportal.example/asp/WS/Service.svc/rest/JobLocationGroup_ByJson",true,dbManager);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Object result) {
        // Does nothing if the channel or its items came back null, which leaves the loading image
        // running.
        if (requireType == REQUIRE_TYPE_NEWS) {
            if (channel != null) {
                data = channel.getItem();
                if (data != null) {
                    // Ad loading is called with false where the other loads pass true.
                    ArrayList<Ad> adList = App.getAd(activity, "https://api.careers.example/dat/app/ads_v3.xml",false, dbManager);
                    if (adList != null) {
                        try {
                            int adPosition = 0;
                            Iterator<Ad> it = adList.iterator();
                            while (it.hasNext()) {
                                Ad ad = it.next();
                                // Takes only ads whose whole title is fp, a whitespace character
                                // and then anything.
                                boolean isMatch = Pattern.matches("fp\\s.*", ad.getTitle());
                                if (isMatch) {
                                    String adID = ad.getAdSlot();
                                    Item item = new Item();
                                    item.setIsAd(true);
                                    item.setAdId(adID);
                                    item.setAd(ad);
                                    // An ad may be placed at the end of the list (position equal
                                    // to size) but not beyond it.
                                    if (data.size() >= adPosition) {
                                        // An ad whose slot is already in the list is skipped and
                                        // does not move the insert position.
                                        if (!hasAddAd(data, adID)) {
                                            data.add(adPosition, item);
                                            // Insert positions run 0, 1, 4, 7 and so on: the first
                                            // ad goes to the top, the second right after it, then
                                            // one every three rows, counted on the list that
                                            // already holds the earlier ads.
                                            if (adPosition == 0) {
                                                adPosition++;
                                            }else {
                                                adPosition += 3;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                    // The adapter is rebuilt over the same list, so later changes to data show
                    // through it.
                    newsAdapter = new NewsAdapter(activity, data,getActivity());
                    newsListView.setAdapter(newsAdapter);
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    //Map nodid 与 String nodeid 相对应的listView position
                    int relposition = 0;
                    // Only items with attributes are counted. For data of an ad without
                    // attributes, then news n1 and n2, n1 maps to 0 and n2 to 1. A repeated node
                    // id keeps the later rank.
                    for (int i = 0; i < data.size(); i++) {
                        ItemAttr ia = data.get(i).getATTRIBUTES();
                        if (ia != null) {
                            String nodeid = ia.getNODEID();
                            positionMap.put(nodeid, relposition);
                            relposition++;
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns true if any item's ad id equals the given id after trimming both, ignoring case. A
     * null list or empty id gives false, so ads with an empty slot are never treated as already
     * present.
     */
    private boolean hasAddAd(ArrayList<Item> items, String id) {
        if (items == null || TextUtils.isEmpty(id)) {
            return false;
        }
        id = id.trim();
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            String adID = item.getAdId();
            if (!TextUtils.isEmpty(adID)) {
                if (adID.trim().equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dbManager.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the loading animation if the view stops before the load finishes.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long arg3) {
        FragmentTransaction ft;
        // position 0 is the search header view
        if (data != null && position > 0) {
            ItemAttr attr = data.get(position - 1).getATTRIBUTES();
            // Ad rows do not open a detail page.
            if (data.get(position - 1).isAd()) {
                return;
            }
            if (attr != null) {
                String nodeId = attr.getNODEID();
                // Converts the node id to the item's rank as built in onPostExecute, and the
                // detail fragment gets that rank together with the full data list.
                int relposition = positionMap.get(nodeId);
                newsDetailParentFragment = NewsDetailParentFragment.newInstance(data, relposition);
                // Added over this fragment rather than replacing it, and placed on the back stack
                // so Back returns to the list.
                ft = fragmentManager.beginTransaction();
                ft.add(R.id.layout_main_content, newsDetailParentFragment);
                ft.addToBackStack(null);
                ft.show(newsDetailParentFragment).commit();
            }
        }
    }

}
