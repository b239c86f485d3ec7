/*
 * Wraps an ExoPlayer instance in a RelativeLayout that inflates its own layout and shows a control
 * bar, loading and error hints, and a volume/brightness hint layer. Touches become one of three
 * things: play/pause taps, vertical volume or brightness drags, or nested scrolls handed to a
 * parent. The constructor runs initView, initListener and initData in that order, because each
 * step uses objects built by the one before it. Player state callbacks drive the control bar and
 * the hints. Callers set a source path and then call play(), and release() unregisters from the
 * shared VolumeController and BrightnessController singletons.
 */
package com.brinoto.jump.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.brinoto.jump.R;
import com.brinoto.jump.exoplayer.base.BrightnessController;
import com.brinoto.jump.exoplayer.base.VolumeController;
import com.brinoto.jump.exoplayer.view.AutoHintLayerController;
import com.brinoto.jump.exoplayer.view.ErrorHintViewHolder;
import com.brinoto.jump.exoplayer.view.HintLayerController;
import com.brinoto.jump.exoplayer.view.HintViewHolder;
import com.brinoto.jump.exoplayer.view.LoadingHintViewHolder;
import com.brinoto.jump.ui.FullScreenActivity;

/**
 * Nested scrolling is implemented by delegating every NestedScrollingChild method to one
 * NestedScrollingChildHelper, so onTouchEvent and outside callers share the same scroll state.
 */
public class VideoView extends RelativeLayout implements NestedScrollingChild {

    private View v_control_bar;
    private PlayerView playerView;
    private DefaultTimeBar mv_volume_progress;
    private TranslateAnimation bottomShow;
    private TranslateAnimation bottomHide;
    private FrameLayout fl_hint_layer;
    private FrameLayout fl_auto_hide_layer;
    private DefaultDataSourceFactory mediaDataSourceFactory;
    private SimpleExoPlayer player;

    private String videoPath;
    private String preImageUrl;

    private boolean isControllerVisible = false;
    private LoadingHintViewHolder loadingHintViewHolder;
    private ErrorHintViewHolder errorHintViewHolder;
    private HintLayerController hintLayerController;
    private AutoHintLayerController autoHintLayerController;
    private HintViewHolder autoHintViewHolder;
    private boolean willNoPause;
    /**
     * Only read in onTouchEvent; while false, every drag past the slop goes down the nested-scroll
     * path instead of changing volume or brightness.
     */
    private boolean enableVolumeAndBrightnessController = false;
    private View v_full_screen;
    /**
     * Flipped by the full-screen button: the first press opens FullScreenActivity, the next press
     * asks mOnSmallScreenClick to close it.
     */
    private boolean isFuscreen = false;
    private OnSmallScreenClick mOnSmallScreenClick;
    private BrightnessController.BrightnessChangeListener brightnessListener;
    private VolumeController.VolumeChangeListener volumeListener;
    private NestedScrollingChildHelper nestedScrollingChildHelper;
    /**
     * Filled in initData; the distance in pixels the finger must move from the down point before a
     * drag is classified.
     */
    private int scaledTouchSlop;
    /**
     * Last raw position reported as a nested scroll; each later move sends the difference from
     * this point, not from the down point.
     */
    private float preX;
    private float preY;
    /**
     * Gesture state for the current touch sequence: 0 undecided, 1 volume/brightness drag, 2
     * nested scroll, -1 refused by the parent and ignored until the finger lifts.
     */
    private int handleGesture = 0;
    // 按下时的 XY 坐标
    private float downX;
    private float downY;
    /**
     * Points at either volumeGestureHandler or brightnessGestureHandler for the duration of a
     * vertical drag, and is null otherwise.
     */
    private GestureHandler gestureHandler = null;
    private VolumeGestureHandler volumeGestureHandler = new VolumeGestureHandler();
    private BrightnessGestureHandler brightnessGestureHandler = new BrightnessGestureHandler();
    /**
     * Time of ACTION_DOWN; together with isSingleTap it decides whether ACTION_UP counts as a tap.
     */
    private long downTime = 0;
    private boolean isSingleTap = false;

