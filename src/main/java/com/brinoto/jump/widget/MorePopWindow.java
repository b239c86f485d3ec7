/*
 * Drop-down popup that lets the user pick options from a list passed in by the caller, showing
 * either a flat ListView or a grouped ExpandableListView depending on the model code. The
 * constructor inflates both lists, stores the data and model, and wires one adapter. The click
 * handlers then report each tap to IDataCallBack and flip the checked flags on the data objects,
 * keeping single choice for some models and a three-item cap for others. The caller's list is
 * changed in place, so its flags persist between showings, and showPopupWindow refreshes the
 * adapters before toggling visibility.
 */
package com.brinoto.jump.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.ExpandListAdapter;
import com.brinoto.jump.adapter.TextListAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.CourseType;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.Qualification;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for flat-list item clicks and for group and child clicks on the
 * expandable list.
 */
public class MorePopWindow extends PopupWindow implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {
    private static final String TAG = MorePopWindow.class.getName();

    /**
     * Called for each item tap, each child tap and each tap on group 0, with the positions and the
     * model. The call comes before any flag is toggled, so the listener sees the state from before
     * the tap.
     */
    private IDataCallBack mIDataCallBack;

    private Activity mActivity;

    private ListView listView;

    private ExpandableListView expandableListView;

    /**
     * Caller's option objects, typed by model: JobSalary, JobIndustry or Qualification for the
     * flat handlers, and JobLocationGroup, JobFunctionGroup or CourseTypeGroup for the grouped
     * ones. The casts are unchecked, so a list that does not match its model throws
     * ClassCastException once a handler for that model runs.
     */
    private ArrayList<?> data;

    /**
     * One of the App choice constants; it picks the list type in the constructor and the branch
     * taken on each click.
     */
    private int model;

    /**
     * Only the adapter matching the model is created, and the other stays null, which is why each
     * handler checks for null before touching flags.
     */
    private TextListAdapter adapter;

    private ExpandListAdapter expandListAdapter;

