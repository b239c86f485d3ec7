/*
 * Settings screen that shows the saved font size name and the installed app version, with rows to
 * change the font size and to open a user guide. The font size is stored in shared preferences
 * under "set_info" and "set_font_size": a click on its row builds a Small, Medium and Large item
 * list with the current choice marked, shows it in a SettingDialog, and onSetting saves the picked
 * name and updates the label. The guide row replaces the main content with GuidFragment on the
 * back stack, and the done button pops this fragment.
 */
package com.brinoto.jump.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.SetItem;
import com.brinoto.jump.widget.SettingDialog;

import java.util.ArrayList;

/**
 * Setting.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, SettingDialog.SetCallBack {
    private static final String TAG = SettingFragment.class.getName();
    private SettingDialog dialog;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private View view;
    private RelativeLayout layoutFontSize;
    private RelativeLayout layoutUserGuide;
    private RelativeLayout layoutAppVersion;
    private RelativeLayout layoutLanguage;
    private TextView tvFontSizeName;
    private TextView tvAppVersionValue;
    private Button btnDone;
    private ArrayList<SetItem> fontSizeList=new ArrayList<>();

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public void initView(View view) {
        fragmentManager = activity.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();

        layoutFontSize = (RelativeLayout) view.findViewById(R.id.layout_font_size);
        layoutUserGuide = (RelativeLayout) view.findViewById(R.id.layout_user_guide);
        layoutAppVersion = (RelativeLayout) view.findViewById(R.id.layout_app_version);
        layoutLanguage = (RelativeLayout) view.findViewById(R.id.layout_language);

        tvFontSizeName = (TextView) view.findViewById(R.id.tv_font_size_name);
        tvAppVersionValue = (TextView) view.findViewById(R.id.tv_app_version_value);
        btnDone = (Button) view.findViewById(R.id.btn_done);

        layoutFontSize.setOnClickListener(this);
        layoutUserGuide.setOnClickListener(this);
        layoutAppVersion.setOnClickListener(this);
        layoutLanguage.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // Font size.
        String saveFontSize = App.getData4SP(activity, "set_info", "set_font_size");
        // With no saved value the label reads "Medium", the same default that the font size dialog
        // marks.
        if (saveFontSize == null || TextUtils.isEmpty(saveFontSize))
            tvFontSizeName.setText("Medium");
        else
            tvFontSizeName.setText(saveFontSize);

        // App version.
        tvAppVersionValue.setText(getVersionName(activity));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToFirebase("Android/setting","setting");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                fragmentManager.popBackStack();
                break;
            case R.id.layout_font_size:
                String saveFontSize = App.getData4SP(activity, "set_info", "set_font_size");
                // The list is cleared before refilling, so opening the dialog again does not
                // repeat the three items.
                fontSizeList.clear();
                // For example, a saved "large" marks Large, matched without case, while nothing
                // saved marks Medium as the default.
                fontSizeList=setSetItem(fontSizeList,new String[]{"Small", "Medium", "Large"}, saveFontSize, "Medium");

                dialog = new SettingDialog(activity, getResources().getString(R.string.setting_dialog_set_font_size), fontSizeList,this);
                dialog.show();
                break;

            case R.id.layout_user_guide:
                // TAG is handed to the guide so it knows it was opened from settings.
                GuidFragment fragment = GuidFragment.newInstance(TAG);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_main_content, fragment);
                // Adding to the back stack lets back navigation return to this settings screen.
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            // The version and language rows have listeners but do nothing when clicked.
            case R.id.layout_app_version:
                break;
            case R.id.layout_language:
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetting(SetItem item) {
        // The name is saved before the label is updated, so the next opening of the dialog marks
        // the new choice.
        App.saveData2SP(activity, "set_info", "set_font_size", item.getCheckName());
        tvFontSizeName.setText(item.getCheckName());
    }

    @Override
    public void onResume(){
        super.onResume();
        comScoreEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        comScoreExit();
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }
    /**
     * Builds one SetItem per name in set, appends each to list and returns the same list. With
     * checkName null or empty, only the item equal to defaultSetName is marked and the others are
     * set false; otherwise only the item equal to checkName is set true and the rest keep their
     * initial state, so a name matching nothing marks no item here.
     */
    private ArrayList<SetItem> setSetItem(ArrayList<SetItem> list,String[] set,String checkName, String defaultSetName){
        for (int i = 0; i < set.length; i++) {
            SetItem item = new SetItem();
            item.setCheckName(set[i]);
            if (checkName == null || TextUtils.isEmpty(checkName)) {
                if (set[i].equalsIgnoreCase(defaultSetName))
                    item.setIsCheck(true);
                else
                    item.setIsCheck(false);
            } else {
                if (set[i].equalsIgnoreCase(checkName))
                    item.setIsCheck(true);
            }
            list.add(item);
        }
        return list;
    }
    /**
     * Reads versionName from the package manager for this app's own package; if the lookup throws
     * NameNotFoundException it logs and returns null, which then goes into the version label.
     */
    private String getVersionName(Context context){
        try{
            return context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }
}
