package smwl.bind;

import android.app.Activity;

/**
 * 其他绑定。
 */
public class OtherBindService {
    private static final OtherBindService instance = new OtherBindService();

    public static OtherBindService getInstance() {
        return instance;
    }

    public void bind(Activity activity, int bindType, String openId, String token) {
        // TODO(skeleton)
    }

    public void bind(Activity activity, int bindType, String openId, String token, String code) {
        // TODO(skeleton)
    }
}
