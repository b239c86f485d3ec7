/*
 * Shows video feed items as rows with a cover image, a title and a summary line. Rows are inflated
 * and bound on the first request for a position and kept in a position-keyed map. Later requests
 * return the stored row as it is. The cover comes from the first media content entry marked as an
 * image, so its place in the content list may vary from item to item.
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

public class VideoListDetailParentAdapter extends BaseAdapter {

    /**
     * Built rows by position; a stored row is returned unchanged, so later data edits do not reach
     * it.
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
    public VideoListDetailParentAdapter(List<VideoListBean.RssBean.ChannelBean.ItemBean> mVideoList, Context context) {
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
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //会在开始显示出界面时自动调用此方法。

        VideoListBean.RssBean.ChannelBean.ItemBean bean = mVideoList.get(position);
        // Only the first request for a position runs the build-and-bind block.
        if (viewHashMap.get(position) == null) {
            View view = inflater.inflate(R.layout.item_video_detail_parent_list, parent, false);

            LinearLayout contentLayout = ViewHolder.get(view, R.id.layout_item_news_content);//内容布局
            ImageView imageView = ViewHolder.get(view, R.id.iv_item_news_img);  //封面
            TextView titleView = ViewHolder.get(view, R.id.tv_item_news_title);//标题
            TextView subTitleView = ViewHolder.get(view, R.id.tv_item_news_sub_title);//副标题
            ImageView videoIcon = ViewHolder.get(view, R.id.iv_item_news_video); //视频图标
            FrameLayout adLayout = ViewHolder.get(view, R.id.iv_item_news_ad);//广告布局

            // 取第一个类型为 image 的媒体作为封面
            List<VideoListBean.RssBean.ChannelBean.ItemBean.MediaGroupBean.MediaContentBean> mediaContentBeanList  = bean.getMediaGroup() == null || bean.getMediaGroup().isEmpty()
                    ? new ArrayList<>() : bean.getMediaGroup().get(0).getMediaContent();
            // Requires non-null attributes on every entry checked. The match ignores case, e.g.
            // "IMAGE" also matches, and if no entry matches (or there is no media group or no
            // medium), no cover is loaded.
            for (int i=0;i<mediaContentBeanList.size();i++){
                // The constant is the receiver, so a null medium counts as no match and does not
                // throw. For entries ["video", "Image", "image"], index 1 is chosen and the loop
                // stops.
                if ("image".equalsIgnoreCase(mediaContentBeanList.get(i).getATTRIBUTES().getMEDIUM())){
                    Glide.with(mContext).load(mediaContentBeanList.get(i).getATTRIBUTES().getURL()).into(imageView);
                    break;
                }
            }

            titleView.setText(bean.getTITLE());  //主标题
            // The summary line is set only when a summary exists; otherwise the layout's own text
            // stays.
            if (bean.getSUMMARY()!=null){
                subTitleView.setText(bean.getSUMMARY().getText());  //副标题
            }



            viewHashMap.put(position, view);
            return view;
        } else {
            // A stored row is returned without rebinding, so its cover, title and summary are as
            // they were first set.
            return viewHashMap.get(position);
        }
    }

}
