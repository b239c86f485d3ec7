/*
 * Binds a list of SetItem entries to rows that show a name and a radio button. Each position gets
 * its own inflated row, stored in a map keyed by position and reused on later calls for that
 * position, so the list's convertView is not used. Text and checked state are written again on
 * every call, so changes to an item show when the list redraws.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.bean.SetItem;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置页面列表Adapter
 */


public class SetDialogAdapter extends BaseAdapter {

    /**
     * One row view per position seen so far; nothing in this class removes entries, so the map
     * grows with the number of distinct positions shown.
     */
    HashMap<Integer, View> viewHashMap = new HashMap<>();
    private static final String TAG = "com.brinoto.jump.adapter.SetDialogAdapter";

    private Context context;    /*上下文对象*/
    private LayoutInflater inflater;    /*布局管理器*/
    private ArrayList<SetItem> data;    /*设置页面的列表*/

    public SetDialogAdapter(Context context, ArrayList<SetItem> data) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 设置页面列表的展示
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A position seen before gets back its own stored row, which already holds the name and
        // radio button children.
        if (viewHashMap.get(position) == null){
            view = inflater.inflate(R.layout.item_set_dialog, parent, false);
            viewHashMap.put(position,view);
        }else {
            view = viewHashMap.get(position);
        }

        TextView name = ViewHolder.get(view, R.id.tv_set_item_name);   /*子项名字*/
        RadioButton rBtn = ViewHolder.get(view, R.id.rbtn_set_item);   /*子项单选钮*/

        SetItem item = data.get(position);

        // The name and checked state are written each time, whether the row is new or from the
        // map, so the row follows the current SetItem.
        name.setText(item.getCheckName());
        rBtn.setChecked(item.isCheck());
        return view;
    }
}
