/* Stand-in for the IronSource SDK (obfuscated names as the code imports them), which can't be had here. */
package b.d.c.w0;

/** Banner listener. */
public interface b_2 {
    void onBannerAdClicked();
    void onBannerAdLoaded();
    void onBannerAdLoadFailed(b.d.c.u0.b_2 error);
}
