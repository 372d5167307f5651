/*
 * Shows message items as rows inflated from sm_notice_message_item and fills in each row's title
 * and content. tabType picks how a row behaves. With 2, each row's delete view is shown; after
 * MessageManager reports the deletion cleared, the item leaves the list, every row is rebound and
 * the close listener fires. With 1, tapping a row marks the notice read and opens its url in
 * WebPageActivity. The adapter keeps the caller's list reference, so removals made here change
 * that list too.
 */
package mobi.zendanix.integrate.push.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.push.api.MessageNoticeApi;
import smwl.callback.ClearCallback;
import smwl.listener.CloseListener;
import smwl.message.MessageManager;
import smwl.util.ResourceUtil;

/**
 * 消息列表：公告（tab 1）与推送（tab 2，可侧滑删除）。
 */
public class MessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * A raw List. Every element must be a MessageNoticeApi.Item, or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    private final List items;
    private CloseListener closeListener;
    /**
     * The row click listener reads this field at tap time, but delete visibility is set only
     * during binding. After changing it, call notifyDataSetChanged so existing rows pick up the
     * new visibility.
     */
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

    /**
     * Resolves the view id by resource name through ResourceUtil on every call.
     */
    private TextView text(View root, String name) {
        return (TextView) root.findViewById(ResourceUtil.getId(context, name));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "sm_notice_message_item"), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageNoticeApi.Item item = (MessageNoticeApi.Item) items.get(position);
        View view = holder.itemView;
        // 复用的条目可能仍处于展开状态
        view.scrollTo(0, 0);
        text(view, "tv_name_notice_item").setText(item.title);
        text(view, "tv_content_notice_item").setText(item.content);
        TextView del = text(view, "tv_del_notice_item");
        del.setVisibility(tabType == 2 ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity here and again in WebPageActivity.start, so the
                // adapter must be built with an Activity context.
                MessageManager.getInstance().deletePushMessage((Activity) context, "0", item.id, new ClearCallback() {
                    @Override
                    public void onCleared() {
                        // Removes the captured item rather than the bound position, so the correct
                        // entry goes even if the list shifted after binding. Item declares no
                        // equals, so the match is by identity.
                        items.remove(item);
                        notifyDataSetChanged();
                        if (closeListener != null) {
                            closeListener.close();
                        }
                    }
                });
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on push rows (tab 2) do nothing.
                if (tabType == 1) {
                    MessageManager.getInstance().markNoticeRead(context, item.id);
                    // The read mark is sent even when there is no url; only opening the page is
                    // skipped when url is null or empty.
                    if (!TextUtils.isEmpty(item.url)) {
                        WebPageActivity.start((Activity) context, item.url);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
