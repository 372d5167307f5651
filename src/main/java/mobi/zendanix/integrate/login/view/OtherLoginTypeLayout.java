/*
 * Shows an "other login" section: a guest entry plus a grid of channel icons whose set and order
 * come from setPage. setPage rebuilds an ordered list of type codes from defaults, configuration,
 * page-specific removals and emulator flags. refreshLayout then empties the grid, sizes it from
 * the measured width and inflates one item per known code. The width is only known after the
 * one-shot global-layout listener added in initViews fires, so whichever of setPage and that
 * listener runs later draws the grid. Taps reach onClick, which dispatches by resource id to
 * dialogs or channel logins and reports clicks with a code derived from pageType and emailType.
 */
package mobi.zendanix.integrate.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import smwl.account.ChannelLoginManager;
import smwl.config.ConfigViewBinder;
import smwl.report.LoginTracker;
import smwl.util.DialogNavigator;
import smwl.util.LoginGuard;
import smwl.util.LoginTypeConfig;
import smwl.util.PrefsStore;
import smwl.util.ResourceUtil;
import smwl.util.ViewEffect;

public class OtherLoginTypeLayout extends LinearLayout implements View.OnClickListener {

    protected Context context;

    protected Activity activity;

    private RelativeLayout mgItem;

    private RelativeLayout emailItem;

    protected LinearLayout guestLayout;

    private RelativeLayout googleItem;

    private RelativeLayout facebookItem;

    private RelativeLayout naverItem;

    private RelativeLayout twitterItem;

    private RelativeLayout lineItem;

    private RelativeLayout yahooItem;

    private RelativeLayout leadCodeItem;

    private RelativeLayout huaweiItem;

    private GridLayout gridContainer;

    /**
     * Grid width in pixels, recorded once by the global-layout listener. It stays 0 until that
     * listener fires, which is what setPage tests before redrawing.
     */
    private int containerWidth;

    /**
     * Set by setEmailType and 0 until then. It chooses between report codes "5" and "6" on page
     * 400 and is passed to the email dialog.
     */
    private int emailType;

    /**
     * Set by setPage. It decides which default types are removed and which report code
     * getLoginTypeCode returns.
     */
    private int pageType;

    /**
     * Login type codes stored as strings, in insertion order, which is also the order the icons
     * appear in the grid. addType skips a code already listed, so removeType drops it entirely.
     */
    private List<String> selectedTypes = new LinkedList<>();

