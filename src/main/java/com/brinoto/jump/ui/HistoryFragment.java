/*
 * Shows the stored user's viewed and applied job history as two lists behind a pair of tab
 * buttons, and opens a paged job detail screen when a row is tapped. initView wires the tabs and
 * lists and hands the fragment to HttpAsyncTask, whose callbacks it implements. doInBackground
 * posts the stored user ID and token to two endpoints and keeps the results in fields that
 * onPostExecute then reads, so onPostExecute must run after it. onPostExecute inserts date
 * headers, builds one adapter per list and fills a map from ad ID to pager page. A row tap passes
 * its whole list and that page number to JobDetailParentFragment.
 */
package com.brinoto.jump.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.HistoryAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.JobWithApplied;
import com.brinoto.jump.bean.JobWithCount;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener {
    private static final String TAG = HistoryFragment.class.getName();

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    /**
     * Taken from the activity, not the child manager, so each detail screen replaces the
     * activity's main content container rather than a view inside this fragment.
     */
    private FragmentManager fragmentManager;
    private FragmentActivity activity;
    /**
     * Reused by both row listeners; each tap begins and commits a fresh transaction.
     */
    private FragmentTransaction transaction;
    private ImageView ivLoading;

    private TextView history_viewed_button, history_applied_button;
    private MyListView viewedListView, appliedListView;

    private DBManager dbManager;
    /**
     * Current rows of the viewed list, date headers included; onPostExecute replaces it, and the
     * row listener indexes it by adapter position.
     */
    private ArrayList<Job> ViewList = new ArrayList<Job>();
    private ArrayList<Job> AppliedList = new ArrayList<Job>();
    /**
     * Ad ID to page index in the detail pager. Only rows with a non-null ad ID get an index,
     * counted in row order, which matches how JobDetailParentFragment builds one page per such
     * job. A repeated ad ID keeps its last index.
     */
    private HashMap<String, Integer> viewPositionMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> applyPsitionMap = new HashMap<String, Integer>();
    /**
     * Written by doInBackground and read by onPostExecute, which skips a list whose result is null
     * and leaves its rows unchanged.
     */
    private JobWithCount viewJobWithCount;
    private JobWithApplied applyJobWithCount;
    private HistoryAdapter historyViewedAdapter, historyAppliedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Cached because doInBackground and the adapters need a Context, and the row taps need the
        // activity's manager.
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);

        history_viewed_button = (TextView)view.findViewById(R.id.history_viewed_button);
        history_applied_button = (TextView)view.findViewById(R.id.history_applied_button);

        history_viewed_button.setOnClickListener(this);
        history_applied_button.setOnClickListener(this);

        viewedListView = (MyListView) view.findViewById(R.id.list_viewed);
        appliedListView = (MyListView) view.findViewById(R.id.list_applied);

        //history viewed
        viewedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes ViewList directly because the adapter is built over that same
                // list. Rows whose ad ID is null or "-1" open nothing; reInitData's date headers
                // are given only an ID of "-1" and a date.
                if (ViewList != null) {
                    String adid = ViewList.get(position).getAdID();
                    if (adid != null && !adid.equalsIgnoreCase("-1")) {
                        Fragment fragment = JobDetailParentFragment.newInstance(ViewList, viewPositionMap.get(adid));
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, fragment);
                        // Added to the back stack so Back returns to this history screen.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });

        //history applied
        appliedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same as the viewed list, but over AppliedList and its own position map.
                if (AppliedList != null) {
                    String adid = AppliedList.get(position).getAdID();
                    if (adid != null && !adid.equalsIgnoreCase("-1")) {
                        Fragment fragment = JobDetailParentFragment.newInstance(AppliedList, applyPsitionMap.get(adid));
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_main_content, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });

        // Hands this fragment to HttpAsyncTask as the receiver of the callbacks below.
        HttpAsyncTask.getInstance(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the viewed screen under the same name the viewed tab reports in onClick.
        String screenName = "Android/myjump/history/viewed";
        String namespace = "myjump";
        addToFirebase(screenName, namespace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapters from an earlier load are set again because the list views found in initView can
        // be new ones, for example after the detail screen that replaced this fragment is popped.
        if(historyViewedAdapter != null){
            viewedListView.setAdapter(historyViewedAdapter);
        }
        if (historyAppliedAdapter != null) {
            appliedListView.setAdapter(historyAppliedAdapter);
        }
        // Paired with comScoreExit in onPause.
        comScoreEnter();
    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own list and hides the other. It gives itself a white background with
        // red text and the other tab a grey background with white text, then reports its own
        // screen name.
        switch (v.getId()){
            case R.id.history_viewed_button:
                viewedListView.setVisibility(View.VISIBLE);
                appliedListView.setVisibility(View.GONE);
                history_viewed_button.setBackgroundColor(Color.parseColor("#ffffff"));
                history_viewed_button.setTextColor(Color.parseColor("#cd0300"));
                history_applied_button.setBackgroundColor(Color.parseColor("#999999"));
                history_applied_button.setTextColor(Color.parseColor("#ffffff"));
                String screenName = "Android/myjump/history/viewed";
                String namespace = "myjump";
                addToFirebase(screenName, namespace);
                break;
            case R.id.history_applied_button:
                viewedListView.setVisibility(View.GONE);
                appliedListView.setVisibility(View.VISIBLE);
                history_applied_button.setBackgroundColor(Color.parseColor("#ffffff"));
                history_applied_button.setTextColor(Color.parseColor("#cd0300"));
                history_viewed_button.setBackgroundColor(Color.parseColor("#999999"));
                history_viewed_button.setTextColor(Color.parseColor("#ffffff"));
                String sn = "Android/myjump/history/applied";
                String namesp = "myjump";
                addToFirebase(sn, namesp);
                break;
        }
    }

    @Override
    public void onPreExecute() {
        // The spinning image stays until onPostExecute or onStop clears it.
        ivLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
    }

    @Override
    public Object doInBackground(Object... objs) {
        // The user ID and token come from the user_info store. Both are put into the request body
        // only when both are non-empty; otherwise both requests send an empty JSON object.
        String userId = App.getData4SP(activity, "user_info", "user_id");
        String token = App.getData4SP(activity, "user_info", "user_token");
        JSONObject jObj = new JSONObject();
        try {
            if (!(userId.length() == 0 || token.length() == 0)) {
                jObj.put("UserID", userId);
                jObj.put("Token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both calls reuse the same body. Results are kept in fields rather than returned, because
        // onPostExecute reads the fields and ignores its argument.
        viewJobWithCount = App.getHistory(activity, "https://jumpapi.brinoto.com/asp/WS3/post/WebJumpSearchViewedJob/", "value", jObj.toString(), true, dbManager);
        Log.d(TAG, "doInBackground: ");
        applyJobWithCount = App.getApplied(activity, "https://jumpapi.brinoto.com/asp/WS3/post/WebJumpSearchAppliedJob/", "value", jObj.toString(), true, dbManager);
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        // Status 1511 fills the viewed list, and 1513 shows the invalid-login message and posts a
        // logout event on EventBus. Any other code leaves the list as it was.
        if (viewJobWithCount != null) {
            ArrayList<Job> viewList = (ArrayList<Job>) viewJobWithCount.getData_usp_WebGetViewedJob();
            String statusCode = viewJobWithCount.getData_Msg().getStatusCode();
            if (statusCode.equalsIgnoreCase("1511")) {
                if (viewList != null) {
                    // reInitData inserts date headers into viewList itself, so ViewList, the
                    // adapter and the map loop below all see the rows with headers.
                    ViewList = reInitData(viewList);
                    historyViewedAdapter = new HistoryAdapter(activity, ViewList);
                    viewedListView.setAdapter(historyViewedAdapter);

                    // position counts only rows with a non-null ad ID. For rows [x, A, B, y, C]
                    // where x and y have null ad IDs, the map gets A to 0, B to 1 and C to 2, so
                    // tapping B opens page 1.
                    int position = 0;
                    for (int i = 0; i < ViewList.size(); i++) {
                        String adid = ViewList.get(i).getAdID();
                        if (adid != null) {
                            viewPositionMap.put(adid, position++);
                        }
                    }
                }
            } else if (statusCode.equalsIgnoreCase("1513")) {
                App.toast(activity, getResources().getString(R.string.invalid_login));
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
            }
        }
        // The applied result is handled the same way, with 1531 filling the list and 1533 taking
        // the invalid-login path.
        if (applyJobWithCount != null) {
            ArrayList<Job> appliedList = (ArrayList<Job>) applyJobWithCount.getData_usp_WebGetViewedJob();
            String statusCode = applyJobWithCount.getData_Msg().getStatusCode();
            if (statusCode.equalsIgnoreCase("1531")) {
                if (appliedList != null) {
                    AppliedList = reInitData(appliedList);
                    historyAppliedAdapter = new HistoryAdapter(activity, AppliedList);
                    appliedListView.setAdapter(historyAppliedAdapter);

                    int position = 0;
                    for (int i = 0; i < AppliedList.size(); i++) {
                        String adid = AppliedList.get(i).getAdID();
                        if (adid != null) {
                            applyPsitionMap.put(adid, position++);
                        }
                    }
                }
            } else if (statusCode.equalsIgnoreCase("1533")) {
                App.toast(activity, getResources().getString(R.string.invalid_login));
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
            }
        }
    }

    // Inserts a date header entry (ID "-1") before the first job of each date
    private ArrayList<Job> reInitData(ArrayList<Job> JobList){
        // Changes the list in place and returns it. After a header goes in at i, its job moves to
        // i+1. The loop reaches that job next, finds its date already listed and moves on, so each
        // date gets one header. Dates [d1, d1, d2] become [H(d1), d1, d1, H(d2), d2]. Only a
        // date's first occurrence gets a header. Jobs whose date does not format (an empty
        // string) get none.
        ArrayList<String> dateList = new ArrayList<>();
        for (int i = 0; i < JobList.size(); i++){
            String currentDate = App.reFormat(JobList.get(i).getCreateDate());
            if ( !dateList.contains(currentDate) && !currentDate.isEmpty()) {
                dateList.add(currentDate);
                Job extraJob = new Job();
                extraJob.setID("-1");
                extraJob.setCreateDate(currentDate);
                JobList.add(i, extraJob);
            }
        }
        return JobList;
    }

    /**
     * No progress is reported; the loading image is the only indicator.
     */
    @Override
    public void onProgressUpdate(Integer... progresses) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the measurement started by comScoreEnter in onResume.
        comScoreExit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the loading image in case the fragment stops while a load is still running.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }
}
