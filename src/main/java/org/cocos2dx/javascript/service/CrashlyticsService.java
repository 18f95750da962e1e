package org.cocos2dx.javascript.service;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands Java exceptions, log lines and JS errors to Crashlytics.
 */
public class CrashlyticsService extends SDKClass {

    public void reportException(Exception ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    public void reportLog(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    /**
     * The date and JS stack go to the log, then the message is recorded as an exception.
     */
    public void reportJSException(String msg, String stack, String date) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("JS error date: " + date);
        crashlytics.log("JS error stack: " + stack);
        crashlytics.recordException(new Exception(msg));
    }
}
