// Stand-in for the Adjust event (not the real SDK): an event token with callback parameters.
package com.adjust.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) { this.eventToken = eventToken; }
    public void addCallbackParameter(String key, String value) { callbackParameters.put(key, value); }
    public String getEventToken() { return eventToken; }
}
