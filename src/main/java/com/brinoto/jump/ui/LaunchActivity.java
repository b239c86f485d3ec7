/*
 * Shows a full-screen portrait splash with a countdown, then sends the user on. A Timer ticks on a
 * background thread and hands each tick to the UI thread, where count drops and the skip view may
 * appear. At zero, or when skip is tapped, startMainActivity picks the next screen. A first
 * launch, found by an empty is_first_time_launch preference, goes to GuidActivity and sets that
 * flag. Later launches register the Firebase push token with the server and open MainActivity. The
 * timer is cancelled in onPause.
 */
package com.brinoto.jump.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.tool.HttpSendTokenToServer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseActivity implements HttpAsyncTask.IHttpAsyncTask {

	private static final String TAG = LaunchActivity.class.getName();

	private ImageView ivSplash;

	private ArrayList<Ad> ads;
	private DBManager dbManager;
	private TextView tvTime;
	private TextView tvSkip;

	/**
	 * With time and count both 1, the first tick (10 ms after scheduling) drops count to 0 and
	 * leaves the screen. At that point time - count is 1, not above skiptime 3, so the timer does
	 * not show the skip view before the count reaches zero.
	 */
	private int time = 1;
	private int count = time;
	private int skiptime = 3;

	private Timer waitTimer;
	boolean hasStart = false;

	@Override
	public int setLayoutId() {
		return R.layout.activity_launch;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is set, so the window setup comes
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 設置無標題
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏

		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		tvTime = (TextView) findViewById(R.id.tv_time);
		ivSplash = (ImageView) findViewById(R.id.iv_splash_ad);
		tvSkip = (TextView) findViewById(R.id.tv_skip);


		FirebaseMessaging.getInstance().subscribeToTopic("jump_android")
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {

						task.isSuccessful();
					}
				});

		tvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startMainActivity();
			}
		});

		dbManager = new DBManager(this);
		HttpAsyncTask.getInstance(this);


		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, and views may only be changed on the
				// UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						count--;
						tvTime.setText(String.valueOf(count));
						if (time - count > skiptime) {
							// 显示跳过按钮
							tvSkip.setVisibility(View.VISIBLE);
						}
						if (count == 0) {
							startMainActivity();
						}
					}
				});

			}
		};

		waitTimer = new Timer();
		// The first tick comes after 10 ms, then one per second until cancelled.
		waitTimer.schedule(task, 10, 1000);

	}


	@Override
	public void onPreExecute() {

	}

	@Override
	public Object doInBackground(Object... params) {
		return null;
	}


	@Override
	public void onProgressUpdate(Integer... values) {

	}

	@Override
	public void onPause() {
		// Stops further ticks once the screen leaves the foreground, such as after finish(); a
		// cancelled Timer cannot be scheduled again.
		waitTimer.cancel();
		super.onPause();
	}

	@Override
	public void onPostExecute(Object result) {

	}

	private void startMainActivity() {
		// Any non-empty stored value counts as already launched. The first-launch branch stores
		// "200", so the guide shows only once.
		boolean isFirstTime = TextUtils.isEmpty(App.getData4SP(this, "set_info", "is_first_time_launch"));
		Intent intent;
		if (isFirstTime) {
			intent = new Intent(this, GuidActivity.class);
			startActivity(intent);
			App.saveData2SP(this, "set_info", "is_first_time_launch", "200");
			finish();
		} else if (!hasStart) {
			// The token request completes asynchronously and may finish after this activity has
			// already started MainActivity and called finish().
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(@NonNull Task<String> task) {
							if (!task.isSuccessful()) {
								return;
							}

							String token = task.getResult();
							String userId = App.getData4SP(LaunchActivity.this, "user_info", "user_id");

							String pushToke_WebRegPushToken = "{'PushToken':'" + token + "','Type':'Android','UserID':'" + userId + "'}";
							HttpSendTokenToServer.httpPost(
									LaunchActivity.this,
									"https://api.portal.example/asp/WS3/post/WebRegPushToken/",
									"value",
									pushToke_WebRegPushToken
							);
						}
					});

			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Keeps a skip tap and a timer tick that both arrive from starting MainActivity and
			// sending the token twice.
			hasStart = true;
			finish();
		}

	}

}
