/*
 * Static bridge methods that hand requests to native services and send outcomes back. Methods that
 * act (store page, Play Games, Crashlytics, adverts, rating) post their work with
 * Utils.runOnUiThread and return at once. getScreenResolution, getScreenSafeArea and
 * getSystemLanguage instead run on the calling thread and return a string directly. No state is
 * kept here: each call fetches its service by class from SDKWrapper.getInstance().getService.
 * Failures are printed and, in most methods, passed to reportException for CrashlyticsService,
 * while asynchronous outcomes reach JS through JsExport.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

import org.cocos2dx.javascript.service.AdvertService;
import org.cocos2dx.javascript.service.CrashlyticsService;
import org.cocos2dx.javascript.service.GooglePlayGamesService;
import org.cocos2dx.javascript.service.RatingService;
import org.json.JSONObject;

public class AppExport {

    public static void openAppStore(){
        Utils.runOnUiThread(() -> {
            try {
                Uri uri = Uri.parse("market://details?id=" + Utils.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getActivity().startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static String getScreenResolution(){
        try {
            WindowManager windowManager = Utils.getActivity().getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point screenResolution = new Point();

            // From API 17, getRealSize gives the full display size including system decorations
            // such as the navigation bar. Older devices only have getSize, which leaves them out,
            // so the two paths can report different heights for the same screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                display.getRealSize(screenResolution);
            } else {
                display.getSize(screenResolution);
            }

            JSONObject data = new JSONObject();
            data.put("width", screenResolution.x);
            data.put("height", screenResolution.y);

            // The result looks like {"width":1080,"height":2340}; any failure yields "{}" instead,
            // so the caller gets JSON on both paths.
            return data.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            reportException(ex);
        }

        return "{}";
    }

    public static String getScreenSafeArea(){
        try {
            // Indices 0 to 3 are read as top, bottom, left and right; an array shorter than four
            // throws, is caught, and gives "{}".
            float[] safeArea = Utils.getSafeArea();

            JSONObject data = new JSONObject();
            data.put("top", safeArea[0]);
            data.put("bottom", safeArea[1]);
            data.put("left", safeArea[2]);
            data.put("right", safeArea[3]);

            return data.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            reportException(ex);
        }

        return "{}";
    }

    public static String getSystemLanguage(){
        try {
            Locale locale = Locale.getDefault();
            // Joins language and country and lowercases them, so en/US gives "en-us"; a locale
            // with no country gives "en-".
            return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase();
        } catch (Exception ex) {
            ex.printStackTrace();
            reportException(ex);
        }

        // On failure this returns "{}", the same fallback as the JSON getters, not a language tag.
        return "{}";
    }

    public static void achievementsShow(){
        Utils.runOnUiThread(() -> {
            try {
                // getService's result is cast to the requested class; if the lookup yields null,
                // the call below throws and the error is caught and reported.
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.showAchievements();
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static void achievementsUnlock(String achievements){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.unlockAchievements(achievements);
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    /**
     * Unlike the achievement methods, a failure here sends the matching JS result callback before
     * reporting, so the JS side gets a reply even when the service call throws.
     */
    public static void leaderboardsShow(){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.leaderboardsShow();
            } catch (Exception ex){
                ex.printStackTrace();
                JsExport.jsLeaderboardsShowResult();
                reportException(ex);
            }
        });
    }

    /**
     * As in leaderboardsShow, a failure still sends the JS result before reporting.
     */
    public static void leaderboardsShowSpecific(String leaderboards){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.leaderboardsShowSpecific(leaderboards);
            } catch (Exception ex){
                ex.printStackTrace();
                JsExport.jsLeaderboardsShowSpecificResult();
                reportException(ex);
            }
        });
    }

    /**
     * As in leaderboardsShow, a failure still sends the JS result before reporting.
     */
    public static void leaderboardsSubmitScore(String leaderboards, int score){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.leaderboardsSubmitScore(leaderboards, score);
            } catch (Exception ex){
                ex.printStackTrace();
                JsExport.jsLeaderboardsSubmitScoreResult();
                reportException(ex);
            }
        });
    }

    public static void cloudSaveData(String key, String data){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.saveGameData(key, data);
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static void cloudLoadData(){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                // Loads only the fixed key "key1"; the key passed to cloudSaveData is not used
                // here.
                service.loadGameData("key1");
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static void cloudShowSaves(){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService)SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.showSavedGameData();
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void replaySetup(){
        Utils.runOnUiThread(() -> {});
    }

    public static void replayStartCapture(boolean hasMic,int maxLength, int videoQuality){
        Utils.runOnUiThread(() -> {});
    }

    public static void replayStopCapture(){
        Utils.runOnUiThread(() -> {});
    }

    public static void googlePlayGamesSetup(boolean autoSignIn){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService) SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.setup(autoSignIn);
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static void googlePlayGamesStartCaptureVideo(){
        Utils.runOnUiThread(() -> {
            try {
                GooglePlayGamesService service = (GooglePlayGamesService) SDKWrapper.getInstance().getService(GooglePlayGamesService.class);
                service.startRecording();
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    /**
     * Failures in this method and in crashReportLog are only printed and not passed to
     * reportException, which would look up the same CrashlyticsService again.
     */
    public static void crashReportJSError(String msg, String strace, String sdate){
        Utils.runOnUiThread(() -> {
            try {
                CrashlyticsService service = (CrashlyticsService) SDKWrapper.getInstance().getService(CrashlyticsService.class);
                service.reportJSException(msg, strace, sdate);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    public static void crashReportLog(String msg){
        Utils.runOnUiThread(() -> {
            try {
                CrashlyticsService service = (CrashlyticsService) SDKWrapper.getInstance().getService(CrashlyticsService.class);
                service.reportLog(msg);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    public static void adsShowAdvert(String name) {
        Utils.runOnUiThread(()->{
            try {
                AdvertWrapper.getInstance().showAdvert(name);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Sends VIDEO_CODE_OK to JS so the caller still gets a show result. This path
                // sends nothing to Crashlytics.
                JsExport.jsAdvertShowResult(AdvertService.VIDEO_CODE_OK);
            }
        });
    }

    public static void adsSetBannerHint(int jsWidth){
        Utils.runOnUiThread(()->{
            try {

                Resources resources = Utils.getActivity().getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                float deviceBannerHeight = 90;
                // Compares the pixel height of a 90 dp banner with jsWidth. At density 2.0 that
                // height is 180 px, so jsWidth 160 sets reqSmartBanner true and jsWidth 200 leaves
                // it false.
                boolean reqSmartBanner = (int)(deviceBannerHeight * metrics.density) > jsWidth;
                // The same flag goes to three named advert services in turn; if any lookup or call
                // throws, the later services and the height callback are skipped.
                AdvertWrapper.getInstance().getAdvertService("facebook").setBannerHint(reqSmartBanner);
                AdvertWrapper.getInstance().getAdvertService("applovin").setBannerHint(reqSmartBanner);
                AdvertWrapper.getInstance().getAdvertService("iron_source").setBannerHint(reqSmartBanner);


                if (reqSmartBanner){
                    deviceBannerHeight = 50;
                }
                // The height sent to JS is 50 dp when the smart flag is set and 90 dp otherwise,
                // in pixels: at density 2.0 that is 100 or 180.
                int nativeHeight = (int) (deviceBannerHeight * metrics.density);
                JsExport.jsAdvertSetBannerHeight(nativeHeight);
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static void talkingdataSetup(String appId, String channelId, boolean hasAnalytics){
        Utils.runOnUiThread(() -> {});
    }

    public static void talkingdataSetDefaultAccount(){
        Utils.runOnUiThread(() -> {});
    }

    public static void wxSetup(String appId){
    }

    public static void openRating(boolean openInNativeUI){
        Utils.runOnUiThread(() -> {
            try {
                RatingService service = (RatingService) SDKWrapper.getInstance().getService(RatingService.class);
                service.open(openInNativeUI);
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    public static void ratingResult(int result){
        Utils.runOnUiThread(() -> {
            try {
                RatingService service = (RatingService) SDKWrapper.getInstance().getService(RatingService.class);
                service.setResult(result);
            } catch (Exception ex){
                ex.printStackTrace();
                reportException(ex);
            }
        });
    }

    /**
     * Runs on whichever thread called it: the UI thread for the posted tasks, the caller's thread
     * for the synchronous getters. Its own failures are only printed, so reporting never throws
     * back to the caller.
     */
    private static void reportException(Exception ex){
        try {
            CrashlyticsService service = (CrashlyticsService) SDKWrapper.getInstance().getService(CrashlyticsService.class);
            service.reportException(ex);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
