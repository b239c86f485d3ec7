/*
 * Shows the premium employer list with ad rows mixed in and opens an employer's jobs on tap.
 * initView starts a load through the IHttpAsyncTask callbacks this fragment implements:
 * onPreExecute shows a spinning loading image, doInBackground fills employersList from the premium
 * employers service, and onPostExecute inserts matching ads, binds EmployerAdapter and builds
 * positionMap. A tap hides this fragment behind a JobListFragment on the back stack. onResume,
 * onPause and onHiddenChanged keep the shared share text, event bus messages and analytics in step
 * with whether the fragment is visible.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.EmployerAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.Employers;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EmployerListFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener {

    private FragmentActivity activity;
    private static final String TAG = EmployerListFragment.class.getName();
    /**
     * Filled by doInBackground and later holds ad rows too; it lives on the fragment across view
     * rebuilds, so a non-empty list skips reloading.
     */
    private ArrayList<Employers> employersList = new ArrayList<>();
    private ListView employerListView;
    private View headerView;
    private TextView tvLabelTitle;
    private ImageView ivLoading;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private EmployerAdapter employerAdapter;
    private JobListFragment jobListFragment;
    private DBManager dbManager;
    private final String shareText = "Premium Employers https://www.careers.example/job/search/Jobs/?Premium=Y";
    /**
     * Maps each non-null custNo to its rank among the rows that have one, built after the ads are
     * inserted.
     */
    private HashMap<String, Integer> positionMap = new HashMap<>();

    public EmployerListFragment() {

    }

    public static EmployerListFragment newInstance() {

        return new EmployerListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dbManager = new DBManager(activity);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {

        return R.layout.fragment_employer_list;
    }

    @Override
    public void initView(View rootView) {
        ivLoading = rootView.findViewById(R.id.iv_loading);
        // Inflated without a parent and added as a list header, which puts it at adapter position
        // 0 and shifts every row by one.
        headerView = activity.getLayoutInflater().inflate(R.layout.view_label_header, null);
        tvLabelTitle = headerView.findViewById(R.id.tv_label_title);
        tvLabelTitle.setText(getResources().getString(R.string.label_employer_list));
        employerListView = rootView.findViewById(R.id.list_employer);
        employerListView.setOnItemClickListener( this);
        employerListView.addHeaderView(headerView);
        // Loads only when nothing was loaded before, so when this fragment's view is rebuilt the
        // existing list is reused.
        if (employersList == null || employersList.size() == 0) {
            HttpAsyncTask.getInstance(this);
        }
    }

    @Override
    public void initView2(View rootView) {
        super.initView2(rootView);
        // App keeps one share text at a time, so this fragment sets its own here and again in
        // onHiddenChanged.
        App.setShareText(shareText);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String contentId = "premiumemployers";
        String eventPath = "Android/premium/main";
        addToFirebase(eventPath,contentId);
    }

    @Override
    protected void addToFirebase() {
        super.addToFirebase();
        String contentId = "premiumemployers";
        String eventPath = "Android/premium/main";
        addToFirebase(eventPath,contentId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when this fragment is shown again, such as after the job list it was hidden behind
        // is popped, so its share text is restored.
        if (!hidden) {
            App.setShareText(shareText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible instance reports; while hidden behind a job list it posts no employer
        // event and records no analytics.
        if (!isHidden()) {
            EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_EMPLOYER_PRESSED));
            comScoreEnter();
            // Rebinds the adapter built in onPostExecute; before the first load finishes the
            // adapter is still null.
            employerListView.setAdapter(employerAdapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same visibility check as onResume, posting the normal event that pairs with its
        // pressed event.
        if (!isHidden()) {
            comScoreExit();
            EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_EMPLOYER_NORMAL));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (employersList != null && employersList.size() > 0 && position > 0) {
            // the list has a header view at position 0
            position -= 1;
            // For example, tapped position 3 reads index 2. Rows with a null custNo open nothing.
            String custNo = employersList.get(position).getCustNo();
            if (custNo != null) {
                String url = "";
                try {
                    // Encoded for use in the query string; if UTF-8 encoding fails, the raw value
                    // is used.
                    custNo = URLEncoder.encode(custNo, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url = "https://api.careers.example/asp/WS/Service.svc/rest/usp_WebGetJobSearch3_ByJson?CustNo=" + custNo;
                url = String.valueOf(url);
                jobListFragment = JobListFragment.newInstance(url, false, App.PARAM_JOB_SEARCH);
                // Hides rather than replaces this fragment, so its list view stays alive; the back
                // stack entry lets Back undo the hide and the add together.
                transaction = fragmentManager.beginTransaction();
                transaction.hide(this);
                transaction.add(R.id.layout_main_content, jobListFragment);
                transaction.addToBackStack(null);
                transaction.show(jobListFragment).commit();
            }
        }
    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
    }

    @Override
    public Object doInBackground(Object... params) {
        String xmlUrl = "https://api.careers.example/asp/WS/Service.svc/rest/PremiumEmployers_ByJson";
        // The result is written straight into the field rather than returned, and onPostExecute
        // checks it for null before using it.
        employersList = App.getEmployers(activity, xmlUrl, true, dbManager);
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Object result) {
        try {
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);
            if (employersList != null) {
                String xmlUrl = "https://api.careers.example/dat/app/ads_v3.xml";
                ArrayList<Ad> ads = App.getAd(activity, xmlUrl, false, dbManager);
                // Only ads whose title begins with "premiumemployers" and a whitespace are used. An
                // ad without a title is skipped.
                String targetSlot = "^premiumemployers\\s.*";
                // Index for the next regular ad. With ten employers, ads titled "premiumemployers
                // a" and "premiumemployers b" land at indexes 2 and 5. If a "premiumemployers 0th"
                // ad comes first, it goes to index 0 and the next regular ad lands at 3, after the
                // same two employers.
                int ad_position = 2;
                if (ads != null) {
                    for (Ad ad : ads) {
                        String title = ad.getTitle();
                        boolean match = title != null && Pattern.matches(targetSlot, title);
                        if (match) {
                            String adSlot = ad.getAdSlot();
                            Employers employers = new Employers();
                            // This is the size before this insert, counting ads already added. A
                            // regular ad is dropped when its index would be past the end: a
                            // 2-employer list takes one ad at index 2 but not a second at 5.
                            int listSize = employersList.size();
                            employers.setIsAd(true);
                            employers.setAdId(adSlot);
                            employers.setAd(ad);
                            // A title with whitespace followed by 0th puts the ad at the top;
                            // since every row shifts down by one, ad_position grows by one to
                            // match.
                            String targetSlot2 = ".*\\s0th.*";
                            boolean match2 = Pattern.matches(targetSlot2, title);
                            if (match2) {
                                employersList.add(0, employers);
                                ad_position += 1;
                            } else {
                                if (listSize >= ad_position) {
                                    employersList.add(ad_position, employers);
                                    ad_position += 3;
                                }
                            }
                        }
                    }
                }
                employerAdapter = new EmployerAdapter(this.activity, employersList, getActivity());
                employerListView.setAdapter(employerAdapter);
                int ad_count = 0;

                // Numbers only rows with a custNo, so rows A, X, B give A 0 and B 1 when X has no
                // custNo; a repeated custNo keeps its last rank.
                for (int i = 0; i < employersList.size(); i++) {
                    String adPosition = employersList.get(i).getCustNo();
                    if (adPosition != null) {
                        positionMap.put(adPosition, ad_count);
                        ad_count += 1;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports whether any entry's ad id equals adSlot, ignoring case and surrounding spaces; a
     * null list or empty slot yields false.
     */
    private boolean hasAddAd(ArrayList<Employers> list, String adSlot) {
        boolean hasAdd = false;

        if (list != null && !TextUtils.isEmpty(adSlot)) {
            adSlot = adSlot.trim();

            for (Employers employers : list) {
                String slotId = employers.getAdId();

                if (!TextUtils.isEmpty(slotId)) {
                    if (slotId.trim().equalsIgnoreCase(adSlot)) {
                        hasAdd = true;
                        break;
                    }
                }

            }
        }

        return hasAdd;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the DBManager opened in onCreate, which the employer and ad loads use.
        dbManager.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner so it does not keep animating if onPostExecute has not run by the time
        // the fragment stops.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }
}
