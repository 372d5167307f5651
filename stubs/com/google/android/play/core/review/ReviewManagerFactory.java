// Stand-in for the Play in-app review factory (not the real library).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {}
    public static ReviewManager create(Context context) { return new ReviewManager(); }
}
