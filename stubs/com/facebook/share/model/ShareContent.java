// Stand-in for the Facebook share content base (not the real SDK).
package com.facebook.share.model;

public abstract class ShareContent {
}
