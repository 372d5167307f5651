/*
 * Holds the SDK version name as a compile-time constant.
 */
package mobi.zendanix.integrate.game;

public class Constants {
    public static class SdkConfig {
        public static final String SDK_VERSION_NAME = "1.0.0";
    }
}
