/*
 * Sets up the app's fragments. onCreateView inflates the layout from setLayoutId, calls initView,
 * clears the shared text through App.setShareText, and then calls initView2 for extra setup. Data
 * loading follows visibility: onResume calls getDataWhenVisible only while the user-visible hint
 * is set, and setUserVisibleHint replays onResume or onPause when a pager page is shown or hidden.
 * addToFirebase logs a select-content event and forwards the name to the host BaseActivity.
 */
package com.brinoto.jump.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brinoto.jump.app.App;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getName();
    private App app;
    private FirebaseAnalytics mFirebaseAnalytics;
    private BaseActivity mActivity ;


    public BaseFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = App.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // mActivity stays null when any other kind of activity hosts the fragment.
        if(getActivity() instanceof BaseActivity){
            mActivity = (BaseActivity) getActivity();
        }

    }

    public abstract int setLayoutId();
    public abstract void initView(View v);
    public void initView2(View v){    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(setLayoutId(), container, false);
        initView(v);
        App.setShareText("");
        initView2(v);
        return v;
    }




    /**
     * The host must be a BaseActivity, since this method first calls mActivity.setLog.
     */
    public void addToFirebase(String name , String type){
        mActivity.setLog(name);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * An empty hook that onHiddenChanged calls each time the fragment is shown again; subclasses
     * can override it.
     */
    protected void addToFirebase(){

    }


    /**
     * Returns true only when an active network exists and its type is Wi-Fi; with no active
     * network it returns false.
     */
    public boolean isWifi(){
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }


    public void comScoreEnter(){}

    public void comScoreExit(){}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            addToFirebase();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Calling onResume only when already resumed means a page that becomes visible after
        // resuming still reaches getDataWhenVisible. Hiding calls onPause directly.
        if (isVisibleToUser && isResumed()) {
            //在这里进行加载数据，可以实现Fragment 的懒加载
            onResume();
        }
        if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user-visible hint defaults to true, so fragments outside a pager call
        // getDataWhenVisible on every resume.
        if(getUserVisibleHint()){
            getDataWhenVisible();
        }

    }



    public void getDataWhenVisible(){}

}
