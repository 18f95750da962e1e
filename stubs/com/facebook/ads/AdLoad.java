/*
 * Part of the stand-in for Facebook Audience Network: an ad's load state. A load with a placement
 * id succeeds, one without fails; results are posted, and dropped once destroyed.
 */
package com.facebook.ads;

class AdLoad implements Ad {
    private final Ad ad;
    private final String placementId;
    private AdListener listener = null;
    private boolean loaded = false;
    private boolean destroyed = false;

    AdLoad(String placementId) {
        this.ad = this;
        this.placementId = placementId;
    }

    AdLoad(Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    void setListener(AdListener adListener) {
        listener = adListener;
    }

    void load() {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId.isEmpty()) {
                listener.onError(ad, new AdError("No placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    /** Takes the loaded ad for a show: false when there is none. */
    boolean take() {
        boolean wasLoaded = loaded && !destroyed;
        loaded = false;
        return wasLoaded;
    }

    void post(Runnable runnable) {
        AudienceNetworkAds.post(() -> {
            if (!destroyed) {
                runnable.run();
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
