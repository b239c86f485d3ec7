/*
 * Computes exact width and height measure specs that fit a view to a given width-to-height ratio
 * within the space its parent allows.
 */
package com.brinoto.jump.util;

import android.view.View;

public class MeasureHelper {



    /**
     * After the aspect ratio for the size
     */
    public static int[] measureCenterInsideByScaleRatio(int widthSpec, int heightSpec, float scaleRatio) {
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        // An UNSPECIFIED size carries no limit, so ScreenInfo.height or ScreenInfo.width serves as
        // the bound instead.
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = ScreenInfo.height;
        }
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = ScreenInfo.width;
        }

        // With ratio 1.5, width EXACTLY 1080 and height AT_MOST 1920 give height min(720, 1920) =
        // 720. With neither exact, at 1080 by 1000, 1.08 is not above 1.5, so the height becomes
        // 720. When both are exact, the sizes pass through unchanged.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = Math.min((int) (widthSize / scaleRatio), heightSize);
        } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            widthSize = Math.min((int) (heightSize * scaleRatio), widthSize);
        } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            if (1.0f * widthSize / heightSize > scaleRatio) {
                widthSize = (int) (heightSize * scaleRatio);
            } else {
                heightSize = (int) (widthSize / scaleRatio);
            }
        }

        widthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
        return new int[]{widthSpec, heightSpec};
    }
}
