/*
 * Full-screen gallery for the media groups passed in the intent extra mediaGroupList. initView
 * turns each video entry, and each image entry with size type SF, into a PhotoFragment page in a
 * swipe pager; other entries get no page. The page listener and onResume update a count and title
 * overlay. The PlayerState callbacks hide that overlay during playback and show it again on pause,
 * completion or error, and the back button finishes the activity.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.DetailFragmentPagerAdapter;
import com.brinoto.jump.bean.Mediacontent;
import com.brinoto.jump.bean.MediacontentAttr;
import com.brinoto.jump.bean.Mediagroup;
import com.brinoto.jump.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PhotoFragment.PlayerState {

    private static final String TAG = PhotoActivity.class.getName();

    private HackyViewPager viewPager;
    private Button btnBack;
    private TextView tvCount;
    private TextView tvDescription;

    private DetailFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<Mediagroup> mediagroupList;
    private ArrayList<Mediacontent> mediacontentList;

    @Override
    public int setLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewpager_img);
        btnBack = findViewById(R.id.btn_photo_back);
        tvCount = findViewById(R.id.tv_photo_count);
        tvDescription = findViewById(R.id.tv_photo_description);

        viewPager.addOnPageChangeListener(this);
        btnBack.setOnClickListener(this);

        // Without this extra the pager gets an adapter with no pages.
        mediagroupList = (ArrayList<Mediagroup>) getIntent().getSerializableExtra("mediaGroupList");

        if (mediagroupList != null) {
            for (Mediagroup group : mediagroupList) {
                mediacontentList = group.getMedia_content();

                if (mediacontentList != null) {
                    for (Mediacontent media : mediacontentList) {
                        MediacontentAttr attr = media.getATTRIBUTES();

                        if (attr != null) {
                            String mediaType = attr.getTYPE();

                            if (mediaType != null) {
                                // A MIME-style type such as video/mp4 splits into the major type
                                // video and the subtype mp4; the major type, compared without
                                // case, chooses the branch.
                                String[] str = mediaType.split("/");

                                if (str[0].equalsIgnoreCase("video")) {
                                    // Video entries show a jpg thumbnail; the fragment swaps the extension back,
                                    // so only the last occurrence of the subtype is replaced
                                    String url = attr.getURL().replaceFirst("(.*)" + Pattern.quote(str[1]), "$1jpg");
                                    // For type video/mp4 and URL .../clip.mp4 the page gets
                                    // .../clip.jpg plus video and mp4, from which PhotoFragment
                                    // rebuilds the video URL.
                                    PhotoFragment fragment = PhotoFragment.newInstance(str[0], str[1],  url);
                                    fragmentList.add(fragment);
                                } else if (str[0].equalsIgnoreCase("image")) {
                                    String sizeType = attr.getSIZETYPE();
                                    // Images of any other size type, or with none, are not shown.
                                    if (sizeType != null && sizeType.equals("SF")) {
                                        String url = attr.getURL();
                                        PhotoFragment fragment = PhotoFragment.newInstance(str[0], str[1],  url);
                                        fragmentList.add(fragment);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Page order follows the groups and, within each group, the media order.
        adapter = new DetailFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the activity comes back to the front, the overlay is shown and filled for
        // index 0.
        setVisibility(true);
        setDescription(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setDescription(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 如果Fragment為video時會call back
    @Override
    public void onVideoPlay() {
        // Playing and resuming hide the overlay; the pause, completion and error callbacks below
        // bring it back.
        setVisibility(false);
    }

    @Override
    public void onVideoPause() {
        setVisibility(true);
    }

    @Override
    public void onVideoResume() {
        setVisibility(false);
    }

    @Override
    public void onVideoCompleted() {
        setVisibility(true);
    }

    @Override
    public void onVideoError() {
        setVisibility(true);
    }

    /**
     * GONE rather than INVISIBLE also frees the space the three views take in the layout.
     */
    private void setVisibility(boolean visibility) {
        if (visibility) {
            btnBack.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
        }
    }

    /**
     * The count is the 1-based index over the number of media groups, not over the pages built, so
     * with 3 groups index 0 reads 1/3 and shows group 0's title.
     */
    private void setDescription(int i) {
        if (mediagroupList != null) {
            int length = mediagroupList.size();

            String str = (i + 1) + "/" + length;
            tvCount.setText(str);

            // The title is set only for an index inside the group list; past it the previous title
            // stays while the count still changes.
            if (length > i) {
                String description = mediagroupList.get(i).getMedia_title();

                tvDescription.setText(description);
            }
        }
    }
}
