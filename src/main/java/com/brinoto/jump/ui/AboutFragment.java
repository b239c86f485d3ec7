/*
 * Shows a feedback form and sends what the user typed to a remote feedback service. The send
 * button checks the email, name and feedback fields, then puts them in one JSON object together
 * with the user id and token from the "user_info" preferences. It hands that object to
 * HttpAsyncTask, with this fragment as the callback. onPreExecute starts a spinning loading image,
 * doInBackground posts the JSON and records success in feedbackStatus, and onPostExecute stops the
 * spinner and shows a toast for the outcome. The DBManager opened in onCreate is passed to the
 * HTTP helper and closed in onDetach.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask {

    private static final String TAG = AboutFragment.class.getName();
    private FragmentActivity activity;
    private ImageView ivLoading;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private String email;
    private String name;
    private String feedback;
    private EditText editEmail;
    private EditText editName;
    private EditText editFeedback;
    private Button btnSend;
    private DBManager dbManager;
    /**
     * Set in doInBackground and read afterwards in onPostExecute. It becomes true only when the
     * reply's status code equals 1701. onPostExecute resets it after a success, so a later failed
     * send is not reported as a success.
     */
    private boolean feedbackStatus = false;
    private RequireResult requireResult;
    private TextView about_iphone;

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached because the later callbacks use it for preferences,
        // resources, toasts, the animation and the DBManager.
        activity = getActivity();
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView(View parent) {
        ivLoading = (ImageView) parent.findViewById(R.id.iv_loading);
        editEmail = (EditText) parent.findViewById(R.id.edit_about_email);
        editName = (EditText) parent.findViewById(R.id.edit_about_name);
        editFeedback = (EditText) parent.findViewById(R.id.edit_about_feedback);
        btnSend = (Button) parent.findViewById(R.id.btn_about_send_feedback);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = editEmail.getText().toString();
                name = editName.getText().toString();
                feedback = editFeedback.getText().toString();
                String userID = App.getData4SP(activity, "user_info", "user_id");
                String token = App.getData4SP(activity, "user_info", "user_token");
                JSONObject jsonObject = new JSONObject();
                // Checks run in this order and stop at the first failure, showing one toast and
                // sending nothing: empty email, email rejected by App.isEmail, empty name, empty
                // feedback. For example, a valid email with an empty name shows name_check. Only
                // an exactly empty string counts as empty, so text made only of spaces passes.
                if (email.equalsIgnoreCase("")) {
                    App.toast(activity, activity.getResources().getString(R.string.email_check));
                    return;
                } else if (!App.isEmail(email)) {
                    App.toast(activity, activity.getResources().getString(R.string.invalid_email));
                    return;
                }
                if (name.equalsIgnoreCase("")) {
                    App.toast(activity, activity.getResources().getString(R.string.name_check));
                    return;
                }
                if (feedback.equalsIgnoreCase("")) {
                    App.toast(activity, activity.getResources().getString(R.string.Feedback_check));
                    return;
                }
                // The keys are fixed literals and the values are strings, so the catch only prints
                // a stack trace; the request is still sent with whatever fields were put.
                try {
                    jsonObject.put("UserID", userID);
                    jsonObject.put("Token", token);
                    jsonObject.put("Email", email);
                    jsonObject.put("Name", name);
                    jsonObject.put("Feedback", feedback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON object is the task parameter that doInBackground reads as params[0].
                HttpAsyncTask.getInstance(AboutFragment.this, jsonObject);
            }
        });
        about_iphone = (TextView) parent.findViewById(R.id.about_iphone);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToFirebase("Android/aboutus","aboutus");
    }

    @Override
    public void onResume() {
        super.onResume();
        comScoreEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
    }

    @Override
    public Object doInBackground(Object... params) {
        // With no parameter nothing is posted and feedbackStatus stays false, so onPostExecute
        // shows the failure toast.
        if (params.length > 0) {
            JSONObject jsonObject = (JSONObject) params[0];
            String url = "https://api.jobboard.example/asp/WS3/post/WebJumpSendFeedback/";
            String parameterName = "value";
            String parameterValue = jsonObject.toString();
            boolean onLine = true;
            // The JSON text is sent as the single form parameter "value". A null result counts as
            // a failure.
            requireResult = App.HttpPostAbout(activity, url, parameterName, parameterValue, onLine, dbManager);
            if (requireResult != null) {
                if ("1701".equalsIgnoreCase(requireResult.getStatusCode())) {
                    feedbackStatus = true;
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        // On success the three fields are cleared so the same feedback is not sent twice by
        // accident. On failure the typed text is kept for a retry.
        if (feedbackStatus) {
            editEmail.setText("");
            editName.setText("");
            editFeedback.setText("");
            App.toast(activity, activity.getResources().getString(R.string.feedback_success));
            feedbackStatus = false;
        } else {
            App.toast(activity, activity.getResources().getString(R.string.feedback_fail));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the DBManager that onCreate opened for this fragment.
        dbManager.close();
    }
}
