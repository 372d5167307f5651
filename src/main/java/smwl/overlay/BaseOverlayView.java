/*
 * A FrameLayout base for window overlays. It holds a shown flag and empty onShow and onHide hooks,
 * which subclasses call around adding and removing themselves.
 */
package smwl.overlay;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 悬浮在窗口上的视图。
 */
public abstract class BaseOverlayView extends FrameLayout {
    protected boolean shown;

    public BaseOverlayView(Context context) {
        super(context);
    }

    protected void onShow() {
    }

    protected void onHide() {
    }
}
