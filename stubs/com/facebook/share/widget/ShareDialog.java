// Stand-in for the Facebook share dialog (not the real SDK): with an app id set, the content is
// recorded as shared and the callback gets a new post id; without one the share is refused.
// The result is posted on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ShareDialog {
    private static final List<ShareContent> SHARED = new ArrayList<>();
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {}

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(FacebookSdk.getApplicationId())) {
                if (callback != null) callback.onError(new FacebookException("Facebook app id is not set"));
                return;
            }
            synchronized (SHARED) { SHARED.add(content); }
            if (callback != null) callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
        });
    }

    public static List<ShareContent> getSharedContents() {
        synchronized (SHARED) { return Collections.unmodifiableList(new ArrayList<>(SHARED)); }
    }
}
