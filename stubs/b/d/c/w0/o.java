/* Stand-in for the IronSource SDK (obfuscated names as the code imports them), which can't be had here. */
package b.d.c.w0;

import b.d.c.u0.b_2;

/** Interstitial listener. */
public interface o {
    void onInterstitialAdReady();
    void onInterstitialAdLoadFailed(b_2 error);
    void onInterstitialAdOpened();
    void onInterstitialAdShowSucceeded();
    void onInterstitialAdShowFailed(b_2 error);
    void onInterstitialAdClicked();
    void onInterstitialAdClosed();
}
