/*
 * Sets up the app's activities. onCreate sets the layout from setLayoutId, gets the analytics
 * tracker and the FirebaseAnalytics instance, and only then calls initView, so subclasses can find
 * views and log events there. addToFirebase sends a select-content event to Firebase Analytics and
 * writes the same bundle to logcat.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brinoto.jump.app.App;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getName();
    private App app;
    private Tracker mTracker;
    private TextView mTv_log;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Called from onCreate before initView; the returned id is passed to setContentView.
     */
    public abstract int setLayoutId();
    public abstract void initView(Bundle savedInstanceState);

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());

        app = App.getInstance();
        mTracker = app.getDefaultTracker(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initView(savedInstanceState);
    }

    protected void checkAppVersion(){
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void setLogToo(String a){

    }
    /**
     * Only forwards to setLogToo, which is empty here, so it does nothing unless a subclass
     * overrides setLogToo.
     */
    public void setLog(String a){
        setLogToo(a);
    }
    public void addToFirebase(String name , String type){
        setLog(name);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        // The name serves as both item name and item id.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        printLog(bundle);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * Writes the bundle as "{ key = value , ... }" under the FirebaseLog tag. A trailing " , " is
     * left before the closing brace.
     */
    private void printLog(Bundle bundle) {
        StringBuilder string = new StringBuilder("{ ");

        for (String key : bundle.keySet()) {
            string.append(key);
            string.append(" = ");
            string.append(bundle.get(key));
            string.append(" , ");

        }
        String logString = string.append(" }").toString();
        Log.i("FirebaseLog", logString);
    }

}
