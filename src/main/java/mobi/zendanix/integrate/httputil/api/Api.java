/*
 * Base for server endpoints: a subclass gives the path and may override the host, and getUrl
 * passes host plus path through UrlConfig.
 */
package mobi.zendanix.integrate.httputil.api;

import smwl.util.UrlConfig;

/**
 * 服务器接口：路径拼在服务器地址之后，默认是账号服务器。
 */
public abstract class Api {

    protected abstract String getPath();

    protected String getHost() {
        return UrlConfig.ACCOUNT_HOST;
    }

    public String getUrl() {
        return UrlConfig.getInstance().resolve(getHost() + getPath());
    }
}
