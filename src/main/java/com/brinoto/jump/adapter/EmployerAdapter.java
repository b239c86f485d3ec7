/*
 * Shows rows for a list of Employers, where each row is either an ad slot or an employer id and
 * name. A row is inflated and bound only when its position is first requested, then stored in
 * viewHashMap; later calls return that view unchanged, so item changes are not reflected. Ad rows
 * hide the content, add an AdView from App.getAdView to a FrameLayout, and hide the slot again if
 * the ad fails to load. Other rows show the sid and a company name.
 */
package com.brinoto.jump.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.brinoto.jump.bean.Employers;
import com.brinoto.jump.widget.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class EmployerAdapter extends BaseAdapter {
    private static final String TAG = EmployerAdapter.class.getName();

    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

    private Context context;
    private LayoutInflater inflater;

    private List<Employers> data;

    /**
     * Passed to App.getAdView to build each ad view.
     */
    Activity mActivity;

    public EmployerAdapter(Context context, List<Employers> data, Activity activity) {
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
        final Employers company = data.get(position);
        View view = viewHashMap.get(position);
        if (view == null) {
            convertView = inflater.inflate(R.layout.item_employer, parent, false);
            view = convertView;

            LinearLayout layoutEmployer = ViewHolder.get(view, R.id.layout_item_employer_content);
            final TextView tvEmployerId = ViewHolder.get(view, R.id.tv_item_employer_id);
            TextView tvEmployerName = ViewHolder.get(view, R.id.tv_item_employer_name);
            final FrameLayout ivAd = ViewHolder.get(view, R.id.iv_item_employer_ad);
            // A null item leaves the freshly inflated layout as it is.
            if (company != null) {
                if (company.isAd()) {
                    ivAd.setVisibility(View.VISIBLE);
                    layoutEmployer.setVisibility(View.GONE);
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
                            // Both the ad and its container are hidden, and the employer layout is
                            // already GONE, so a failed ad leaves the row empty.
                            adView.setVisibility(View.GONE);
                            ivAd.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            // Makes the container and the ad visible again once the ad arrives.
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
                    layoutEmployer.setVisibility(View.VISIBLE);
                    ivAd.setVisibility(View.GONE);
                    String sid = company.getSid();
                    tvEmployerId.setText(sid);

                    String eCompanyName = company.getECompanyName();
                    // Falls back to getCCompanyName when getECompanyName is null or empty.
                    tvEmployerName.setText(TextUtils.isEmpty(eCompanyName) ? company.getCCompanyName() : eCompanyName);
                }
            }
            // The view is stored only after binding, so later calls return a bound row.
            viewHashMap.put(position, convertView);
        } else {
            // This repeats the lookup above; view already holds the stored row.
            view = viewHashMap.get(position);
        }
        return view;
    }
}
