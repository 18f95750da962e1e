/*
 * Launcher activity that wires the native services into Android's lifecycle. onCreate sets up
 * Utils, then the services, then the advert chain. Each later callback is passed to every service
 * after the framework's own handling.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: starts the services and the adverts, and hands them its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils comes first because services such as RatingService reach the activity through it.
        Utils.init(this);
        SDKWrapper.getInstance().init();
        // AdvertWrapper.init looks its networks up in SDKWrapper, so it must follow
        // SDKWrapper.init.
        AdvertWrapper.getInstance().init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }
}
