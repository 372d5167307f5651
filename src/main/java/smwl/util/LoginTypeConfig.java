/*
 * Reads login settings from the SDK init data: the comma-separated sign types, the numeric code
 * for each type name, and whether privacy consent is needed. getSignTypes returns null and
 * needsPrivacy returns false when the init data is missing.
 */
package smwl.util;

import android.content.Context;
import android.text.TextUtils;
import mobi.zendanix.integrate.account.api.SdkInitApi;
import smwl.core.SdkManager;

/**
 * 初始化配置中的登录方式与隐私开关。
 */
public class LoginTypeConfig {
    private static final LoginTypeConfig instance = new LoginTypeConfig();

    public static LoginTypeConfig getInstance() {
        return instance;
    }

    /** 配置的登录方式名称（逗号分隔）；未初始化或未配置时为 null。 */
    public String[] getSignTypes(Context context) {
        SdkInitApi.Data data = SdkManager.getInstance().getInitData();
        if (data == null || TextUtils.isEmpty(data.signTypes)) {
            return null;
        }
        // The pieces are not trimmed here. parseSignType trims each name, so "mg, google" yields
        // "mg" and " google", and the second maps to 3.
        return data.signTypes.split(",");
    }

    /** 名称对应的登录类型码，未知名称返回 null。 */
    public Integer parseSignType(String name) {
        // name must not be null. Unknown names give null, so callers should check before unboxing
        // to int.
        switch (name.trim()) {
            case "mg": return 1;
            case "facebook": return 2;
            case "google": return 3;
            case "line": return 5;
            case "email": return 7;
            case "twitter": return 9;
            case "yahoo": return 10;
            case "lead_code": return 11;
            case "naver": return 12;
            case "huawei": return 13;
            default: return null;
        }
    }

    public boolean needsPrivacy(Context context) {
        SdkInitApi.Data data = SdkManager.getInstance().getInitData();
        // Only a flag value of exactly 1 requires privacy consent.
        return data != null && data.privacyFlag == 1;
    }
}
