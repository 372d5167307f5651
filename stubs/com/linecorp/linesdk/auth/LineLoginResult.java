// Stand-in for the LINE SDK login result (not the real SDK): a code, the credential on success and
// the error data otherwise.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineCredential credential;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode responseCode, LineCredential credential, LineApiError errorData) {
        this.responseCode = responseCode;
        this.credential = credential;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() { return responseCode; }
    public LineCredential getLineCredential() { return credential; }
    public LineApiError getErrorData() { return errorData; }

    @Override
    public String toString() {
        return "LineLoginResult{" + responseCode + ", " + errorData + "}";
    }
}
