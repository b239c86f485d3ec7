/*
 * Login screen that checks the typed email and password, signs in on a background task and routes
 * the user on from the result. The same object serves two request kinds: click handlers store
 * their inputs in fields and start HttpAsyncTask with a type code. doInBackground reads that code
 * and fills loginResult or requireResult, then onPostExecute reads them back on the UI thread,
 * with requireType selecting the branch. On status 531 the user's profile is written to the
 * user_info preferences and a login EventBus message goes out. The fragment then moves to the
 * profile screen, back to a job detail or on to job search. The loading spinner is shown in
 * onPreExecute and hidden in onPostExecute and onStop.
 */
package com.brinoto.jump.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.LoginResult;
import com.brinoto.jump.bean.MessageEvent;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.User;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.tool.HttpSendTokenToServer;
import com.brinoto.jump.widget.MsgDialog;
import com.brinoto.jump.widget.SpecialsDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener, MsgDialog.DialogCallBack, SpecialsDialog.ShowSpecial {

	private static final String TAG = LoginFragment.class.getName();
	private RelativeLayout layoutBack;
	private EditText editUsername;
	private EditText editPassword;
	private Button btnLogin;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private String userName;
	private String password;
	private String email;
	private String userId;
	private String token;
	private DBManager dbManager;
	private Activity mActvity;
	private FragmentActivity activity;

	private static final String PARAM_USER_NAME = "userName";

	/**
	 * Type codes handed to HttpAsyncTask, read back from params[0] in doInBackground and from
	 * requireType in onPostExecute.
	 */
	private static final int REQUIRE_TYPE_LOGIN = 1;
	private static final int REQUIRE_TYPE_FORGOT_PASSWORD = 2;

	private ImageView ivLoading;
	private RequireResult requireResult;
	private LoginResult loginResult;
	private Channel specials;
	private int requireType;
	private TextView tvForgotPassword;
	private TextView tvCreateAccount;
	/**
	 * Set when the caller passed from=jobdetail; a successful login then posts a MessageEvent
	 * instead of opening job search.
	 */
	private boolean framDetail = false;

	/**
	 * Only the first argument is kept, as the prefilled user name; with no arguments the bundle
	 * stays empty.
	 */
	public static LoginFragment newInstance(String... params) {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		if (params != null && params.length > 0)
			args.putString(PARAM_USER_NAME, params[0]);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int setLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// activity and mActvity hold the same host reference, used later for toasts, preferences
		// and fragment transactions.
		activity = getActivity();
		if (getArguments() != null) {
			Bundle args = getArguments();
			userName = args.getString(PARAM_USER_NAME);
			String fromFragment = args.getString("from");
			if (fromFragment != null && fromFragment.equals("jobdetail"))
				framDetail = true;
		}
		dbManager = new DBManager(activity);

		fragmentManager = activity.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();


		mActvity = activity;

	}

	@Override
	public void initView(View view) {
		ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
		layoutBack = (RelativeLayout) view.findViewById(R.id.login_back_layout);
		editUsername = (EditText) view.findViewById(R.id.edit_username);
		editPassword = (EditText) view.findViewById(R.id.edit_password);
		btnLogin = (Button) view.findViewById(R.id.btn_login);
		tvForgotPassword = (TextView) view.findViewById(R.id.tv_forgot_password);
		tvCreateAccount = (TextView) view.findViewById(R.id.tv_create_account);

		layoutBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvForgotPassword.setOnClickListener(this);
		tvCreateAccount.setOnClickListener(this);

		if (!TextUtils.isEmpty(userName))
			editUsername.setText(userName);

		// Warns when focus leaves a value that App.isEmail rejects. It only warns and does not
		// block the login click.
		editUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String username = editUsername.getText().toString().trim();
				if (!hasFocus && !App.isEmail(username)) {
					App.toast(activity, activity.getResources().getString(R.string.invalid_email));
				}
			}
		});

		editPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Toasts on every change while the text is 20 or more characters long, e.g. at the
				// 20th and again at the 21st character. The input itself is not cut.
				if (s.length() >= 20) {
					App.toast(activity, activity.getResources().getString(R.string.password_over_length));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		addToFirebase("Android/login", "login");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_back_layout:
				fragmentManager.popBackStack();
				break;
			// Checks run in order and only the first failure is shown. With a user name that
			// passes App.isEmail and the 5-character password abc12, the length message appears
			// and no request starts.
			case R.id.btn_login:
				userName = editUsername.getText().toString();
				password = editPassword.getText().toString();
				if (userName == null || TextUtils.isEmpty(userName)) {
					App.toast(activity, getResources().getString(R.string.username_empty));
				} else if (!App.isEmail(userName)) {
					App.toast(activity, activity.getResources().getString(R.string.invalid_email));
				} else if (password == null || TextUtils.isEmpty(password)) {
					App.toast(activity, getResources().getString(R.string.password_empty));
				} else if (password.length() < 6) {
					App.toast(activity, activity.getResources().getString(R.string.password_len_not_enough));
				} else
					HttpAsyncTask.getInstance(this, REQUIRE_TYPE_LOGIN);
				break;
			case R.id.tv_forgot_password:
				App.startBrowser(activity, "https://www.portal.example/login/forgotpassword");
				break;
			case R.id.tv_create_account:
				RegisterFragment registerFragment = RegisterFragment.newInstance();

				// A committed transaction cannot be committed again, so each navigation begins a
				// new one. addToBackStack lets Back return to this login screen.
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.layout_main_content, registerFragment);
				transaction.addToBackStack(null);
				transaction.commit();
				break;
		}
	}

	@Override
	public void onPreExecute() {
		ivLoading.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
		ivLoading.startAnimation(animation);
	}

	// Escapes characters that would end a single-quoted value in the request body
	private static String escapeJsonValue(String value) {
		// A null value returns null, which the string concatenation in doInBackground writes as
		// the text null.
		if (value == null)
			return null;
		// Backslashes are doubled before quotes are escaped, so the added escape backslashes are
		// not doubled again: a\'b becomes a\\\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	public Object doInBackground(Object... params) {
		// Storing the type in a field carries it to onPostExecute, which receives no type of its
		// own.
		requireType = (int) params[0];
		String param;
		switch (requireType) {
			case REQUIRE_TYPE_LOGIN:
				// The body uses single-quoted keys and values and a fixed IPAddr of 1.1.1.1. The
				// login and the ongoing-event lookup run back to back in the same background call.
				param = "{" +
						"'UserName':" + "'" + escapeJsonValue(userName) + "'," +
						"'Password':" + "'" + escapeJsonValue(password) + "'," +
						"'IPAddr':" + "'1.1.1.1'" +
						"}";
				String url = "https://api.portal.example/asp/WS3/post/WebMemberLogin/";
				loginResult = App.login(activity, url, "value", param, true, dbManager);
				specials = App.getSpecials(activity, "https://api.portal.example/asp/WS/Service.svc/rest/Get_OngoingEvent", true, dbManager);

				App.log(TAG, "-------login user------>" + userName);
				break;
			case REQUIRE_TYPE_FORGOT_PASSWORD:
				String forgetPassow = "https://www.portal.example/login/forgotpassword?UserName=" + Uri.encode(email);
				requireResult = App.getRequireResult(activity, forgetPassow, true, dbManager);
				break;
		}
		// Results travel through loginResult and requireResult, not through the return value.
		return null;
	}

	@Override
	public void onProgressUpdate(Integer... values) {

	}

	@Override
	public void onPostExecute(Object result) {
		// The spinner is stopped before any branch, so it ends even when the result is null or an
		// error.
		ivLoading.clearAnimation();
		ivLoading.setVisibility(View.GONE);
		switch (requireType) {
			case REQUIRE_TYPE_LOGIN:
				if (loginResult == null) {
					break;
				} else if (loginResult.getData_Msg().getStatusCode().trim().equals("531")) {
					ArrayList<User> users = loginResult.getData_usp_WebLoginSubscriber();
					if (users != null && users.size() > 0) {

						// Any failure while hiding the keyboard is swallowed, so the login still
						// completes.
						try {
							InputMethodManager imm = (InputMethodManager) mActvity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mActvity.getWindow().getDecorView().getWindowToken(), 0);
						} catch (Exception e) {
						}
						// Only the first returned user is used.
						User user = users.get(0);

						// userId stays in a field because the push-token callback below reads it
						// later.
						userId = user.getUserID();
						token = user.getToken();
						App.saveData2SP(mActvity, "user_info", "user_id", userId);
						App.saveData2SP(mActvity, "user_info", "user_token", token);
						App.saveData2SP(mActvity, "user_info", "user_email", user.getUserName());
						App.saveData2SP(mActvity, "user_info", "user_first_name", user.getFirstName());
						App.saveData2SP(mActvity, "user_info", "ip_addr", user.getLastUpdateIPAddr());
						App.saveData2SP(mActvity, "user_info", "last_name", user.getLastName());
						App.saveData2SP(mActvity, "user_info", "education", user.getEduRequireID());
						App.saveData2SP(mActvity, "user_info", "salary", user.getSalaryID());
						App.saveData2SP(mActvity, "user_info", "industry", user.getIndustryID());
						App.saveData2SP(mActvity, "user_info", "SpecialDayEdm", user.getSpecialDayEdm());
						// The stored contact is PhoneNo1 if non-empty, else PhoneNo2 if non-empty,
						// else an empty string. With PhoneNo1 empty and PhoneNo2 set, PhoneNo2 is
						// saved.
						String contract1 = user.getPhoneNo1();
						String contract = "";
						if (!TextUtils.isEmpty(contract1))
							contract = contract1;
						else {
							String contract2 = user.getPhoneNo2();
							if (!TextUtils.isEmpty(contract2))
								contract = contract2;
						}
						App.saveData2SP(activity, "user_info", "contact", contract);
						// Posted only after every user_info value is written, so a receiver that
						// reads them gets the new login.
						EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_LOGIN));
						App.toast(mActvity, loginResult.getData_Msg().getEN());

						// Status F, in any case, opens ProfileFragment on the back stack and skips
						// push-token registration. Every other status registers the token and
						// leaves the login screen.
						if (user.getStatus().equalsIgnoreCase("F")) {
							ProfileFragment profileFragment = ProfileFragment.newInstance();

							transaction = fragmentManager.beginTransaction();
							transaction.replace(R.id.layout_main_content, profileFragment);
							transaction.addToBackStack(null);
							transaction.commit();
						} else {
							addToFirebase("Android/action/login/password", "action");
							// The token arrives asynchronously, possibly after the fragment
							// transaction below has run.
							FirebaseMessaging.getInstance().getToken()
									.addOnCompleteListener(new OnCompleteListener<String>() {
										@Override
										public void onComplete(@NonNull Task<String> task) {
											if (!task.isSuccessful()) {
												return;
											}

											// This local token is the Firebase push token; it
											// shadows the token field, which holds the login
											// token.
											String token = task.getResult();
											// Registration is skipped if the push token is null or
											// the user id is empty.
											if (token != null && !TextUtils.isEmpty(userId)) {
												String pushToke_WebRegPushToken = "{'PushToken':'" + token + "','Type':'Android','UserID':'" + userId + "'}";
												HttpSendTokenToServer.httpPost(
														getContext(),
														"https://api.portal.example/asp/WS3/post/WebRegPushToken/",
														"value",
														pushToke_WebRegPushToken
												);
											}
										}
									});

							if (framDetail) {
								// Hands the login token to the job detail screen and clears the
								// flag so it is sent only once; no screen change happens here.
								EventBus.getDefault().post(new MessageEvent(token));
								framDetail = false;
							} else {
								// This replace is not added to the back stack, so Back cannot undo
								// it.
								JobSearchFragment jobSearchFragment = JobSearchFragment.newInstance();

								transaction = fragmentManager.beginTransaction();
								transaction.replace(R.id.layout_main_content, jobSearchFragment);
								transaction.commit();
							}
						}

					}
				} else
					App.toast(mActvity, loginResult.getData_Msg().getEN());
				break;
			case REQUIRE_TYPE_FORGOT_PASSWORD:
				// Reached only through onDialogClick; a null result shows nothing.
				if (requireResult != null)
					App.toast(mActvity, requireResult.getEN());
				break;
		}

	}

	@Override
	public void onDialogClick(String email) {
		this.email = email;
		HttpAsyncTask.getInstance(this, REQUIRE_TYPE_FORGOT_PASSWORD);
	}

	@Override
	public void showSpecial(String chennelId) {
		// Opens the special event page in place of this screen, without a back-stack entry.
		WebViewFragment webViewFragment = WebViewFragment.newInstance(chennelId, App.PARAM_WEBVIEW_TYPE_SPECIAL, false);

		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.layout_main_content, webViewFragment);
		transaction.commit();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the spinner once the fragment is no longer visible, in case a request is still
		// running.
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
