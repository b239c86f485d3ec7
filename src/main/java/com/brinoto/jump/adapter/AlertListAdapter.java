/*
 * Supplies list rows that each show one string from the given list as alert text. getView looks in
 * a position-keyed map first and inflates item_alert only when that position has no stored view
 * yet, so each position is inflated at most once. After that, calls only rebind the text. The
 * convertView passed in by the list is never reused.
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
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AlertListAdapter extends BaseAdapter {
    private static final String TAG = AlertListAdapter.class.getName();

    /**
     * Row views are keyed by list position and never removed here. If the data changes, a position
     * keeps its old view and only gets new text.
     */
    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<String> data;

    public AlertListAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = viewHashMap.get(position);
        if (view == null) {
            convertView = inflater.inflate(R.layout.item_alert, parent, false);
            view = convertView;
            viewHashMap.put(position, convertView);
        }
        // The text is set on every call, whether the view is new or stored, so a row always shows
        // the current string at its position.
        TextView tvAlertText = ViewHolder.get(view, R.id.tv_register_alert_text);
        ImageView ivDelete = ViewHolder.get(view, R.id.iv_register_alert_delete);
        tvAlertText.setText(data.get(position));

        return view;
    }
}
