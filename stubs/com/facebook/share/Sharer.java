// Stand-in for the Facebook share result types (not the real SDK).
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) { this.postId = postId; }
    }
}
