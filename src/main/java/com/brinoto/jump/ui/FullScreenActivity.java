/*
 * Moves one existing VideoView into a full-screen activity and back, so playback continues in the
 * same player. openActivity must run first: it parks the view in the static CACHE_VIDEO, detaches
 * it from its parent, remembers that parent as the view's tag, then starts this activity.
 * attachVideoView takes the view and clears the cache. finish, whether called from the back
 * button, the small-screen callback or Back, puts the view back into the remembered parent.
 */
package com.brinoto.jump.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinoto.jump.R;
import com.brinoto.jump.exoplayer.VideoView;

public class FullScreenActivity extends BaseActivity {
    //使用靜態VideoView，不重新創建一個播放器
    private static VideoView CACHE_VIDEO;

    FrameLayout fl_container;

    private VideoView videoView;

    public static void openActivity(VideoView video) {
        CACHE_VIDEO = video;
        //打开全屏按钮显示
        CACHE_VIDEO.setFullScreenButtonVisibility(true);
        //打开视频名称和返回按钮显示
        CACHE_VIDEO.setTitleAndBackVisibility(true);
        ViewGroup parent = (ViewGroup) video.getParent();
        if (parent != null) {
            //把该视频移除原来的父控件，并记住父控件以便退出全屏时加回
            video.setTag(parent);
            parent.removeView(video);
        }
        Intent intent = new Intent(video.getContext(), FullScreenActivity.class);
        video.getContext().startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_full_screen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        initData();
    }

    public void initData() {

        attachVideoView();
    }


    private void attachVideoView() {
        videoView = CACHE_VIDEO;//首先将其赋值给本地的videoView，然后将缓存CACHE_VIDEO置为null
        CACHE_VIDEO = null;//将静态缓存CACHE_VIDEO置null
        // If no view was cached, for example when the activity is recreated after the cache was
        // cleared, the activity closes at once.
        if (videoView != null) {
            VideoView callback = videoView;
            callback.getBackButton().setOnClickListener(new View.OnClickListener() {//返回按钮的点击事件
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            fl_container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            finish();
            return;
        }
        videoView.setOnSmallScreenClick(new VideoView.OnSmallScreenClick() {
            @Override
            public void finishFusceenActivity() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Play and pause follow the activity lifecycle while the view lives here.
        if (videoView != null) {
            videoView.play();
        }
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        detachVideoView();
        super.finish();
    }

    private void detachVideoView() {
        if (videoView != null) {
            fl_container.removeAllViews();
            VideoView callback = videoView;
            callback.getBackButton().setOnClickListener(null);
            // Restores the small-screen look: the full-screen button stays shown while the title
            // and back button are hidden.
            videoView.setFullScreenButtonVisibility(true);
            videoView.setTitleAndBackVisibility(false);
            ViewGroup tag = (ViewGroup) videoView.getTag();
            if (tag != null) {
                tag.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));//将视频添加回原来的父控件
            }
            // Cleared so a second finish call does nothing.
            videoView = null;
        }
    }
}
