// Stand-in for the LINE SDK error data (not the real SDK).
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) { this.message = message; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "LineApiError{" + message + "}";
    }
}
