/*
 * Lists the signed-in user's resumes and opens one on tap. Loading runs through the HttpAsyncTask
 * callbacks: onPreExecute starts a spinner, and doInBackground posts the stored user id and token
 * and fetches a resume token, keeping both results in fields. onPostExecute then reads those
 * fields on the UI thread to fill the list, replace this screen with the profile, or report an
 * invalid login. Taps open file resumes in a WebViewFragment on the back stack, and online resumes
 * in an external viewer through a preview URL carrying the fetched token.
 */
package com.brinoto.jump.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.ResumesAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.Resume;
import com.brinoto.jump.bean.ResumeWithMsg;
import com.brinoto.jump.bean.Token;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MyListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumesFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener {

    private static final String TAG = ResumesFragment.class.getName();

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private DBManager dbManager;

    private ImageView ivLoading;

    private LinearLayout resume_back;
    private TextView resume_label;
    private MyListView list_resumes;
    private ResumesAdapter resumeAdapter;
    private ResumeWithMsg resumeWithMsg;

    private String currentPdfUrl;
    private Token resumeToken;

    private ArrayList<Resume> resumeList = new ArrayList<>();
    /**
     * Set to false once the adapter is built, so later results for this instance do not rebuild
     * the list.
     */
    private boolean first = true;
    /**
     * Request code passed as the first parameter; doInBackground does no work for it.
     */
    private final int loadRequest = 0;

    public ResumesFragment() {
        // Required empty public constructor
    }

    public static ResumesFragment newInstance() {
        return new ResumesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's fragment manager is used, so the transactions below swap out the whole
        // main content container, not views inside this fragment.
        activity = getActivity();
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_resumes;
    }

    @Override
    public void initView(View view) {
        resume_back = (LinearLayout) view.findViewById(R.id.resume_back);
        resume_label = (TextView) view.findViewById(R.id.resume_label);
        list_resumes = (MyListView) view.findViewById(R.id.list_resumes);

        list_resumes.setOnItemClickListener(this);

        ivLoading = view.findViewById(R.id.iv_loading);

        HttpAsyncTask.getInstance(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String path = "Android/myjump/resumes";
        String title = "myjump";

        addToFirebase(path, title);
    }

    @Override
    public void onResume() {
        super.onResume();
        comScoreEnter();

        // When the view is rebuilt, as on return from the back stack, the adapter built earlier is
        // reattached, because the first flag stops onPostExecute from creating a new one.
        if (resumeAdapter != null) {
            list_resumes.setAdapter(resumeAdapter);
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

        // With any parameters nothing is fetched; only a call without parameters loads the data.
        if (params.length > 0) {
            switch ((int) params[0]) {
                case loadRequest:

                    break;
            }
        } else {
            String userId = App.getData4SP(activity, "user_info", "user_id");
            String userToken = App.getData4SP(activity, "user_info", "user_token");

            JSONObject jsonObject = new JSONObject();

            try {
                // UserID and Token are added only when both are non-empty; otherwise an empty JSON
                // object is posted.
                if (userId.length() != 0 && userToken.length() != 0) {
                    jsonObject.put("UserID", userId);
                    jsonObject.put("Token", userToken);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            /* 讀取resume list */
            String resumeListJ = "https://api.example/asp/WS3/post/WebJumpResumeSelect/";
            // Both results are kept in fields rather than returned, and onPostExecute reads them
            // from there.
            resumeWithMsg = App.getResumeList(activity, resumeListJ, "value", jsonObject.toString(), true, dbManager);

            /* 讀取token */
            resumeToken = App.getResumeToken(activity, true, dbManager);
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Object result) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);

        // No resumes: fall back to the profile screen. An invalid login goes on to its branch below.
        if (resumeWithMsg == null || (resumeWithMsg.getResumeList().isEmpty()
                && !resumeWithMsg.getRequireResult().getStatusCode().equalsIgnoreCase("1583"))) {
            ProfileFragment profileFragment = ProfileFragment.newInstance();

            // This replacement adds no back stack entry, so Back does not return to this list.
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.layout_main_content, profileFragment);
            transaction.commit();

            return;
        }

        resumeList = resumeWithMsg.getResumeList();

        String statusCode = resumeWithMsg.getRequireResult().getStatusCode();

        // "1581" fills the list, but only on the first result for this instance. "1583" shows
        // invalid_login and posts the logout message. Any other code leaves the screen unchanged.
        if (statusCode.equalsIgnoreCase("1581")) {
            if (resumeList != null && first) {
                first = false;
                resumeAdapter = new ResumesAdapter(activity, resumeList);
                list_resumes.setAdapter(resumeAdapter);
            }
        } else if (statusCode.equalsIgnoreCase("1583")) {
            String msg = getResources().getString(R.string.invalid_login);
            App.toast(activity, msg);

            // Components subscribed on the default EventBus receive the logout message; this
            // fragment does not log out itself.
            EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Resume resume = (Resume) parent.getItemAtPosition(position);
        String type = resume.getType();

        // Any type other than online, compared without case, is treated as a file opened from its
        // URL.
        if (!type.equalsIgnoreCase("online")) {
            String url = resume.getFileURL();

            WebViewFragment webViewFragment = WebViewFragment.newInstance(url, App.PARAM_WEBVIEW_TYPE_RESUME, false);

            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.layout_main_content, webViewFragment);
            // The back stack entry lets Back return to this list, where onResume reattaches the
            // adapter.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            // Without a fetched token, a tap on an online resume does nothing.
            if (resumeToken != null) {
                String userId = App.getData4SP(activity, "user_info", "user_id");
                String resumeId = resume.getResumeID();
                String token = resumeToken.getToken();
                // For user 7, resume 12 and token abc, the preview URL ends
                // ?UserID=7&ResumeID=12&temp_token=abc; the values are concatenated as they are.
                String url = "https://www.example/preview/resume?UserID=" + userId + "&ResumeID=" + resumeId + "&temp_token=" + token;

                Uri uri = Uri.parse(url);

                // ACTION_VIEW on an https URI lets the system pick a browser, leaving this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with comScoreEnter in onResume, so each visible period is closed when the
        // fragment pauses.
        comScoreExit();
    }
}
