/*
 * Lists the channels an account can bind, marks those already bound, and starts a bind when an
 * unbound row is tapped. The constructor builds the item list (email, then Google, then each
 * parsed sign type, with no duplicates), attaches the inner adapter and at once asks the server
 * for the account's bindings. That reply refills boundTypes. The adapter reads boundTypes for each
 * row's label, and reads it again at tap time to block a second bind. A tap goes through bind,
 * which flags the chosen item and then either opens the email or lead-code dialog or starts the
 * matching channel login in bind mode.
 */
package mobi.zendanix.integrate.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.zendanix.integrate.account.api.AccountInfoApi;
import mobi.zendanix.integrate.game.Conf;

import smwl.account.AccountManager;
import smwl.log.Logger;
import smwl.login.FacebookLogin;
import smwl.login.GoogleLogin;
import smwl.login.HuaweiLogin;
import smwl.login.LineLogin;
import smwl.login.NaverLogin;
import smwl.login.TwitterLogin;
import smwl.login.YahooLogin;
import smwl.model.BindChannelItem;
import smwl.net.ApiCallback;
import smwl.util.DialogNavigator;
import smwl.util.LoginTypeConfig;
import smwl.util.ResourceUtil;

/**
 * 可绑定渠道列表，点击后通过对应渠道绑定。条目 type 为渠道类型（2 Facebook，3 Google，5 LINE，7 邮箱，
 * 9 Twitter，10 Yahoo，11 引继码，12 Naver，13 华为）。
 */
public class BindChanelButton extends LinearLayout {
    /**
     * Display order follows insertion order; addItem keeps at most one item per type.
     */
    private final List<BindChannelItem> items = new ArrayList<>();
    /** 已绑定的渠道类型 */
    private final Set<Integer> boundTypes = new HashSet<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Item from the latest bind call; bind clears binding on the previous item before flagging
     * this one.
     */
    private BindChannelItem curBindItem;

