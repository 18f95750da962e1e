/*
 * Stand-in for the IronSource SDK's static entry point (obfuscated name as the code imports it),
 * which can't be had here. After init with an app key, an interstitial load succeeds and a rewarded
 * video is available; showing opens the ad, completes it (reward earned) and closes it; the
 * rewarded video is available again after it closes, and one without a placement fails to show.
 * Every callback is posted to the main looper.
 */
package b.d.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import b.d.c.v0.l;
import b.d.c.w0.d0;
import b.d.c.w0.o;

public class x {
    /** The ad units that init sets up. */
    public enum a_2 { BANNER, INTERSTITIAL, REWARDED_VIDEO }

    static final int ERROR_NOT_INITIALIZED = 508;
    static final int ERROR_NO_PLACEMENT = 606;

    private static boolean inited = false;
    private static boolean interstitialReady = false;
    private static boolean rewardedVideoAvailable = false;
    private static o interstitialListener = null;
    private static d0 rewardedVideoListener = null;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** init */
    public static void a(Activity activity, String appKey, a_2... adUnits) {
        inited = !appKey.isEmpty();
        interstitialReady = false;
        setRewardedVideoAvailable(inited);
    }

    /** createBanner */
    public static y a(Activity activity, r size) {
        return new y(activity);
    }

    /** destroyBanner */
    public static void a(y banner) {
        banner.destroy();
    }

    /** loadBanner */
    public static void a(y banner, String placement) {
        banner.load(placement);
    }

    /** setInterstitialListener */
    public static void a(o listener) {
        interstitialListener = listener;
    }

    /** setRewardedVideoListener */
    public static void a(d0 listener) {
        rewardedVideoListener = listener;
    }

    /** loadInterstitial */
    public static void c() {
        post(() -> {
            if (inited) {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new b.d.c.u0.b_2(ERROR_NOT_INITIALIZED, "not initialized"));
            }
        });
    }

    /** isInterstitialReady */
    public static boolean a() {
        return interstitialReady;
    }

    /** showInterstitial */
    public static void a(String placement) {
        interstitialReady = false;
        post(() -> interstitialListener.onInterstitialAdOpened());
        post(() -> interstitialListener.onInterstitialAdShowSucceeded());
        post(() -> interstitialListener.onInterstitialAdClosed());
    }

    /** isRewardedVideoAvailable */
    public static boolean b() {
        return rewardedVideoAvailable;
    }

    /** showRewardedVideo */
    public static void b(String placement) {
        if (placement.isEmpty()) {
            post(() -> rewardedVideoListener.onRewardedVideoAdShowFailed(new b.d.c.u0.b_2(ERROR_NO_PLACEMENT, "no placement")));
            return;
        }
        rewardedVideoAvailable = false;
        post(() -> rewardedVideoListener.onRewardedVideoAdOpened());
        post(() -> rewardedVideoListener.onRewardedVideoAdRewarded(new l(placement)));
        post(() -> rewardedVideoListener.onRewardedVideoAdClosed());
        setRewardedVideoAvailable(true);
    }

    private static void setRewardedVideoAvailable(boolean available) {
        post(() -> {
            rewardedVideoAvailable = available;
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
            }
        });
    }

    /** onPause */
    public static void a(Activity activity) {}

    /** onResume */
    public static void b(Activity activity) {}
}
