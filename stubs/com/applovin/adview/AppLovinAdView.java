/*
 * Stand-in for the AppLovin SDK's banner view, which can't be had here: a plain coloured View
 * that receives an ad on every load; destroy takes it off the screen.
 */
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
    private AppLovinAdLoadListener loadListener = null;
    private boolean destroyed = false;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xe0, 0x60, 0x20));
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {}

    public void setAdClickListener(AppLovinAdClickListener listener) {}

    public void loadNextAd() {
        AppLovinSdk.post(() -> {
            if (!destroyed && loadListener != null) {
                loadListener.adReceived(new AppLovinAd() {});
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