    public MorePopWindow(Activity activity, IDataCallBack iDataCallBack, ArrayList<?> moreData, int moreModel
            , int windowW) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Both lists come from the same layout; only the one chosen by the model below is made
        // visible and given an adapter.
        View view = inflater.inflate(R.layout.more_popup_window, null);
        listView = (ListView) view.findViewById(R.id.listview_choice);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_choice);
        setContentView(view);

        listView.setOnItemClickListener(this);

        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

        mActivity = activity;
        mIDataCallBack = iDataCallBack;
        data = moreData;
        model = moreModel;

        // 设置弹出框的宽和高
        setWidth(windowW);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // the model decides between a flat list and a grouped list
        switch (model){
            // Location, function and course-type models use the grouped list, and every other
            // listed model uses the flat list. A model with no case here gets neither adapter, so
            // both adapter fields stay null and the handlers change no flags.
            case App.SINGLE_CHOICE_FUNCTIONS:
                setExpandListViewAdapter();
                break;

            case App.SINGLE_CHOICE_INDUSTRY:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_EDUCATION:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_SALARY:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_LOCATION:
                setExpandListViewAdapter();
                break;

            case App.SINGLE_CHOICE_GENDER:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_AGE:
                setListViewAdapter();
                break;

            case App.MULTI_CHOICE_FUNCTIONS:
                setExpandListViewAdapter();
                break;

            case App.MULTI_CHOICE_INDUSTRY:
                setListViewAdapter();
                break;

            case App.MULTI_CHOICE_LOCATION:
                setExpandListViewAdapter();
                break;

            case App.MULTI_CHOICE_SALARY:
                setListViewAdapter();
                break;

            case App.MULTI_CHOICE_COURSE_TYPE:
                setExpandListViewAdapter();
                break;

            case App.SINGLE_CHOICE_QUALIFICATION:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_PROFILE:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_LANGUAGE:
                setListViewAdapter();
                break;

            case App.SINGLE_CHOICE_COURSE_TYPE:
                setExpandListViewAdapter();
                break;

            case App.MULTI_CHOICE_QUALIFICATION:
                setListViewAdapter();
                break;
        }
    }


    /**
     * Handles taps on the flat list. It reports the row with group -1, then updates flags for the
     * three models below; other flat models only get the callback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mIDataCallBack.onCallBack(-1, position, model);

        Boolean checked;
        switch (model){
            // Single choice: the tapped salary's flag is read, then every salary is cleared, so
            // the toggle below leaves at most the tapped one checked.
            case App.MULTI_CHOICE_SALARY:
                checked = ((JobSalary) data.get(position)).isChecked();
                for (JobSalary salary : (ArrayList<JobSalary>) data){
                    salary.setChecked(false);
                }
                JobSalary salary = (JobSalary) data.get(position);
                if (adapter != null){
                    adapter.notifyDataSetChanged();

                    // The flag saved before clearing is inverted, so tapping the salary that is
                    // already checked leaves none checked.
                    checked = !checked;
                    salary.setChecked(checked);
                }
                break;

            // Multi choice with a cap: the tapped item flips unless three are already checked.
            // With two checked, tapping a third checks it; with three checked, tapping a fourth
            // leaves it unchecked and shows the toast.
            case App.MULTI_CHOICE_QUALIFICATION:
                Qualification qualification = (Qualification) data.get(position);
                checked = qualification.isChecked();
                if (adapter != null){
                    adapter.notifyDataSetChanged();

                    checked = !checked;
                    if(isMaxQualification()){
                        qualification.setChecked(checked);
                    }else{
                        qualification.setChecked(false);
                    }
                }
                break;

            // Single choice, the same as salary: all industries are cleared and then the tapped
            // one is toggled.
            case App.MULTI_CHOICE_INDUSTRY: {
                checked = ((JobIndustry) data.get(position)).isChecked();
                for (JobIndustry jobIndustry : (ArrayList<JobIndustry>) data){
                    jobIndustry.setChecked(false);
                }
                JobIndustry jobIndustry = (JobIndustry) data.get(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();

                    checked = !checked;
                    jobIndustry.setChecked(checked);

                }
                break;
            }
        }
    }

    /**
     * Only group 0 is treated as selectable. A tap on it is reported as child 0 of group 0,
     * toggles flags per model and returns true, so the list neither expands nor collapses it. Any
     * other group returns false, gets the list's normal expand or collapse and triggers no
     * callback.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        if (groupPosition == 0){
            mIDataCallBack.onCallBack(groupPosition, 0, model);

            Boolean checked;
            switch (model){
                case App.MULTI_CHOICE_LOCATION: {
                    JobLocationGroup jobLocationGroup = (JobLocationGroup) data.get(groupPosition);
                    // The group takes its first child's new flag, so the two stay together. Group 0
                    // must have at least one child, or get(0) throws.
                    JobLocation jobLocation = jobLocationGroup.getLocation().get(0);

                    checked = jobLocation.isChecked();

                    if (expandListAdapter != null) {
                        expandListAdapter.notifyDataSetChanged();
                        checked = !checked;
                        if (isMaxLocation()) {
                            jobLocationGroup.setChecked(checked);
                            jobLocation.setChecked(checked);
                        } else {
                            jobLocationGroup.setChecked(false);
                            jobLocation.setChecked(false);
                        }
                    }
                    break;
                }

                // Same as the location branch: group 0 and its first function share one flag,
                // under the same three-item cap.
                case App.MULTI_CHOICE_FUNCTIONS: {
                    JobFunctionGroup jobFunctionGroup = (JobFunctionGroup) data.get(groupPosition);
                    JobFunction jobFunction = jobFunctionGroup.getFunction().get(0);

                    checked = jobFunction.isChecked();

                    if (expandListAdapter != null) {
                        expandListAdapter.notifyDataSetChanged();
                        checked = !checked;
                        if (isMaxJobFunction()) {
                            jobFunctionGroup.setChecked(checked);
                            jobFunction.setChecked(checked);
                        } else {
                            jobFunctionGroup.setChecked(false);
                            jobFunction.setChecked(false);
                        }
                    }
                    break;
                }

                case App.MULTI_CHOICE_COURSE_TYPE: {
                    // Single choice across all course groups: every group and child is cleared
                    // before the tapped group's first child is toggled and the group takes its flag.
                    checked = ((CourseTypeGroup) data.get(groupPosition)).getCourseType().get(0).isChecked();
                    for (CourseTypeGroup courseTypeGroup : (ArrayList<CourseTypeGroup>) data){
                        courseTypeGroup.setChecked(false);
                        for (CourseType courseType : courseTypeGroup.getCourseType()){
                            courseType.setChecked(false);
                        }
                    }
                    CourseTypeGroup courseTypeGroup = (CourseTypeGroup) data.get(groupPosition);
                    CourseType courseType = courseTypeGroup.getCourseType().get(0);

                    if (expandListAdapter != null) {
                        expandListAdapter.notifyDataSetChanged();

                        checked = !checked;
                        courseTypeGroup.setChecked(checked);
                        courseType.setChecked(checked);
                    }
                    break;
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Reports the group and child, then toggles the tapped child. Unlike a group-0 tap, it leaves
     * the group's own flag alone for locations and functions. Returns true for every child, so the
     * click counts as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        mIDataCallBack.onCallBack(groupPosition, childPosition, model);

        Boolean checked;
        switch (model){
            case App.MULTI_CHOICE_LOCATION: {
                JobLocationGroup jobLocationGroup = (JobLocationGroup) data.get(groupPosition);
                JobLocation jobLocation = jobLocationGroup.getLocation().get(childPosition);

                checked = jobLocation.isChecked();
                if (expandListAdapter != null) {
                    expandListAdapter.notifyDataSetChanged();

                    checked = !checked;
                    // The cap counts checked children across all groups, so three locations in
                    // different groups also block a fourth.
                    if (isMaxLocation()) {
                        jobLocation.setChecked(checked);
                    } else {
                        jobLocation.setChecked(false);
                    }
                }
                break;
            }

            case App.MULTI_CHOICE_FUNCTIONS: {
                JobFunctionGroup jobFunctionGroup = (JobFunctionGroup) data.get(groupPosition);
                JobFunction jobFunction = jobFunctionGroup.getFunction().get(childPosition);

                checked = jobFunction.isChecked();
                if (expandListAdapter != null) {
                    expandListAdapter.notifyDataSetChanged();

                    checked = !checked;
                    if(isMaxJobFunction()){
                        jobFunction.setChecked(checked);
                    }else{
                        jobFunction.setChecked(false);
                    }
                }
                break;
            }

            // Single choice across groups: everything, group flags included, is cleared and only
            // the tapped child is toggled, so after a child tap no course group stays checked.
            case App.MULTI_CHOICE_COURSE_TYPE:
                checked = ((CourseTypeGroup)data.get(groupPosition)).getCourseType().get(childPosition).isChecked();
                for (CourseTypeGroup courseTypeGroup : (ArrayList<CourseTypeGroup>) data){
                    courseTypeGroup.setChecked(false);
                    for (CourseType courseType : courseTypeGroup.getCourseType()){
                        courseType.setChecked(false);
                    }
                }
                CourseType courseType = ((CourseTypeGroup)data.get(groupPosition)).getCourseType().get(childPosition);
                if (expandListAdapter != null) {
                    expandListAdapter.notifyDataSetChanged();
                    // Inverting the flag saved before clearing means a second tap on the same
                    // child leaves nothing checked.
                    checked = !checked;
                    courseType.setChecked(checked);
                }
                break;

        }

        return true;
    }


    /**
     * Shows the grouped list and creates its adapter over data; the constructor calls it at most
     * once.
     */
    private void setExpandListViewAdapter() {
        expandableListView.setVisibility(View.VISIBLE);
        expandListAdapter = new ExpandListAdapter(mActivity, data);
        expandableListView.setAdapter(expandListAdapter);
    }

    /**
     * Flat-list counterpart of the method above, run for the models that use a ListView.
     */
    private void setListViewAdapter() {
        listView.setVisibility(View.VISIBLE);
        adapter = new TextListAdapter(mActivity, data);
        listView.setAdapter(adapter);
    }


    /**
     * Works as a toggle: calling it while the popup is showing dismisses it instead. The adapters
     * are refreshed first, so flags changed while the popup was hidden are drawn when it next
     * appears.
     */
    public void showPopupWindow(View parent) {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        if(expandListAdapter != null){
            expandListAdapter.notifyDataSetChanged();
        }
        if (!isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
        } else {
            this.dismiss();
        }
    }


    /**
     * groupPosition is -1 for flat-list taps. childPosition is the row for flat lists, and for
     * grouped ones the child index, or 0 for a group-0 tap.
     */
    public interface IDataCallBack {
        void onCallBack(int groupPosition, int childPosition, int model);
    }

    /**
     * Returns true while fewer than three functions are checked across all groups; at three or
     * more it shows the max-items toast and returns false. Only child flags are counted, not group
     * flags.
     */
    private boolean isMaxJobFunction(){
        int count = 0;
        for (JobFunctionGroup jobFunctionGroup : (ArrayList<JobFunctionGroup>)data){
            List<JobFunction> jobFunctionList = jobFunctionGroup.getFunction();
            for (JobFunction jobFunction : jobFunctionList){
                Boolean bjobFunction = jobFunction.isChecked();
                if(bjobFunction){
                    count++;
                 }
            }
        }
        if(count < 0 || count >= 3){
            App.toast(mActivity, mActivity.getResources().getString(R.string.max_selected_items));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Same count and limit as the function check, applied to location children.
     */
    private boolean isMaxLocation(){
        int count = 0;
        for (JobLocationGroup jobLocationGroup : (ArrayList<JobLocationGroup>)data){
            List<JobLocation> jobLocationList = jobLocationGroup.getLocation();
            for (JobLocation jobLocation : jobLocationList){
                Boolean bjobLocation = jobLocation.isChecked();
                if(bjobLocation){
                    count++;
                }
            }
        }
        if(count < 0 || count >= 3){
            App.toast(mActivity, mActivity.getResources().getString(R.string.max_selected_items));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Flat version of the cap: counts checked qualifications in data, and once three are checked
     * it shows the toast and returns false.
     */
    private boolean isMaxQualification(){
        int count = 0;
        for (Qualification qualification : (ArrayList<Qualification>)data){
            if(qualification.isChecked()){
                count++;
            }
        }
        if(count < 0 || count >= 3){
            App.toast(mActivity, mActivity.getResources().getString(R.string.max_selected_items));
            return false;
        }else{
            return true;
        }
    }
}
