// Stand-in for the Adjust log level (not the real SDK).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
