/*
 * Shows a course search screen: a header with a keyword box, a qualification picker and a course
 * type picker sits above a list of hot courses. On first view, HttpAsyncTask drives doInBackground
 * to load hot courses, course type groups and qualifications. It then runs onPostExecute, which
 * mixes matching ads into the hot course list and binds it. Picker choices come back through
 * onCallBack, which stores query pieces in urlMap. The search button joins those pieces onto the
 * search URL, records analytics events and replaces this screen with a CourseListFragment, while
 * tapping a hot course hides this fragment and adds a detail fragment built from the same list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.CourseAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.CourseWithCount;
import com.brinoto.jump.bean.HotCourse;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MorePopWindow;
import com.brinoto.jump.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as its own HttpAsyncTask callback, list item listener, popup result receiver and click
 * listener, so all four flows share the fields below.
 */
public class CourseSearchFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener, MorePopWindow.IDataCallBack, View.OnClickListener {

    private static final String TAG = CourseSearchFragment.class.getName();
    private EditText searchView;
    private TextView tvQualification, tvCourseType;
    private Button btnSearch;
    private RelativeLayout qualificationLayout, courseTypeLayout;
    private FragmentActivity activity;
    private View headerView;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ImageView ivLoading;
    private XListView hotCourseListView;
    private CourseAdapter courseAdapter;
    private DBManager dbManager;
    private CourseWithCount courseWithCount;
    /**
     * Starts empty, and initView starts a load only while it is empty, so once filled the list,
     * ads included, is kept for later views of this same instance.
     */
    private ArrayList<HotCourse> hotCourseList = new ArrayList<>();
    /**
     * Maps a course uid to its index counted over entries with a non-null uid only; filled in
     * onPostExecute and read in onItemClick.
     */
    private HashMap<String, Integer> positionMap = new HashMap<>();
    private CourseDetailParentFragment courseDetailParentFragment;
    private ArrayList<CourseTypeGroup> courseTypeGroupList;
    private ArrayList<Qualification> qualificationList;
    private MorePopWindow morePopWindow;
    /**
     * The ids are what onCallBack writes into urlMap; the names feed only the on-screen labels and
     * the analytics paths, and are reset after each search.
     */
    private String qualificationName, courseTypeName, qualificationId = "", coursetypeId = "";
    /**
     * QualificationId:Qualification_code
     * coursetypeId:CourseTypeID
     */
    private HashMap<String, String> urlMap = new HashMap<>();
    /**
     * courseGrupTypeName is the group of the chosen course type and is used only in analytics
     * paths; shareText is handed to App.setShareText whenever this screen becomes visible.
     */
    private String courseGrupTypeName, shareText = "Course Search https://portal.example/course/search/Courses";

    public static CourseSearchFragment newInstance() {
        CourseSearchFragment fragment = new CourseSearchFragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // This DBManager is passed to every App loader in doInBackground and onPostExecute and is
        // closed in onDetach.
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // hot courses and its views must be found through headerView, not view.
        headerView = activity.getLayoutInflater().inflate(R.layout.view_course_search, null);
        hotCourseListView = (XListView) view.findViewById(R.id.list_courses);

        searchView = (EditText) headerView.findViewById(R.id.search_course_keyword);
        qualificationLayout = (RelativeLayout) headerView.findViewById(R.id.layout_course_qualification);
        courseTypeLayout = (RelativeLayout) headerView.findViewById(R.id.layout_course_type);
        tvQualification = (TextView) headerView.findViewById(R.id.tv_course_qualification);
        tvCourseType = (TextView) headerView.findViewById(R.id.tv_course_type);
        btnSearch = (Button) headerView.findViewById(R.id.btn_search_course_require);

        hotCourseListView.addHeaderView(headerView);
        // Pull to refresh and load more are both off; the hot list is loaded once and never paged.
        hotCourseListView.setPullRefreshEnable(false);
        hotCourseListView.setPullLoadEnable(false);
        hotCourseListView.setOnItemClickListener(this);

        tvQualification.setOnClickListener(this);
        tvCourseType.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // The pickers above are built anew without a choice, so filters gathered on an earlier
        // view are dropped and each visit builds its search URL from fresh selections.
        if (urlMap != null)
            urlMap.clear();

        // When the view is rebuilt after a back press, the list is already held, so no reload
        // happens and onViewCreated reattaches the kept adapter instead.
        if (hotCourseList.size() == 0) {
            HttpAsyncTask.getInstance(this);
        }
    }

