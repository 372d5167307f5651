// Stand-in for the LINE SDK API response (not the real SDK): a code and, on success, the data.
package com.linecorp.linesdk;

public class LineApiResponse<R> {
    private final LineApiResponseCode code;
    private final R data;

    public LineApiResponse(LineApiResponseCode code, R data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() { return code == LineApiResponseCode.SUCCESS; }
    public R getResponseData() { return data; }
}
