/*
 * Shows a list of mixed item types as rows holding a name and a check icon. The element type is
 * only known at runtime, so getView tests it against a fixed set of bean classes plus String. It
 * picks the bean's name getter and shows the icon only for checked beans. Rows are inflated once
 * per position and reused from a position-keyed map, and the text and icon are written again on
 * every call.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.bean.JobEducationRequire;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.Language;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.bean.Sex;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class TextListAdapter extends BaseAdapter {

    /**
     * Row cache keyed by position; a row built for one position is only ever returned for that
     * same position.
     */
    HashMap<Integer, View> viewHashMap = new HashMap<>();
    private static final String TAG = "com.brinoto.jump.adapter.TextListAdapter";

    private Context context;    /*上下文对象*/
    private LayoutInflater inflater;    /*布局管理器*/
    /**
     * May hold any element type; getView decides how to show each one, so a list of an unlisted
     * type gives rows with no text set.
     */
    private ArrayList<?> data;    /*列表数据*/

    public TextListAdapter(Context context, ArrayList<?> data) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getItem and getView are not
        // reached for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * 列表子项的展示
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // The first call for a position inflates and stores its row; later calls reuse it, then
        // rebind below.
        if (viewHashMap.get(position) == null) {
            view = inflater.inflate(R.layout.expand_child_item, parent, false);
            viewHashMap.put(position, view);
        } else {
            view = viewHashMap.get(position);
        }

        TextView name = ViewHolder.get(view, R.id.tv_expand_child_name);   /*子项名字*/
        ImageView checked = ViewHolder.get(view, R.id.iv_checked);   /*选中图标*/
        // The instanceof chain runs top to bottom and the first match wins. Each bean branch sets
        // the name and then makes the icon VISIBLE when checked or GONE otherwise, so the icon
        // follows the bean's current state on each redraw.
        Object object = data.get(position);
        if (object instanceof JobIndustry) {
            JobIndustry jojobIndustryb = (JobIndustry) object;
            name.setText(jojobIndustryb.getEIndustryName());
            if (jojobIndustryb.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        } else if (object instanceof JobEducationRequire) {
            JobEducationRequire jobEducationRequire = (JobEducationRequire) object;
            name.setText(jobEducationRequire.getEEduRequire());
            if (jobEducationRequire.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        } else if (object instanceof JobSalary) {
            JobSalary jobSalary = (JobSalary) object;
            name.setText(jobSalary.getESalary());
            if (jobSalary.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        } else if (object instanceof Qualification) {
            Qualification qualification = (Qualification) object;
            name.setText(qualification.getQualification_ename());
            if (qualification.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        } else if (object instanceof Sex) {
            Sex sex = (Sex) object;
            name.setText(sex.getSexName());
            if (sex.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        } else if (object instanceof String) {
            // A String sets only the name and leaves the icon as the layout or an earlier binding
            // of this stored row left it.
            name.setText((String) object);
        } else if (object instanceof Language) {
            Language language = (Language) object;
            name.setText(language.getLanguage_name());
            if (language.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        }
        else if(object instanceof JobFunctionGroup){
            JobFunctionGroup jobFunctionGroup = (JobFunctionGroup) object;
            name.setText(jobFunctionGroup.getFunctionGroupNameE());
            if (jobFunctionGroup.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        }
        else if (object instanceof JobFunction){
            JobFunction jobFunction = (JobFunction) object;
            name.setText(jobFunction.getFunctionNameE());
            if (jobFunction.isChecked())
                checked.setVisibility(View.VISIBLE);
            else
                checked.setVisibility(View.GONE);
        }
        // If no branch matched, the row is returned with whatever text and icon state it already
        // had.
        return view;
    }

}
