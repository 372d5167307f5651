// Stand-in for the Play in-app review token (not the real library): proof that a flow was requested.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
