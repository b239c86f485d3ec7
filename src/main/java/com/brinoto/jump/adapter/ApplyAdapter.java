/*
 * Shows rows for a list that may mix Resume and CoverLetter items, and lets the user pick exactly
 * one. Each row view is inflated once per position and kept in viewHashMap. On every getView, the
 * text colour is recomputed from chooseMap and both touch handlers are re-attached for the item at
 * that position. A touch clears chooseMap, marks its position, reports the item's id and two
 * reference strings to the ChooseListener, then calls notifyDataSetChanged to repaint the colours.
 * setChooseListener must be called before any row is touched, because the handlers call the
 * listener without a null check.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.bean.CoverLetter;
import com.brinoto.jump.bean.Resume;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyAdapter extends BaseAdapter {
    private static final String TAG = ApplyAdapter.class.getName();

    private ChooseListener chooseListener;

    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
    /**
     * Holds the current selection. Every touch clears the map before marking its own position, so
     * at most one entry is true; a missing entry means not chosen.
     */
    private HashMap<Integer, Boolean> chooseMap = new HashMap<Integer, Boolean>();

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<?> data;

    public ApplyAdapter(Context context, ArrayList<?> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = viewHashMap.get(position);
        if (view == null) {
            convertView = inflater.inflate(R.layout.item_job_apply, parent, false);
            view = convertView;
            viewHashMap.put(position, convertView);
        }

        ImageView ivIcon = ViewHolder.get(view, R.id.iv_icon);
        TextView tvText = ViewHolder.get(view, R.id.tv_text);
        // A null or false entry counts as unchosen, which gives gray; only the chosen position is
        // drawn blue.
        Boolean b = chooseMap.get(position);
        if (b != null && b) {
            tvText.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            tvText.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // Items that are neither Resume nor CoverLetter get only the colour; their text and touch
        // handlers are left as they were on the stored view.
        Object object = data.get(position);
        if (object instanceof Resume) {
            final Resume resume = (Resume) object;
            tvText.setText(resume.getTitle());
            // The handlers are replaced on every getView, so they always capture the item
            // currently at this position.
            ivIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Events before ACTION_UP are consumed but ignored, so the whole gesture stays
                    // on the icon and a tap reports once. It passes the resume's type and file URL
                    // as the references.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    chooseMap.clear();
                    chooseMap.put(position, true);
                    chooseListener.chooseId(resume.getResumeID(), resume.getType(), resume.getFileURL());
                    notifyDataSetChanged();
                    return true;
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This row handler has no action filter. It runs for every event of a gesture
                    // (down, each move, up), reporting the id with empty references each time.
                    chooseMap.clear();
                    chooseMap.put(position, true);
                    chooseListener.chooseId(resume.getResumeID(), "", "");
                    notifyDataSetChanged();
                    return true;
                }
            });
        } else if (object instanceof CoverLetter) {
            final CoverLetter coverLetter = (CoverLetter) object;
            tvText.setText(coverLetter.getTitle());
            ivIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    chooseMap.clear();
                    chooseMap.put(position, true);
                    // For a cover letter, the icon tap passes the letter's content as reference1
                    // and an empty reference2.
                    chooseListener.chooseId(coverLetter.getCoverPageID(), coverLetter.getContent(), "");
                    notifyDataSetChanged();
                    return true;
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    chooseMap.clear();
                    chooseMap.put(position, true);
                    chooseListener.chooseId(coverLetter.getCoverPageID(), "", "");
                    notifyDataSetChanged();
                    return true;
                }
            });
        }

        return view;
    }

    /**
     * What reference1 and reference2 hold depends on the item type and the touch target. A resume
     * icon gives type and file URL, a cover-letter icon gives content and an empty string, and any
     * row touch gives two empty strings.
     */
    public interface ChooseListener {
        void chooseId(String id, String reference1, String reference2);
    }
}
