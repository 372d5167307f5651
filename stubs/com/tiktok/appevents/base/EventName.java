// Stand-in for the TikTok Business SDK event names (not the real SDK).
package com.tiktok.appevents.base;

public enum EventName {
    REGISTRATION, LOGIN
}
