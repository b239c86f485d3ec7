/*
 * Shows the job alert screen. Its create button replaces the activity's main content with
 * CriteriaFragment and keeps this screen on the back stack, so Back returns to it. On resume it
 * posts an alert-pressed event on EventBus and on pause an alert-normal event, each alongside the
 * matching comScore enter or exit call.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.EventBusMsg;

import org.greenrobot.eventbus.EventBus;

public class JobAlertFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = JobAlertFragment.class.getName();
    private FragmentManager fragmentManager;
    private FragmentActivity activity;
    private FragmentTransaction transaction;

    public static JobAlertFragment newInstance() {
        JobAlertFragment fragment = new JobAlertFragment();
        return fragment;
    }

    private LinearLayout job_alert_back_laytout;
    private Button btnCreateJobAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The activity's manager is used so the criteria screen replaces the activity's main
        // content container, not a view inside this fragment.
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_job_alert;
    }

    @Override
    public void initView(View view) {
        job_alert_back_laytout = (LinearLayout) view.findViewById(R.id.job_alert_back_laytout);
        btnCreateJobAlert = (Button) view.findViewById(R.id.btn_create_job_alert);
        btnCreateJobAlert.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_create_job_alert:
                Fragment criteriaFragment = CriteriaFragment.newInstance();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, criteriaFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume and undone by the normal event in onPause, so subscribers see the
        // pressed state only while this screen is resumed.
        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_ALERT_PRESSED));
        comScoreEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_ALERT_NORMAL));
        comScoreExit();
    }
}
