/* Stand-in for Facebook Audience Network, which can't be had here. */
package com.facebook.ads;

import android.content.Context;

public class InstreamVideoAdView implements Ad {
    private final AdLoad adLoad;

    public InstreamVideoAdView(Context context, String placementId, AdSize adSize) {
        adLoad = new AdLoad(this, placementId);
    }

    public void setAdListener(InstreamVideoAdListener listener) {
        adLoad.setListener(listener);
    }

    public void loadAd() {
        adLoad.load();
    }

    public void destroy() {
        adLoad.destroyed = true;
    }
}
