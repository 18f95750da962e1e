/*
 * Connects the ad contract to the Unity Ads, Unity Monetization and Unity Banners SDKs. setup must
 * run first: it stores the placement ids, marks the service initialized and registers SDK
 * listeners, and until then every video request answers with its no-ad code. Banners load when
 * Unity Ads reports the banner placement ready, and the loaded view is added to the game's view
 * group hidden, so showBanner and hideBanner only toggle its visibility. Reward and plain videos
 * each keep a playing flag and a stored listener that bridge the show call and the SDK's later
 * finish callback. Interstitials are not overridden and keep the base answer.
 */
package org.cocos2dx.javascript.service;

import android.view.View;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import org.cocos2dx.javascript.Utils;

public class AdvertUnityAdsService extends AdvertService {

	/**
	 * Set by setup before any SDK reports success; real availability is checked per request
	 * through UnityMonetization.isReady.
	 */
	private boolean             isInited = false;
	/**
	 * True from a banner load until its unload; only the banner listener registered in setup
	 * changes it.
	 */
	private boolean             isBannerReady = false;
	/**
	 * Guards against a second overlapping play of the same kind; the plain and reward flags are
	 * independent and do not block each other.
	 */
	private boolean             isVideoPlaying = false;
	private boolean             isRewardVideoPlaying = false;
	/**
	 * Empty until setup; read by the ready and error callbacks to decide which placement to load
	 * as a banner.
	 */
	private String              bannerPlacement = "";
	private String              videoPlacement = "";
	private String				rewardVideoPlacement = "";
	private View 				bannerView = null;		// banner View对象
	/**
	 * The reward video's listener, and below it the plain video's. Each is filled just before its
	 * show and cleared after its finish.
	 */
	private AdvertListener      advertListener = null;	// 回调函数
	private AdvertListener      videoListener = null;

	// 错误码转字符串
	private String adsErrorToString(UnityAds.UnityAdsError error) {
		// Used only for logging; any value not listed, including null, falls through to unknown,
		// since the == comparisons never throw.
		if (error == UnityAds.UnityAdsError.NOT_INITIALIZED) {
			return "NOT_INITIALIZED";
		} else if (error == UnityAds.UnityAdsError.INITIALIZE_FAILED) {
			return "INITIALIZE_FAILED";
		} else if (error == UnityAds.UnityAdsError.INVALID_ARGUMENT) {
			return "INVALID_ARGUMENT";
		} else if (error == UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR) {
			return "VIDEO_PLAYER_ERROR";
		} else if (error == UnityAds.UnityAdsError.INIT_SANITY_CHECK_FAIL) {
			return "INIT_SANITY_CHECK_FAIL";
		} else if (error == UnityAds.UnityAdsError.AD_BLOCKER_DETECTED) {
			return "AD_BLOCKER_DETECTED";
		} else if (error == UnityAds.UnityAdsError.FILE_IO_ERROR) {
			return "FILE_IO_ERROR";
		} else if (error == UnityAds.UnityAdsError.DEVICE_ID_ERROR) {
			return "DEVICE_ID_ERROR";
		} else if (error == UnityAds.UnityAdsError.SHOW_ERROR) {
			return "SHOW_ERROR";
		} else if (error == UnityAds.UnityAdsError.INTERNAL_ERROR) {
			return "INTERNAL_ERROR";
		}
		return "unknown";
	}

	/**
	 * Same fallback as above: an unlisted or null state gives unknown.
	 */
	private String finishStateToString(UnityAds.FinishState state) {
		if (state == UnityAds.FinishState.COMPLETED) {
			return "COMPLETED";
		} else if (state == UnityAds.FinishState.SKIPPED) {
			return "SKIPPED";
		} else if (state == UnityAds.FinishState.ERROR) {
			return "ERROR";
		}
		return "unknown";
	}

