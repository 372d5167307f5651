/*
 * Returns either the typed result or an error code with its message.
 */
package smwl.net;

/**
 * 接口回调，均在主线程执行。
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
