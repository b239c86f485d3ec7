/*
 * Binds Item entries to list rows by their item type. The head type shows its title in its own
 * layout, and the three other types share one related-news row layout. The type-to-layout mapping
 * is registered in the constructor from the BaseMultiItem constants, so convert must switch on
 * those same values.
 */
package com.brinoto.jump.web;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.Item;

import java.util.List;

public class NewsDetailAdapter extends BaseMultiItemQuickAdapter<Item, BaseViewHolder> {

    public NewsDetailAdapter(List<Item> data) {
        super(data);
        addItemType(BaseMultiItem.TYPE_HEAD, R.layout.item_head);
        addItemType(BaseMultiItem.TYPE_XG_NEWS, R.layout.item_related_news);
        addItemType(BaseMultiItem.TYPE_JOB, R.layout.item_related_news);
        addItemType(BaseMultiItem.TYPE_JQ_NEWS, R.layout.item_related_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        switch (item.getItemType()) {
            case BaseMultiItem.TYPE_HEAD:
                // The head title is set as given, with no HTML parsing and no empty check.
                helper.setText(R.id.tv_near_news, item.getTITLE());
                break;
            case BaseMultiItem.TYPE_XG_NEWS:
                // Non-head titles are parsed as HTML and reduced to plain text, so tags are
                // dropped and entities become characters. An empty or null title skips setText and
                // leaves the text view unchanged.
                if (!TextUtils.isEmpty(item.getTITLE())) {
                    helper.setText(R.id.tv_item_news_title, Html.fromHtml(item.getTITLE()).toString());
                }
                break;
            case BaseMultiItem.TYPE_JOB:
                if (!TextUtils.isEmpty(item.getTITLE())) {
                    helper.setText(R.id.tv_item_news_title, Html.fromHtml(item.getTITLE()).toString());
                }
                break;
            case BaseMultiItem.TYPE_JQ_NEWS:
                if (!TextUtils.isEmpty(item.getTITLE())) {
                    helper.setText(R.id.tv_item_news_title, Html.fromHtml(item.getTITLE()).toString());
                }
                break;

        }
    }
}
