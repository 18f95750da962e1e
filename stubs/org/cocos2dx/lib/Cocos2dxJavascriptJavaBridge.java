/*
 * Stand-in for the Cocos2d-x engine's JS bridge, which can't be had here: there is no script
 * engine, so the JS source handed to it is written to the log.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
