/* Stand-in for the AppLovin SDK, which can't be had here: every load receives a new ad. */
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        AppLovinSdk.post(() -> listener.adReceived(new AppLovinAd() {}));
    }
}