    public BindChanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, ResourceUtil.getLayoutId(context, "sm_new_bind_list_layout"), this);
        // 默认邮箱与 Google，再加初始化数据中的登录方式
        addItem(7);
        addItem(3);
        // Entries that parseSignType cannot map return null and are skipped; types that addItem
        // does not know are dropped inside it.
        String[] signTypes = LoginTypeConfig.getInstance().getSignTypes(context);
        if (signTypes != null) {
            for (String st : signTypes) {
                Integer type = LoginTypeConfig.getInstance().parseSignType(st);
                if (type != null) {
                    addItem(type);
                }
            }
        }
        // Built after the items are added and before getInfoData runs, because the reply callback
        // calls notifyDataSetChanged on it.
        adapter = new ItemAdapter();
        RecyclerView list = (RecyclerView) findViewById(ResourceUtil.getId(context, "rv_bind_list"));
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Runs during construction, so each new instance sends one account-info request; rows show
        // as unbound until it answers.
        getInfoData();
    }

    private void addItem(int type) {
        // Duplicate guard: a type already in the list, such as Google listed again among the sign
        // types, is ignored.
        for (BindChannelItem item : items) {
            if (item.type == type) {
                return;
            }
        }
        Context c = getContext();
        // Both tables are indexed by channel type, and an empty icon marks an index with no
        // channel; Google's name comes from a string resource instead of this table.
        String[] names = {"", "", "Facebook", "", "", "LINE", "", "Email", "", "Twitter", "Yahoo",
                ResourceUtil.getString(c, "lead_code"), "Naver", "Huawei"};
        String[] icons = {"", "", "facebook", "google", "", "line", "", "email", "", "twitter", "yahoo",
                "lead_code", "naver", "huawei"};
        // Only 2, 3, 5, 7, 9, 10, 11, 12 and 13 pass. For example, type 4 has an empty icon and
        // type 14 is past the end, so neither adds anything.
        if (type < 2 || type >= icons.length || icons[type].isEmpty()) {
            return;
        }
        BindChannelItem item = new BindChannelItem();
        item.type = type;
        item.name = type == 3 ? ResourceUtil.getString(c, "google_login") : names[type];
        // Icon names get the sm_ic_ prefix; for example, type 5 gives sm_ic_line.
        item.iconId = ResourceUtil.getDrawableId(c, "sm_ic_" + icons[type]);
        items.add(item);
    }

    public BindChannelItem getCurBindItem() {
        return curBindItem;
    }

    /** 请求当前账号的绑定信息，标出已绑定的条目 */
    public void getInfoData() {
        // The request uses the application context, but the callback still updates this view's set
        // and adapter.
        final Context context = getContext().getApplicationContext();
        AccountInfoApi.Params params = new AccountInfoApi.Params();
        params.loginAccount = AccountManager.getInstance().getLoginAccount(context);
        new AccountInfoApi().request(context, params, new ApiCallback<AccountInfoApi.Results>() {
            @Override
            public void onSuccess(AccountInfoApi.Results results) {
                // Cleared only on success, so a failed request leaves the earlier marks in place.
                boundTypes.clear();
                if (results.data != null) {
                    if (results.data.bindTypes != null) {
                        for (Integer bindType : results.data.bindTypes) {
                            // Unknown codes map to 0, which matches no item, so they change no
                            // row.
                            boundTypes.add(toChannelType(bindType));
                        }
                    }
                    // A non-empty email marks the email row as bound even when bindTypes leaves it
                    // out.
                    if (results.data.email != null && !results.data.email.isEmpty()) {
                        boundTypes.add(7);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                Logger.warn("account info error " + code + " " + msg);
            }
        });
    }

    /** 服务器的登录方式类型（同 LoginTypeDialog.createItem）-> 渠道类型 */
    private static int toChannelType(int bindType) {
        // The index is the server code and the value is the channel type: server 4 gives 3
        // (Google), 8 gives 9 (Twitter) and 9 gives 7 (email). Zero entries have no channel.
        int[] map = {0, 1, 0, 2, 3, 0, 0, 5, 9, 7, 10, 0, 0, 12, 13};
        // Codes of 0 or below, or 15 and above, return 0 instead of indexing out of bounds.
        return bindType > 0 && bindType < map.length ? map[bindType] : 0;
    }

    private Activity getActivity() {
        Context c = getContext();
        // Unwraps ContextWrapper layers until an Activity appears; if the chain ends without one,
        // the cast below throws ClassCastException.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    private void bind(BindChannelItem item) {
        // Clearing the old flag first keeps a single item marked as binding when rows are tapped
        // one after another.
        if (curBindItem != null) {
            curBindItem.binding = false;
        }
        curBindItem = item;
        item.binding = true;
        // Resolved on each tap, so the dialogs and logins start from the Activity that hosts this
        // view.
        Activity activity = getActivity();
        // loginType 2：绑定
        switch (item.type) {
            // Email (7) and lead code (11) open dialogs, and the other listed cases start a
            // channel login; any unlisted type only sets the binding flag.
            case 7:
                DialogNavigator.showBindEmail(activity);
                break;
            case 11:
                DialogNavigator.showSendLeadCode(activity);
                break;
            case 3:
                // Google is the only login here that also needs the client id from Conf.
                new GoogleLogin(activity, Conf.googleClientId, 2).login();
                break;
            case 2:
                new FacebookLogin(activity, 2).login();
                break;
            case 5:
                new LineLogin(activity, 2).login();
                break;
            case 9:
                new TwitterLogin(activity, 2).login();
                break;
            case 10:
                new YahooLogin(activity, 2).login();
                break;
            case 12:
                new NaverLogin(activity, 2).login();
                break;
            case 13:
                new HuaweiLogin(activity, 2).login();
                break;
            default:
                break;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(
                    ResourceUtil.getLayoutId(getContext(), "sm_new_bind_item"), parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BindChannelItem item = items.get(position);
            // Sets the row label only; tap handling checks the set again.
            final boolean bound = boundTypes.contains(item.type);
            Context c = getContext();
            View view = holder.itemView;
            ((ImageView) view.findViewById(ResourceUtil.getId(c, "iv_icon"))).setImageResource(item.iconId);
            ((TextView) view.findViewById(ResourceUtil.getId(c, "tv_name_bind_item"))).setText(item.name);
            ((TextView) view.findViewById(ResourceUtil.getId(c, "tv_opera_bind_item"))).setText(
                    ResourceUtil.getString(c, bound ? "flow_account_bound" : "flow_account_binding"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a refresh from getInfoData blocks binding a channel
                    // even before this row is redrawn.
                    if (!boundTypes.contains(item.type)) {
                        bind(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
