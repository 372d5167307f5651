package mobi.zendanix.integrate.push.adapter;

import android.content.Context;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import smwl.listener.CloseListener;

/**
 * 消息列表：公告（tab 1）与推送（tab 2，可侧滑删除）。
 */
public class MessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List items;
    private CloseListener closeListener;
    private int tabType = 1;

    public MessageItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TODO(skeleton)
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TODO(skeleton)
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
