/*
 * Stand-in for Facebook Audience Network's banner, which can't be had here: a plain coloured View;
 * destroy takes it off the screen.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final AdLoad adLoad;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        adLoad = new AdLoad(this, placementId);
        setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
    }

    public void setAdListener(AdListener listener) {
        adLoad.setListener(listener);
    }

    public void loadAd() {
        adLoad.load();
    }

    public void destroy() {
        adLoad.destroy();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
