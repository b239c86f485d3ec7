/*
 * Loads and shows one Ad Manager interstitial for a matching ad record, and tells
 * FullScreenAdListener when a follow-up ad should open. showAd stores whether this is the first ad
 * and starts a load only when no ad is held and none is loading. mLoading covers the pending
 * request, and mAdManagerInterstitialAd holds the loaded ad until it is dismissed or fails to
 * show. A loaded ad is shown at once. Load failure, show failure and dismissal each call
 * openSecondAd if mFirst is true at that moment.
 */
package com.brinoto.jump.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.util.FullScreenAdListener;

import java.util.ArrayList;

public class FullScreenAdView extends FrameLayout {

    /**
     * Non-null from a successful load until the ad is dismissed or fails to show. While it is set,
     * showAd starts no new load.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    private Context mContext;
    /**
     * Must be set before any callback runs with mFirst true, because it is called without a null
     * check.
     */
    private FullScreenAdListener mListener;

    public FullScreenAdView(Context context) {
        super(context);
        initView(context);
    }

    public FullScreenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullScreenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

    }

    /**
     * The callbacks read this when they fire, not when the load starts.
     */
    private Boolean mFirst;
    private boolean mLoading;

    /**
     * Ignored while an interstitial is held or a load is pending. mFirst is updated even when the
     * call is ignored, so pending callbacks read the newest value.
     */
    public void showAd(Boolean isFirst, ArrayList<Ad> list) {
        mFirst = isFirst;
        if (mAdManagerInterstitialAd == null && !mLoading) {
            setAdData(list);
        }
    }

    /**
     * The first ad whose guid equals "ad_028", ignoring case, and whose slot is non-empty starts
     * a load.
     */
    private void setAdData(ArrayList<Ad> list) {

        if (list != null) {

            for (Ad ad : list) {
                if (ad.getGuid().equalsIgnoreCase("ad_028")) {
                    String ugid = ad.getAdSlot();
                    if (!ugid.isEmpty()) {
                        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                        // mContext is set by every constructor, and show casts it to Activity.
                        // The view must therefore be made with an Activity's context.
                        mLoading = true;
                        AdManagerInterstitialAd.load(mContext, ugid, adRequest,
                                new AdManagerInterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);
                                        mLoading = false;
                                        mAdManagerInterstitialAd = interstitialAd;
                                        // Attached before show so that dismissal and show failure
                                        // are both reported to this view.
                                        mAdManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                // Clearing the reference lets the next showAd start
                                                // a new load.
                                                mAdManagerInterstitialAd = null;
                                                if (mFirst) {
                                                    mListener.openSecondAd();
                                                }
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                mAdManagerInterstitialAd = null;
                                                // Called on dismissal only, not when the ad fails to
                                                // show.
                                                App.setisForeground();
                                                if (mFirst) {
                                                    mListener.openSecondAd();
                                                }

                                            }

                                            @Override
                                            public void onAdImpression() {
                                                super.onAdImpression();

                                            }

                                        });
                                        if (mAdManagerInterstitialAd != null) {
                                            // Showing needs an Activity, which is why the view
                                            // must be built with an Activity context.
                                            mAdManagerInterstitialAd.show((Activity) mContext);
                                        } else {
                                            if (mFirst) {

                                                mListener.openSecondAd();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        mLoading = false;
                                        if (mFirst) {
                                            mListener.openSecondAd();
                                        }
                                    }
                                });
                        // Stops at the first record that starts a load. A matching guid with an
                        // empty slot lets the search go on to later records.
                        break;
                    }
                }
            }


        }

    }

    public void setmListener(FullScreenAdListener mListener) {
        this.mListener = mListener;
    }
}
