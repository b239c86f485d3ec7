/*
 * Shows the user's cover letters either as a list or as the text of one letter, switching between
 * the two inside one layout. Each view creation starts HttpAsyncTask, whose doInBackground fetches
 * the letters and whose onPostExecute binds them once per instance and reacts to the reply's
 * status code. Tapping a row shows that letter's content, and tapping the header returns to the
 * list with its count. When created with an argument, the fragment opens straight on that text,
 * and tapping the header pops two back stack entries instead.
 */
package com.brinoto.jump.ui;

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
import com.brinoto.jump.adapter.CoverLetterAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.CoverLetter;
import com.brinoto.jump.bean.CoverLetterWithMsg;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.MyListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CoverLetterFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener {

    public static final String TAG = CoverLetterFragment.class.getName();
    private ImageView ivLoading;
    private DBManager dbManager;
    private MyListView coverLetterListView;
    private CoverLetterAdapter coverLetterAdapter;
    private FragmentActivity activity;
    private ArrayList<CoverLetter> coverLetterList = new ArrayList<>();
    private CoverLetterWithMsg coverLetterWithMsg;
    private TextView view_content;
    private LinearLayout cover_letter_laytout;
    private TextView cover_letter_label_title;
    private FragmentManager fragmentManager;
    private ImageView ivBack;
    private FragmentTransaction transaction;
    /**
     * Lets onPostExecute bind the list only once per instance, even though each new view starts
     * another load.
     */
    boolean first = true;
    /**
     * True while one letter's text is shown instead of the list; the header tap switches back only
     * when it is set.
     */
    boolean isView = false;

    /**
     * Only the first argument is used, as the text to open on; with no arguments getArguments()
     * stays null, which selects list mode in initView and in the header tap.
     */
    public static CoverLetterFragment newInstance(String... args) {
        CoverLetterFragment coverLetterFragment = new CoverLetterFragment();
        if (args.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("outSide", args[0]);
            coverLetterFragment.setArguments(bundle);
        }
        return coverLetterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();

    }

    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        cover_letter_label_title = (TextView) view.findViewById(R.id.cover_letter_label_title);
        cover_letter_laytout = (LinearLayout) view.findViewById(R.id.cover_letter_laytout);
        view_content = (TextView) view.findViewById(R.id.view_content);
        coverLetterListView = (MyListView) view.findViewById(R.id.list_cover_letter);
        cover_letter_label_title = (TextView) view.findViewById(R.id.cover_letter_label_title);
        cover_letter_laytout = (LinearLayout) view.findViewById(R.id.cover_letter_laytout);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        coverLetterListView = (MyListView) view.findViewById(R.id.list_cover_letter);

        coverLetterListView.setOnItemClickListener(this);
        cover_letter_laytout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an argument the screen was opened on a single text, so two back stack
                // entries are popped rather than switching to the list.
                if (getArguments() != null) {
                    fragmentManager.popBackStack();
                    fragmentManager.popBackStack();
                } else {
                    if (isView) {
                        isView = false;
                        // The title is rebuilt from the plain label plus the count, because
                        // showing a letter replaced it with the bare label.
                        String covertLetterStr = getResources().getString(R.string.cover_letter_label) + " (" +
                                String.valueOf(coverLetterList.size()) + ")";
                        cover_letter_label_title.setText(covertLetterStr);
                        ivBack.setVisibility(View.GONE);
                        coverLetterListView.setVisibility(View.VISIBLE);
                        view_content.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Started on every view creation, but only the first reply is bound; in argument mode the
        // list stays hidden while the title still gets the count appended.
        HttpAsyncTask.getInstance(this);

        if (getArguments() != null) {

            String content = getArguments().getString("outSide");
            cover_letter_label_title.setText(getResources().getString(R.string.cover_letter_label));
            isView = true;
            coverLetterListView.setVisibility(View.GONE);
            view_content.setText(content);
            ivBack.setVisibility(View.VISIBLE);
            view_content.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_cover_letter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs the visit each time the view is created.
        addToFirebase("Android/myjump/coverletters", "myjump");

    }


    @Override
    public void onResume() {
        super.onResume();
        comScoreEnter();
        // Reattaches the adapter from the first load, since first keeps later replies from binding
        // one to a newly built list view.
        if (coverLetterAdapter != null)
            coverLetterListView.setAdapter(coverLetterAdapter);
    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);

        ivLoading.startAnimation(loadingAnimation);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public Object doInBackground(Object... params) {
        // Runs off the main thread and only stores the reply; views are touched in onPostExecute.
        coverLetterWithMsg = App.getCoverletter(activity, "https://api.example/asp/WS3/post/WebJumpCoverLetterSelect/", true, dbManager);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        if (coverLetterWithMsg != null) {
            ArrayList<CoverLetter> letters = coverLetterWithMsg.getData_usp_WebGetMyJumpCoverLetter();
            String statusCode = coverLetterWithMsg.getData_Msg().getStatusCode();

            // Only status 10421 fills the list. Status 10423 shows the invalid-login toast and
            // posts the logout message. Any other status changes nothing.
            if (statusCode.equalsIgnoreCase("10421")) {
                if (null != letters) {
                    if (first) {
                        first = false;
                        // The list changes only with the adapter, so rows and taps keep to one list.
                        coverLetterList = letters;
                        // The count is appended to whatever the title shows now, so a label L with
                        // 3 letters becomes L (3).
                        String covertLetterStr = cover_letter_label_title.getText().toString() + " (" +
                                String.valueOf(coverLetterList.size()) + ")";
                        cover_letter_label_title.setText(covertLetterStr);
                        coverLetterAdapter = new CoverLetterAdapter(activity, coverLetterList);
                        coverLetterListView.setAdapter(coverLetterAdapter);
                    }
                }
            } else if (statusCode.equalsIgnoreCase("10423")) {

                App.toast(activity, getResources().getString(R.string.invalid_login));
                EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGOUT));
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cover_letter_label_title.setText(getResources().getString(R.string.cover_letter_label));
        isView = true;
        coverLetterListView.setVisibility(View.GONE);
        view_content.setText(coverLetterList.get(position).getContent());
        ivBack.setVisibility(View.VISIBLE);
        view_content.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the search screen, entry and exit are logged here without a hidden check.
        comScoreExit();
    }
}
