/*
 * Callback with a single notification, fired once clearing has completed.
 */
package smwl.callback;

public interface ClearCallback {
    void onCleared();
}
