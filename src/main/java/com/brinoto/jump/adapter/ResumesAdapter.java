/*
 * Shows resumes as rows with a title and a formatted last-updated date. Each row is inflated once
 * per position and cached in viewHashMap, and is bound again from the current resume on every
 * getView call. The adapter reads the same list it was given and has no method to replace it.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Resume;
import com.brinoto.jump.widget.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * @Des 简历列表的适配器
 */
public class ResumesAdapter extends BaseAdapter {
    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
    private LayoutInflater inflater;
    private Context context;
    private List<Resume> data;
    public ResumesAdapter(Context context, List<Resume> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public int getCount() {
        // data must not be null.
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = viewHashMap.get(position);
        // A cached row is reused as it is. The name and date below are set again each time, so an
        // edited resume shows its new values.
        if (viewHashMap.get(position) == null) {
            view = inflater.inflate(R.layout.item_resume,
                    parent, false);
            viewHashMap.put(position, view);
        }else {
            view = viewHashMap.get(position);
        }

        LinearLayout resume_item_left = (LinearLayout) ViewHolder.get(view, R.id.resume_item_left);
        TextView resume_item_left_name = (TextView) ViewHolder.get(view, R.id.resume_item_left_name);
        TextView resume_item_left_date = (TextView) ViewHolder.get(view, R.id.resume_item_left_date);
        LinearLayout currentItem = (LinearLayout)ViewHolder.get(view, R.id.currentItem);
        Resume single_resume = data.get(position);
        if (single_resume != null) {
            // A null resume leaves the texts the cached row showed before.
            resume_item_left_name.setText(single_resume.getTitle());
            // App.reFormat turns the last-updated value into the displayed date.
            resume_item_left_date.setText(App.reFormat(single_resume.getLastUpdated()));
        }

        return view;
    }

}
