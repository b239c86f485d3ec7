/*
 * onCreate reads the uid and the push flag from the arguments, builds detailUrl from the uid and
 * opens a DBManager. initView binds the views and starts an HttpAsyncTask with this fragment as
 * its listener. The task shows a spinner and fetches the list into courseDetailList on the
 * background thread. onPostExecute then fills every TextView from the first entry and publishes
 * share text. The back label either pops the back stack or swaps in job search, depending on
 * fromFcm.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.CourseDetail;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;

import java.util.ArrayList;

/**
 * One course's detail, fetched by its uid. Used as a page of CourseDetailParentFragment and opened
 * on its own from a push or an app link.
 */
public class CourseDetailChildFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener {

    public static final String PARAM_COURSE_UID = "uid";
    public static final String PARAM_FROM_FCM = "coursedetail_isfromfcm";
    private static final String TAG = CourseDetailChildFragment.class.getName();

    private ImageView ivLoading;
    private LinearLayout layoutLabel;
    private TextView tvCourse;
    private TextView tvInstitute;
    private TextView tvCategory;
    private TextView tvQualification;
    private TextView tvFee;
    private TextView tvDeadline;
    private TextView tvWebpage;
    private TextView tvDescription;

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private DBManager dbManager;

    private String uid;
    private boolean fromFcm;
    private String detailUrl;
    private ArrayList<CourseDetail> courseDetailList;

    /**
     * The system recreates fragments through this no-argument constructor, which is why the uid
     * travels in the arguments Bundle.
     */
    public CourseDetailChildFragment() {
        // Required empty public constructor
    }

    public static CourseDetailChildFragment newInstance(String uid, boolean fromFcm) {
        CourseDetailChildFragment fragment = new CourseDetailChildFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_COURSE_UID, uid);
        args.putBoolean(PARAM_FROM_FCM, fromFcm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Without arguments, uid stays null and fromFcm stays false, so the URL below ends in
        // "CrseUId=null".
        if (getArguments() != null) {
            uid = getArguments().getString(PARAM_COURSE_UID);
            fromFcm = getArguments().getBoolean(PARAM_FROM_FCM);
        }

        // Example: uid "123" gives App.COURSE_DETAIL followed by "CrseUId=123", with the uid
        // appended exactly as given.
        detailUrl = App.COURSE_DETAIL + "CrseUId=" + uid;

        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_course_detail_child;
    }

    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        layoutLabel = (LinearLayout) view.findViewById(R.id.layout_label);
        tvCourse = (TextView) view.findViewById(R.id.tv_course_detail_course);
        tvInstitute = (TextView) view.findViewById(R.id.tv_course_detail_institute);
        tvCategory = (TextView) view.findViewById(R.id.tv_course_detail_category);
        tvQualification = (TextView) view.findViewById(R.id.tv_course_detail_qualification);
        tvFee = (TextView) view.findViewById(R.id.tv_course_detail_fee);
        tvDeadline = (TextView) view.findViewById(R.id.tv_course_detail_deadline);
        tvWebpage = (TextView) view.findViewById(R.id.tv_course_detail_webpage);
        tvDescription = (TextView) view.findViewById(R.id.tv_course_detail_description);

        layoutLabel.setOnClickListener(this);

        // The task has to start after the views are bound, because onPreExecute touches ivLoading
        // straight away, inside execute.
        HttpAsyncTask.getInstance(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_label:
                // Opened from a push, this screen is the only one in the container, so it is
                // swapped for job search. Otherwise the transaction that opened it is popped.
                if (fromFcm) {
                    JobSearchFragment searchFragment = JobSearchFragment.newInstance();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.layout_main_content, searchFragment);
                    // No addToBackStack is called, so back does not return to this detail.
                    ft.commit();
                } else {
                    // popBackStack is asynchronous: the pop happens when the fragment manager next
                    // runs its pending transactions.
                    fragmentManager.popBackStack();
                }
                break;
        }
    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(anim);
    }

    @Override
    public Object doInBackground(Object... params) {
        // The result travels through the courseDetailList field rather than the return value, and
        // AsyncTask makes this write visible to onPostExecute on the main thread.
        courseDetailList = App.getCourseDetail(activity, detailUrl, true, dbManager);
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Object result) {
        // The spinner stops before the empty check, so it never stays on after a failed fetch.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);

        // An empty or failed fetch leaves the views as the layout set them and leaves the share
        // text unchanged.
        if (courseDetailList == null || courseDetailList.isEmpty()) {
            return;
        }

        // Only the first entry is shown; any further entries in the reply are ignored.
        CourseDetail detail = courseDetailList.get(0);

        setHtmlText(tvCourse, detail.getCourse());
        setHtmlText(tvInstitute, detail.getInstitute());
        setHtmlText(tvCategory, detail.getCoursecateMAJOR());
        setHtmlText(tvQualification, detail.getQualiobtain());
        setHtmlText(tvFee, detail.getTutionfee());
        setHtmlText(tvDeadline, detail.getApplydeadline());
        setHtmlText(tvWebpage, detail.getWebpage());
        setHtmlText(tvDescription, detail.getDescription());

        // Same "title company URL" shape as the job detail's share text.
        String shareUrl = "https://www.careers.example/course/detail/Courses/2/" + uid;
        StringBuilder share = new StringBuilder();
        // Empty parts are skipped and one space goes between kept parts, so a course "Nursing"
        // with an empty institute gives "Nursing", one space, then the link.
        for (CharSequence part : new CharSequence[]{tvCourse.getText(), tvInstitute.getText(), shareUrl}) {
            if (!TextUtils.isEmpty(part)) {
                share.append(share.length() > 0 ? " " : "").append(part);
            }
        }
        App.setShareText(share.toString());
    }

    /**
     * Shows the value as plain text (the server may send HTML markup or entities); an empty value
     * clears the view.
     */
    private void setHtmlText(TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setText("");
        } else {
            // fromHtml decodes entities and drops tags, and trim removes the newlines that block
            // tags leave, so "<p>A &amp; B</p>" shows as "A & B".
            textView.setText(Html.fromHtml(value).toString().trim());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner if the page leaves view before onPostExecute has hidden it.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the DBManager opened in onCreate.
        dbManager.close();
    }
}
