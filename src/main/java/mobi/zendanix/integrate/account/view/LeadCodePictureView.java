package mobi.zendanix.integrate.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 引继码图片（可保存）。
 */
public class LeadCodePictureView extends LinearLayout {
    public LeadCodePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(String leadCode) {
        // TODO(skeleton)
    }
}
