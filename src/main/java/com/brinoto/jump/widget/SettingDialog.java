package com.brinoto.jump.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.SetDialogAdapter;
import com.brinoto.jump.bean.SetItem;

import java.util.ArrayList;

/**
 * A single-choice dialog: a title over one row per item, drawn by SetDialogAdapter. Tapping a row
 * (or its radio button) checks that item only, reports it through SetCallBack.onSetting and
 * closes the dialog. Back or a tap outside closes it without a callback.
 */
public class SettingDialog extends Dialog {

    private final String title;
    private final ArrayList<SetItem> items;
    private final SetCallBack callBack;

    /**
     * items must not be null; callBack may be null, then a choice only closes the dialog.
     */
    public SettingDialog(Context context, String title, ArrayList<SetItem> items, SetCallBack callBack) {
        super(context);
        this.title = title;
        this.items = items;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context context = getContext();
        int padding = dp(16);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(padding, padding, padding, padding / 2);
        content.addView(tvTitle);

        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(0, 0, 0, padding / 2);
        SetDialogAdapter adapter = new SetDialogAdapter(context, items);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows);
            final int position = i;
            View.OnClickListener choose = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position);
                }
            };
            row.setOnClickListener(choose);
            RadioButton radio = row.findViewById(R.id.rbtn_set_item);
            if (radio != null) {
                radio.setOnClickListener(choose);
            }
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        content.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    private void choose(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIsCheck(i == position);
        }
        if (callBack != null) {
            callBack.onSetting(items.get(position));
        }
        dismiss();
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface SetCallBack {
        void onSetting(SetItem item);
    }
}
