/*
 * Runs every server call. request builds one JSON body from the params and five common fields on
 * the caller's thread, then posts it and parses the reply on a pool thread. Network failure, a
 * nonzero code, parse failure and success are all posted to the main thread, so callbacks never
 * run on the pool thread. R is found by reflection from the subclass's generic superclass, so each
 * endpoint extends BaseApi directly with concrete type arguments.
 */
package mobi.zendanix.integrate.httputil.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;

import smwl.log.Logger;
import smwl.net.ApiCallback;
import smwl.net.HttpClient;
import smwl.util.MainThreadHelper;
import smwl.util.ThreadPool;

/**
 * 以 JSON POST 参数到接口路径，把 {code, msg, data} 解析为 R，在主线程回调。
 * -20004：服务器不可达；-20003：回复无法解析；其余为服务器返回的 code。
 */
public abstract class BaseApi<P, R> extends Api {

    public static final int ERROR_NETWORK = -20004;
    public static final int ERROR_PARSE = -20003;

    private static final Gson GSON = new Gson();

    public void request(Context context, P params, final ApiCallback<R> callback) {
        final String url = getUrl();
        // Null params give a body with only the common fields; params must serialize to a JSON
        // object, and a params field with a common name is replaced below.
        JsonObject body = params == null ? new JsonObject() : GSON.toJsonTree(params).getAsJsonObject();
        body.addProperty("gameId", Conf.gameId);
        body.addProperty("packageName", Conf.packageName);
        body.addProperty("deviceCode", Conf.deviceCode);
        body.addProperty("language", Conf.localeLanguage);
        body.addProperty("sdkVersion", Constants.SdkConfig.SDK_VERSION_NAME);
        // The body is fixed before switching threads, so it carries the Conf values current at the
        // call.
        final String json = body.toString();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    // Any exception from the post becomes ERROR_NETWORK, with the exception text
                    // as the message.
                    reply = HttpClient.post(url, json);
                } catch (Exception e) {
                    Logger.warn("request " + url + " failed: " + e);
                    deliverError(callback, ERROR_NETWORK, e.toString());
                    return;
                }
                try {
                    JsonObject object = JsonParser.parseString(reply).getAsJsonObject();
                    // A missing or non-numeric code throws and is reported as ERROR_PARSE.
                    int code = object.get("code").getAsInt();
                    JsonElement msg = object.get("msg");
                    // An absent or JSON-null msg becomes an empty string.
                    final String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                    // A nonzero code goes to onError unchanged, for example 1001 with its msg, and
                    // data is not parsed.
                    if (code != 0) {
                        deliverError(callback, code, message);
                        return;
                    }
                    // The whole reply object, not just data, is mapped onto R, which is why each
                    // Results class declares a data field.
                    final R result = GSON.fromJson(object, resultType());
                    MainThreadHelper.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed and the result is then dropped.
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.warn("bad reply from " + url + ": " + e);
                    deliverError(callback, ERROR_PARSE, e.toString());
                }
            }
        });
    }

    private void deliverError(final ApiCallback<R> callback, final int code, final String msg) {
        MainThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** R 取自子类声明的泛型参数。 */
    private Type resultType() {
        // Index 1 is R in BaseApi<P, R>; if the runtime class does not directly extend a
        // parameterized BaseApi, the cast throws inside request's try and comes out as
        // ERROR_PARSE.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }
}
