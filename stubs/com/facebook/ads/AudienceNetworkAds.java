/*
 * Stand-in for Facebook Audience Network, which can't be had here: initialization succeeds, and
 * its listener is posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener = null;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            listener = initListener;
            return this;
        }

        public void initialize() {
            post(() -> listener.onInitialized(new InitResult("Initialized")));
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        // The context is ignored and a fresh builder returned, whereas the real SDK uses the
        // context to start Audience Network.
        return new InitSettingsBuilder();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
