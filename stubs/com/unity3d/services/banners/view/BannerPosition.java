/* Stand-in for Unity Ads, which can't be had here. */
package com.unity3d.services.banners.view;

public enum BannerPosition { TOP_CENTER, BOTTOM_CENTER }
