// Stand-in for the LINE SDK API client builder (not the real SDK).
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) { this.channelId = channelId; }
    public LineApiClient build() { return new LineApiClient(channelId); }
}
