/*
 * Top-level login dialog. It has no back button, and pressing back closes the whole login flow and
 * cancels login rather than navigating back.
 */
package smwl.dialog;

import android.content.Context;

import mobi.zendanix.integrate.login.view.OtherLoginTypeLayout;

/**
 * 登录主界面：谷歌、邮箱、mg 三个入口与其他登录方式。
 */
public class LoginDialog extends LoginBaseDialog {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_new_login_layout";
    }

    @Override
    protected void initViews() {
        hideBackButton();
        setTitleText(getStringByName("default_login_title"));
        // 上方已有谷歌、邮箱、mg，网格里去掉它们
        ((OtherLoginTypeLayout) findViewByName("other_login_choose")).setPage(100);
    }

    @Override
    public void onBackPressed() {
        // There is no earlier dialog to return to, so back uses onCloseClick, which posts the
        // close and cancel events.
        onCloseClick();
    }
}
