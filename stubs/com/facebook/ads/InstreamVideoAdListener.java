/* Stand-in for Facebook Audience Network, which can't be had here. */
package com.facebook.ads;

public interface InstreamVideoAdListener extends AdListener {
    void onAdVideoComplete(Ad ad);
}
