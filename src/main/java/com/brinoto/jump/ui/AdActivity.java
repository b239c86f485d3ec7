/*
 * initView builds the list from the cached specials feed. It opens a DBManager, reads the channel
 * and finishes at once when there are no items; otherwise each item becomes one row of a plain
 * ArrayAdapter. The items list and the titles list share the same indexes, so a tapped position
 * maps straight back to its link. Every exit passes through the overridden finish, which adds the
 * slide-down animation.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.Item;
import com.brinoto.jump.db.DBManager;

import java.util.ArrayList;

/**
 * The "second ad" after the start-up interstitial: the ongoing specials as a list that slides in
 * from the bottom. MainActivity starts it with no extras, right after it fetched the specials feed
 * and cached it under App.SPECIALS, so the list is read from that cache. Tapping a special opens
 * its link in the browser; the close button returns to the main screen.
 */
public class AdActivity extends BaseActivity {

    private DBManager dbManager;
    private ArrayList<Item> items;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ListView lvAd = (ListView) findViewById(R.id.lv_ad);
        Button btnClose = (Button) findViewById(R.id.btn_ad_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opened before the empty-feed check, so an early finish still leaves onDestroy a manager
        // to close.
        dbManager = new DBManager(this);
        Channel specials = App.getSpecials(this, App.SPECIALS, false, dbManager);
        if (specials == null || specials.getItem() == null || specials.getItem().isEmpty()) {
            finish();
            return;
        }
        items = specials.getItem();

        // A special without a title is listed by its link.
        ArrayList<String> titles = new ArrayList<>();
        for (Item item : items) {
            titles.add(TextUtils.isEmpty(item.getTITLE()) ? item.getLINK() : item.getTITLE());
        }
        lvAd.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lvAd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The activity finishes as it hands the link to the browser, so returning from the
                // browser does not show this list again.
                App.startBrowser(AdActivity.this, items.get(position).getLINK());
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Slides back down, the reverse of the slide_bottom_in MainActivity starts it with.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbManager.close();
    }
}
