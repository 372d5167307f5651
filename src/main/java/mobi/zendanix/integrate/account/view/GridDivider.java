package mobi.zendanix.integrate.account.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距。
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public GridDivider(int space) {
        this.space = space;
    }
}
