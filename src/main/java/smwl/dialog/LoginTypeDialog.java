/*
 * Lists the login methods a caller allows, with an optional tip line above them that can end in a
 * tappable customer-support link. Callers set the tip with setTipsText and setShowSupport and
 * supply method codes through loadLoginTypes. createItem turns each code into a row, and tapping a
 * row starts that method's login according to the row's item type. The rows live in a shared list
 * that the adapter receives in initViews, so types loaded either before or after the view is built
 * appear. The dialog registers on EventBus in onCreate and closes on a close_login_dialog event.
 */
package smwl.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.adapter.LoginItemAdapter;
import mobi.zendanix.integrate.account.view.GridDivider;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.ChannelLoginManager;
import smwl.event.DialogEvent;
import smwl.model.BindChannelItem;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;

/**
 * 可用登录方式列表
 */
public class LoginTypeDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private LoginItemAdapter adapter;
    /**
     * A raw list holding BindChannelItem rows. The same instance is given to the adapter, so
     * adding to it and then notifying is how rows reach the screen.
     */
    private ArrayList items = new ArrayList();
    /**
     * This flag and tipsText are read only in initViews, so they must be set before the views are
     * built to have any effect.
     */
    private boolean showSupport;
    private String tipsText;

    public LoginTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_info_login_type_list_layout";
    }

    @Override
    protected void initViews() {
        initWindow();
        hideBackButton();
        setTitleText(getStringByName("tips_title"));
        TextView info = (TextView) findViewByName("tv_info");
        // A null tip leaves the info view with its layout text.
        if(tipsText!=null){
            if(showSupport){
                // The trailing space separates the tip from the link. For example, a tip of length
                // 10 gives a head of length 11, and a support text of length n is styled over the
                // range 11 to 11+n.
                String head = tipsText+" ";
                String contact = ResourceUtil.getString(context,"customer_support");
                SpannableString spannableString = new SpannableString(head+contact);
                UnderlineSpan underlineSpan = new UnderlineSpan();//定义下划线
                spannableString.setSpan(underlineSpan, head.length(), head.length()+ contact.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                CustomerSupportSpan customerSupportSpan = new CustomerSupportSpan();
                spannableString.setSpan(customerSupportSpan, head.length(), head.length()+ contact.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")), head.length(), head.length()+ contact.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, the TextView would not pass touches to
                // CustomerSupportSpan.
                info.setMovementMethod(LinkMovementMethod.getInstance());
                info.setText(spannableString);
            }else{
                info.setText(tipsText);
            }

        }

        recyclerView = (RecyclerView) findViewByName("rv_login_type_list");
        // This assumes the dialog's context is an Activity; the cast throws ClassCastException
        // otherwise.
        adapter = new LoginItemAdapter((Activity) context,items);

        adapter.setOnItemClickListener(new LoginItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BindChannelItem item) {
                // Taps dispatch on the item type set by createItem, not on the code passed to
                // loadLoginTypes. For example, code 9 becomes type 7, which opens email login with
                // 2 and an empty string.
                if(item.type ==7){
                    DialogNavigator.showEmailLogin(activity,2,"");
                }else if(item.type ==1){
                    DialogNavigator.showMgLogin(activity);
                } else if(item.type ==3){
                    ChannelLoginManager.getInstance().loginGoogle();
                }else if(item.type ==2){
                    ChannelLoginManager.getInstance().loginFacebook();
                }else if(item.type == 12){
                    ChannelLoginManager.getInstance().loginNaver();
                }else if(item.type == 9){
                    ChannelLoginManager.getInstance().loginTwitter();
                }else if(item.type == 5){
                    ChannelLoginManager.getInstance().loginLine();
                }else if(item.type == 10){
                    ChannelLoginManager.getInstance().loginYahoo();
                }else if(item.type == 13){
                    ChannelLoginManager.getInstance().loginHuawei();
                }else if(item.type == 11){
                    DialogNavigator.showLoginDialog(activity);
                }
            }
        });
        // One column with vertical scrolling turned off, so the list never scrolls by itself and
        // its rows rely on the surrounding layout for space.
        GridLayoutManager layoutManager = new GridLayoutManager(context,1){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The 12 dp spacing is converted to pixels for the divider.
        recyclerView.addItemDecoration(new GridDivider(ResourceUtil.dpToPx(context,12.0F)));
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置可用登录方式类型
     *
     * @param types BindType
     */
    public void loadLoginTypes(List types) {
        if (types != null) {
            // Each element is unboxed by a cast, so a non-Integer element throws
            // ClassCastException. Unknown codes yield null and are skipped. Duplicate codes add
            // duplicate rows, and items is never cleared, so repeated calls append.
            for (Object type : types) {
                BindChannelItem channelItem = createItem((int) type);
                if(channelItem!=null && !TextUtils.isEmpty(channelItem.name)){
                    items.add(channelItem);
                }

            }
            // Before initViews the adapter is null; the rows wait in items and appear once the
            // adapter is created.
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据绑定类型创建渠道
     *
     * @param type BindType
     */
    private BindChannelItem createItem(int type) {
        BindChannelItem channelItem = null;
        // Incoming codes and item types differ: 9 becomes 7 (Email), 4 becomes 3, 3 becomes 2, 13
        // becomes 12, 7 becomes 5, 8 becomes 9 and 14 becomes 13, while 1 and 10 keep their
        // values. Any other code returns null.
        if (type == 9) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_email");
            channelItem.type = 7;
            channelItem.name = "Email";
        } else if (type == 1) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_mg");
            channelItem.type = 1;
            // loadLoginTypes drops the row if this string resource resolves to empty.
            channelItem.name = ResourceUtil.getString(context, "mg_account");
        } else if (type == 4) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_google");
            channelItem.type = 3;
            channelItem.name = ResourceUtil.getString(context, "google_login");
        } else if (type == 3 ) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_facebook");
            channelItem.type = 2;
            channelItem.name = "Facebook";
        } else if (type == 13) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_naver");
            channelItem.type = 12;
            channelItem.name = "Naver";
        } else if (type == 7) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_line");
            channelItem.type = 5;
            channelItem.name = "Line";
        } else if (type == 8) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_twitter");
            channelItem.type = 9;
            channelItem.name = "Twitter";
        } else if (type == 10) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_yahoo");
            channelItem.type = 10;
            channelItem.name = "Yahoo";
        }  else if (type == 14) {
             channelItem = new BindChannelItem();
            channelItem.iconId = getDrawableId("sm_ic_huawei");
            channelItem.type = 13;
            channelItem.name = "Huawei";
        }

        return channelItem;
    }



    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        if(event!=null && "close_login_dialog".equals(event.action)){
            dismiss();
        }
    }

    @Override
    protected void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onBackClick() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Opens WebPageActivity on tap. updateDrawState turns off ClickableSpan's own underline, so
     * the underline shown comes from the separate UnderlineSpan.
     */
    private class CustomerSupportSpan extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            WebPageActivity.start(activity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);

        }
    }

    public void setShowSupport(boolean showSupport) {
        this.showSupport = showSupport;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }
}
