/*
 * Builds and shows a cancelable loading dialog whose image plays the loading_dialog_anim
 * animation. One static slot holds the current dialog: showDialog replaces it and dismissDialog
 * closes it. Exceptions from show or dismiss are printed instead of thrown.
 */
package com.brinoto.jump.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinoto.jump.R;

/**
 * Only the last shown dialog is kept. Calling showDialog again first dismisses the one shown, so
 * dismissDialog always closes the dialog on screen.
 */
public class LoadingDialog {

    /**
     * Static, and overwritten by each getDialog call, so it refers to the image of the most
     * recently built dialog.
     */
    private static ImageView spaceshipImage;
    private static Dialog mDialog ;

    /**
     * Returns null for a null context and builds nothing.
     */
    public static Dialog getDialog(Context context) {
        Dialog loadingDialog = null;
        if (context != null){
            // 首先得到整个View
            LinearLayout lin = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            // 获取image
            spaceshipImage = lin.findViewById(R.id.img);
            // 加载动画
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim);
            // 使用ImageView显示动画
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            // 创建自定义样式dialog
            loadingDialog = new Dialog(context, R.style.loading_dialog_style);
            // 可以用“返回键”取消
            loadingDialog.setCancelable(true);
            // 设置布局
            loadingDialog.setContentView(lin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        return loadingDialog;
    }

    public static void showDialog(Context mContext) {
        dismissDialog();
        // With a null context mDialog becomes null, so nothing is shown and a later dismissDialog
        // does nothing.
        mDialog = getDialog(mContext);
        if (mDialog != null) {
            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                // mDialog keeps pointing at the dismissed dialog, so calling dismissDialog again
                // calls dismiss on that same dialog.
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
