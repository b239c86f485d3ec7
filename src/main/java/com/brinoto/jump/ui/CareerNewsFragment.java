/*
 * Shows a list of career news items with ads mixed in, and opens a detail view when an item is
 * tapped. initView registers this fragment with HttpAsyncTask, whose callbacks it implements.
 * doInBackground stores the fetched Channel in a field, and onPostExecute later reads it on the UI
 * side. onPostExecute then inserts matching ads, installs the adapter and builds positionMap.
 * onItemClick relies on both data and positionMap being filled that way to find the tapped
 * article's index for NewsDetailParentFragment.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.NewsAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.EventBusMsg;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.bean.ItemAttr;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CareerNewsFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, AdapterView.OnItemClickListener {
    private static final String TAG = CareerNewsFragment.class.getName();
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private ListView newsListView;
    private View headerView;
    private ImageView ivLoading;
    private NewsAdapter newsAdapter;
    private TextView tvLabelTitle;
    /**
     * This field is never read; onPostExecute counts with its own local variable of the same name.
     */
    private int count=0;
    private Channel channel;
    private ArrayList<Item> data;
    private final String shareText =
"Career News https://news.example/career-news/";
    private NewsDetailParentFragment newsDetailParentFragment;
    private DBManager dbManager;

    public static CareerNewsFragment newInstance() {
        return new CareerNewsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dbManager = new DBManager(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_job_search;
    }

    @Override
    public void initView(View view) {
        newsListView = view.findViewById(R.id.list_news);

        LayoutInflater inflater = activity.getLayoutInflater();
        // The header inflated here takes list position 0, so every tap position is one ahead of
        // its index in data.
        headerView = inflater.inflate(R.layout.view_label_header, null);

        tvLabelTitle = headerView.findViewById(R.id.tv_label_title);

        ivLoading = view.findViewById(R.id.iv_loading);

        tvLabelTitle.setText(getResources().getString(R.string.label_career_news_list));

        newsListView.addHeaderView(headerView);
        newsListView.setOnItemClickListener(this);
        HttpAsyncTask.getInstance(this);
    }

    @Override
    public void initView2(View view) {
        super.initView2(view);
        App.setShareText(shareText);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            App.setShareText(shareText);
        }
    }

    /**
     * These EventBus messages are posted only while the fragment is visible, so a hidden instance
     * doesn't change the shared state the messages signal.
     */
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_CAREER_PRESSED));
            comScoreEnter();
        }
    }

    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            comScoreExit();
            EventBus.getDefault().post(new EventBusMsg(App.EVENTBUS_CAREER_NORMAL));
        }
    }

    @Override
    protected void addToFirebase() {
        super.addToFirebase();
        addToFirebase("Android/news/main", "news");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the view is rebuilt but an adapter already exists from an earlier load, it is
        // reattached so the list isn't shown empty.
        if (newsListView != null && newsAdapter != null) {
            newsListView.setAdapter(newsAdapter);
        }
        addToFirebase("Android/news/main", "news");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (data != null && data.size() > 0) {
            if (position > 0) {
                // Subtracting one skips the header row, so list position 3 reads data index 2.
                int realPosition = position - 1;
                ItemAttr itemAttr = data.get(realPosition).getATTRIBUTES();
                if (!data.get(realPosition).isAd() && itemAttr != null) {
                    newsDetailParentFragment = NewsDetailParentFragment.newInstance(
                            data, positionMap.get(itemAttr.getNODEID()));
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.layout_main_content, newsDetailParentFragment);
                    transaction.addToBackStack(null);
                    // The detail fragment is added rather than replacing this one, and this
                    // fragment is hidden. Going back restores this list without reloading it.
                    transaction.hide(this).commit();
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        ivLoading.setVisibility(View.VISIBLE);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        ivLoading.startAnimation(myFadeInAnimation);
    }

    @Override
    public Object doInBackground(Object... objects) {
        String url = "https://api.example/asp/WS/Service.svc/rest/Get_CareerNewsHomeList";
        // The result is kept in a field because onPostExecute reads it after this background step
        // returns.
        channel = App.getNewsList(activity, url, true, dbManager);
        return null;
    }

    /**
     * Maps each article's node ID to its index among the items that have attributes. The detail
     * view receives the whole list and is expected to use this index to open the tapped article.
     */
    private HashMap<String, Integer> positionMap = new HashMap<>();

    @Override
    public void onPostExecute(Object o) {
        // Each guard stops processing when the fragment has no activity, no data was fetched, or
        // the view is gone. In any of these cases the loading image keeps spinning.
        if (activity == null)
            return;
        if (channel == null)
            return;
        if (newsListView == null)
            return;
        data = channel.getItem();
        if (data == null)
            return;
// insert ad
        ArrayList<Ad> ads = App.getAd(activity,
                "https://api.careers.example/dat/app/ads_v3.xml", false, dbManager);
        if (ads != null) {
            try {
                // Ads are inserted from index 2 and then every third slot. With ten articles, the
                // first matching ad goes to index 2 and the next to 5. The slot advances only
                // after an insert, so a skipped ad doesn't leave a gap.
                int position = 2;
                Iterator<Ad> iter = ads.iterator();
                while (iter.hasNext()) {
                    Ad ad = iter.next();
                    // The whole title must match: "careernews " followed by anything matches, but
                    // a bare "careernews" does not.
                    if (Pattern.matches("careernews\\s.*", ad.getTitle())) {
                        String adSlot = ad.getAdSlot();
                        Item item = new Item();
                        item.setIsAd(true);
                        item.setAdId(adSlot);
                        item.setAd(ad);
                        // An ad may be appended exactly at the end when the list size equals the
                        // slot. If the slot lies past the end, the ad is dropped.
                        if (data.size() >= position) {
                            if (!hasAddAd(data, adSlot)) {
                                data.add(position, item);
                                position += 3;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        newsAdapter = new NewsAdapter(activity, data, getActivity());
        newsListView.setAdapter(newsAdapter);
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        int count=0;
        for(int i=0; i<data.size(); i++) {
            ItemAttr attr = data.get(i).getATTRIBUTES();
            if (attr != null) {
                String nodeId = attr.getNODEID();
                // Items without attributes are not counted. For [A, ad, B] where the ad has no
                // attributes, B maps to 1, not 2. A repeated node ID keeps the later index.
                positionMap.put(nodeId, count);
                count++;
            }
        }
    }

    /**
     * Reports whether an ad with this slot is already in the list. It compares trimmed values and
     * ignores case. A null list or an empty slot counts as absent, which lets the caller insert.
     */
    private boolean hasAddAd(ArrayList<Item> list, String id) {
        if (list == null)
            return false;
        if (TextUtils.isEmpty(id))
            return false;

        id = id.trim();
        Iterator<Item> iter = list.iterator();
        while (iter.hasNext()) {
            Item s = iter.next();
            if (!TextUtils.isEmpty(s.getAdId())) {
                if (s.getAdId().trim().equalsIgnoreCase(id))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onProgressUpdate(Integer... integers) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the database helper that onCreate opened for this fragment.
        dbManager.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the loading animation so it doesn't keep running while the fragment is off screen.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);

    }

}
