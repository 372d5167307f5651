/*
 * A single-method callback that signals a close, with no arguments.
 */
package smwl.listener;

public interface CloseListener {
    void close();
}