	private String placementContentStateToString(UnityMonetization.PlacementContentState state) {
		if (state == UnityMonetization.PlacementContentState.READY) {
			return "READY";
		} else if (state == UnityMonetization.PlacementContentState.NOT_AVAILABLE) {
			return "NOT_AVAILABLE";
		} else if (state == UnityMonetization.PlacementContentState.DISABLED) {
			return "DISABLED";
		} else if (state == UnityMonetization.PlacementContentState.WAITING) {
			return "WAITING";
		} else if (state == UnityMonetization.PlacementContentState.NO_FILL) {
			return "NO_FILL";
		}
		return "unknown";
	}

	// 取是否有Banner可显示
	@Override
	public boolean getIsBannerReady() {
		return this.isBannerReady;
	}

	// 隐藏Banner
	@Override
	public void hideBanner() {
		// No-op until a banner has loaded; the view stays in the layout and only its visibility
		// changes.
		if(this.bannerView != null){
			this.bannerView.setVisibility(View.GONE);
		}
	}

	// 设置Banner位置
	@Override
	public void setBannerPos(int pos){
		// The SDK keeps the position itself, so it holds for a banner that has not loaded yet.
		if(pos == AdvertService.BANNER_POS_TOP){
			// Values other than BANNER_POS_TOP and BANNER_POS_BOTTOM leave the current position
			// unchanged.
			UnityBanners.setBannerPosition(BannerPosition.TOP_CENTER);
		}else if(pos == AdvertService.BANNER_POS_BOTTOM){
			UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
		}
	}

	// 初始化广告
	@Override
	public void setup(String appId, String bannerId, String interstitialId, String videoId, String rewardVideoId, boolean isDebug) {
		Utils.log("[AdvertUnityAdsService setup] appId:%s bannerId:%s interstitialId:%s videoId:%s rewardVideoId:%s isDebug:%s", appId, bannerId, interstitialId, videoId, rewardVideoId, isDebug);

		// 初始化参数
		this.isInited = true;
		// Resetting both playing flags means a repeated setup clears any play whose finish
		// callback never arrived.
		this.isVideoPlaying = false;
		this.isRewardVideoPlaying = false;
		this.bannerPlacement = bannerId;
		this.videoPlacement = videoId;
		this.rewardVideoPlacement = rewardVideoId;

		// 初始化广告SDK
		UnityAds.initialize(Utils.getActivity(), appId, new IUnityAdsListener() {
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String placement) {
				Utils.log("[AdvertUnityAdsService onUnityAdsError] placement:%s error:%s", placement, adsErrorToString(error));
			}
			@Override
			public void onUnityAdsFinish(String placement, UnityAds.FinishState state) {
				Utils.log("[AdvertUnityAdsService onUnityAdsFinish] placement:%s, state:%s", placement, finishStateToString(state));
			}
			@Override
			public void onUnityAdsReady(String placement) {
				Utils.log("[AdvertUnityAdsService onUnityAdsReady] %s", placement);
				// A banner load starts each time the banner placement reports ready; a null
				// bannerId never matches, so no banner loads.
				if (placement.equals(bannerPlacement)) {
					UnityBanners.loadBanner(Utils.getActivity(), bannerPlacement);
				}
			}
			@Override
			public void onUnityAdsStart(String placement) {
				Utils.log("[AdvertUnityAdsService onUnityAdsStart] %s", placement);
			}
		}, isDebug);

		// 初始化内容推送SDK
		UnityMonetization.initialize(Utils.getActivity(), appId, new IUnityMonetizationListener() {
			@Override
			public void onPlacementContentReady(String placement, PlacementContent content) {
				Utils.log("[AdvertUnityAdsService onPlacementContentReady] placement:%s", placement);
			}
			@Override
			public void onPlacementContentStateChange(String placement, PlacementContent content, UnityMonetization.PlacementContentState fromState, UnityMonetization.PlacementContentState toState) {
				Utils.log("[AdvertUnityAdsService onPlacementContentStateChange] placement:%s from:%s to:%s", placement, placementContentStateToString(fromState), placementContentStateToString(toState));
			}
			@Override
			public void onUnityServicesError(UnityServices.UnityServicesError error, String placement) {
				// Only two service errors get names; the rest log as unknown.
				String errorString = "unknown";
				if (error == UnityServices.UnityServicesError.INVALID_ARGUMENT) {
					errorString = "INVALID_ARGUMENT";
				} else if (error == UnityServices.UnityServicesError.INIT_SANITY_CHECK_FAIL) {
					errorString = "INIT_SANITY_CHECK_FAIL";
				}
				Utils.log("[AdvertUnityAdsService onUnityServicesError] placement:%s error:%s", placement, errorString);
			}
		}, isDebug);

