/*
 * One page of the photo gallery: it shows an image from the URL argument in a zoomable PhotoView
 * and, for video entries, an inline player behind a play button. onCreate reads the type, subtype
 * and URL arguments. initView loads the image, rebuilds the video URL and wires the play button.
 * onResume, onPause and setUserVisibleHint keep playback in step with the page being shown.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.brinoto.jump.R;
import com.brinoto.jump.exoplayer.VideoView;

import java.io.Serializable;
import java.util.regex.Matcher;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {

    private static final String TAG = PhotoFragment.class.getName();
    public static final String PARAM_MEDIA_TYPE = "mediaType";
    public static final String PARAM_MEDIA_TYPE_NAME = "mediaTypeName";
    public static final String PARAM_MEDIA_URL = "mediaUrl";
    public static final String PARAM_PLAYER_STATE = "playerState";

    private String mediaType;
    private String mediaTypeName;
    private String mediaUrl;
    private PlayerState mPlayerState;
    private int mSavedVideoPosition;

    private PhotoView photoView;
    private VideoView mVideoPlayer;
    private RelativeLayout layoutPlay;
    private ImageView ivPlay;

    public PhotoFragment() {
        // Required empty public constructor
    }

    public static PhotoFragment newInstance(String mediaType, String mediaTypeName, String mediaUrl) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_MEDIA_TYPE, mediaType);
        bundle.putString(PARAM_MEDIA_TYPE_NAME, mediaTypeName);
        bundle.putString(PARAM_MEDIA_URL, mediaUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaType = getArguments().getString(PARAM_MEDIA_TYPE);
            mediaTypeName = getArguments().getString(PARAM_MEDIA_TYPE_NAME);
            mediaUrl = getArguments().getString(PARAM_MEDIA_URL);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initView(View view) {
        photoView = view.findViewById(R.id.iv_news_detail_photo);
        layoutPlay = view.findViewById(R.id.layout_play_video);
        mVideoPlayer = view.findViewById(R.id.videoPlayer);
        ivPlay = view.findViewById(R.id.iv_play_video);

        // This runs before the URL is rewritten below, so a video page displays the jpg thumbnail
        // as its still image.
        Glide.with(getContext()).load(mediaUrl).into(photoView);

        // Every page reports its image URL here; video pages report the video URL a second time
        // below.
        addToFirebase(mediaUrl, "imageitem");

        mSavedVideoPosition = 0;

        if (mediaType != null) {
            if (mediaType.equalsIgnoreCase("video")) {
                // Reverses PhotoActivity's substitution of the last occurrence. For example,
                // .../clip.jpg with mediaTypeName "mp4" becomes .../clip.mp4.
                mediaUrl = mediaUrl.replaceFirst("(.*)jpg", "$1" + Matcher.quoteReplacement(mediaTypeName));
                mVideoPlayer.setSourcePath(mediaUrl, "");
                layoutPlay.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);

                addToFirebase(mediaUrl, "videoitem");
            }
        }

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the play icon also acts as the flag onResume reads to know that the user
                // started playback.
                ivPlay.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                mVideoPlayer.setVisibility(View.VISIBLE);
                mVideoPlayer.play();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            // ivPlay is GONE only after a play tap and before the page is hidden, so playback
            // restarts only if it was running when the fragment paused.
            if (ivPlay.getVisibility() == View.GONE) {
                mVideoPlayer.play();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVideoPlayer != null) {
            // Pauses on image pages too, since initView assigns the player view on every page.
            mVideoPlayer.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the pager moves away from a video page, the video pauses and the play icon
        // reappears, so returning needs a new tap and onResume will not restart it.
        if (isVisibleToUser == false && mVideoPlayer != null) {
            if (mediaType != null) {
                if (mediaType.equalsIgnoreCase("video")) {
                    mVideoPlayer.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Extends Serializable so an implementation can be put into a Bundle or Intent.
     */
    public interface PlayerState extends Serializable {
        void onVideoPlay();
        void onVideoPause();
        void onVideoResume();
        void onVideoCompleted();
        void onVideoError();
    }
}
