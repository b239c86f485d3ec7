/*
 * Builds rows for a news list. Ad items host a banner AdView. Other items show an image taken from
 * their first media group, plus category, title and subtitle, and their ";"-separated tags change
 * how the category and background look. Each row is built once per position and cached in
 * viewHashMap. A cached row is returned as it is, so a later change to the item at that position
 * does not show in the list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.bean.Mediacontent;
import com.brinoto.jump.bean.MediacontentAttr;
import com.brinoto.jump.bean.Mediagroup;
import com.brinoto.jump.widget.ViewHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Des 新闻列表的适配器
 */
public class NewsAdapter extends BaseAdapter {
    private static final String TAG = NewsAdapter.class.getName();
    private LayoutInflater inflater;
    private Context context;
    private List<Item> data;
    Activity mActivity;

    /**
     * Rows already built, keyed by position; never cleared in this class.
     */
    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

    public NewsAdapter(Context context, List<Item> data, Activity activity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mActivity = activity;
    }

    public int getCount() {
        // data must not be null.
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        Item single_news = data.get(position);
        View view = viewHashMap.get(position);

        if (view == null) {
            view = inflater.inflate(R.layout.item_news, parent, false);
        } else {
            return view;
        }

        LinearLayout it_item_news_content = (LinearLayout) ViewHolder.get(view, R.id.layout_item_news_content);
        ImageView iv_item_news_img = (ImageView) ViewHolder.get(view, R.id.iv_item_news_img);
        TextView tv_item_news_category = (TextView) ViewHolder.get(view, R.id.tv_item_news_category);
        TextView tv_item_news_title = (TextView) ViewHolder.get(view, R.id.tv_item_news_title);
        TextView tv_item_news_sub_title = (TextView) ViewHolder.get(view, R.id.tv_item_news_sub_title);
        ImageView iv_item_news_video = (ImageView) ViewHolder.get(view, R.id.iv_item_news_video);

        final FrameLayout iv_item_news_ad = (FrameLayout) ViewHolder.get(view, R.id.iv_item_news_ad);

        TextView debug_text = (TextView) ViewHolder.get(view, R.id.debug_text);
        // The debug label is cleared and hidden on every built row.
        debug_text.setText("");
        debug_text.setVisibility(View.GONE);

        if (single_news != null) {
            if (single_news.isAd()) {
                iv_item_news_ad.setVisibility(View.VISIBLE);
                it_item_news_content.setVisibility(View.GONE);
                String adId = single_news.getAdId();
                // App.getAdView builds the banner from the item's ad id and ad data. The listener
                // hides the container if loading fails and shows it again once an ad loads.
                final AdView ad = App.getAdView(mActivity, adId, single_news.getAd());
                ad.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        ad.setVisibility(View.GONE);
                        iv_item_news_ad.setVisibility(View.GONE);
                    }

                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    public void onAdLoaded() {
                        iv_item_news_ad.setVisibility(View.VISIBLE);
                        ad.setVisibility(View.VISIBLE);
                    }

                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });

