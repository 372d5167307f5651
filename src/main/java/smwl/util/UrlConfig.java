/*
 * Holds the account and billing host bases and an optional server override. resolve replaces
 * either base with the override and keeps the path and query, and the page getters build their
 * URLs through it.
 */
package smwl.util;

/**
 * 服务器地址：账号服务器与计费服务器。setServerUrl 设置后，SDK 的所有请求改发到该地址（路径不变）。
 */
public class UrlConfig {
    public static final String ACCOUNT_HOST = "https://passport.example";
    public static final String BILLING_HOST = "https://billing.vendor.example";

    private static final UrlConfig instance = new UrlConfig();

    /**
     * volatile, so an override set on one thread is seen when URLs are resolved on another.
     */
    private volatile String serverUrl;

    public static UrlConfig getInstance() {
        return instance;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** 把两台服务器的地址换成 setServerUrl 设置的地址。 */
    public String resolve(String url) {
        String base = serverUrl;
        // With no override, an empty override or a null URL, the input comes back unchanged; URLs
        // on other hosts are also left as they are.
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        if (url.startsWith(ACCOUNT_HOST)) {
            // e.g. ACCOUNT_HOST + "/page/terms" becomes the override followed by "/page/terms".
            return base + url.substring(ACCOUNT_HOST.length());
        }
        if (url.startsWith(BILLING_HOST)) {
            return base + url.substring(BILLING_HOST.length());
        }
        return url;
    }

    public String getPrivacyPolicyUrl() {
        return resolve(ACCOUNT_HOST + "/page/privacy");
    }

    public String getTermsOfServiceUrl() {
        return resolve(ACCOUNT_HOST + "/page/terms");
    }
}
