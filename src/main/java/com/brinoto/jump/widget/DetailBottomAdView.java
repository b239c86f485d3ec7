/*
 * Builds Google Mobile Ads banner views from ad records and stacks them inside this frame. For
 * each record whose title contains the marker text, setData creates a banner sized from the
 * record's width and height strings, takes the ad unit from the slot, starts a load and adds the
 * banner as a child. The frame's own visibility follows the load results: a failure hides the
 * whole frame and a success shows it, so with several banners the last result to arrive decides.
 */
package com.brinoto.jump.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brinoto.jump.bean.Ad;

import java.util.ArrayList;

public class DetailBottomAdView extends FrameLayout {

    private Context mContext;

    public DetailBottomAdView(Context context) {
        super(context);
        initView(context);
    }

    public DetailBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailBottomAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

    }

    public void setData(ArrayList<Ad> list) {
        if (list != null) {
            for (Ad ad : list) {
                // The marker is matched as a case-sensitive substring and a null title is skipped.
                // Each matching record adds its own banner, and children added earlier are not
                // removed.
                if (ad.getTitle() != null && ad.getTitle().contains("jobdetail 1st")) {
                    AdView bannerAdView = new AdView(getContext());
                    // Width and height are parsed as decimal ints, so "320" and "50" give a 320 by
                    // 50 dp size. A non-numeric string throws NumberFormatException and stops the
                    // loop.
                    int w = Integer.parseInt(ad.getWidth());
                    int h = Integer.parseInt(ad.getHeight());
                    AdSize myAdSize = new AdSize(w, h);
                    bannerAdView.setAdSize(myAdSize);
                    bannerAdView.setAdUnitId(ad.getAdSlot());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // This hides the whole frame, including any banners that have already
                            // loaded.
                            DetailBottomAdView.this.setVisibility(GONE);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            DetailBottomAdView.this.setVisibility(VISIBLE);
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

                    bannerAdView.loadAd(adRequest);
                    // The banner itself is made visible at once; only the frame's visibility waits
                    // for the listener.
                    bannerAdView.setVisibility(VISIBLE);
                    DetailBottomAdView.this.addView(bannerAdView);
                }
            }
        }

    }
}
