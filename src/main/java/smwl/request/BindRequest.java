/*
 * The fields sent to bind or unbind an account.
 */
package smwl.request;

/**
 * 绑定 / 解绑请求内容。
 */
public class BindRequest {
    public int bindType;
    public String openId;
    public String token;
    public String code;
    public String email;
}
