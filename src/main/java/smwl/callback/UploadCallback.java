/*
 * Upload outcome callback; both error and finish deliver a result string.
 */
package smwl.callback;

public interface UploadCallback {
    void onError(String result);

    void onFinish(String result);
}
