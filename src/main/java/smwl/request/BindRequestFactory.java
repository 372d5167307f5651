/*
 * Builds BindRequest objects for channel binds and for email binds.
 */
package smwl.request;

/**
 * 创建绑定请求。
 */
public class BindRequestFactory {
    public static BindRequest create(int bindType, String openId, String token) {
        // With no code given, the code field is left null.
        return create(bindType, openId, token, null);
    }

    public static BindRequest create(int bindType, String openId, String token, String code) {
        BindRequest request = new BindRequest();
        request.bindType = bindType;
        request.openId = openId;
        request.token = token;
        request.code = code;
        return request;
    }

    /** 邮箱绑定：绑定类型 9 */
    public static BindRequest createEmailBind(String email, String code) {
        // For bind type 9, openId and token are null and email is set afterward.
        BindRequest request = create(9, null, null, code);
        request.email = email;
        return request;
    }
}
