/*
 * Shows saved cover letters as rows with a title and a reformatted last-updated date. Each
 * position's row is inflated once and kept in viewHashMap, and the title and date are rebound on
 * every call.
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
import com.brinoto.jump.bean.CoverLetter;
import com.brinoto.jump.widget.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class CoverLetterAdapter extends BaseAdapter {
    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

    private Context context;

    private LayoutInflater inflater;

    private List<CoverLetter> data;

    public CoverLetterAdapter(Context context, List<CoverLetter> data) {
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
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The passed convertView is ignored; reuse comes only from the per-position map.
        View view = viewHashMap.get(position);
        if (view == null) {
            convertView = inflater.inflate(R.layout.item_cover_letter, parent, false);
            view = convertView;
            viewHashMap.put(position, convertView);
        }

        LinearLayout layoutLeft = ViewHolder.get(view, R.id.cover_liter_item_left);
        final TextView tvLeftName = ViewHolder.get(view, R.id.cover_liter_item_left_name);
        final TextView tvLeftDate = ViewHolder.get(view, R.id.cover_liter_item_left_date);
        CoverLetter coverLetter = data.get(position);
        // A null letter leaves the row's previous text, or blank fields on a new row.
        if (coverLetter != null) {
            tvLeftName.setText(coverLetter.getTitle());
            // The raw last-updated value is converted by App.reFormat before display.
            tvLeftDate.setText(App.reFormat(coverLetter.getLastUpdated()));
        }

        return view;
    }
}
