/* Stand-in for Facebook Audience Network's in-stream video, which can't be had here. */
package com.facebook.ads;

import android.content.Context;

public class InstreamVideoAdView extends AdLoad {
    public InstreamVideoAdView(Context context, String placementId, AdSize adSize) {
        super(placementId);
    }

    public void setAdListener(InstreamVideoAdListener listener) {
        setListener(listener);
    }

    public void loadAd() {
        load();
    }
}
