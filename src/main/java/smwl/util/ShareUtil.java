package smwl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;

/**
 * 分享到 LINE / Facebook。
 */
public class ShareUtil {
    public static void shareToLine(Context context, String title, String url) {
        // TODO(skeleton)
    }

    public static void shareToFacebook(Activity activity, String title, String url, GameSDKFacebookShareListener listener) {
        // TODO(skeleton)
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TODO(skeleton)
    }
}
