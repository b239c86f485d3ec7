/*
 * Shows and hides a view group with a 300 ms pop animation that fades and scales from the centre,
 * inward on show and outward on hide. Both animation sets are built once in the constructor and
 * reused. The layer's own visibility is the only state that show and hide check, so a repeated
 * call does nothing.
 */
package com.brinoto.jump.exoplayer.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class LayerController {
    protected final ViewGroup layer;
    private final AnimationSet showAnimation;
    private final AnimationSet hideAnimation;


    public LayerController(ViewGroup layer) {
        this.layer = layer;
        {
            // AnimationSet(false) lets each child keep its own interpolator: a linear fade, and a
            // scale that swells past full size before settling.
            AnimationSet animationSet = new AnimationSet(false);
            Animation alphaAnimation = new AlphaAnimation(0F, 1F);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            ScaleAnimation scaleAnimation = new ScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(300L);
            showAnimation = animationSet;
        }
        {
            AnimationSet animationSet = new AnimationSet(false);
            Animation alphaAnimation = new AlphaAnimation(1F, 0F);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 0F, 1F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // The anticipate-overshoot scale first grows slightly and then shrinks to nothing.
            scaleAnimation.setInterpolator(new AnticipateOvershootInterpolator());
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(300L);
            hideAnimation = animationSet;
        }
    }

    public void show() {
        // Only a GONE layer is shown and only a VISIBLE layer is hidden, so an INVISIBLE layer is
        // left alone by both.
        if (layer.getVisibility() == View.GONE) {
            layer.setVisibility(View.VISIBLE);
            layer.startAnimation(showAnimation);
        }
    }

    public void hide() {
        if (layer.getVisibility() == View.VISIBLE) {
            layer.setVisibility(View.GONE);
            layer.startAnimation(hideAnimation);
        }
    }
}
