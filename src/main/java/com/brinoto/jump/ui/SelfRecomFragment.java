/*
 * Edits a self-recommendation setting made of a yes/no active flag, up to three email addresses
 * and a summary text, prefilled from a list of Statement objects passed in the arguments bundle.
 * On the finish button it reads the logged-in user id and token from shared preferences, builds
 * two JSON payloads and hands them to HttpAsyncTask. The task's callbacks on this fragment show a
 * loading animation, post both payloads through App.HttpPostSelfrecom, keep the replies in
 * resultList and then check the two returned status codes. When both codes match, a confirm dialog
 * is shown and its click pops the fragment; otherwise a toast reports failure.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.Statement;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self recommendation.
 */
public class SelfRecomFragment extends BaseFragment implements View.OnClickListener, HttpAsyncTask.IHttpAsyncTask, ConfirmDialog.ConfirmDialogCallBack {
    private static final String TAG = SelfRecomFragment.class.getName();
    public static final String PARAM_STATEMENT = "statement";
    private EditText selfrecom_first_frobid;
    private EditText selfrecom_second_frobid;
    private EditText selfrecom_third_frobid;
    private EditText selfrecom_Summary;
    private TextView selfrecom_Summary_hint;
    private CheckBox selfRecom_yes;
    private CheckBox selfRecom_no;
    private RelativeLayout selfrecom_label_layout;
    private Button selfrecom_finish;
    private DBManager dbManager;
    private FragmentActivity activity;
    private ImageView ivLoading;
    private FragmentManager fragmentManager;
    private ArrayList<Statement> statementList;
    private ArrayList<RequireResult> resultList;

    /**
     * The list travels as a Serializable under PARAM_STATEMENT so onCreate can restore it;
     * initView reads index 0 for the active flag and emails and index 1 for the summary.
     */
    public static SelfRecomFragment newInstance(ArrayList<Statement> statementList) {
        SelfRecomFragment fragment = new SelfRecomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_STATEMENT, statementList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_selfrecom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dbManager = new DBManager(activity);
        // The fragment manager is taken from the host activity and is used to pop this fragment
        // off the back stack after the label click or the dialog click.
        fragmentManager = activity.getSupportFragmentManager();

        if (getArguments() != null) {
            // Without arguments statementList stays null, and initView then leaves every field at
            // its layout default.
            statementList = (ArrayList<Statement>) getArguments().getSerializable(PARAM_STATEMENT);
        }
    }

    @Override
    public void initView(View view) {
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);

        selfrecom_label_layout = (RelativeLayout) view.findViewById(R.id.selfrecom_label_layout);
        selfRecom_yes = (CheckBox) view.findViewById(R.id.selfrecom_Yes);
        selfRecom_no = (CheckBox) view.findViewById(R.id.selfrecom_No);
        selfrecom_Summary = (EditText) view.findViewById(R.id.selfrecom_Summary);
        selfrecom_first_frobid = (EditText) view.findViewById(R.id.selfrecom_first_frobid);
        selfrecom_second_frobid = (EditText) view.findViewById(R.id.selfrecom_second_frobid);
        selfrecom_third_frobid = (EditText) view.findViewById(R.id.selfrecom_third_frobid);
        selfrecom_Summary_hint = (TextView) view.findViewById(R.id.selfrecom_Summary_hint);
        selfrecom_finish = (Button) view.findViewById(R.id.selfrecom_finish);

        selfRecom_yes.setOnClickListener(this);
        selfRecom_no.setOnClickListener(this);
        selfrecom_label_layout.setOnClickListener(this);
        selfrecom_finish.setOnClickListener(this);

