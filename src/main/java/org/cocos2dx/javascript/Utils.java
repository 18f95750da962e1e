package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static helpers over the running activity, set by AppActivity through init().
 */
public class Utils {
    private static final String TAG = "AppActivity";

    private static Cocos2dxActivity activity = null;
    private static RelativeLayout viewGroup = null;

    /**
     * Keeps the activity and lays a full-window RelativeLayout over the game view, for banners.
     */
    public static void init(Cocos2dxActivity appActivity) {
        activity = appActivity;
        viewGroup = new RelativeLayout(appActivity);
        appActivity.addContentView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }

    public static String getPackageName() {
        return activity.getPackageName();
    }

    public static String getResString(int id) {
        return activity.getString(id);
    }

    public static ViewGroup getViewGroup() {
        return viewGroup;
    }

    public static void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public static void runOnGLThread(Runnable runnable) {
        activity.runOnGLThread(runnable);
    }

    public static void runDelayedTask(Runnable runnable, float seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (seconds * 1000));
    }

    /**
     * Formats only when arguments are given, so a message with a '%' from JS is logged as it is.
     */
    public static void log(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    /**
     * Top, bottom, left and right insets in px of the window's display cutout; zeros without one.
     */
    public static float[] getSafeArea() {
        float[] safeArea = new float[4];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                safeArea[0] = cutout.getSafeInsetTop();
                safeArea[1] = cutout.getSafeInsetBottom();
                safeArea[2] = cutout.getSafeInsetLeft();
                safeArea[3] = cutout.getSafeInsetRight();
            }
        }
        return safeArea;
    }
}
