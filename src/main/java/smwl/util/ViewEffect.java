/*
 * Gives a view press feedback: it scales down on touch-down and returns to full size on up or
 * cancel, with a default scale of 0.9.
 */
package smwl.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按压反馈：按下时缩小，松开或取消时还原；不消费触摸事件，点击照常触发。
 */
public class ViewEffect {
    public static void addClickEffect(View view) {
        addClickEffect(view, 0.9f);
    }

    public static void addClickEffect(View view, final float scale) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs. setOnTouchListener replaces any touch listener already set.
                return false;
            }
        });
    }
}
