/*
 * Stand-in for the Cocos JS engine bridge (not the engine's code): the JS side of this host. It
 * prints every script it is handed and keeps it, so a run can read what the game would have run.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static synchronized int evalString(String script) {
        System.out.println("[JS] " + script);
        scripts.add(script);
        return 0;
    }

    public static synchronized List<String> getScripts() {
        return new ArrayList<>(scripts);
    }

    public static synchronized void clearScripts() {
        scripts.clear();
    }
}
