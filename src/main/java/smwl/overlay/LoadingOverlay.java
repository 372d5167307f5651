/*
 * A full-size dim layer with a spinner in the center. Because it is clickable, it takes every tap,
 * so views beneath it get none.
 */
package smwl.overlay;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * 全屏加载遮罩：半透明背景，中间一个转圈，挡住下面的点击。
 */
public class LoadingOverlay extends OverlayView {
    public LoadingOverlay(Context context) {
        super(context);
        // ARGB black with alpha 0x66, which is 102 out of 255, or about 40 percent opaque.
        setBackgroundColor(0x66000000);
        // Making the layer clickable lets it consume touches instead of passing them through.
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
