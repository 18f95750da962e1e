/*
 * Defines the ad-service contract the game talks to: result codes, a one-method callback, and
 * default methods that do nothing or answer at once with their kind's no-ad code. Subclasses
 * override the show and banner methods for a real SDK, using invokeListener and updateBannerStatus
 * as shared helpers.
 */
package org.cocos2dx.javascript.service;

import org.cocos2dx.javascript.AdvertWrapper;

public class AdvertService extends SDKClass {

	protected static final float ADVERT_RELOAD_DELAY = 30.0F;	// 广告重新加载延迟(秒)

	/**
	 * Result codes do not overlap between ad kinds (1–4 interstitial, 5–8 video, 9–13 reward
	 * video), so one code alone identifies both the kind and the outcome.
	 */
	public static final int VIDEO_CODE_OK = 5;			// 视频播放结束
	public static final int VIDEO_CODE_NO_AD = 6;		// 无视频
	public static final int VIDEO_CODE_PLAYING = 7;		// 视频播放中
	public static final int VIDEO_CODE_PLAY_ERROR = 8;	// 视频播放错误

	public static final int REWARD_VIDEO_CODE_OK = 9;			// 激励视频成功
	public static final int REWARD_VIDEO_CODE_SKIPPED = 10;		// 激励视频未完成
	public static final int REWARD_VIDEO_CODE_NO_AD = 11;		// 无激励视频
	public static final int REWARD_VIDEO_CODE_PLAYING = 12;		// 激励视频播放中
	public static final int REWARD_VIDEO_CODE_PLAY_ERROR = 13;	// 激励视频播放错误

	public static final int INTERSTITIAL_CODE_OK = 1;			// 插屏广告成功
	public static final int INTERSTITIAL_CODE_NO_AD = 2;		// 无插屏广告
	public static final int INTERSTITIAL_CODE_PLAYING = 3;		// 插屏广告播放中
	public static final int INTERSTITIAL_CODE_PLAY_ERROR = 4;	// 插屏广告播放错误

	public static final int BANNER_POS_TOP = 1;		// 横幅到顶部
	public static final int BANNER_POS_BOTTOM = 2;	// 横幅到底部

	public static interface AdvertListener {
		void onFinish(int code);
	}

	public void setup(String appId, String bannerId, String interstitialId, String videoId, String rewardVideoId, boolean isDebug) {}

	/**
	 * A null listener simply drops the result.
	 */
	protected void invokeListener(AdvertListener listener, int code) {
		if (listener != null) {
			listener.onFinish(code);
		}
	}

	/**
	 * Default shows answer synchronously, before returning, with the no-ad code of their kind.
	 */
	public void showInterstitial(AdvertListener listener) {
		if (listener != null) {
			listener.onFinish(AdvertService.INTERSTITIAL_CODE_NO_AD);
		}
	}

	public void showRewardVideo(AdvertListener listener) {
		if (listener != null) {
			listener.onFinish(AdvertService.REWARD_VIDEO_CODE_NO_AD);
		}
	}

	public void showVideo(AdvertListener listener) {
		if (listener != null) {
			listener.onFinish(AdvertService.VIDEO_CODE_NO_AD);
		}
	}

	/**
	 * Lets a subclass push banner changes to the shared AdvertWrapper singleton once its own
	 * banner state is updated.
	 */
	protected void updateBannerStatus() {
		AdvertWrapper.getInstance().updateBanner();
	}

	public boolean getIsBannerReady() {
		return false;
	}

	public void hideBanner() {}
	public void setBannerHint(boolean isHint) {}
	public void setBannerPos(int pos) {}
	public void showBanner() {}
}
