/*
 * Shows rows for a list of HotCourse entries, where each row is either an ad slot or course
 * details. A row is inflated and bound only the first time its position is requested, then kept in
 * viewHashMap; later calls return that stored view unchanged. Changes to the item at a position
 * are therefore not shown once its row exists. Ad rows get an AdView from App.getAdView, built
 * with the activity, added to a FrameLayout, and hidden again if loading fails. Course rows fill
 * id, name, institute and deadline.
 */
package com.brinoto.jump.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.HotCourse;
import com.brinoto.jump.util.HtmlUtils;
import com.brinoto.jump.widget.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private static final String TAG = CourseAdapter.class.getName();

    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

    private Context context;
    private LayoutInflater inflater;

    private List<HotCourse> data;

    /**
     * Passed to App.getAdView to build each ad view.
     */
    Activity mActivity;

    public CourseAdapter(Context context, List<HotCourse> data, Activity activity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mActivity = activity;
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
        // The item is read on every call, but it is used only when the row is first inflated.
        final HotCourse company = data.get(position);
        View view = viewHashMap.get(position);
        if (view == null) {
            convertView = inflater.inflate(R.layout.item_courses, parent, false);
            view = convertView;

            LinearLayout layoutCourse = ViewHolder.get(view, R.id.layout_item_course_content);
            final TextView tvHotCourseId = ViewHolder.get(view, R.id.tv_item_course_id);
            TextView tvHotCourseName = ViewHolder.get(view, R.id.tv_item_course_title);
            TextView tvHotCourseInstitute = ViewHolder.get(view, R.id.tv_item_course_institute);
            TextView tvHotCoursePublishdate = ViewHolder.get(view, R.id.tv_item_course_publishdate);

            final FrameLayout ivAd = ViewHolder.get(view, R.id.iv_item_course_ad);
            // A null item leaves the freshly inflated layout with its default visibility and empty
            // fields.
            if (company != null) {
                // Ad rows hide the course content up front, so only the ad container takes space.
                if (company.isAd()) {
                    ivAd.setVisibility(View.VISIBLE);
                    layoutCourse.setVisibility(View.GONE);
                    String adId = company.getAdId();
                    // Because the row is stored, at most one AdView is built per position.
                    final AdView adView = App.getAdView(mActivity, adId, company.getAd());
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            adView.setVisibility(View.GONE);
                            ivAd.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            // Makes the container and the ad visible again once the ad arrives, in
                            // case either was hidden earlier.
                            ivAd.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                    ivAd.addView(adView);
                } else {
                    layoutCourse.setVisibility(View.VISIBLE);
                    ivAd.setVisibility(View.GONE);
                    String sid = company.getSID();
                    tvHotCourseId.setText(sid);

                    String course = company.getCourse();
                    String institute = company.getInstitute();
                    // Name and institute go through App.removeHtml, which sets the text on each
                    // view itself.
                    App.removeHtml(tvHotCourseName, course);
                    App.removeHtml(tvHotCourseInstitute, institute);

                    String reqPublishDate = company.getApplydeadline();
                    // The deadline string is passed through HtmlUtils.fromHtml and flattened with
                    // toString before the fixed label is prefixed.
                    tvHotCoursePublishdate.setText("Application Deadline:" + HtmlUtils.fromHtml(reqPublishDate).toString());
                }
            }
            // The view is stored only after binding, so the branch below returns a fully bound
            // row.
            viewHashMap.put(position, convertView);
        } else {
            // This repeats the lookup above; view already holds the stored row.
            view = viewHashMap.get(position);
        }
        return view;
    }
}
