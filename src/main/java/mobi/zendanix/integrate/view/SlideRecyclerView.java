/*
 * Adds swipe-to-reveal to rows. While canSlideDel is on, onInterceptTouchEvent records the down
 * point and the row under it. It claims the gesture once horizontal travel exceeds both the touch
 * slop and the vertical travel. onTouchEvent then scrolls that row left by the finger's distance,
 * clamped to the width of the row's last child, and on release snaps the row fully open or closed.
 * Only one row is kept in openItem; touching another row, or turning sliding off, closes it.
 */
package mobi.zendanix.integrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可侧滑删除的列表：条目根布局横向排列，最后一个子视图（删除）放在屏幕右侧外，左滑时露出。
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private boolean canSlideDel;
    private boolean sliding;
    private View touchItem;
    /**
     * The one row currently snapped open, or null.
     */
    private View openItem;
    private float downX, downY;
    /**
     * The row's scrollX at touch down, so dragging a row that is already open continues from its
     * open offset.
     */
    private int startScroll;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    public void setCanSlideDel(boolean canSlideDel) {
        this.canSlideDel = canSlideDel;
        if (!canSlideDel) {
            closeMenu();
        }
    }

    /** 删除按钮宽度：条目最后一个子视图 */
    private static int menuWidth(View item) {
        // Rows that are not ViewGroups, or that have fewer than two children, get width 0, which
        // keeps their scroll clamped at 0.
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (canSlideDel) {
            float x = e.getX(), y = e.getY();
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
                sliding = false;
                touchItem = findChildViewUnder(x, y);
                // An open row is closed as soon as a different row, or empty space, is touched.
                if (openItem != null && openItem != touchItem) {
                    closeMenu();
                }
                startScroll = touchItem == null ? 0 : touchItem.getScrollX();
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touchItem != null) {
                float dx = Math.abs(x - downX);
                // Once this returns true, RecyclerView stops scrolling vertically and onTouchEvent
                // receives the rest of the gesture.
                if (dx > touchSlop && dx > Math.abs(y - downY)) {
                    sliding = true;
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchItem == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(touchItem);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Example with menu width 200 and startScroll 0: the finger moves from x 500 to 380,
            // so to is 120 and the row scrolls to 120. Moving on to x 250 gives 250, which is
            // clamped to 200.
            int to = startScroll + (int) (downX - e.getX());
            touchItem.scrollTo(Math.max(0, Math.min(menu, to)), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 超过一半则展开，否则收回
            boolean open = menu > 0 && touchItem.getScrollX() > menu / 2;
            touchItem.scrollTo(open ? menu : 0, 0);
            openItem = open ? touchItem : null;
            sliding = false;
        }
        // Consumes every event while sliding so the gesture never reaches RecyclerView's
        // scrolling.
        return true;
    }
}
