package org.cocos2dx.javascript.service;

import android.content.Intent;

/**
 * Base of every service. SDKWrapper hands each one the activity's lifecycle calls.
 */
public class SDKClass {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onPause() {}
    public void onResume() {}
    public void onDestroy() {}
}
