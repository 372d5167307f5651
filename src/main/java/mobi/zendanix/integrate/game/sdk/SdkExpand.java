/*
 * Social actions for the game: Facebook share, like, invite and server-side like or share counts,
 * plus LINE and Kakao text sharing. onCreate must run first because every action uses the stored
 * activity. Facebook links come from the page url in server init data, falling back to
 * Conf.paySiteUrl. Invite and count results go through listeners held here and are dropped when a
 * listener is unset; the share listener is handed to ShareUtil as it is.
 */
package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.share.api.FacebookCountApi;

import smwl.account.AccountManager;
import smwl.core.SdkManager;
import smwl.net.ApiCallback;
import smwl.util.AppInstallUtil;
import smwl.util.ResourceUtil;
import smwl.util.ShareUtil;
import smwl.util.ToastManager;

/**
 * SDK 扩展能力：Facebook 分享、点赞、邀请与计数，LINE / Kakao 分享。
 */
public class SdkExpand {
    private Activity activity;
    private GameSDKFacebookShareListener shareListener;
    private GameSDKFacebookInviteListener inviteListener;
    private GameSDKFBGetLikeCountListener likeCountListener;

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        shareListener = listener;
    }

    public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
        inviteListener = listener;
    }

    public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener listener) {
        likeCountListener = listener;
    }

    /** 游戏的 Facebook 主页（初始化数据），没有时用 Conf.paySiteUrl。 */
    private String gameLink() {
        // Init data is read at call time, so the fallback applies both before init data arrives
        // and when fbPageUrl is empty.
        SdkInitApi.Data data = SdkManager.getInstance().getInitData();
        String url = data == null ? null : data.fbPageUrl;
        return TextUtils.isEmpty(url) ? Conf.paySiteUrl : url;
    }

    /**
     * Opens the url in whichever app handles ACTION_VIEW, in a new task.
     */
    private void openOutside(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void facebookShare() {
        ShareUtil.shareToFacebook(activity, Conf.gameName, gameLink(), shareListener);
    }

    public void facebookShare(RoleShareInfo info) {
        // Uses the role's own title and url instead of the game name and page link.
        ShareUtil.shareToFacebook(activity, info.title, info.url, shareListener);
    }

    public void facebookLike() {
        // Opening the page is the whole action; no result reaches any listener.
        openOutside(gameLink());
    }

    public void facebookInvite() {
        // An invite is a Facebook share of the game link whose outcome is remapped onto the invite
        // listener.
        ShareUtil.shareToFacebook(activity, Conf.gameName, gameLink(), new GameSDKFacebookShareListener() {
            @Override
            public void onShareSuccess() {
                if (inviteListener != null) inviteListener.onInviteSuccess();
            }

            @Override
            public void onShareFailed(int errorCode, String msg) {
                if (inviteListener != null) inviteListener.onInviteFailed(errorCode, msg);
            }

            @Override
            public void onShareCancel() {
                // A cancelled share is reported as an invite failure with code 2 and message
                // cancel.
                if (inviteListener != null) inviteListener.onInviteFailed(2, "cancel");
            }
        });
    }

    /**
     * Shared by both counts: type selects the server counter and the listener method, and likes
     * send inviteId 0.
     */
    private void requestCount(final String type, final int inviteId) {
        FacebookCountApi.Params params = new FacebookCountApi.Params();
        params.loginAccount = AccountManager.getInstance().getLoginAccount(activity);
        params.type = type;
        params.inviteId = inviteId;
        new FacebookCountApi().request(activity.getApplicationContext(), params, new ApiCallback<FacebookCountApi.Results>() {
            @Override
            public void onSuccess(FacebookCountApi.Results results) {
                if (likeCountListener == null) return;
                // Missing data reads as a count of 0 rather than as an error.
                int count = results.data == null ? 0 : results.data.count;
                // Any type other than like is a share count for the same inviteId; for example,
                // getFacebookShareCount(7) ends in onShareCount(7, count).
                if ("like".equals(type)) {
                    likeCountListener.onLikeCount(count);
                } else {
                    likeCountListener.onShareCount(inviteId, count);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (likeCountListener != null) likeCountListener.onFailed(code, msg);
            }
        });
    }

    public void getFacebookLikeCount() {
        requestCount("like", 0);
    }

    public void getFacebookShareCount(int inviteId) {
        requestCount("share", inviteId);
    }

    public void lineShare(RoleShareInfo info) {
        // LINE sharing reports no result to the game.
        ShareUtil.shareToLine(activity, info.title, info.url);
    }

    public void kakaoShare(RoleShareInfo info) {
        // Without Kakao Talk installed, a toast from string resource app_not_install_kakao is
        // shown and nothing is sent.
        if (!AppInstallUtil.isAppInstalled(activity, "com.kakao.talk")) {
            ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "app_not_install_kakao"));
            return;
        }
        // Sends the title and url joined by one space as plain text to the Kakao Talk package
        // only; title x and url y give x y.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, info.title + " " + info.url);
        intent.setPackage("com.kakao.talk");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
