/*
 * Stand-in for the IronSource SDK's banner layout (obfuscated name as the code imports it), which
 * can't be had here: a plain coloured View. A load with a placement name succeeds, one without
 * fails; results are posted to the main looper, and dropped once destroyed.
 */
package b.d.c;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import b.d.c.w0.b_2;

public class y extends View {
    private b_2 listener = null;
    private boolean destroyed = false;

    y(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x8e, 0x44, 0xad));
    }

    public void setBannerListener(b_2 bannerListener) {
        listener = bannerListener;
    }

    void load(String placement) {
        x.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placement.isEmpty()) {
                listener.onBannerAdLoadFailed(new b.d.c.u0.b_2(x.ERROR_NO_PLACEMENT, "no banner placement"));
            } else {
                listener.onBannerAdLoaded();
            }
        });
    }

    void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
