package smwl.bind;

import android.app.Activity;
import smwl.request.BindRequest;

/**
 * 绑定 / 解绑邮箱与渠道，结果以 BindResultEvent 通知。
 */
public class EmailBindService {
    private static final EmailBindService instance = new EmailBindService();

    public static EmailBindService getInstance() {
        return instance;
    }

    public void bind(Activity activity, BindRequest request) {
        // TODO(skeleton)
    }

    public void unbind(Activity activity, BindRequest request) {
        // TODO(skeleton)
    }
}