    @Override
    public void initView2(View view) {
        super.initView2(view);
        App.setShareText(shareText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // courseAdapter outlives the view that is destroyed when CourseListFragment replaces this
        // screen, so the new list view gets it back; on first creation it is still null and
        // onPostExecute binds it.
        if (hotCourseListView != null && courseAdapter != null)
            hotCourseListView.setAdapter(courseAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onItemClick hides this fragment under the detail fragment; when it is shown again the
        // share text is set back to this screen's.
        if (!hidden)
            App.setShareText(shareText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics entry is skipped while hidden, matching onPause, so an instance hidden under
        // the detail fragment is not counted as visible.
        if (!isHidden()) {
            comScoreEnter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_qualification:

                // This flag (and the course type one below) must match the cases in onCallBack,
                // which uses the flag to decide which list the chosen indices refer to.
                morePopWindow = new MorePopWindow(activity, this, qualificationList, App.SINGLE_CHOICE_QUALIFICATION, qualificationLayout.getWidth());
                morePopWindow.showPopupWindow(qualificationLayout);
                break;
            case R.id.tv_course_type:

                morePopWindow = new MorePopWindow(activity, this, courseTypeGroupList, App.SINGLE_CHOICE_COURSE_TYPE, courseTypeLayout.getWidth());
                morePopWindow.showPopupWindow(courseTypeLayout);
                break;
            case R.id.btn_search_course_require:
                // Every urlMap key begins with '&', so the pieces can follow the '?' in any order
                // the HashMap yields and still form one query.
                StringBuffer url = new StringBuffer("https://api.example/asp/WS/Service.svc/rest/usp_GetCourseSearchListByJson?");
                String keyWord = searchView.getText().toString();
                if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
                    // Only the keyword is percent-encoded; picker ids are appended as they came
                    // from the lists.
                    urlMap.put("&Keyword=", Uri.encode(keyWord));
                }
                // For example, with qualification code Q1 and keyword art the URL ends in
                // &qualiobtain=Q1&Keyword=art, in either order.
                for (Map.Entry<String, String> entry : urlMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    url.append(key);
                    url.append(value);
                }
                App.log(TAG, "-----------search url------------>" + url);


                if (qualificationName != null && !TextUtils.isEmpty(qualificationName)) {
                    addToFirebase("Android/courses/search/qualification/" + qualificationName, "courses");
                }

                // A course type is logged under its group; when the group name is ALL, in any
                // case, the type name is left off the path.
                if (courseTypeName != null && !TextUtils.isEmpty(courseTypeName)) {
                    if ("ALL".equalsIgnoreCase(courseGrupTypeName)) {
                        addToFirebase("Android/courses/search/coursetype/" + courseGrupTypeName, "courses");
                    } else {
                        addToFirebase("Android/courses/search/coursetype/" + courseGrupTypeName + "/" + courseTypeName, "courses");
                    }
                }

                // A keyword is logged only when no picker was used, and the bare search path only
                // when nothing at all was given, so each search adds at most one of these two
                // events.
                if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
                    if ((courseTypeName == null || TextUtils.isEmpty(courseTypeName))
                            && (qualificationName == null || TextUtils.isEmpty(qualificationName))) {
                        addToFirebase("Android/courses/search/keywords/" + keyWord, "courses");
                    }
                }

                if ((qualificationName == null || TextUtils.isEmpty(qualificationName))
                        && (courseTypeName == null || TextUtils.isEmpty(courseTypeName))
                        && (keyWord == null || TextUtils.isEmpty(keyWord))) {
                    addToFirebase("Android/courses/search", "courses");
                }

                // replace with addToBackStack lets back return here, which rebuilds this view and
                // runs initView again.
                CourseListFragment courseListFragment = CourseListFragment.newInstance(String.valueOf(url), false, courseTypeName);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, courseListFragment);
                transaction.addToBackStack(null);
                transaction.commit();

                // Names are cleared so the next search does not log stale filters. urlMap is
                // cleared only when the view is built again.
                courseTypeName = "";
                qualificationName = "";
                courseGrupTypeName = "";

                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has two header rows before the first course
        int index = position - 2;
        // The index counts ad rows too, since ads sit inside hotCourseList, while the position
        // handed to the detail fragment comes from positionMap, which counts only entries with a
        // uid.
        if (hotCourseList != null && index >= 0 && index < hotCourseList.size()) {
            String uid = hotCourseList.get(index).getUid();
            // Rows whose entry has no uid do nothing when tapped.
            if (uid != null) {
                courseDetailParentFragment = CourseDetailParentFragment.newInstance(hotCourseList, positionMap.get(uid));
                transaction = fragmentManager.beginTransaction();
                // hide plus add, rather than replace, keeps this view and its scroll position
                // alive, so back simply shows it again and onHiddenChanged restores the share
                // text.
                transaction.hide(this);
                transaction.add(R.id.layout_main_content, courseDetailParentFragment);
                transaction.addToBackStack(null);
                transaction.show(courseDetailParentFragment).commit();
            }
        }

    }

    /**
     * The popup reports indices: for the qualification flag, only childId is used, as an index
     * into qualificationList. For the course type flag, parentId picks the group and childId the
     * type within it.
     */
    @Override
    public void onCallBack(int parentId, int childId, int flag) {
        switch (flag) {
            case App.SINGLE_CHOICE_QUALIFICATION:
                // childId indexes qualificationList directly; both the code and the English name
                // come from that one entry.
                qualificationId = qualificationList.get(childId).getQualification_code();
                qualificationName = qualificationList.get(childId).getQualification_ename();
                // A fixed key per filter means a new choice overwrites the old one, so each filter
                // appears at most once in the URL.
                urlMap.put("&qualiobtain=", qualificationId);
                tvQualification.setText(qualificationName);
                break;
            case App.SINGLE_CHOICE_COURSE_TYPE:
                coursetypeId = courseTypeGroupList.get(parentId).getCourseType().get(childId).getCourseTypeID();
                courseGrupTypeName = courseTypeGroupList.get(parentId).getCourseTypeGroupNameC();
                courseTypeName = courseTypeGroupList.get(parentId).getCourseType().get(childId).getCourseTypeNameE();
                urlMap.put("&coursecate=", coursetypeId);
                tvCourseType.setText(courseTypeName);
                break;
        }

        // Dismisses the popup made by the latest onClick, which is the one calling back.
        morePopWindow.dismiss();
    }

    @Override
    public void onPreExecute() {
        // Runs before doInBackground; the spinner stays until onPostExecute or onStop clears it.
        ivLoading.setVisibility(View.VISIBLE);
        Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);

        ivLoading.startAnimation(loadingAnimation);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public Object doInBackground(Object... params) {
        // Runs off the main thread and only fills fields; all view work waits for onPostExecute.
        courseWithCount = App.getHotCourse(activity, "https://api.example/asp/WS/Service.svc/rest/usp_GetCourseSearchListByJson?Hot=Y", true, dbManager);
        courseTypeGroupList = App.getCourseTypeGroup(activity, "https://api.example/asp/WS/Service.svc/rest/CourseType_ByJson", true, dbManager);
        qualificationList = App.getQualification(activity, "https://api.example/asp/WS/Service.svc/rest/Qualification_ByJson", true, dbManager);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        // A null result binds no adapter, so the screen shows only the header.
        if (courseWithCount != null) {
            hotCourseList = courseWithCount.getCourseList();
            if (hotCourseList != null) {
                // size1 is the next insert index for an ad. With courses A to E and ads X and Y, X
                // goes in at 2 and Y at 5, giving A B X C D Y E; a third ad would need at least 8
                // entries, so it is skipped.
                int size1 = 2;
                ArrayList<Ad> adList = App.getAd(activity, "https://api.careers.example/dat/app/ads_v3.xml", false, dbManager);
                if (adList != null) {
                    // Any exception thrown in the loop ends it, keeping the ads already inserted
                    // and still binding the list below.
                    try {
                        for (Ad ad : adList) {
                            String adTitle = ad.getTitle();
                            // matches needs the whole title to fit, so only titles starting with
                            // lowercase course followed by whitespace are used.
                            if (Pattern.matches("^course\\s.*", adTitle)) {
                                String adId = ad.getAdSlot();

                                HotCourse hotCourse = new HotCourse();
                                hotCourse.setIsAd(true);
                                hotCourse.setAdId(adId);
                                hotCourse.setAd(ad);

                                // An ad is inserted only while the list reaches size1 and its slot
                                // id is not already present, so once the list is too short, every
                                // later ad is dropped.
                                if (hotCourseList.size() >= size1) {
                                    if (!hasAddAd(hotCourseList, adId)) {
                                        hotCourseList.add(size1, hotCourse);
                                        size1 = size1 + 3;

                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                }
                courseAdapter = new CourseAdapter(activity, hotCourseList, getActivity());
                hotCourseListView.setAdapter(courseAdapter);

                // j advances only on entries with a uid, so each uid maps to its place with
                // uid-less entries left out; onItemClick passes this value with the whole list to
                // CourseDetailParentFragment.
                for (int i = 0, j = 0; i < hotCourseList.size(); i++) {
                    String uid = hotCourseList.get(i).getUid();
                    if (uid != null)
                        positionMap.put(uid, j++);
                }

            }
        }
    }

    private boolean hasAddAd(ArrayList<HotCourse> hotCourseList, String adId) {
        // A null list or an empty adId returns false, so such an ad never counts as already added;
        // ids are compared trimmed and case-insensitively.
        if (null != hotCourseList && !TextUtils.isEmpty(adId)) {
            adId = adId.trim();
            for (HotCourse hotCourse : hotCourseList) {
                String temAdId = hotCourse.getAdId();
                if (!TextUtils.isEmpty(temAdId) && temAdId.trim().equalsIgnoreCase(adId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            comScoreExit();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the DBManager opened in onCreate.
        dbManager.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner if the screen goes away mid-load; onPostExecute also clears it
        // whenever it runs.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }
}