		// 初始化横幅广告
		UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);	// 初始化显示在底部
		UnityBanners.setBannerListener(new IUnityBannerListener() {
			@Override
			public void onUnityBannerClick(String placementId) {
				Utils.log("[AdvertUnityAdsService onUnityBannerClick] %s", placementId);
			}
			@Override
			public void onUnityBannerError(String message) {
				Utils.log("[AdvertUnityAdsService onUnityBannerError] %s", message);
				// Each banner error schedules one fresh load after ADVERT_RELOAD_DELAY, so
				// repeated failures keep retrying at that interval.
				Utils.runDelayedTask(()->{
					UnityBanners.loadBanner(Utils.getActivity(), bannerPlacement);
				}, AdvertService.ADVERT_RELOAD_DELAY);
			}
			@Override
			public void onUnityBannerHide(String placementId) {
				Utils.log("[AdvertUnityAdsService onUnityBannerHide] %s", placementId);
			}
			@Override
			public void onUnityBannerLoaded(String placementId, View view) {
				Utils.log("[AdvertUnityAdsService onUnityBannerLoaded] %s", placementId);

				isBannerReady = true;
				// Removing the previous view first keeps at most one banner view in the view
				// group.
				if(bannerView !=null){
					Utils.getViewGroup().removeView(bannerView);
					bannerView = null;
				}
				bannerView = view;
				Utils.getViewGroup().addView(bannerView);
				// A new banner starts hidden and the game must call showBanner to display it; the
				// wrapper is told only after isBannerReady and bannerView are set, so it sees the
				// new state.
				hideBanner();
				updateBannerStatus();
			}
			@Override
			public void onUnityBannerShow(String placementId) {
				Utils.log("[AdvertUnityAdsService onUnityBannerShow] %s", placementId);
			}
			@Override
			public void onUnityBannerUnloaded(String placementId) {
				Utils.log("[AdvertUnityAdsService onUnityBannerUnloaded] %s", placementId);
				// Clears the ready flag and view before notifying the wrapper, mirroring the load
				// path.
				isBannerReady = false;
				if(bannerView !=null){
					Utils.getViewGroup().removeView(bannerView);
					bannerView = null;
				}
				updateBannerStatus();
			}
		});
	}

	// 显示Banner
	@Override
	public void showBanner(){
		if(this.bannerView != null){
			this.bannerView.setVisibility(View.VISIBLE);
		}
	}

	// 播放激励视频
	@Override
	public void showRewardVideo(AdvertListener listener) {
		// Checks run in order and the first failure answers at once: not initialized, not ready or
		// non-SHOW_AD content give 11, while an overlapping play gives 12 and leaves the running
		// play's stored listener untouched.
		if (!isInited) {
			this.invokeListener(listener, AdvertService.REWARD_VIDEO_CODE_NO_AD);
		} else if (this.isRewardVideoPlaying) {
			this.invokeListener(listener, AdvertService.REWARD_VIDEO_CODE_PLAYING);
		} else if (!UnityMonetization.isReady(rewardVideoPlacement)) {
			this.invokeListener(listener, AdvertService.REWARD_VIDEO_CODE_NO_AD);
		} else {
			PlacementContent placementContent = UnityMonetization.getPlacementContent(rewardVideoPlacement);
			// The type check guards the ShowAdPlacementContent cast below; other content kinds are
			// reported as no ad.
			if (!placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
				this.invokeListener(listener, AdvertService.REWARD_VIDEO_CODE_NO_AD);
			} else {
				// 准备回调
				this.advertListener = listener;
				// Listener and flag are set before show so the finish callback, which reads the
				// field rather than the parameter, finds them.
				this.isRewardVideoPlaying = true;
				// 播放渲染
				((ShowAdPlacementContent)placementContent).show(Utils.getActivity(), new IShowAdListener() {
					// 播放结束
					@Override
					public void onAdFinished(String placement, UnityAds.FinishState finishState) {
						Utils.log("[AdvertUnityAdsService RewardedVideo.onAdFinished] placement:%s state:%s", placement, finishStateToString(finishState));
						// Mapping: COMPLETED gives 9, SKIPPED 10, ERROR 13; any other state keeps
						// the default 11.
						int ret = AdvertService.REWARD_VIDEO_CODE_NO_AD;
						if (finishState == UnityAds.FinishState.COMPLETED) {
							ret = AdvertService.REWARD_VIDEO_CODE_OK;
						} else if (finishState == UnityAds.FinishState.SKIPPED) {
							ret = AdvertService.REWARD_VIDEO_CODE_SKIPPED;
						} else if (finishState == UnityAds.FinishState.ERROR) {
							ret = AdvertService.REWARD_VIDEO_CODE_PLAY_ERROR;
						}
						// The listener runs before the flag and field are cleared, so a
						// showRewardVideo called from inside onFinish is answered with 12.
						invokeListener(advertListener, ret);
						isRewardVideoPlaying = false;
						advertListener = null;
					}
					// 播放开始
					@Override
					public void onAdStarted(String placement) {
						Utils.log("[AdvertUnityAdsService RewardedVideo.onAdStarted] placement:%s", placement);
						// Re-asserts the flag already set before show.
						isRewardVideoPlaying = true;
					}
				});
			}
		}
	}

	// 播放视频
	@Override
	public void showVideo(AdvertListener listener) {
		// Same order of checks as showRewardVideo, with codes 6 for no ad and 7 for an overlapping
		// play.
		if (!isInited) {
			this.invokeListener(listener, AdvertService.VIDEO_CODE_NO_AD);
		} else if (this.isVideoPlaying) {
			this.invokeListener(listener, AdvertService.VIDEO_CODE_PLAYING);
		} else if (!UnityMonetization.isReady(videoPlacement)) {
			this.invokeListener(listener, AdvertService.VIDEO_CODE_NO_AD);
		} else {
			PlacementContent placementContent = UnityMonetization.getPlacementContent(videoPlacement);
			if (!placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
				this.invokeListener(listener, AdvertService.VIDEO_CODE_NO_AD);
			} else {
				// 准备回调
				this.videoListener = listener;
				this.isVideoPlaying = true;
				// 播放渲染
				((ShowAdPlacementContent)placementContent).show(Utils.getActivity(), new IShowAdListener() {
					// 播放结束
					@Override
					public void onAdFinished(String placement, UnityAds.FinishState finishState) {
						Utils.log("[AdvertUnityAdsService RewardedVideo.onAdFinished] placement:%s state:%s", placement, finishStateToString(finishState));
						int ret = AdvertService.VIDEO_CODE_NO_AD;
						// Unlike the reward path, a skipped plain video counts as success:
						// COMPLETED or SKIPPED give 5, ERROR gives 8, anything else keeps 6.
						if (finishState == UnityAds.FinishState.COMPLETED || finishState == UnityAds.FinishState.SKIPPED) {
							ret = AdvertService.VIDEO_CODE_OK;
						} else if (finishState == UnityAds.FinishState.ERROR) {
							ret = AdvertService.VIDEO_CODE_PLAY_ERROR;
						}
						// As with the reward video, the listener is called before the flag clears,
						// so a nested showVideo gets 7.
						invokeListener(videoListener, ret);
						isVideoPlaying = false;
						videoListener = null;
					}
					// 播放开始
					@Override
					public void onAdStarted(String placement) {
						Utils.log("[AdvertUnityAdsService RewardedVideo.onAdStarted] placement:%s", placement);
						isVideoPlaying = true;
					}
				});
			}
		}
	}
}
