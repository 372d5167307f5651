// Stand-in for the Adjust signature library (not the real SDK): only reports its version.
package com.adjust.sdk.sig;

public class Signer {
    private Signer() {}
    public static String getVersion() { return "standin-1.0"; }
}
