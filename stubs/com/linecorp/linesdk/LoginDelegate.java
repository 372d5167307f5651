// Stand-in for the LINE SDK activity-result delegate (not the real SDK). The stand-in sign-in
// answers the LoginButton's listeners directly, so no activity result is claimed here.
package com.linecorp.linesdk;

import android.content.Intent;

public interface LoginDelegate {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {}
        public static LoginDelegate create() { return (requestCode, resultCode, data) -> false; }
    }
}
