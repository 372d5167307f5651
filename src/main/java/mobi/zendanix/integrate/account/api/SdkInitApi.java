/*
 * Fetches the SDK start-up configuration from /sdk/init; the request has no fields. Results.data
 * holds the game and packet ids, third-party app ids and keys, ad settings, login-type and privacy
 * switches, and a raw style object.
 */
package mobi.zendanix.integrate.account.api;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * SDK 初始化配置：登录方式、支付渠道、广告、第三方 id、样式与隐私开关。
 */
public class SdkInitApi extends BaseApi<SdkInitApi.Params, SdkInitApi.Results> {

    @Override
    protected String getPath() {
        return "/sdk/init";
    }

    public static class Params {
    }

    public static class Results {
        public Data data;
    }

    public static class SimulatorConfig {
        public String guestStatus;
        public String mgStatus;
        public String emailStatus;
        public String leadCodeStatus;
    }

    public static class Data {
        public String companyId;
        public int gameId;
        public int packetId;
        public String country;
        public String twitterLoginUrl;
        public String facebookAppId;
        public String fbPageUrl;
        public String yahooClientId;
        public String lineChannelId;
        public String kakaoAppKey;
        public String naverId;
        public String naverSecret;
        public String huaweiAppId;
        public String googleClientId;
        public String firebaseAppId;
        public String firebaseAppKey;
        public String firebaseProjectId;
        public String adjustAppToken;
        public String adjustTrackerToken;
        public String tiktokAppId;
        public String maxAppId;
        public int maxUserPolicy;
        public int maxCmp;
        public Map<String, String> maxAdidMap;
        /**
         * Kept as one string; this class does not split it into types.
         */
        public String signTypes;
        public int privacyFlag;
        public List<Integer> forbidLoginTypeList;
        public int simulatorDetectionSwitch;
        /**
         * Left as an untyped JSON tree, so style keys can change without touching this class.
         */
        public JsonObject styleConfig;
        public List<String> psw_ord;
        public SimulatorConfig simulator_config;

        /**
         * Only psw_ord has a getter; every other field is read directly.
         */
        public List<String> getPsw_ord() {
            return psw_ord;
        }
    }
}
