/*
 * Holds process-wide configuration and session values as public static fields that other code
 * reads and writes directly, with no synchronization or validation. In the code shown, AdItem
 * reads packetId, and AdManager reads the Adjust, Facebook, MAX policy, device and company values
 * and writes adjustId. Most String fields start empty and a few have fixed defaults. appVer,
 * maxAppId and the list, map and JSON fields start null.
 */
package mobi.zendanix.integrate.game;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Conf {
    public static String localeLanguage = "";
    public static String confId = "";
    /**
     * Appended as the "c" parameter of the MAX privacy and terms URLs.
     */
    public static String companyId = "1";
    public static String gameServerId = "1";
    public static String roleId = "0";
    public static String gameVersion = "0";
    public static int screenOrient = 2;
    public static String appVer;
    public static String innerVersionCode = "";
    /**
     * Used as the Adjust external device id and, with "_" appended, as the MAX user identifier.
     */
    public static String deviceCode = "";
    public static String deviceCodeNew = "";
    public static String languageLabel= "";
    public static int gameId;
    public static String gameName= "";
    public static String packageName= "";
    public static String country = "";
    public static int examineFlag;
    /**
     * Defaults to 0 until set. AdItem turns it into the text used in every ad report and in the
     * reward token.
     */
    public static int packetId;
    public static int sensitiveWordSwitch;
    public static int paySiteSwitch;
    public static String paySiteUrl= "";
    public static String twitterLoginUrl= "";
    public static Map<String, String> maxAdidMap = null;
    public static Map<String, String> newAdidMap;

    public static String adAppId = "";
    public static String adAppKey = "";
    @Deprecated
    public static String adPositionId = "";

    public static String facebookAppId = "";

    public static String facebookEventManualReport= "";

    public static String lineChannelId= "";

    public static String kakaoAppKey= "";

    public static String naverId= "";

    public static String naverSecret= "";

    public static String web2app= "";

    public static String huaweiAppId= "";

    public static String oneStoreKey= "";

    public static String firebaseAppId= "";

    public static String firebaseAppKey= "";

    public static String firebaseProjectId= "";

    public static String adjustAppToken= "";

    public static String adjustTrackerToken= "";

    public static String googleClientId= "";

    public static String myCenterInnerUrl= "";

    public static String tiktokAppId= "";

    public static String tiktokAppName= "";

    public static String ruStoreAppId= "";

    public static String ruPushProjectId= "";

    public static String maxAppId;
    /**
     * Only the value 1 enables the MAX terms and privacy flow; maxCmp is read only in that case.
     */
    public static int maxUserPolicy;
    public static int maxCmp;
    public static int tradplusUserPolicy;

    public static List<Integer> forbidLoginTypeList;
    public static String smTag= "";

    /**
     * Sent as a MAX test device id only in test mode.
     */
    public static String googleAdId = "";

    /**
     * Written asynchronously when Adjust reports its id, so it stays empty until then.
     */
    public static String adjustId= "";
    public static long loginTime;
    public static int simulatorDetectionSwitch = 0;

    public static JSONObject dataSmJson;
}
