/*
 * Builds JavaScript call strings for result callbacks and passes them to jsInvoke. jsInvoke posts
 * each one to the GL thread, logs it and evaluates it with
 * Cocos2dxJavascriptJavaBridge.evalString. Callers return before the script runs, and evaluation
 * errors are only printed.
 */
package org.cocos2dx.javascript;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class JsExport {
    public static void jsAchievementsShowResult(){
        jsInvoke("appAchievementsShowResult();");
    }

    public static void jsAchievementsUnlockResult(){
        jsInvoke("appAchievementsUnlockResult();");
    }

    public static void jsCloudSaveDataResult(String key, boolean hasSuccess){
        // The key is quoted and escaped so it is passed to JS as a string literal
        jsInvoke(String.format("appCloudSaveDataResult(%s, %s);", JSONObject.quote(key), hasSuccess ? "true" : "false"));
    }

    public static void jsCloudLoadDataResult(String key, String data, boolean hasSuccess){
        // Both key and data go through JSONObject.quote, so quotes and newlines in the saved data
        // stay inside the JS string literals.
        jsInvoke(String.format("appCloudLoadDataResult(%s, %s, %s);", JSONObject.quote(key), JSONObject.quote(data), hasSuccess ? "true" : "false"));
    }

    public static void jsCloudShowSavedGameDataResult(){
        jsInvoke("appCloudShowSavedGameDataResult();");
    }

    public static void jsLeaderboardsShowResult(){
        jsInvoke("appLeaderboardsShowResult();");
    }

    public static void jsLeaderboardsShowSpecificResult(){
        jsInvoke("appLeaderboardsShowSpecificResult();");
    }

    public static void jsLeaderboardsSubmitScoreResult(){
        jsInvoke("appLeaderboardsSubmitSocreResult()");
    }

    public static void jsReplayStartCaptureResult(boolean hasSuccess){
        jsInvoke(String.format("appReplayStartCaptureResult(%s);", hasSuccess ? "true" : "false"));
    }

    public static void jsReplayStopCaptureResult(boolean hasSuccess){
        jsInvoke(String.format("appReplayStopCaptureResult(%s);", hasSuccess ? "true" : "false"));
    }

    public static void jsAdvertShowResult(int result){
        // Locale.ROOT keeps the %d output in ASCII digits whatever the device locale, so the
        // evaluated source stays valid JS.
        jsInvoke(String.format(Locale.ROOT, "appAdvertShowResult(%d);", result));
    }

    public static void jsAdvertSetBannerHeight(int height){
        jsInvoke(String.format(Locale.ROOT, "appAdvertSetBannerHeight(%d);", height));
    }

    public static void jsRatingOpenGameUI(int gameUILayout){
        jsInvoke(String.format(Locale.ROOT, "appRatingOpenGameUI(%d);", gameUILayout));
    }

    private static void jsInvoke(String value){
        // Evaluation is posted to the GL thread, so a caller on any other thread, such as the UI
        // thread, returns at once.
        Utils.runOnGLThread(() -> {
            try {
                Utils.log("[AppActivity jsInvoke] " + value);
                Cocos2dxJavascriptJavaBridge.evalString(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