        // The hint sits over the empty summary field: any change hides it, and afterTextChanged
        // shows it again only if the field ends empty, so deleting the last character hides and
        // then re-shows it within the same edit.
        selfrecom_Summary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                selfrecom_Summary_hint.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (selfrecom_Summary.getText().toString().equalsIgnoreCase(""))
                    selfrecom_Summary_hint.setVisibility(View.VISIBLE);
            }
        });

        // A list of size 1 fills only the flag and emails; the summary needs a second element.
        if (statementList != null) {
            // Email receive.
            if (statementList.size() > 0) {
                Statement s = statementList.get(0);
                if (s != null) {
                    String active = s.getActive();
                    String email1 = s.getEmail1();
                    String email2 = s.getEmail2();
                    String email3 = s.getEmail3();
                    // Only an explicit "N", in any case, switches the boxes to No; a null, empty
                    // or other value keeps the layout's initial check state.
                    if (!TextUtils.isEmpty(active) && active.equalsIgnoreCase("N")) {
                        selfRecom_no.setChecked(true);
                        selfRecom_yes.setChecked(false);
                    }
                    if (!TextUtils.isEmpty(email1))
                        selfrecom_first_frobid.setText(email1);
                    if (!TextUtils.isEmpty(email2))
                        selfrecom_second_frobid.setText(email2);
                    if (!TextUtils.isEmpty(email3))
                        selfrecom_third_frobid.setText(email3);
                }
            }
            // Summary.
            if (statementList.size() > 1) {
                Statement s = statementList.get(1);
                if (s != null) {
                    String summary = s.getRemark();
                    if (!TextUtils.isEmpty(summary))
                        selfrecom_Summary.setText(summary);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToFirebase("Android/myjump/selfrecommend", "myjump");
    }

    @Override
    public void onClick(View v) {
        // The two check boxes act as a radio pair: after a click on either, the other is set to
        // the opposite of the clicked box, so exactly one ends checked.
        switch (v.getId()) {
            case R.id.selfrecom_Yes:
                if (selfRecom_yes.isChecked())
                    selfRecom_no.setChecked(false);
                else
                    selfRecom_no.setChecked(true);
                break;
            case R.id.selfrecom_No:
                if (selfRecom_no.isChecked())
                    selfRecom_yes.setChecked(false);
                else
                    selfRecom_yes.setChecked(true);
                break;
            case R.id.selfrecom_label_layout:
                fragmentManager.popBackStack();
                break;
            case R.id.selfrecom_finish:
                // The flag comes from the Yes box alone, so Yes checked gives "Y" and anything
                // else gives "N".
                String active = "";
                if (selfRecom_yes.isChecked())
                    active = "Y";
                else
                    active = "N";

                String userId = App.getData4SP(activity, "user_info", "user_id");
                String token = App.getData4SP(activity, "user_info", "user_token");
                String email1 = selfrecom_first_frobid.getText().toString();
                String email2 = selfrecom_second_frobid.getText().toString();
                String email3 = selfrecom_third_frobid.getText().toString();
                String summary = selfrecom_Summary.getText().toString();

                JSONObject jEmail = new JSONObject();
                JSONObject jSum = new JSONObject();
                // Empty text is replaced by a single space, so no payload field is ever sent as an
                // empty string.
                if (email1.equalsIgnoreCase(""))
                    email1 = " ";
                if (email2.equalsIgnoreCase(""))
                    email2 = " ";
                if (email3.equalsIgnoreCase(""))
                    email3 = " ";

                if (summary.equalsIgnoreCase(""))
                    summary = " ";

                // The login check runs before any JSON is built, so a missing user id or token
                // stops with a toast and no request is made.
                if (userId.length() == 0 || token.length() == 0) {
                    App.toast(activity, getResources().getString(R.string.profile_login_check));
                    return;
                }

                // Both payloads carry the same UserID, Token and Active values; the first adds the
                // three emails, the second the Remark. A JSONException is only logged, and the
                // request is still sent with whatever keys were put.
                try {
                    jEmail.put("UserID", userId);
                    jEmail.put("Token", token);
                    jEmail.put("Active", active);
                    jEmail.put("Email1", email1);
                    jEmail.put("Email2", email2);
                    jEmail.put("Email3", email3);

                    jSum.put("UserID", userId);
                    jSum.put("Token", token);
                    jSum.put("Active", active);
                    jSum.put("Remark", summary);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The two strings are passed in this order and arrive as params[0] and params[1]
                // in doInBackground, with this fragment as the callback.
                HttpAsyncTask.getInstance(this, jEmail.toString(), jSum.toString());
                break;
        }
    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        // The loading image spins until onPostExecute clears the animation and hides it.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(animation);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public Object doInBackground(Object... params) {
        // The casts depend on the argument order given to HttpAsyncTask.getInstance in onClick.
        String email = (String) params[0];
        String sum = (String) params[1];
        // The result is kept in resultList rather than returned, and onPostExecute reads it from
        // there; the method itself returns null.
        resultList = App.HttpPostSelfrecom(activity, dbManager, email, sum, true);
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);

        // Success needs the first result to carry status "1564" and the second "1574", compared
        // without case; any other pair of codes falls through to the "fail" toast.
        if (resultList.get(0).getStatusCode().equalsIgnoreCase("1564") && resultList.get(1).getStatusCode().equalsIgnoreCase("1574")) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getResources().getString(R.string.confirm_dialog_title),
                    activity.getResources().getString(R.string.selfrecom_dialog_hint_content),
                    activity.getResources().getString(R.string.no), activity.getResources().getString(R.string.selfrecom_confirm), this, ConfirmDialog.FROM_SELF_RECOM);
            // The dialog is shown only if it is not already showing.
            if (!confirmDialog.isShowing())
                confirmDialog.show();
        } else
            App.toast(activity, "fail");

    }

    @Override
    public void onConfirmDialogClick(int which) {
        // Every button reported by the confirm dialog leaves this screen, whatever the value of
        // which.
        fragmentManager.popBackStack();
    }


    @Override
    public void onResume() {
        super.onResume();
        // comScoreEnter here is paired with comScoreExit in onPause, so each visible period is
        // measured once.
        comScoreEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
    }
}
