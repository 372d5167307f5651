// Stand-in for the Play in-app review manager (not the real library): a request always succeeds;
// launching needs the ReviewInfo of a request. Both answer through completed Tasks.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    ReviewManager() {}
    public Task<ReviewInfo> requestReviewFlow() { return Tasks.forResult(new ReviewInfo()); }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            return Tasks.forException(new IllegalArgumentException("ReviewInfo is null"));
        }
        return Tasks.forResult(null);
    }
}
