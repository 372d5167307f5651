// Stand-in for the AppLovin MAX SDK configuration (not the real SDK): what init hands back; its
// callers read nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {}
}
