/*
 * Shows video feed items as rows with a cover image, a title and a category line, and passes taps
 * on the title and category to an outside listener by position. getView inflates, binds and stores
 * a row only on the first request for a position. Later requests return the stored row as it is,
 * so edits to an item already shown do not appear in its row. The listener is read when a tap
 * happens, not when the row is built.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.VideoListBean;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    /**
     * Built-and-bound rows by position; once a position is in here its row is never bound again by
     * getView.
     */
    HashMap<Integer, View> viewHashMap = new HashMap<>();
    /**
     * 视频列表的数据
     */
    private List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoList = new ArrayList<>();

    /**
     * 视频页面上下文
     */
    private Context mContext;

    /**
     * 布局管理器
     */
    private LayoutInflater inflater;

    /**
     * 初始化
     */
    public VideoListAdapter(List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoList, Context context) {
        super();
        this.mVideoList = mVideoList;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so position 3 has id 3.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //会在开始显示出界面时自动调用此方法。

        VideoListBean.RssBean.ChannelBean.ItemBean bean = mVideoList.get(position);
        // Only the first request for a position builds the row; the else branch hands back the
        // stored one untouched.
        if (viewHashMap.get(position) == null) {
            View view = inflater.inflate(R.layout.item_videolist, parent, false);

            LinearLayout contentLayout = ViewHolder.get(view, R.id.layout_item_news_content);//内容布局
            final ImageView imageView = ViewHolder.get(view, R.id.iv_item_news_img);  //封面
            TextView titleView = ViewHolder.get(view, R.id.tv_item_news_title);//标题
            TextView subTitleView = ViewHolder.get(view, R.id.tv_item_news_sub_title);//副标题
            ImageView videoIcon = ViewHolder.get(view, R.id.iv_item_news_video); //视频图标
            FrameLayout adLayout = ViewHolder.get(view, R.id.iv_item_news_ad);//广告布局


            // The cover is the URL of the second media content entry in the first media group. If
            // either list is too short, the IndexOutOfBoundsException is swallowed and the row has
            // no cover.
            try {
                Glide.with(mContext).load(bean.getMediaGroup()
                        .get(0).getMediaContent().get(1).getATTRIBUTES().getURL()).into(imageView);
            } catch (IndexOutOfBoundsException e) {
            }

            titleView.setText(bean.getTITLE());  //主标题
            subTitleView.setText(bean.getCATEGORY());  //副标题

            // Each click handler captures this row's position and calls the listener as it is at
            // tap time, with no null check, so setOnItemChildClickListener must have been called
            // before a tap.
            subTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemChildClickListener.toTypeLsit(position);  //跳转到视频类别列表
                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemChildClickListener.toDetail(position);  //跳转到视频列表子项详情
                }
            });

            viewHashMap.put(position, view);
            return view;
        } else {
            return viewHashMap.get(position);
        }
    }

    /**
     * Receives taps from title and category views; it may be set after rows are built because the
     * handlers read it at click time.
     */
    private OnItemChildClickListener mOnItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Callbacks get the tapped row's position in mVideoList: toDetail for a title tap, toTypeLsit
     * for a category tap.
     */
    public interface OnItemChildClickListener {
        public void toDetail(int position);

        public void toTypeLsit(int position);
    }

}
