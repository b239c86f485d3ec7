/*
 * Lists job history in a ListView that mixes two row kinds: job rows showing company name, job
 * title and formatted publish date, and date header rows showing a create date. getItemViewType
 * picks the kind from the Job's ID. getView then inflates or reuses the matching layout, keeping
 * its text views in ViewHolder0 or ViewHolder1 stored as the view's tag.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Job;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Job> data;

    public HistoryAdapter(Context context, ArrayList<Job> data) {
        this.context = context;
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
        return position;
    }

    /**
     * Two view types let the ListView recycle job rows and header rows separately, so the
     * convertView handed to getView matches the row's type and its tag casts to the right holder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // entries with ID "-1" are date header rows
        if (data.get(position).getID().equalsIgnoreCase("-1")) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder0 viewHolder0;
                // A new row is inflated with no parent and its text views are stored in a holder
                // on the tag; a recycled row gets its holder back from the tag.
                if (convertView == null) {
                    viewHolder0 = new ViewHolder0();
                    convertView = View.inflate(context, R.layout.item_history_type_data, null);
                    viewHolder0.companyName = (TextView) convertView.findViewById(R.id.company_name);
                    viewHolder0.jobTitle = (TextView) convertView.findViewById(R.id.job_title);
                    viewHolder0.publishDate = (TextView) convertView.findViewById(R.id.publish_date);
                    convertView.setTag(viewHolder0);
                } else {
                    viewHolder0 = (ViewHolder0) convertView.getTag();
                }
                Job job = data.get(position);
                if (job != null) {
                    // getCJobTitle and getCCompanyName are used only when the E values are null or
                    // empty, as TextUtils.isEmpty tests both.
                    String jobtitle = job.getEJobTitle();
                    if (TextUtils.isEmpty(jobtitle)) {
                        jobtitle = job.getCJobTitle();
                    }
                    String companyName = job.getECompanyName();
                    if (TextUtils.isEmpty(companyName)) {
                        companyName = job.getCCompanyName();
                    }
                    viewHolder0.companyName.setText(companyName);
                    viewHolder0.jobTitle.setText(jobtitle);
                    // The raw publish date is passed through App.reFormat before display.
                    viewHolder0.publishDate.setText(App.reFormat(job.getPublishDate()));
                }
                break;
            case 1:
                ViewHolder1 viewHolder1;
                if (convertView == null) {
                    viewHolder1 = new ViewHolder1();
                    convertView = View.inflate(context, R.layout.item_history_type_date, null);
                    viewHolder1.createDate = (TextView) convertView.findViewById(R.id.create_date);
                    convertView.setTag(viewHolder1);
                } else {
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                }
                // Header rows show getCreateDate as it is, without reformatting.
                viewHolder1.createDate.setText(data.get(position).getCreateDate());
                break;
        }

        return convertView;
    }

    static class ViewHolder0 {
        TextView companyName;
        TextView jobTitle;
        TextView publishDate;
    }
    static class ViewHolder1 {
        TextView createDate;
    }
}
