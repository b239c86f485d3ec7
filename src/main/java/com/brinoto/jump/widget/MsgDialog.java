/*
 * Message dialog without a title bar that shows an icon, a title and either a text message or,
 * when no message is given, an email field with an exit button. The six-argument constructor
 * stores the values and onCreate applies them once the layout is inflated. The confirm button
 * hands the typed email, or null in message mode, to DialogCallBack before closing.
 */
package com.brinoto.jump.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoto.jump.R;

public class MsgDialog extends Dialog{
    private ImageView ivMsgIcon;

    private TextView tvTitle, tvContent;

    private Button btnMsgExit, btnConfirm;

    private EditText editEmail;

    private String content, title, btnText;

    private DialogCallBack mDialogCallBack;

    private int imgId;


    /**
     * Only this constructor sets the icon, texts and callback that onCreate reads when the dialog
     * is first shown.
     */
    public MsgDialog(Context context, int icon, String dialogTitle, String msgContent, String confirmBtn, DialogCallBack dialogCallBack) {
        super(context);
        imgId = icon;
        title = dialogTitle;
        content = msgContent;
        btnText = confirmBtn;
        mDialogCallBack = dialogCallBack;
    }

    public MsgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg);

        ivMsgIcon = (ImageView)findViewById(R.id.iv_msg_icon);
        tvTitle = (TextView)findViewById(R.id.tv_msg_title);
        tvContent = (TextView)findViewById(R.id.tv_msg_content);
        editEmail = (EditText)findViewById(R.id.edit_email);
        btnMsgExit = (Button)findViewById(R.id.btn_msg_exit);
        btnConfirm = (Button)findViewById(R.id.btn_msg_confirm);

        btnConfirm.setText(btnText);
        ivMsgIcon.setImageResource(imgId);
        tvTitle.setText(title);
        // A null message switches to email-entry mode; any non-null text, even an empty one, shows
        // the message instead.
        if(content == null){
            editEmail.setVisibility(View.VISIBLE);
            btnMsgExit.setVisibility(View.VISIBLE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null in message mode, so the callback receives null whenever a message was
                // shown.
                String email = null;
                if(content == null){
                    email = editEmail.getText().toString();
                }

                // The callback runs before dismiss, while the dialog is still on screen.
                mDialogCallBack.onDialogClick(email);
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

    public interface DialogCallBack{
        void onDialogClick(String email);
    }

}