    /**
     * Turns a vertical drag into a fraction of this view's height measured from where the drag
     * started, so subclasses only map that fraction to a value.
     */
    private abstract class GestureHandler {

        private float startY = 0;

        public void startHandle(float startY) {
            this.startY = startY;
        }

        // getRawY输入
        public void onNewPosReceive(float y) {
            // Start minus current makes an upward drag positive; for example, with a 400 px tall
            // view, a start at 600 and a finger now at 500, this gives 100 / 400 = 0.25.
            float offsetY = startY - y;
            onPercentChanged(offsetY / getHeight());
        }

        /**
         * diffY 为 y 变化量占控件高度的比例
         */
        abstract void onPercentChanged(float diffY);

    }

    private class VolumeGestureHandler extends GestureHandler {

        /**
         * Volume captured when the drag begins, so each move sets an absolute value relative to
         * the start instead of adding up per event.
         */
        private int startValue = 0;

        @Override
        public void startHandle(float startY) {
            super.startHandle(startY);
            startValue = VolumeController.getInstance().getValue();
        }

        @Override
        void onPercentChanged(float diffY) {
            // One full view height equals the device's maximum volume; with a max of 15, a start
            // of 5 and diffY 0.25, this gives 15 * 0.25 + 5 = 8.75, truncated to 8.
            VolumeController.getInstance().setValue((int) (VolumeController.getInstance().getDeviceMaxVolume() * diffY + startValue));
        }
    }

    private class BrightnessGestureHandler extends GestureHandler {
        private int startValue = 0;

        @Override
        public void startHandle(float startY) {
            super.startHandle(startY);
            // If no Window is found, startValue keeps its previous value (0 before the first
            // drag).
            Window window = getWindow(VideoView.this);
            if (window != null) {
                startValue = BrightnessController.getInstance().getValue(window);
            }
        }

        @Override
        void onPercentChanged(float diffY) {
            Window window = getWindow(VideoView.this);
            if (window != null) {
                // One full view height equals 100 brightness units; a start of 40 with diffY 0.25
                // gives 65.
                BrightnessController.getInstance().setValue(window, (int) (startValue + diffY * 100));
            }
        }

        /**
         * Climbs the parent chain and returns the window of the first view whose context is an
         * Activity, or null when the chain ends without one.
         */
        private Window getWindow(View view) {
            if (view.getContext() instanceof Activity) {
                return ((Activity) view.getContext()).getWindow();
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                return getWindow((View) parent);
            }
            return null;
        }
    }

