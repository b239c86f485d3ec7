/*
 * Scales each child uniformly so its drawn width fills this frame's measured width, then grows the
 * frame's height to fit the tallest scaled child. Children are centered before measuring, so
 * scaling about their centre spreads them evenly to both edges.
 */
package com.brinoto.jump.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

//设置充满宽度的layout
public class FitWidthLayout extends FrameLayout {

    //使用代码添加控件
    public FitWidthLayout(Context context) {
        this(context, null);
    }

    //使用xml设置控件
    public FitWidthLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //使用xml设置控件
    public FitWidthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gravity is forced to CENTER before the first measure pass. With the default pivot at the
        // view's centre, a child narrower than the frame then scales out evenly to both sides.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) childView.getLayoutParams()).gravity = Gravity.CENTER;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float scale;
        float max_scale_height = 0.0f;
        //循环设置每个childView的缩放

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            //得到childView的宽度
            int width = childView.getMeasuredWidth();
            //如果除第一次，没初始化，以及childView的宽等于本控件的宽不需要Scale
            if (width > 0 && width != getMeasuredWidth()) {
                //得到要缩放的倍数
                scale = getMeasuredWidth() * 1.0f / width;
                // The same factor is used on both axes, so the aspect ratio holds. Scale changes
                // only drawing, not the measured size, so the scaled height is worked out
                // separately below.
                childView.setScaleX(scale);
                childView.setScaleY(scale);
                // This uses the measured height, so MATCH_PARENT and WRAP_CONTENT children count
                // too. Example: a child 360 wide in a 1080 parent gets scale 3.0, so a height of
                // 200 becomes 600.
                float temp_height = scale * childView.getMeasuredHeight();
                if (temp_height > max_scale_height) {
                    max_scale_height = temp_height;
                }
            }
        }

        // Height is the larger of the frame's own measured height and the tallest scaled child,
        // truncated to int. For example, a frame measured at 400 holding that 600-high child
        // reports 600.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.max((int) max_scale_height, getMeasuredHeight()), MeasureSpec.EXACTLY));
    }
}
