/* Stand-in for the AppLovin SDK, which can't be had here. */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
