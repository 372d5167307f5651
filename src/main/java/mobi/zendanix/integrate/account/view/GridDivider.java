/*
 * Applies one fixed offset rule to every item, whatever its position or parent.
 */
package mobi.zendanix.integrate.account.view;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距：每个条目四周各留一半，相邻条目之间正好一个间距。
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public GridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Odd spaces split unevenly: a space of 5 gives 2 on the left and top and 3 on the right
        // and bottom, so neighbours still add up to 5.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
