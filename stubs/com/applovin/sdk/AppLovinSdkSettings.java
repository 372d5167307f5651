// Stand-in for the AppLovin MAX SDK settings (not the real SDK): keeps the user id, the verbose
// flag and the terms / privacy policy flow settings as they are set.
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinSdkSettings {
    private volatile String userIdentifier;
    private volatile boolean verboseLogging;
    private final TermsAndPrivacyPolicyFlowSettings flowSettings = new TermsAndPrivacyPolicyFlowSettings();

    public void setUserIdentifier(String id) { userIdentifier = id; }
    public void setVerboseLogging(boolean verbose) { verboseLogging = verbose; }
    public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() { return flowSettings; }

    public static class TermsAndPrivacyPolicyFlowSettings {
        private boolean enabled;
        private Uri privacyPolicyUri;
        private Uri termsOfServiceUri;
        private boolean showAlertInGdpr;

        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public boolean isEnabled() { return enabled; }
        public void setPrivacyPolicyUri(Uri uri) { privacyPolicyUri = uri; }
        public void setTermsOfServiceUri(Uri uri) { termsOfServiceUri = uri; }
        public void setShowTermsAndPrivacyPolicyAlertInGdpr(boolean show) { showAlertInGdpr = show; }
    }
}
