package org.cocos2dx.javascript.service;

import android.app.AlertDialog;

import org.cocos2dx.javascript.AppExport;
import org.cocos2dx.javascript.JsExport;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.Utils;

/**
 * Asks the player to rate the game, in a native dialog or in the game's own UI.
 */
public class RatingService extends SDKClass {
    public static final int RESULT_RATE = 1;
    public static final int RESULT_LATER = 2;

    public void open(boolean openInNativeUI) {
        if (openInNativeUI) {
            new AlertDialog.Builder(Utils.getActivity())
                    .setTitle(R.string.rating_title)
                    .setMessage(R.string.rating_message)
                    .setPositiveButton(R.string.rating_rate, (dialog, which) -> setResult(RESULT_RATE))
                    .setNegativeButton(R.string.rating_later, (dialog, which) -> setResult(RESULT_LATER))
                    .show();
        } else {
            JsExport.jsRatingOpenGameUI(Utils.getActivity().getResources().getConfiguration().orientation);
        }
    }

    /**
     * A "rate" result opens the store page; any other result is only logged.
     */
    public void setResult(int result) {
        if (result == RESULT_RATE) {
            AppExport.openAppStore();
        } else {
            Utils.log("[RatingService setResult] result:%d", result);
        }
    }
}