                // Reached only when the row is first built, so each cached row holds one AdView.
                iv_item_news_ad.addView(ad);

            } else {
                it_item_news_content.setVisibility(View.VISIBLE);
                iv_item_news_ad.setVisibility(View.GONE);

                List<Mediagroup> media_group = single_news.getMedia_group();
                // getTAG must not be null. For example, "focus;native" gives both tags, and both
                // of the checks below apply.
                String[] cur_news_tags = single_news.getTAG().split(";");

                // A null media group hides the content area and leaves the row blank. An empty
                // group list uses the plain-text branch below.
                if (media_group != null) {
                    if (media_group.size() > 0) {
                        Mediagroup group = media_group.get(0);
                        if (group != null) {
                            List<Mediacontent> single_media_contents = group.getMedia_content();
                            if (single_media_contents != null && single_media_contents.size() > 0) {
                                int size = single_media_contents.size();
                                String type = null;
                                String url = null;
                                MediacontentAttr mediaContentAttr = null;
                                if (size < 2) {
                                    // With one media entry, its URL is used directly.
                                    Mediacontent mediacontent = single_media_contents.get(0);
                                    mediaContentAttr = mediacontent.getATTRIBUTES();
                                    url = mediaContentAttr.getURL();
                                } else {
                                    // With two or more entries, each entry whose SIZETYPE is "SF"
                                    // overwrites url. An entry with no SIZETYPE sets url to the
                                    // second entry's URL, so the last such entry decides. For
                                    // [A(SF), B(none)], url ends as B's URL.
                                    for (Mediacontent mediacontent : single_media_contents) {
                                        mediaContentAttr = mediacontent.getATTRIBUTES();
                                        String sIZETYPE = mediaContentAttr.getSIZETYPE();
                                        if (sIZETYPE != null) {
                                            if (sIZETYPE.equalsIgnoreCase("SF")) {
                                                url = mediaContentAttr.getURL();
                                            }
                                        } else {
                                            Mediacontent mediacontent2 = single_media_contents.get(1);
                                            MediacontentAttr mediaContentAttr2 = mediacontent2.getATTRIBUTES();
                                            url = mediaContentAttr2.getURL();
                                        }
                                    }
                                }

                                // After the loop, mediaContentAttr is the last entry, so TYPE
                                // comes from it. A video TYPE must contain "/". For "video/mp4",
                                // the last "mp4" in the URL becomes "jpg", e.g. ".../clip.mp4"
                                // becomes ".../clip.jpg". A null url is left as it is.
                                type = mediaContentAttr.getTYPE();
                                if (type != null && url != null) {
                                    String[] type_subs = type.split("/");
                                    if (type_subs[0].equalsIgnoreCase("video")) {

                                        url = url.replaceFirst("(.*)" + Pattern.quote(type_subs[1]), "$1jpg");
                                    }
                                }
                                // The medium comes from the first entry, not the one that supplied
                                // TYPE. Only "video" (trimmed, any case) shows the play icon, and
                                // getMEDIUM must not be null.
                                Mediacontent mediacontent = single_media_contents.get(0);
                                mediaContentAttr = mediacontent.getATTRIBUTES();
                                String media_medium = mediaContentAttr.getMEDIUM();

                                if (media_medium.trim().equalsIgnoreCase("video")) {
                                    iv_item_news_video.setVisibility(View.VISIBLE);
                                }

                                // Glide loads the chosen url, which may still be null if no entry
                                // set it.
                                Glide.with(context).load(url).centerCrop().into(iv_item_news_img);
                                String category = single_news.getCATEGORY();
                                if (!TextUtils.isEmpty(category)) {
                                    tv_item_news_category.setText(category);
                                } else {
                                    tv_item_news_category.setVisibility(View.GONE);
                                }

                                // native 条目：隐藏分类并换背景色
                                if (Arrays.asList(cur_news_tags).contains("native")) {
                                    // With both tags, the category keeps its "Focus" text set
                                    // below but stays hidden.
                                    tv_item_news_category.setVisibility(View.GONE);
                                    it_item_news_content.setBackgroundColor(context.getResources().getColor(R.color.kegao_bg));
                                }

                                // focus 条目显示 Focus 分类
                                if (Arrays.asList(cur_news_tags).contains("focus")) {
                                    tv_item_news_category.setText("Focus");
                                }

                                String title = single_news.getTITLE();
                                String subtitle = single_news.getSUBTITLE();

                                App.removeHtml(tv_item_news_title, title);
                                App.removeHtml(tv_item_news_sub_title, subtitle);
                            }
                        }
                    } else {
                        // 兼容focus和普通

                        tv_item_news_category.setText(single_news.getCATEGORY());
                        if (Arrays.asList(cur_news_tags).contains("native")) {
                            tv_item_news_category.setText("");
                            it_item_news_content.setBackgroundColor(context.getResources().getColor(R.color.kegao_bg));
                        }

                        if (Arrays.asList(cur_news_tags).contains("focus")) {
                            tv_item_news_category.setText("Focus");
                        }
                        tv_item_news_title.setText(single_news.getTITLE());
                        tv_item_news_sub_title.setText(single_news.getSUBTITLE());
                    }
                } else {
                    it_item_news_content.setVisibility(View.GONE);
                }
            }
        }

        // Only rows built in this call are cached here; cached rows return earlier.
        viewHashMap.put(position, view);

        return view;
    }
}
