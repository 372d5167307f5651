// Stand-in for the LINE SDK login API (not the real SDK). The stand-in sign-in never goes through
// an activity, so no intent carries a LINE result: every intent reads as a cancel.
package com.linecorp.linesdk.auth;

import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {
    private LineLoginApi() {}

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("login canceled"));
    }
}
