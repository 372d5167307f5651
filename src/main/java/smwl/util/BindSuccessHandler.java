/*
 * Two overloads handle success. After a bind, the first shows a toast and posts a DialogEvent so
 * an open bind dialog can refresh. After a login, the second opens the closable account-bind list
 * only when the server flag equals 1.
 */
package smwl.util;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import smwl.event.DialogEvent;

/**
 * 登录 / 绑定成功后的处理。
 */
public class BindSuccessHandler {
    private static final BindSuccessHandler instance = new BindSuccessHandler();

    public static BindSuccessHandler getInstance() {
        return instance;
    }

    /** 绑定成功：提示并刷新绑定视图 */
    public void handle(Activity activity) {
        ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "bind_success"));
        EventBus.getDefault().post(new DialogEvent("update_bind_dialog"));
    }

    /** 登录成功：服务器要求提示绑定时打开绑定列表 */
    public void handle(Activity activity, int bindRemindPopup) {
        // Any other value, including 0, leaves the screen unchanged.
        if (bindRemindPopup == 1) {
            DialogNavigator.openAccountBind(activity, true);
        }
    }
}
