/*
 * Shows the account center: a title bar, the current account line with a copy button, a grid of
 * menu rows and, when the launching intent carries a non-empty "url", a web view loading it.
 * onCreate builds the rows from the login type, sets the account-bind badge, registers with
 * EventBus and styles views through ConfigViewBinder keys. onClick maps each row's id to a dialog
 * or action. Red-circle badges on the notice, gift and bind rows follow EventBus events, the
 * gift-read request and the bind state. EventBus registration lasts from onCreate to onDestroy,
 * which also tears the web view down.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendanix.overseas.sdk.R;

import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.GiftReadApi;
import mobi.zendanix.integrate.view.GameWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.AccountManager;
import smwl.net.ApiCallback;
import smwl.event.DialogEvent;
import smwl.log.Logger;
import smwl.message.MessageManager;
import smwl.floating.UnreadEvent;
import smwl.config.ConfigViewBinder;
import smwl.util.ClipboardHelper;
import smwl.util.DialogNavigator;
import smwl.util.MainThreadHelper;
import smwl.util.ReadTracker;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;
import smwl.util.ViewEffect;

public class AccountCenterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvTitle;
    private ImageView ivCopy;
    /**
     * Filled by addMenuItems; its child order is the order in which rows are inflated.
     */
    private GridLayout container;

    /**
     * Taken from the "url" extra; url and webView stay null when that extra is null or empty.
     */
    private String url;
    private FrameLayout layoutWebviewContainer;
    private GameWebView webView;

    /**
     * Set only when the login type is 1, so it stays null otherwise; the other row fields are set
     * on every addMenuItems call.
     */
    private RelativeLayout rlPassword;
    private RelativeLayout rlAccountBind;
    private RelativeLayout rlNotice;
    private RelativeLayout rlGift;
    private RelativeLayout rlUserAgreement;
    private RelativeLayout rlPrivacyPolicy;
    private RelativeLayout rlDelAccount;
    private RelativeLayout rlLogout;

    /**
     * The container holds the new view as its child, and onDestroy empties the container before
     * destroying the view.
     */
    private GameWebView createWebView(FrameLayout webViewContainer) {
        final GameWebView webView = new GameWebView(this);
        webViewContainer.addView(webView);
        return webView;
    }

    private void showPasswordSettings() {
        AccountManager am = AccountManager.getInstance();
        // Password settings open only when isLoginType allows it. Otherwise a tip is
        // shown.
        if (am.isLoginType(getApplicationContext(), 1)) {
            DialogNavigator.showModifyPasswordDialog(this);
        } else {
            ToastManager.getInstance().show(getApplicationContext(),
                    ResourceUtil.getString(getApplicationContext(), "password_update_tips"));
        }
    }

    /**
     * Entry point for this screen; a null or empty url means onCreate creates no web view.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, AccountCenterActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Precondition: the row must contain a view with id iv_red_circle, otherwise findViewById
     * returns null and setVisibility throws a NullPointerException; showRedCircle has the same
     * rule.
     */
    private void hideRedCircle(ViewGroup itemContainer) {
        View view = itemContainer.findViewById(getIdRes("iv_red_circle"));
        view.setVisibility(View.GONE);
    }

    /**
     * Each row is inflated with attachToRoot true, which returns the container rather than the
     * row, so the new row is fetched as the container's last child. Rows appear in call order:
     * password (login type 1 only), account bind, notice, gift, user agreement, privacy policy,
     * delete account, logout.
     */
    private void addMenuItems(GridLayout container) {
        LayoutInflater inflater = getLayoutInflater();
        int type = AccountManager.getInstance().getLoginType(getApplicationContext());
        if (type == 1) {
            inflater.inflate(getLayoutId("sm_account_item_password"), container, true);
            // onClick identifies rows by view id, so each item layout's root must carry the id
            // onClick compares, such as rl_password.
            rlPassword = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
            rlPassword.setOnClickListener(this);
            ViewEffect.addClickEffect(rlPassword);

            ImageView icon = (ImageView) rlPassword.findViewById(R.id.iv_icon);
            TextView tv = (TextView) rlPassword.findViewById(R.id.tv_text);
            ConfigViewBinder.bind(getApplicationContext(), rlPassword, "page_account_center.item_normal");
            ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
            ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_lock");

        }

        // From here every row is added for every login type; each gets the click listener, the
        // click effect, the item_normal and text_normal styles and its own icon key.
        inflater.inflate(getLayoutId("sm_account_item_account_bind"), container, true);
        rlAccountBind = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlAccountBind.setOnClickListener(this);
        ViewEffect.addClickEffect(rlAccountBind);

        ImageView icon = (ImageView) rlAccountBind.findViewById(R.id.iv_icon);
        TextView tv = (TextView) rlAccountBind.findViewById(R.id.tv_text);
        ConfigViewBinder.bind(getApplicationContext(), rlAccountBind, "page_account_center.item_normal");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_bind");

        inflater.inflate(getLayoutId("sm_account_item_notice"), container, true);
        rlNotice = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlNotice.setOnClickListener(this);
        ViewEffect.addClickEffect(rlNotice);

        icon = (ImageView) rlNotice.findViewById(R.id.iv_icon);
        tv = (TextView) rlNotice.findViewById(R.id.tv_text);
        ConfigViewBinder.bind(getApplicationContext(), rlNotice, "page_account_center.item_normal");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_message");

        inflater.inflate(getLayoutId("sm_account_item_gift"), container, true);
        rlGift = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlGift.setOnClickListener(this);
        ViewEffect.addClickEffect(rlGift);
        icon = (ImageView) rlGift.findViewById(R.id.iv_icon);
        tv = (TextView) rlGift.findViewById(R.id.tv_text);
        ConfigViewBinder.bind(getApplicationContext(), rlGift, "page_account_center.item_normal");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_gift");

        inflater.inflate(getLayoutId("sm_account_item_user_agreement"), container, true);
        rlUserAgreement = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlUserAgreement.setOnClickListener(this);
        ViewEffect.addClickEffect(rlUserAgreement);
        icon = (ImageView) rlUserAgreement.findViewById(R.id.iv_icon);
        tv = (TextView) rlUserAgreement.findViewById(R.id.tv_text);
        ConfigViewBinder.bind(getApplicationContext(), rlUserAgreement, "page_account_center.item_normal");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_user_agreement");

        inflater.inflate(getLayoutId("sm_account_item_privacy_policy"), container, true);
        rlPrivacyPolicy = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlPrivacyPolicy.setOnClickListener(this);
        ViewEffect.addClickEffect(rlPrivacyPolicy);
        icon = (ImageView) rlPrivacyPolicy.findViewById(R.id.iv_icon);
        tv = (TextView) rlPrivacyPolicy.findViewById(R.id.tv_text);
        ConfigViewBinder.bind(getApplicationContext(), rlPrivacyPolicy, "page_account_center.item_normal");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_privacy_policy");

        inflater.inflate(getLayoutId("sm_account_item_del_account"), container, true);
        rlDelAccount = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlDelAccount.setOnClickListener(this);
        ViewEffect.addClickEffect(rlDelAccount);
        icon = (ImageView) rlDelAccount.findViewById(R.id.iv_icon);
        tv = (TextView) rlDelAccount.findViewById(R.id.tv_text);
        ConfigViewBinder.bind(getApplicationContext(), rlDelAccount, "page_account_center.item_normal");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_normal");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_del_account");

        inflater.inflate(getLayoutId("sm_account_item_logout"), container, true);
        rlLogout = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        rlLogout.setOnClickListener(this);
        ViewEffect.addClickEffect(rlLogout);
        icon = (ImageView) rlLogout.findViewById(R.id.iv_icon);
        tv = (TextView) rlLogout.findViewById(R.id.tv_text);
        // Logout is the only row styled with the item_special and text_special keys.
        ConfigViewBinder.bind(getApplicationContext(), rlLogout, "page_account_center.item_special");
        ConfigViewBinder.bind(getApplicationContext(), tv, "page_account_center.text_special");
        ConfigViewBinder.bind(getApplicationContext(), icon, "page_account_center.icon_logout");
    }

    /**
     * Produces an empty string when there is no account data. Login type 1 shows the account name
     * alone; other types show "nickname(account name)", so nickname "Hero" and name "g100" give
     * "Hero(g100)", falling back to the name alone when the nickname is empty.
     */
    private void updateAccountText(TextView tvAccount) {
        Context context = getApplicationContext();
        String account = "";
        if (AccountManager.getInstance().getAccountData(context) != null) {
            int type = AccountManager.getInstance().getLoginType(context);
            if (type == 1) {
                account = AccountManager.getInstance().getAccountName(context);
            } else {
                String name = AccountManager.getInstance().getAccountData(context).nickName;
                account = AccountManager.getInstance().getAccountName(context);
                if (!TextUtils.isEmpty(name)) {
                    account = name + "(" + account + ")";
                }
            }
        }

        tvAccount.setText(account);
    }

    /**
     * Reads rlAccountBind, so it must run after addMenuItems has set that field.
     */
    private void updateAccountBindBadge() {
        if (AccountManager.getInstance().isAccountBound(getApplicationContext())) {
            hideRedCircle(rlAccountBind);
        } else {
            showRedCircle(rlAccountBind);
        }
    }

    private void showRedCircle(ViewGroup itemContainer) {
        View view = itemContainer.findViewById(getIdRes("iv_red_circle"));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Title and confirm text come from string resources; only the confirm callback acts, deleting
     * the account through DialogNavigator.
     */
    private void confirmDeleteAccount() {
        String title = getStringRes("delete_tips");
        String yesStr = getStringRes("confirm_delete");
        DialogNavigator.showColoredConfirmDialog(this, title,
                yesStr, "", "#5C5C5C", "#FF0000", new ConfirmDialog.ConfirmListener() {
            @Override
            public void conform() {
                DialogNavigator.deleteAccount(AccountCenterActivity.this);
            }
        });
    }

    /**
     * On confirm, logs out through GameMethod with this activity.
     */
    private void confirmLogout() {
        String title = getStringRes("logout");
        DialogNavigator.showConfirmDialog(this, title, "Yes", "No",
                false, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void conform() {
                        GameMethod.getInstance().logout(AccountCenterActivity.this);
                    }
                });
    }

    /**
     * Sends the current login account to GiftReadApi; on success handleResults hides the gift
     * row's badge.
     */
    private void markGiftRead() {
        BaseApi<GiftReadApi.Params, GiftReadApi.Results> api = new GiftReadApi();

        GiftReadApi.Params params = new GiftReadApi.Params();
        params.loginAccount = AccountManager.getInstance().getLoginAccount(getApplicationContext());
        api.request(getApplicationContext(), params,
                new ApiCallback<GiftReadApi.Results>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // A parse error hides the gift badge just as success does. Other errors
                        // leave the badge as it is.
                        if (errorCode == BaseApi.ERROR_PARSE) {
                            hideRedCircle(rlGift);
                        }
                        Logger.logError("read gift onError " + errorCode
                                + "==" + message);
                    }

                    public void handleResults(GiftReadApi.Results results) {
                        Logger.log("notify server on gift read");
                        hideRedCircle(rlGift);
                    }

                    @Override
                    public void onSuccess(GiftReadApi.Results result) {
                        handleResults(result);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to ChannelSdk after the base class has handled it.
        ChannelSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; the activity closes only when there is no web
        // view or no page to return to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name with getIdRes at each click and compared in turn; the first
        // match wins and an unknown id does nothing.
        int id = v.getId();
        if (id == getIdRes("iv_close")) {
            finish();
        } else if (id == getIdRes("iv_copy")) {
            String accountId = AccountManager.getInstance().getAccountId(getApplicationContext());
            // A null or empty id copies nothing and shows no toast.
            if (!TextUtils.isEmpty(accountId)) {
                ClipboardHelper.copy(getApplicationContext(), accountId);
                ToastManager.getInstance().show(getApplicationContext(), getStringRes("copy_success"));
            }
        } else if (id == getIdRes("rl_password")) {
            showPasswordSettings();
        } else if (id == getIdRes("rl_account_bind")) {
            DialogNavigator.openAccountBind(this, true);
        } else if (id == getIdRes("rl_notice")) {
            // Notice and gift both mark reads with ReadTracker before opening their pages.
            ReadTracker.markRead(getApplicationContext());
            DialogNavigator.openNotice(this);
        } else if (id == getIdRes("rl_gift")) {
            ReadTracker.markRead(getApplicationContext());
            DialogNavigator.openGiftPage(this, 3);
            // The gift page opens before the server is told, so the badge hides only once the
            // request returns success or a parse error.
            markGiftRead();
        } else if (id == getIdRes("rl_user_agreement")) {
            DialogNavigator.showUserAgreement(this);
        } else if (id == getIdRes("rl_privacy_policy")) {
            DialogNavigator.showPrivacyPolicy(this);
        } else if (id == getIdRes("rl_del_account")) {
            confirmDeleteAccount();
        } else if (id == getIdRes("rl_logout")) {
            confirmLogout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The layout must be set before any findView call below.
        setContentView(getLayoutId("sm_activity_account_center"));

        //更新消息状态
        MessageManager.getInstance().loadNotices(getApplicationContext());
        MessageManager.getInstance().refreshUnreadCount(getApplicationContext());

        tvTitle = (TextView) findView("tv_title");
        tvTitle.setText(R.string.mg_login_account);

        ivClose = (ImageView) findView("iv_close");
        ivClose.setOnClickListener(this);
        ViewEffect.addClickEffect(ivClose);

        ivCopy = (ImageView) findView("iv_copy");
        ivCopy.setOnClickListener(this);
        ViewEffect.addClickEffect(ivCopy);

        TextView tvAccount = (TextView) findView("tv_account");
        updateAccountText(tvAccount);

        container = (GridLayout) findView("gl_container");
        // Must run before updateAccountBindBadge and before EventBus registration, because both
        // the badge update and the event handlers dereference the row fields it sets.
        addMenuItems(container);

        updateAccountBindBadge();

        // Registration comes after the rows exist, so the onEvent handlers act on row fields that
        // are already set.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        url = getIntent().getStringExtra("url");

        // Without a url, layoutWebviewContainer and webView stay null, which the back and destroy
        // paths check for.
        if (!TextUtils.isEmpty(url)) {
            //创建webview
            layoutWebviewContainer = (FrameLayout) findView("layout_webview_container");
            webView = createWebView(layoutWebviewContainer);
            webView.loadUrl(url);
        }

        //配置页面样式
        View layRoot = findView("lay_title_base");
        View layAccount = findView("layout_account_bar");
        ImageView ivAccount = (ImageView) findView("iv_account");

        // Keys under default_conf.title_bar style the shared title bar, while page_account_center
        // keys style this page's grid and account bar.
        ConfigViewBinder.bind(getApplicationContext(), layRoot, "default_conf.title_bar");
        ConfigViewBinder.bind(getApplicationContext(), tvTitle, "default_conf.title_bar.title");
        ConfigViewBinder.bind(getApplicationContext(), ivClose, "default_conf.title_bar.icon_close");

        ConfigViewBinder.bind(getApplicationContext(), container, "page_account_center");
        ConfigViewBinder.bind(getApplicationContext(), ivAccount, "page_account_center.icon_account");
        ConfigViewBinder.bind(getApplicationContext(), ivCopy, "page_account_center.icon_copy");
        ConfigViewBinder.bind(getApplicationContext(), tvAccount, "page_account_center.text_account");
        ConfigViewBinder.bind(getApplicationContext(), layAccount, "page_account_center.account_bar");

        //提示绑定游客账号到账号中心
        AccountManager am = AccountManager.getInstance();
        // The bind dialog opens automatically only when shouldPromptBind is true and the account
        // is not yet bound.
        if (am.shouldPromptBind(getApplicationContext())) {
            if (!am.isAccountBound(getApplicationContext())) {
                DialogNavigator.openAccountBind(this, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the rows while the screen is torn down.
        EventBus.getDefault().unregister(this);

        // The web view is detached from its container, then stopped, cleared and destroyed, and
        // the field is nulled last.
        if (layoutWebviewContainer != null) {
            layoutWebviewContainer.removeAllViews();
        }

        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(false);
            webView.clearHistory();
            webView.destroy();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Acts only on UnreadEvent with key "update_float_button", setting the notice row's badge from
     * its pushUnread and sptUnread counts; the subscription runs on the main thread and the change
     * is posted again through MainThreadHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UnreadEvent event) {
        if (event != null) {
            MainThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if ("update_float_button".equals(event.key)) {
                        if (event.pushUnread == 0 || event.sptUnread == 0) {
                            showRedCircle(rlNotice);
                        } else {
                            hideRedCircle(rlNotice);
                        }
                    }
                }
            });
        }
    }

    /**
     * "show_gift_flag" shows the gift badge and "hide_gift_flag" hides it; other actions and null
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        if (event != null) {
            if ("show_gift_flag".equals(event.action)) {
                showRedCircle(rlGift);
            } else if ("hide_gift_flag".equals(event.action)) {
                hideRedCircle(rlGift);
            }
        }
    }
}
