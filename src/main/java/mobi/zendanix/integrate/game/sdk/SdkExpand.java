package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;

import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.RoleShareInfo;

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

    public void facebookShare() {
        // TODO(skeleton)
    }

    public void facebookShare(RoleShareInfo info) {
        // TODO(skeleton)
    }

    public void facebookLike() {
        // TODO(skeleton)
    }

    public void facebookInvite() {
        // TODO(skeleton)
    }

    public void getFacebookLikeCount() {
        // TODO(skeleton)
    }

    public void getFacebookShareCount(int inviteId) {
        // TODO(skeleton)
    }

    public void lineShare(RoleShareInfo info) {
        // TODO(skeleton)
    }

    public void kakaoShare(RoleShareInfo info) {
        // TODO(skeleton)
    }
}
