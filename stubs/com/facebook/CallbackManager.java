// Stand-in for the Facebook SDK activity-result router (not the real SDK). The stand-in sign-in and
// share answer directly, never through an activity result, so no result is claimed here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {}
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
