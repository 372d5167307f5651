/*
 * Shares a title and link either to LINE, by opening a LINE URL with ACTION_VIEW, or to Facebook,
 * through the Facebook SDK share dialog with results passed to an optional listener. The Facebook
 * result comes through the host activity's onActivityResult, which must call onActivityResult here
 * so the stored CallbackManager can deliver it.
 */
package smwl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;

/**
 * 分享到 LINE / Facebook。
 */
public class ShareUtil {
    private static CallbackManager callbackManager;

    public static void shareToLine(Context context, String title, String url) {
        // Title and URL are joined with a space and encoded as one value, so spaces or & in either
        // remain part of the message text.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/msg/text/?" + Uri.encode(title + " " + url)));
        // NEW_TASK allows the start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareToFacebook(Activity activity, String title, String url, final GameSDKFacebookShareListener listener) {
        // Each share replaces the stored CallbackManager, so only the latest share's callback
        // receives results.
        callbackManager = CallbackManager.Factory.create();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (listener != null) listener.onShareSuccess();
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onShareCancel();
            }

            @Override
            public void onError(FacebookException error) {
                // Errors are reported with code -1 and the SDK's message.
                if (listener != null) listener.onShareFailed(-1, error.getMessage());
            }
        });
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(title).build());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
