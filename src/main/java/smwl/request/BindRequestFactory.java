package smwl.request;

/**
 * 创建绑定请求。
 */
public class BindRequestFactory {
    public static BindRequest create(int bindType, String openId, String token) {
        // TODO(skeleton)
        return null;
    }

    public static BindRequest create(int bindType, String openId, String token, String code) {
        // TODO(skeleton)
        return null;
    }

    public static BindRequest createEmailBind(String email, String code) {
        // TODO(skeleton)
        return null;
    }
}
