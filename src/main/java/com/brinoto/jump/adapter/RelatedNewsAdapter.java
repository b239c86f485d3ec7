/*
 * Shows related news items as title-only rows. Each row is inflated once per position and cached.
 * Unlike the other list adapters, a cached row is bound again with the current title on every
 * getView call.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.widget.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * @Des 相关新闻的适配器
 */
public class RelatedNewsAdapter extends BaseAdapter {
    private static final String TAG = RelatedNewsAdapter.class.getName();
    private LayoutInflater inflater;
    private Context context;
    private List<Item> data;
    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

    public RelatedNewsAdapter(Context context, List<Item> data) {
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
        if (view == null) {
            view = inflater.inflate(R.layout.item_related_news, parent, false);
            // Only the inflated row is cached; the title is bound below on every call, so a
            // changed item shows its new title.
            viewHashMap.put(position, view);
        }

        TextView tv_item_news_title = (TextView) ViewHolder.get(view, R.id.tv_item_news_title);
        Item single_news = data.get(position);
        if (single_news != null) {
            String title = single_news.getTITLE();
            // A null item leaves whatever title the cached row last showed.
            App.removeHtml(tv_item_news_title, title);
        }
        return view;
    }
}
