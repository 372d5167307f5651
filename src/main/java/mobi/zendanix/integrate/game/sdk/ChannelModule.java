/*
 * Launches the Google Play in-app review and holds empty lifecycle hooks for channel-specific
 * code. ChannelSdk calls three of them: onAppInit, onSdkInitSuccess and onActivityCreate. The
 * review reports its outcome back through the optional GameSDKReviewListener.
 */
package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import mobi.zendanix.integrate.game.GameSDKReviewListener;

import org.json.JSONObject;

/**
 * ✅ 使用说明
 * 本类为 SDK 渠道扩展中心，由 ChannelSdk 在生命周期中调用。
 *
 * 各方法可按需实现，未用到的方法保留空方法体即可。
 */

public class ChannelModule {

    /**
     * Google 应用内评价
     */
    public static void launchStoreReview(Activity currentActivity, GameSDKReviewListener listener) {
        // The review runs in two asynchronous steps. requestReviewFlow fetches a ReviewInfo, and
        // launchReviewFlow runs with that same info only if the request succeeded.
        ReviewManager reviewManager = ReviewManagerFactory.create(currentActivity);
        Task<ReviewInfo> requestFlow = reviewManager.requestReviewFlow();
        requestFlow.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(currentActivity, reviewInfo);
                // onFinish fires when the launch task completes, whether or not the launch
                // succeeded.
                flow.addOnCompleteListener(task2 -> {
                    if (listener != null) listener.onFinish();
                });
            } else {
                // 出错了
                Throwable e = task.getException();
                // A failed request that carries no exception reports nothing, so in that case the
                // listener gets no callback at all.
                if (listener != null && e != null) listener.onFailed(e.getMessage());
            }
        });
    }

    /**
     * 应用初始化时的渠道扩展入口。
     */
    public static void onAppInit(Application application, JSONObject config) {
    }

    /**
     * 在 SDK 初始化成功后触发。
     */
    public static void onSdkInitSuccess(Activity activity) {

    }

    /**
     * Activity onCreate 阶段的渠道扩展入口。
     */
    public static void onActivityCreate(Activity activity, Bundle bundle) {

    }

    /**
     * 处理 Activity 的回调。
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 处理新的 Intent。
     */
    public static void onNewIntent(Activity activity, Intent intent) {

    }
}
