/* Stand-in for the IronSource SDK (obfuscated names as the code imports them), which can't be had here. */
package b.d.c.w0;

import b.d.c.u0.b_2;
import b.d.c.v0.l;

/** Rewarded video listener. */
public interface d0 {
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdClosed();
    void onRewardedVideoAvailabilityChanged(boolean available);
    void onRewardedVideoAdRewarded(l placement);
    void onRewardedVideoAdShowFailed(b_2 error);
    void onRewardedVideoAdClicked(l placement);
}
