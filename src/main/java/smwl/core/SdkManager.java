package smwl.core;

import android.app.Activity;
import mobi.zendanix.integrate.account.api.SdkInitApi;

/**
 * SDK 核心：保存当前 Activity 与初始化配置，按配置启动广告、Firebase、样式与悬浮球。
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    private Activity activity;
    private SdkInitApi.Data initData;

    public void applyInitData(SdkInitApi.Data data) {
        this.initData = data;
        // TODO(skeleton)
    }

    public SdkInitApi.Data getInitData() {
        return initData;
    }

    public void onActivityCreate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onLogout(Activity activity) {
        // TODO(skeleton)
    }

    public void release() {
        // TODO(skeleton)
    }

    public void showFloatBall(Activity activity, boolean show) {
        // TODO(skeleton)
    }
}
