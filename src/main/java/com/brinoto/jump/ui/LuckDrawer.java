/*
 * Full-screen host for a prize draw entry, described by the Luckdraw.DataResultDTO in the
 * dataResult extra. Its image is loaded with Glide. Tapping the image slides a LuckFragment, built
 * from the entry's draw link, into fragment_container under tag f1 and shows a cover view. The
 * close button and the fragment's listener both call finish, which always plays the slide-out
 * animation.
 */
package com.brinoto.jump.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.Luckdraw;

public class LuckDrawer extends AppCompatActivity {

    /**
     * Must be present in the intent; a missing extra makes onCreate throw a NullPointerException
     * when it reads the draw link.
     */
    private Luckdraw.DataResultDTO dataResult;
    private View luck_cover;

    private LuckFragment fragment_luck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_drawer);
        // Sets the enter animation for this activity as it opens.
        overridePendingTransition(R.anim.luck_drawer_in, R.anim.luck_drawer_out2);


        Window window = getWindow();

        // 取消半透明狀態列，改用黑色狀態列背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);


        dataResult = (Luckdraw.DataResultDTO) getIntent().getSerializableExtra("dataResult");
        ImageView guid_07_img = (ImageView) findViewById(R.id.guid_07_img);
        ImageView luck_close = (ImageView) findViewById(R.id.luck_close);
        luck_cover = findViewById(R.id.luck_cover);

        fragment_luck = LuckFragment.newInstance(dataResult.getLink2luckdraw());
        // After a rotation the manager has already restored the open fragment; it gets the listener.
        if (getSupportFragmentManager().findFragmentByTag("f1") != null) {
            fragment_luck = (LuckFragment) getSupportFragmentManager().findFragmentByTag("f1");
        }
        // Set on whichever instance is kept, so anything the fragment reports through the listener
        // closes the whole activity.
        fragment_luck.setListener(new LuckListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // While loading, the placeholder is drawn centered at half scale; once the image is ready,
        // the view is reset to full scale with CENTER_INSIDE. dontTransform stops Glide from
        // reshaping the bitmap, leaving the fit to the view's scale type.
        Glide.with(this)
                .load(dataResult.getNormalphoto())
                .placeholder(R.drawable.luck_loading)
                .dontTransform()
                .into(new DrawableImageViewTarget(guid_07_img) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        guid_07_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        guid_07_img.setScaleX(1f);
                        guid_07_img.setScaleY(1f);
                    }
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        guid_07_img.setScaleType(ImageView.ScaleType.CENTER);
                        guid_07_img.setScaleX(0.5f);
                        guid_07_img.setScaleY(0.5f);
                    }
                });

        guid_07_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a second add on repeated taps, since adding an already added fragment
                // throws. The tag f1 is what the restore lookup above searches for.
                if(!fragment_luck.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    R.anim.luck_drawer_in, R.anim.luck_drawer_out)
                            .add(R.id.fragment_container, fragment_luck, "f1")
                            .commit();
                    // The cover is shown together with the fragment and hidden again in
                    // close_luck_fragment.
                    luck_cover.setVisibility(View.VISIBLE);
                }
            }
        });

        luck_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.luck_drawer_out);
    }

    /**
     * Undoes the image tap: removes the fragment and hides the cover, leaving the activity open.
     */
    private void close_luck_fragment(){
        getSupportFragmentManager().beginTransaction()
                .remove(fragment_luck)
                .commit();
        luck_cover.setVisibility(View.GONE);
    }

    /**
     * Callback the fragment uses to ask its host to act; here its onClick ends the activity.
     */
    public interface LuckListener {
        void onClick();
    }
}
