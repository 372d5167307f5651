// Stand-in for the LINE SDK response codes (not the real SDK).
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}
