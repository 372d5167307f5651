package mobi.zendanix.integrate.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可侧滑删除的列表。
 */
public class SlideRecyclerView extends RecyclerView {
    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeMenu() {
        // TODO(skeleton)
    }

    public void setCanSlideDel(boolean canSlideDel) {
        // TODO(skeleton)
    }
}
