/*
 * Stand-in for the Cocos engine helper (not the engine's code): there is no GL thread here, so
 * runOnGLThread queues the work on the main looper; it still returns before the work runs.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnGLThread(Runnable runnable) {
        handler.post(runnable);
    }
}
