/*
 * Shows a two-button confirmation dialog. The title, message and button labels are passed to the
 * main constructor and applied in onCreate. The from code is stored and handed back to the
 * callback when confirm is pressed, which lets one callback tell its callers apart. The other
 * button only dismisses. For the register and self-recommendation codes that dismiss-only button
 * is hidden, so confirm is the only button left.
 */
package com.brinoto.jump.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinoto.jump.R;

public class ConfirmDialog extends Dialog {

    public static final int FROM_REGISTER_FRAGMENT = 0x01;
    public static final int FROM_EXIT_APP = 0x02;
    public static final int FROM_SELF_RECOM = 0x03;

    private String title;
    private String content;
    private String btnText1;
    private String btnText2;

    /**
     * One of the FROM_ constants. It decides whether the exit button shows and is passed back
     * unchanged on confirm; FROM_EXIT_APP keeps both buttons.
     */
    private int from;

    private static final String TAG = ConfirmDialog.class.getName();
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnMsgExit;
    private Button btnConfirm;
    private ConfirmDialogCallBack mDialogCallBack;

    public ConfirmDialog(Context context, String title, String content, String btnText1, String btnText2, ConfirmDialogCallBack dialogCallBack, int from) {
        super(context);
        this.title = title;
        this.content = content;
        this.btnText1 = btnText1;
        this.btnText2 = btnText2;
        this.mDialogCallBack = dialogCallBack;
        this.from = from;
    }

    /**
     * This constructor sets only the theme. The texts and the callback stay unset, and from stays
     * 0, which matches none of the FROM_ codes.
     */
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        tvTitle = findViewById(R.id.tv_msg_title);
        tvContent = findViewById(R.id.tv_msg_content);
        btnMsgExit = findViewById(R.id.btn_msg_exit);
        btnConfirm = findViewById(R.id.btn_msg_confirm);
        // GONE rather than INVISIBLE, so the hidden button takes no space and confirm can use its
        // room.
        if (from == FROM_REGISTER_FRAGMENT || from == FROM_SELF_RECOM) {
            btnMsgExit.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        btnMsgExit.setText(btnText1);
        btnConfirm.setText(btnText2);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it gets the from code while the dialog is
                // still showing.
                mDialogCallBack.onConfirmDialogClick(from);
                dismiss();
            }
        });
        btnMsgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ConfirmDialogCallBack {
        void onConfirmDialogClick(int from);
    }
}
