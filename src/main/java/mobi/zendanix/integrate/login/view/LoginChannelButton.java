/*
 * Builds a login panel of three tappable bars with icons and sends each tap to a login start. Each
 * constructor stores the context as both Context and Activity and then inflates the layout at
 * once. initViews attaches the click listener, font, press effect and configured text and icons.
 * onClick compares the tapped view's id with ids looked up by resource name to choose the login
 * path.
 */
package mobi.zendanix.integrate.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import smwl.account.ChannelLoginManager;
import smwl.config.ConfigViewBinder;
import smwl.report.LoginTracker;
import smwl.util.DialogNavigator;
import smwl.util.LoginGuard;
import smwl.util.PrefsStore;
import smwl.util.ResourceUtil;
import smwl.util.ViewEffect;

public class LoginChannelButton extends LinearLayout implements View.OnClickListener {

    protected Context context;

    protected TextView googleBar;

    protected TextView mgBar;

    protected TextView emailBar;

    protected Activity activity;

    public LoginChannelButton(Context context) {
        super(context);

        this.context = context;
        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException before the views are built. The Activity is what the dialog
        // navigation calls receive.
        this.activity = (Activity) context;

        initViews();
    }

    public LoginChannelButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    public LoginChannelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    /**
     * Looks up a view id by its resource name at runtime, so every name used here and in onClick
     * must exist in the inflated "sm_login_channel_layout".
     */
    private int resolveId(String code) {
        return ResourceUtil.getId(context, code);
    }

    private void startMgLogin() {
        // Reports the click with login-type code "1" and click type 3 before the dialog opens.
        LoginTracker.trackClick(context, "1", 3, "", "");

        DialogNavigator.showMgLogin(activity);
    }

    private void reportClick(int clickType, String fbLoginFailReason, String fbLoginFailMsg) {
        LoginTracker.trackClick(context, "1", clickType, fbLoginFailReason, fbLoginFailMsg);
    }

    private void startGoogleLogin() {
        // LoginGuard.prepare runs before the click is reported and before loginGoogle on the
        // shared ChannelLoginManager, the same order OtherLoginTypeLayout uses for its channel
        // starts.
        LoginGuard.prepare();

        reportClick(1, "", "");

        ChannelLoginManager.getInstance().loginGoogle();
    }

    private void initViews() {
        int layout = ResourceUtil.getLayoutId(context, "sm_login_channel_layout");

        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search that inflated content.
        View.inflate(context, layout, this);

        ImageView googleIcon = (ImageView) findViewById(resolveId("iv_google"));
        ImageView emailIcon = (ImageView) findViewById(resolveId("iv_email"));
        ImageView mgIcon = (ImageView) findViewById(resolveId("iv_mg"));

        googleBar = (TextView) findViewById(resolveId("tv_google_bar"));
        googleBar.setOnClickListener(this);

        emailBar = (TextView) findViewById(resolveId("tv_email_bar"));
        emailBar.setOnClickListener(this);

        mgBar = (TextView) findViewById(resolveId("tv_mg_bar"));
        mgBar.setOnClickListener(this);

        if (googleBar != null) {
            // The font is read from the assets on every inflation; createFromAsset throws if
            // fonts/Roboto-Medium.ttf is not in the assets.
            Typeface roboto = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            googleBar.setTypeface(roboto);
        }

        // 如果是模拟用户
        if (PrefsStore.getInstance().getInt(context, "sim", "emulator_result", 0) == 1) {
            if (PrefsStore.getInstance().getInt(context, "sim", "mg_status", 0) == 0) {
                FrameLayout layEmailMgMode = (FrameLayout) findViewById(resolveId("lay_mg_max_login_mode"));
                layEmailMgMode.setVisibility(View.GONE);
            }
        }

        ViewEffect.addClickEffect(googleBar, 0.95f);
        ViewEffect.addClickEffect(emailBar, 0.95f);
        ViewEffect.addClickEffect(mgBar, 0.95f);

        // 从配置中读取文本，图标
        ConfigViewBinder.bind(context, googleBar, "page_main_login.google_login_item");
        ConfigViewBinder.bind(context, emailBar, "page_main_login.email_login_item");
        ConfigViewBinder.bind(context, mgBar, "page_main_login.mg_login_item");

        ConfigViewBinder.bind(context, googleIcon, "default_conf.login_type.icon_google");
        ConfigViewBinder.bind(context, emailIcon, "default_conf.login_type.icon_email");
        ConfigViewBinder.bind(context, mgIcon, "default_conf.login_type.icon_mg");

    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        if (viewId == resolveId("tv_mg_bar")) {
            startMgLogin();
        } else if (viewId == resolveId("tv_email_bar")) {
            // The email dialog always opens here with type 2 and an empty string.
            // OtherLoginTypeLayout instead passes its settable emailType.
            DialogNavigator.showEmailLogin(activity, 2, "");
        } else if (viewId == resolveId("tv_google_bar")) {
            startGoogleLogin();
        }
    }

}
