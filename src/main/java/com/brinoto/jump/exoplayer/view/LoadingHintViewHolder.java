/*
 * A hint holder whose image keeps spinning while it sits in a layer. The rotation starts when the
 * holder is added and is cleared when it is removed.
 */
package com.brinoto.jump.exoplayer.view;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

public class LoadingHintViewHolder extends HintViewHolder {


    /**
     * Each cycle turns the image half a turn around its centre in one second, slowing down as it
     * goes. RESTART sends it back to 0 degrees, and INFINITE repeats this forever.
     */
    private RotateAnimation loadingAnimation = new RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

    {
        loadingAnimation.setDuration(1000L);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new DecelerateInterpolator());
    }


    public LoadingHintViewHolder(ViewGroup root) {
        super(root);
    }

    @Override
    public void addToLayer(LayerController layer) {
        super.addToLayer(layer);
        // The animation starts only after the parent has finished adding the view.
        iv_hint_img.startAnimation(loadingAnimation);
    }

    @Override
    public void removeFromLayer(LayerController layer) {
        super.removeFromLayer(layer);
        iv_hint_img.clearAnimation();
    }
}