    /**
     * Returned by getBackButton and not added to this layout here; getContext() is usable because
     * field initializers run after the super constructor has set the context.
     */
    View view = new View(getContext());

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initView looks up its children, and initListener needs
     * the hint holders and the player that initView creates.
     */
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_video, this);
        initView(this, null);
        initAdapter();
        initListener();
        initData();
    }

    private void initView(ViewGroup parent, @Nullable Bundle savedInstanceState) {
        setBackgroundColor(Color.BLACK);
        // Children cannot take focus, so key focus stays with this view.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        playerView = parent.findViewById(R.id.player_view);
        v_control_bar = playerView.findViewById(R.id.v_control_bar);
        mv_volume_progress = playerView.findViewById(R.id.mv_volume_progress);
        // The volume bar's duration is the device maximum, so each bar position is one volume step
        // and scrub positions can be passed straight to VolumeController.
        mv_volume_progress.setDuration(VolumeController.getInstance().getDeviceMaxVolume());
        mv_volume_progress.setPosition(VolumeController.getInstance().getValue());
        v_full_screen = playerView.findViewById(R.id.v_full_screen);

        // bottomShow slides the bar up from one of its own heights below into place, and
        // bottomHide slides it back down; both take 300 ms.
        bottomShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        bottomShow.setDuration(300);
        bottomHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        bottomHide.setDuration(300);
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // Kept as a field because play() builds a new ProgressiveMediaSource from it each time it
        // prepares.
        mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)),
                defaultBandwidthMeter);    // 默认的媒体数据源的创建工厂
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();  // 创建播放器的管理类
        playerView.setPlayer(player);
        // With auto-show, hide-on-touch and the timeout all turned off, PlayerView does not hide
        // its controller by itself; v_control_bar visibility is managed by showController and
        // hideController.
        playerView.setControllerAutoShow(false);
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerShowTimeoutMs(0);
        playerView.showController();

        fl_hint_layer = parent.findViewById(R.id.fl_hint_layer);
        // Both hint layers start hidden; their controllers show them when a hint is added.
        fl_hint_layer.setVisibility(View.GONE);
        fl_auto_hide_layer = parent.findViewById(R.id.fl_auto_hide_layer);
        fl_auto_hide_layer.setVisibility(View.GONE);

        hintLayerController = new HintLayerController(fl_hint_layer);
        // The loading and error hints share fl_hint_layer and are added or removed by
        // onPlayerStateChanged and onPlayerError.
        loadingHintViewHolder = new LoadingHintViewHolder(fl_hint_layer);
        loadingHintViewHolder.setHintInfo(R.drawable.player_loading, "加載中...");
        errorHintViewHolder = new ErrorHintViewHolder(fl_hint_layer);
        errorHintViewHolder.setHintInfo(R.drawable.player_error, "視頻錯誤");


        autoHintLayerController = new AutoHintLayerController(fl_auto_hide_layer);
        // A single holder whose icon and text are replaced on every volume or brightness change
        // before the layer is shown.
        autoHintViewHolder = new HintViewHolder(fl_auto_hide_layer);
        autoHintViewHolder.addToLayer(autoHintLayerController);
        autoHintLayerController.hide();
    }

    private void initListener() {
        mv_volume_progress.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // The position is a volume step, because the bar's duration was set to the maximum
                // volume.
                VolumeController.getInstance().setValue((int) position);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                VolumeController.getInstance().setValue((int) position);
            }
        });

        v_full_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFuscreen) {
                    isFuscreen = true;
                    FullScreenActivity.openActivity(VideoView.this);
                } else {
                    isFuscreen = false;
                    mOnSmallScreenClick.finishFusceenActivity();
                }
            }
        });

        // The listener is kept in a field so release() can remove it from the singleton.
        BrightnessController.getInstance().addListener(brightnessListener = new BrightnessController.BrightnessChangeListener() {

            @Override
            public void onBrightnessChanged(int value) {
                autoHintViewHolder.setHintInfo(R.drawable.player_light, "亮度:" + value + "%");
                autoHintLayerController.show();
            }
        });

        VolumeController.getInstance().addListener(volumeListener = new VolumeController.VolumeChangeListener() {

            @Override
            public void onVolumeChanged(int volume) {
                // Converts the step to a percentage; for example, 8 of a maximum of 15 gives 800 /
                // 15 = 53.3, shown as 53%. setPosition keeps the bar in step with changes made by
                // the drag gesture.
                autoHintViewHolder.setHintInfo(R.drawable.player_volume, "音量:" + ((int) (volume * 100f / VolumeController.getInstance().getDeviceMaxVolume())) + "%");
                autoHintLayerController.show();
                mv_volume_progress.setPosition(volume);
            }
        });

        errorHintViewHolder.setClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After an error ExoPlayer is in STATE_IDLE, so play() prepares the source again.
                play();
            }
        });

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            // STATE_IDLE only lets the screen turn off, so the hint layers keep whatever they
            // last showed.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        setKeepScreenOn(false);
                        break;
                    case Player.STATE_BUFFERING:
                        // While buffering, the loading hint replaces any error hint.
                        loadingHintViewHolder.addToLayer(hintLayerController);
                        errorHintViewHolder.removeFromLayer(hintLayerController);
                        break;
                    case Player.STATE_ENDED:
                        setKeepScreenOn(false);
                        // When the video ends the bar is shown, so the next tap calls play(),
                        // which rewinds to 0 because the state is ENDED.
                        showController();
                        break;
                    case Player.STATE_READY:
                        loadingHintViewHolder.removeFromLayer(hintLayerController);
                        errorHintViewHolder.removeFromLayer(hintLayerController);
                        // The screen stays on only while playback is actually running; a paused
                        // ready player shows the bar instead.
                        setKeepScreenOn(playWhenReady);
                        if (playWhenReady) {
                            hideController();
                        } else {
                            showController();
                        }
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                errorHintViewHolder.addToLayer(hintLayerController);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {
                // Every completed seek resumes playback, including the seekTo(0) issued by play()
                // on an ended video.
                play();
            }
        });
    }

    private void initAdapter() {

    }


    private void initData() {
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        nestedScrollingChildHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call's result is ignored; returning true for every event keeps the rest of the
        // gesture coming to this view.
        super.onTouchEvent(event);
        if (event == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                isSingleTap = true;
                // Raw screen coordinates are unaffected by this view moving, which can happen when
                // a parent consumes the nested scroll.
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isSingleTap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is classified once, on the first move beyond the slop; with a slop
                // of 8, offX 3 and offY 20, it is vertical.
                if (handleGesture == 0) {
                    float offX = Math.abs(downX - event.getRawX());
                    float offY = Math.abs(downY - event.getRawY());
                    if (offX > scaledTouchSlop || offY > scaledTouchSlop) {
                        isSingleTap = false;
                        // 根据首次移动的方向，通知上级 View 滑动类型（水平或者垂直）
                        int scrollAxis = offX > offY ? SCROLL_AXIS_HORIZONTAL : SCROLL_AXIS_VERTICAL;
                        if (enableVolumeAndBrightnessController && (offY > offX)) {
                            // A down point at or beyond half the view's width picks volume;
                            // anything left of it picks brightness.
                            if (downX >= getWidth() / 2) {
                                gestureHandler = volumeGestureHandler;
                            } else {
                                gestureHandler = brightnessGestureHandler;
                            }
                            // The drag starts from the down point, not the current point, so the
                            // distance covered while crossing the slop already counts.
                            gestureHandler.startHandle(downY);
                            gestureHandler.onNewPosReceive(event.getRawY());
                            handleGesture = 1;
                        } else if (nestedScrollingChildHelper.startNestedScroll(scrollAxis)) {
                            // 告知上级 View 自己要开始接收事件,上级 View 可通过 onStartNestedScroll() 回调
                            // 通知上级 View 滑动距离,上级 View 可通过 onNestedPreScroll 回调
                            // Nested scroll deltas are previous minus current, positive when the
                            // finger moves up or left.
                            dispatchScroll((int) (downX - event.getRawX()), (int) (downY - event.getRawY()));
                            // Later moves send deltas from here, because the first dispatch
                            // already covered the distance from the down point.
                            preX = event.getRawX();
                            preY = event.getRawY();
                            handleGesture = 2;
                        } else {
                            // 不接受该事件
                            handleGesture = -1;
                        }
                    }
                    break;
                } else if (handleGesture == 1) {
                    if (enableVolumeAndBrightnessController && gestureHandler != null) {
                        gestureHandler.onNewPosReceive(event.getRawY());
                    }
                    break;
                } else if (handleGesture == 2) {
                    // 通知上级 View 滑动距离,上级 View 可通过 onNestedPreScroll 回调
                    dispatchScroll((int) (preX - event.getRawX()), (int) (preY - event.getRawY()));
                    // 更新本地记录的触摸点 X、Y
                    preX = event.getRawX();
                    preY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap needs one finger, no move beyond the slop, and a lift within the tap
                // timeout. A visible bar means playback is stopped, so the tap plays; otherwise it
                // pauses, and the resulting READY state with playWhenReady false shows the bar.
                if (isSingleTap && System.currentTimeMillis() - downTime <= ViewConfiguration.getTapTimeout()) {
                    if (isControllerShowing()) {
                        play();
                    } else {
                        pause();
                    }
                }
                if (handleGesture == 2) {
                    // 告知上级停止滑动
                    nestedScrollingChildHelper.stopNestedScroll();
                }
                // 重置一些标志
                downX = 0;
                downY = 0;
                // Resetting to 0 lets the next ACTION_DOWN start a fresh classification.
                handleGesture = 0;
                gestureHandler = null;
                break;

        }
        return true;
    }

    /**
     * The parent first takes what it wants, and the remainder is reported afterwards; for example,
     * with dx 10 and a parent that consumes 4, the second call sends 4 consumed and 6 unconsumed.
     */
    private void dispatchScroll(int dx, int dy) {
        int[] mScrollConsumed = new int[2];
        // 先发送给上级 View，询问是否拦截该滑动
        // 若上级拦截，将返回移动消耗值：mScrollConsumed
        nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, mScrollConsumed, null);
        // 再将上级已消耗的距离与剩余距离通知上级 View
        nestedScrollingChildHelper.dispatchNestedScroll(mScrollConsumed[0], mScrollConsumed[1], dx - mScrollConsumed[0], dy - mScrollConsumed[1], null);
    }

    /**
     * 视频源路径
     *
     * @param path 视频源路径
     */
    public void setSourcePath(String path, String previewImageUrl) {
        // Changing to a different path stops the player and resets it to IDLE, so the next play()
        // prepares the new URI; setting the same path keeps the current playback state.
        if (!TextUtils.isEmpty(videoPath) && !videoPath.equals(path)) {
            player.stop(true);
        }
        this.videoPath = path;
        this.preImageUrl = previewImageUrl;
    }

    public void setFullScreenButtonVisibility(boolean visibility) {
        v_full_screen.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setTitleAndBackVisibility(boolean visibility) {
    }

    public View getBackButton() {
        return view;
    }

    public void play() {
        // Without a path, play() does nothing, not even setting playWhenReady.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // IDLE prepares a new progressive source with position and state reset, and ENDED rewinds
        // to the start. BUFFERING and READY need nothing beyond playWhenReady.
        switch (player.getPlaybackState()) {
            case Player.STATE_IDLE:
                MediaSource videoSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).
                        createMediaSource(Uri.parse(videoPath));
                player.prepare(videoSource, true, true);
                break;
            case Player.STATE_ENDED:
                player.seekTo(0L);
                break;
        }
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public void release() {
        // The player cannot be used after this, and the view stops receiving volume and brightness
        // callbacks.
        player.release();
        // The controllers live as long as the app, so a released view stops listening to them.
        BrightnessController.getInstance().removeListener(brightnessListener);
        VolumeController.getInstance().removeListener(volumeListener);
    }

    /**
     * Decided by the custom bar's visibility, not by PlayerView's own controller state.
     */
    public boolean isControllerShowing() {
        return v_control_bar.getVisibility() == View.VISIBLE;
    }

    public void showController() {
        // The guard stops the show animation from restarting when the bar is already visible.
        if (v_control_bar.getVisibility() != View.VISIBLE) {
            v_control_bar.setVisibility(View.VISIBLE);
            v_control_bar.startAnimation(bottomShow);
        }
    }

    public void hideController() {
        // The guard keeps repeated READY callbacks from replaying the hide animation.
        if (v_control_bar.getVisibility() != View.GONE) {
            v_control_bar.startAnimation(bottomHide);
            v_control_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the full-screen host so it can close itself when the full-screen button is
     * pressed a second time.
     */
    public interface OnSmallScreenClick {
        void finishFusceenActivity();
    }


    public void setOnSmallScreenClick(OnSmallScreenClick mOnSmallScreenClick) {
        this.mOnSmallScreenClick = mOnSmallScreenClick;
    }

    /**
     * Updates the View's own flag and the helper, because the other nested-scroll methods read
     * only the helper.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    /**
     * Fling dispatch only forwards to the helper; onTouchEvent does not send flings itself.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

}