    public OtherLoginTypeLayout(Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    public OtherLoginTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    public OtherLoginTypeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    /**
     * Maps the page to the code sent with every click report. For example, pageType 400 with
     * emailType 2 gives "5" and with any other emailType gives "6". Any other page, including 0
     * before setPage runs, gives "".
     */
    private String getLoginTypeCode() {
        String code = "";

        switch (pageType) {
            case 100:
                code = "1";
                break;

            case 300:
                code = "2";
                break;

            case 200:
                code = "3";
                break;

            case 400:
                if (emailType == 2) {
                    code = "5";
                } else {
                    code = "6";
                }
                break;

            case 500:
                code = "7";
                break;
        }

        return code;
    }

    private void addType(int code) {
        // The first occurrence wins, so a type already listed keeps its earlier grid position. For
        // example, defaults [3,7,1] followed by config types 2 and 3 give [3,7,1,2].
        if (selectedTypes != null && !selectedTypes.contains(String.valueOf(code))) {
            selectedTypes.add(String.valueOf(code));
        }
    }

    private void reportClick(int clickType, String fbLoginFailReason, String fbLoginFailMsg) {
        LoginTracker.trackClick(context, getLoginTypeCode(), clickType, fbLoginFailReason, fbLoginFailMsg);
    }

    /**
     * Expects an empty grid, which refreshLayout guarantees, and a {rows, columns} pair from
     * computeGridSize. The grid height becomes rows times one 44dp cell.
     */
    private void layoutItems(int[] rowCol) {
        int rowCount = rowCol[0];
        int colCount = rowCol[1];

        gridContainer.setRowCount(rowCount);
        gridContainer.setColumnCount(colCount);

        gridContainer.getLayoutParams().height = rowCount * ResourceUtil.dpToPx(context, 44.0F);

        // Covers every listed type laid out on a single line, however many rows computeGridSize
        // chose.
        int itemWidth = selectedTypes.size() * ResourceUtil.dpToPx(context, 44.0F);

        int padding = 16;

        // For example, a 700px container with 3 types at 132px each gives itemWidth 396. Since 700
        // > 412, the right padding becomes 304px and the icons sit at the left edge. The 16 is
        // compared as a raw pixel count.
        if (containerWidth > (itemWidth + padding)) {
            // 剩余宽度作为右侧内边距
            int extra = containerWidth - itemWidth;
            gridContainer.setPadding(0, 0, extra, 0);
        } else {
            gridContainer.setPadding(0, 0, 0, 0);
        }

        // 增加图片
        LayoutInflater inflater;
        // Icons are inflated in list order. A code that matches none of the branches below adds no
        // view, but it was still counted in the row count and itemWidth above.
        for (String code : selectedTypes) {
            inflater = LayoutInflater.from(context);
            // mg
            if (String.valueOf(1).equals(code)) {
                // With attachToRoot true, the item is appended to the grid, so the new item is
                // read back as the grid's last child. The root of each item layout must be a
                // RelativeLayout for the cast, and its id must be one that onClick checks, or taps
                // on it do nothing.
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_mg"), gridContainer, true);
                // Each refresh overwrites this field with the newly inflated item.
                mgItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                mgItem.setOnClickListener(this);
                ViewEffect.addClickEffect(mgItem);

                ImageView mgIcon = (ImageView) mgItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, mgIcon, "default_conf.login_type.icon_mg");
            }
            // email
            if (String.valueOf(7).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_email"), gridContainer, true);
                emailItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                emailItem.setOnClickListener(this);
                ViewEffect.addClickEffect(emailItem);

                ImageView emailIcon = (ImageView) emailItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, emailIcon, "default_conf.login_type.icon_email");
            }

            // 谷歌
            if (String.valueOf(3).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_google"), gridContainer, true);
                googleItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                googleItem.setOnClickListener(this);
                ViewEffect.addClickEffect(googleItem);

                ImageView googleIcon = (ImageView) googleItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, googleIcon, "default_conf.login_type.icon_google");
            }

