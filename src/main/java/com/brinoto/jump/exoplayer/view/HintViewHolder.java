/*
 * Builds the hint's view tree in code, in the constructor. A vertical LinearLayout holds a 40 dp
 * ImageView above a 14 sp TextView, and its FrameLayout params centre it in the layer. setHintInfo
 * changes only the content. addToLayer and removeFromLayer move that one view into and out of a
 * LayerController's layer and then show or hide the layer.
 */
package com.brinoto.jump.exoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A hint shown over the video: an icon above a line of white text, centred in a layer. The view
 * is built for root (the layer it will be shown in) but not attached; addToLayer attaches it.
 */
public class HintViewHolder {

    protected View mView;
    protected ImageView iv_hint_img;
    private TextView tv_hint_text;

    public HintViewHolder(ViewGroup root) {
        Context context = root.getContext();
        // dp rounds to the nearest pixel: at density 1.5, 8 dp is 12 + 0.5 = 12.5, which gives 13
        // px, and 40 dp gives 60 px.
        int padding = dp(context, 8);

        LinearLayout hint = new LinearLayout(context);
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(padding, padding, padding, padding);
        // The centre gravity in these params takes effect only when the layer lays out its
        // children as a FrameLayout does.
        hint.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        iv_hint_img = new ImageView(context);
        int size = dp(context, 40);
        hint.addView(iv_hint_img, new LinearLayout.LayoutParams(size, size));

        tv_hint_text = new TextView(context);
        tv_hint_text.setTextColor(Color.WHITE);
        tv_hint_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_hint_text.setGravity(Gravity.CENTER);
        // The top padding spaces the text from the icon by the same 8 dp that surrounds the whole
        // block.
        tv_hint_text.setPadding(0, padding, 0, 0);
        hint.addView(tv_hint_text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mView = hint;
    }

    /**
     * Sets the icon (a drawable resource) and the text.
     */
    public void setHintInfo(int imageRes, String text) {
        iv_hint_img.setImageResource(imageRes);
        tv_hint_text.setText(text);
    }

    /**
     * Puts the hint in the controller's layer unless it is already there, then shows the layer.
     * Safe to call repeatedly.
     */
    public void addToLayer(LayerController layer) {
        if (mView.getParent() != layer.layer) {
            // A view can have only one parent, so it is detached from any other parent first;
            // addView would otherwise throw IllegalStateException.
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            layer.layer.addView(mView);
        }
        // show is called every time, including when the hint was already attached.
        layer.show();
    }

    /**
     * Takes the hint out of the controller's layer if it is there, then asks the layer to hide
     * (a HintLayerController stays up while other hints remain).
     */
    public void removeFromLayer(LayerController layer) {
        if (mView.getParent() == layer.layer) {
            layer.layer.removeView(mView);
        }
        // hide is requested even when this hint was not in the layer.
        layer.hide();
    }

    private static int dp(Context context, int value) {
        // Adding 0.5 before the int cast rounds positive values to the nearest whole pixel.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
