/*
 * Binds a list of login options into a RecyclerView. Each row is inflated from a layout found by
 * name and shows the icon and name of its BindChannelItem. A tap hands that item to the listener
 * registered with setOnItemClickListener. The adapter keeps the caller's list itself rather than a
 * copy, so later changes to that list need a notify call before they show.
 */
package mobi.zendanix.integrate.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import smwl.model.BindChannelItem;
import smwl.util.ResourceUtil;

/**
 * 登录方式列表。
 */
public class LoginItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Raw list whose elements must be BindChannelItem, because onBindViewHolder casts each one;
     * any other type throws ClassCastException.
     */
    private final List items;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener listener;

    public LoginItemAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(
                ResourceUtil.getLayoutId(activity, "sm_login_type_item"), parent, false);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; row
        // views are looked up by name on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BindChannelItem item = (BindChannelItem) items.get(position);
        View view = holder.itemView;
        ((ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_item_icon"))).setImageResource(item.iconId);
        ((TextView) view.findViewById(ResourceUtil.getId(activity, "tv_item_name"))).setText(item.name);
        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after binding still gets the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BindChannelItem item);
    }
}