            // facebook
            if (String.valueOf(2).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_facebook"), gridContainer, true);
                facebookItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                facebookItem.setOnClickListener(this);
                ViewEffect.addClickEffect(facebookItem);

                ImageView facebookIcon = (ImageView) facebookItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, facebookIcon, "default_conf.login_type.icon_facebook");
            }

            // Naver
            if (String.valueOf(12).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_naver"), gridContainer, true);
                naverItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                naverItem.setOnClickListener(this);
                ViewEffect.addClickEffect(naverItem);

                ImageView naverIcon = (ImageView) naverItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, naverIcon, "default_conf.login_type.icon_naver");
            }

            // Twitter
            if (String.valueOf(9).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_twitter"), gridContainer, true);
                twitterItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                twitterItem.setOnClickListener(this);
                ViewEffect.addClickEffect(twitterItem);

                ImageView twitterIcon = (ImageView) twitterItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, twitterIcon, "default_conf.login_type.icon_twitter");
            }

            // Line
            if (String.valueOf(5).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_line"), gridContainer, true);
                lineItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                lineItem.setOnClickListener(this);
                ViewEffect.addClickEffect(lineItem);

                ImageView lineIcon = (ImageView) lineItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, lineIcon, "default_conf.login_type.icon_line");
            }

            // Yahoo
            if (String.valueOf(10).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_yahoo"), gridContainer, true);
                yahooItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                yahooItem.setOnClickListener(this);
                ViewEffect.addClickEffect(yahooItem);

                ImageView yahooIcon = (ImageView) yahooItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, yahooIcon, "default_conf.login_type.icon_yahoo");
            }

            // leadCode
            if (String.valueOf(11).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_lead_code"), gridContainer, true);
                leadCodeItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                leadCodeItem.setOnClickListener(this);
                ViewEffect.addClickEffect(leadCodeItem);

                ImageView leadCodeIcon = (ImageView) leadCodeItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, leadCodeIcon, "default_conf.login_type.icon_lead_code");
            }

            // 华为
            if (String.valueOf(13).equals(code)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_huawei"), gridContainer, true);
                huaweiItem = (RelativeLayout) gridContainer.getChildAt(gridContainer.getChildCount() - 1);
                huaweiItem.setOnClickListener(this);
                ViewEffect.addClickEffect(huaweiItem);

                ImageView huaweiIcon = (ImageView) huaweiItem.findViewById(resolveId("iv_icon"));
                ConfigViewBinder.bind(context, huaweiIcon, "default_conf.login_type.icon_huawei");
            }

        }

    }

    private void startFbLogin() {

        LoginGuard.prepare();

        reportClick(2, "", "");

        ChannelLoginManager.getInstance().loginFacebook();
    }

    /**
     * computeGridSize: 根据容器宽度，计算应有的行列数
     */
    private int[] computeGridSize(int parentWidth) {
        // Columns are how many whole 44dp cells fit the width. Rows round up. Example: 700px at
        // 132px per cell gives 5 columns; 7 items give 1 full row plus 2 left over, so 2 rows.
        // A width narrower than one cell (or 0, before layout) still gives one column.
        int[] rowcol = new int[2];

        // Both sizes depend on the list's current contents, so this must run after setPage has
        // finished editing selectedTypes.
        int colCount = Math.max(1, parentWidth / ResourceUtil.dpToPx(context, 44.0F));

        int rowCount = selectedTypes.size() / colCount;
        int leftItemCount = selectedTypes.size() % colCount;

        if (leftItemCount > 0) {
            rowCount += 1;
        }

        rowcol[0] = rowCount;
        rowcol[1] = colCount;

        return rowcol;
    }

    private void removeType(int code) {
        if (selectedTypes != null) {
            // Codes are stored as strings, so this call is List.remove(Object) and removes by
            // value; an int argument would instead be taken as an index.
            selectedTypes.remove(String.valueOf(code));
        }
    }

    private void startGoogleLogin() {
        LoginGuard.prepare();

        reportClick(1, "", "");

        ChannelLoginManager.getInstance().loginGoogle();
    }

    private void startHuaweiLogin() {
        LoginGuard.prepare();

        reportClick(18, "", "");

        ChannelLoginManager.getInstance().loginHuawei();
    }

    private void initViews() {
        int layout = ResourceUtil.getLayoutId(context, "sm_other_login_type_layout");

        View.inflate(context, layout, this);

        TextView otherLoginText = (TextView) findViewById(resolveId("tv_other_login"));

        ImageView guestIcon = (ImageView) findViewById(resolveId("iv_guest"));
        TextView guestText = (TextView) findViewById(resolveId("tv_guest"));
        guestLayout = (LinearLayout) findViewById(resolveId("ll_guest"));

        guestLayout.setOnClickListener(this);
        ViewEffect.addClickEffect(guestLayout);

        gridContainer = (GridLayout) findViewById(resolveId("gl_other_login_type_container"));
        // Records the grid's width after the first layout pass and removes itself so later layouts
        // do not rebuild the grid. It then draws from the current list. If setPage has not run
        // yet, the list is empty and the grid gets 0 rows; a later setPage redraws, because
        // containerWidth is now set.
        gridContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // If the measured width is 0 or 1, setPage's width > 1 test never passes, so later
                // setPage calls will not redraw.
                containerWidth = gridContainer.getWidth();

                gridContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                refreshLayout();
            }
        });

        // 为控件绑定配置计算好的文本、图标
        ConfigViewBinder.bind(context, otherLoginText, "default_conf.page.other_login_label");

        ConfigViewBinder.bind(context, guestText, "default_conf.page.normal_text");
        ConfigViewBinder.bind(context, guestIcon, "default_conf.login_type.icon_guest");

    }

    private void startLineLogin() {
        LoginGuard.prepare();

        reportClick(11, "", "");

        ChannelLoginManager.getInstance().loginLine();
    }

    private void startNaverLogin() {
        LoginGuard.prepare();

        reportClick(17, "", "");

        ChannelLoginManager.getInstance().loginNaver();
    }

    private void refreshLayout() {
        // Emptying the grid first keeps repeated calls from appending a second copy of every icon.
        gridContainer.removeAllViews();
        int[] rowCol = computeGridSize(containerWidth);
        layoutItems(rowCol);
    }

    private void startTwitterLogin() {

        LoginGuard.prepare();

        reportClick(12, "", "");

        ChannelLoginManager.getInstance().loginTwitter();
    }

    private void startGuestLogin() {
        // Guest login skips LoginGuard.prepare, unlike the channel starts, and reports click type
        // 5.
        reportClick(5, "", "");

        ChannelLoginManager.getInstance().loginGuest();
    }

    private void startYahooLogin() {
        LoginGuard.prepare();

        reportClick(15, "", "");

        ChannelLoginManager.getInstance().loginYahoo();
    }

    protected int resolveId(String code) {
        return ResourceUtil.getId(context, code);
    }

    public void hideGuest() {
        // Nothing in this class makes the guest entry visible again, so once hidden it stays
        // hidden through later setPage calls.
        guestLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each resource name is looked up again on every tap. The grid items only dispatch if
        // their inflated roots carry these ids, for example btn_google_login on the Google item.
        int viewId = v.getId();

        if (viewId == resolveId("btn_mg_login")) {
            DialogNavigator.showMgLogin(activity);
        } else if (viewId == resolveId("btn_email_login")) {
            // Passes whatever emailType holds at tap time, so setEmailType should be called before
            // the user can tap; otherwise 0 is passed.
            DialogNavigator.showEmailLogin(activity, emailType, "");
        } else if (viewId == resolveId("btn_leadcode_login")) {
            DialogNavigator.showLeadCodeLogin(activity);
        } else if (viewId == resolveId("btn_fb_login")) {
            startFbLogin();
        } else if (viewId == resolveId("btn_naver_login")) {
            startNaverLogin();
        } else if (viewId == resolveId("btn_google_login")) {
            startGoogleLogin();
        } else if (viewId == resolveId("btn_line_login")) {
            startLineLogin();
        } else if (viewId == resolveId("ll_guest")) {
            startGuestLogin();
        } else if (viewId == resolveId("btn_twitter_login")) {
            startTwitterLogin();
        } else if (viewId == resolveId("btn_yahoo_login")) {
            startYahooLogin();
        } else if (viewId == resolveId("btn_huawei_login")) {
            startHuaweiLogin();
        }

    }

    public void setEmailType(int emailType) {
        this.emailType = emailType;
    }

    /**
     * The order matters: clear, add defaults, add configured types, apply page removals, apply
     * emulator removals, then redraw. Removals run after every addition, so a removed type stays
     * out even if the configuration lists it.
     */
    public void setPage(int pageType) {
        this.pageType = pageType;

        // 清空
        if (selectedTypes != null) {
            selectedTypes.clear();
        }

        // 默认加入谷歌，邮箱，mg
        addType(3);
        addType(7);
        addType(1);

        // 从配置读取的登录方式
        String[] signTypes = LoginTypeConfig.getInstance().getSignTypes(context);
        // A null array adds nothing, and any entry that parseSignType returns null for is skipped.
        if (signTypes != null) {
            Integer signType;
            for (String st : signTypes) {
                // 如果从字符串得到对应的注册方式
                signType = LoginTypeConfig.getInstance().parseSignType(st);

                if (signType != null) {
                    addType(signType);
                }
            }
        }

        // For example, page 100 removes all three defaults, leaving only configured types. Page
        // 200 yields [3,7,…] without mg, and page 500 drops only type 11. Pages outside these
        // cases keep the full list.
        switch (pageType) {
            // 删除mg，谷歌，邮箱
            case 100:
                removeType(1);
                removeType(3);
                removeType(7);
                break;

            // 删除mg
            case 200:
                removeType(1);
                break;

            // 删除mg
            case 300:
                removeType(1);
                break;

            // 删除email
            case 400:
                removeType(7);
                break;

            // 删除leadCode
            case 500:
                removeType(11);
                break;
        }

        // 如果是模拟用户，那么按配置看看哪些不当展示
        if (PrefsStore.getInstance().getInt(context, "sim", "emulator_result", 0) == 1) {

            boolean guestMode = (PrefsStore.getInstance().getInt(context, "sim", "guest_status", 0) == 0);
            if (guestMode) {
                hideGuest();
            }

            boolean mgMode = (PrefsStore.getInstance().getInt(context, "sim", "mg_status", 0) == 0);
            if (mgMode) {
                removeType(1);
            }

            boolean emailMode = (PrefsStore.getInstance().getInt(context, "sim", "email_status", 0) == 0);
            if (emailMode) {
                removeType(7);
            }

            boolean leadCodeMode = (PrefsStore.getInstance().getInt(context, "sim", "lead_code_status", 0) == 0);
            if (leadCodeMode) {
                removeType(11);
            }

        }

        // 如果已经测量到容器的宽度，那么刷新列表区
        if (containerWidth > 1) {
            refreshLayout();
        }

    }

}
