/*
 * Stand-in for Google Play Games' video capture client (obfuscated names as the code imports
 * them), which can't be had here: capture is supported and file capture available. The overlay
 * is an Intent for the Play Games app; when that app is there, the overlay reports itself shown.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import b.c.b.a.f.h;

import java.util.LinkedHashSet;
import java.util.Set;

/** VideosClient */
public class s {
    public static final int CAPTURE_OVERLAY_STATE_SHOWN = 1;

    /** OnCaptureOverlayStateListener */
    public interface a_2 {
        void onCaptureOverlayStateChanged(int overlayState);
    }

    private final Activity activity;
    private final Set<a_2> listeners = new LinkedHashSet<>();

    s(Activity activity) {
        this.activity = activity;
    }

    /** registerOnCaptureOverlayStateChangedListener */
    public void a(a_2 listener) {
        listeners.add(listener);
    }

    /** isCaptureSupported */
    public h<Boolean> j() {
        return h.forResult(true);
    }

    /** isCaptureAvailable */
    public h<Boolean> a(int captureMode) {
        return h.forResult(true);
    }

    /** getCaptureOverlayIntent */
    public h<Intent> i() {
        Intent intent = d_2.screen(d_2.ACTION_SHOW_CAPTURE_OVERLAY);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            for (a_2 listener : listeners) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onCaptureOverlayStateChanged(CAPTURE_OVERLAY_STATE_SHOWN));
            }
        }
        return h.forResult(intent);
    }
}
