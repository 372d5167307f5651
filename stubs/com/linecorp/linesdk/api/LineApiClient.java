// Stand-in for the LINE SDK API client (not the real SDK): the current access token of its channel,
// as left by the last stand-in sign-in (LoginButton) until logout.
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LineApiClient {
    private static final Map<String, LineAccessToken> TOKENS = new ConcurrentHashMap<>();
    private final String channelId;

    LineApiClient(String channelId) { this.channelId = channelId; }

    /** Stand-in seam: a successful sign-in stores its token for the channel here. */
    public static void storeAccessToken(String channelId, LineAccessToken token) { TOKENS.put(channelId, token); }

    public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
        LineAccessToken token = channelId == null ? null : TOKENS.get(channelId);
        return token != null ? new LineApiResponse<>(LineApiResponseCode.SUCCESS, token)
                : new LineApiResponse<>(LineApiResponseCode.INTERNAL_ERROR, null);
    }

    public void logout() { if (channelId != null) TOKENS.remove(channelId); }
}
