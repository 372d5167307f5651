/*
 * Shows a message with a confirm button and a cancel button. setup stores the texts, colors and
 * listener, and initViews reads them when the dialog is created, so setup must come before show.
 */
package mobi.zendanix.integrate.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import smwl.util.ResourceUtil;

/**
 * 确认对话框：提示文字，确定与取消两个按钮（取消文字为空时不显示）。
 */
public class ConfirmDialog extends BaseDialog {
    private String title, yes, no, noColor, yesColor;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /** 颜色为 null 时用默认色。 */
    public ConfirmDialog setup(String title, String yes, String no, String noColor, String yesColor, ConfirmListener listener) {
        this.title = title;
        this.yes = yes;
        this.no = no;
        // Colors go to Color.parseColor, so any non-null value must be a valid color string or
        // setButton throws IllegalArgumentException.
        this.noColor = noColor == null ? "#B0B0B0" : noColor;
        this.yesColor = yesColor == null ? "#3D7EFF" : yesColor;
        this.listener = listener;
        return this;
    }

    @Override
    protected String getLayoutName() {
        return "sm_msg_tips_layout";
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        ((TextView) findViewByName("tv_msg_tips")).setText(title);
        setButton("tv_confirm_tips", yes, yesColor);
        setButton("tv_cancel_tips", no, noColor);
    }

    private void setButton(String name, String text, String color) {
        TextView button = (TextView) findViewByName(name);
        button.setText(text);
        // Either button is hidden when its text is empty.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setBackground(createRoundDrawable(ResourceUtil.dpToPx(context, 6), Color.parseColor(color), 0, true, 0));
        button.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        // Dismissed before the callback, so every button tap closes the dialog; only the confirm
        // button calls conform.
        dismiss();
        if (v.getId() == getViewId("tv_confirm_tips") && listener != null) {
            listener.conform();
        }
    }

    public interface ConfirmListener {
        void conform();
    }
}
