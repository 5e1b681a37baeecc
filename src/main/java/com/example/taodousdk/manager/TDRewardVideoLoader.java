/*
 * Loads one rewarded video for an ad slot and shows it. loadAD asks TDSDK for the slot's config.
 * getRewardAd parses that config into mKsAd, and initADType routes on its platform: "gdt" creates
 * and loads a RewardVideoAD, "jw" fetches a local ad and caches its video file through
 * VideoDownloader, and "tt" only sets platId. The flags iscached and isshown gate showAD, which
 * either opens a portrait or landscape player activity for the local ad or calls the loaded
 * RewardVideoAD. Events go to a static callback shared by all loaders, and onDestroy drops this
 * loader's state.
 */
package com.example.taodousdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDLandscapeVideoActivity;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.callback.AdCallBack;
import com.example.taodousdk.callback.RewardVideoADCallBack;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.VideoDownloader;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 激励视频摘要。
 */
public class TDRewardVideoLoader {
	private static final String TAG ="KuaiShua_KSRewardVideoAD";
	/**
	 * Sent as the ad type in every reportEvent call, and copied into the local ad's adType and
	 * videoType.
	 */
	private int adtype = 3;
    private Activity mActivity;
    private AdConfig mKsAd;
    private AdInfo mAd;
    private String mAdId;
    private int platId;
    /**
     * Set by the constructor: 0 when the screen is wider than tall, 1 otherwise. It is sent with
     * both ad requests and picks the player activity in showAD.
     */
    private int orientation = 1;
    /**
     * Set by onADShow for "gdt" and by showAD for local ads. Reset together with iscached on each
     * new config response, so showAD refuses a second play of the same ad only.
     */
    private boolean isshown = false;
    private boolean iscached = false;
	/**
	 * Static, so every loader shares one callback and the player activities read it: setting it on
	 * one instance replaces it for all, and showAD sets the showing loader's own again. onDestroy
	 * clears it only while it is still this loader's.
	 */
	public static RewardVideoADCallBack mRewardVideoADCallBack;
	/**
	 * This loader's own callback. showAD copies it back into the shared static field, and
	 * onDestroy compares against it.
	 */
	private RewardVideoADCallBack rewardVideoADCallBack;
    /**
     * 激励视频广告将被创建
     */
    private RewardVideoAD mRewardVideoAD;
    /**
     * Static as well: showAD sets it to the showing loader's own property (null when it has none),
     * so the completion reward is that loader's.
     */
    public static TDRewardProperty mTDRewardProperty = null;
    /**
     * Null when the two-argument constructor is used, in which case no reward is reported on
     * completion.
     */
    private TDRewardProperty rewardProperty;
    /**
     * 激励视频广告状态监听器
     */
    private RewardVideoADListener mTencentRewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
            // For "gdt" this is the only place iscached becomes true. Without it showAD would
            // always fail with ERROR_414.
            iscached = true;
            //广告缓存成功
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onVideoCached();
            }
        }

        @Override
        public void onADShow() {
            isshown = true;
            // 视频广告页面已展示
            TDSDK.getInstance().reportEvent(mAdId,adtype,Integer.parseInt(mKsAd.adId),
					0,null,platId,mKsAd.requestId,"");
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdShow();
            }
        }

        @Override
        public void onReward() {
            // 视频播放达到激励条件的
        }

        @Override
        public void onADExpose() {//广告曝光回调
        }

        @Override
        public void onADClick() {
            // 用户点击广告
            TDSDK.getInstance().reportEvent(mAdId,adtype,Integer.parseInt(mKsAd.adId),
					2,null,platId,mKsAd.requestId,"");
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdClick();
            }
        }

        @Override
        public void onVideoComplete() {
            // 视频播放完毕回调
            TDSDK.getInstance().reportEvent(mAdId,adtype,Integer.parseInt(mKsAd.adId),
					1,null,platId,mKsAd.requestId,"");
            // Reads the static property that showAD set from the showing loader, so the reward
            // goes with that loader's userID, count, name and mediaExtra.
            if (mTDRewardProperty !=null){
                TDSDK.getInstance().reportReward(mActivity,mKsAd.adId,platId,mTDRewardProperty.userID,mAdId,mTDRewardProperty.rewardCount,mTDRewardProperty.rewardName,mTDRewardProperty.mediaExtra);
            }
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            // 用户关闭
            TDSDK.getInstance().reportEvent(mAdId,adtype,Integer.parseInt(mKsAd.adId),
					5,null,platId,mKsAd.requestId,"");
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            // 广告播放出错
            TDSDK.getInstance().reportEvent(mAdId,adtype,Integer.parseInt(mKsAd.adId),
					4,null,platId,mKsAd.requestId,adError.getErrorCode()+"-"+adError.getErrorMsg());
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    };

    /**
     * 创建激励视频实例
     * @param activity 上下文
     * @param id 广告位ID
     */
    public TDRewardVideoLoader(Activity activity, String id) {
        this.mActivity=activity;
		this.mAdId=id;
        // Example: with 1920x1080 metrics, width > height gives orientation 0. A square screen
        // gives 1.
        DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        if (metrics.widthPixels>metrics.heightPixels){
			orientation = 0;
		}else {
			orientation = 1;
		}
    }
    /**
     * 创建激励视频实例
     * @param activity 上下文
     * @param id 广告位ID
     * @param property 激励视频参数
     */
    public TDRewardVideoLoader(Activity activity, String id, TDRewardProperty property) {
		this.rewardProperty = property;
        this.mActivity=activity;
        this.mAdId=id;
        DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        if (metrics.widthPixels>metrics.heightPixels){
            orientation = 0;
        }else {
            orientation = 1;
        }
    }

    /**
     * 缓存视频
     */
    private void cacheVideo() {
        // The cache path is derived from the video URL. If the file is already there, the ad
        // counts as cached at once, and onVideoCached fires before cacheVideo returns.
        String path = VideoDownloader.getCachePath(mActivity,mAd.videoUrl);
        File f = new File(path);
        if (f.exists()){
            Logger.log(TAG,"视频已缓存path文件存在 = "+path);
            iscached = true;
			//广告缓存成功
			if (mRewardVideoADCallBack != null) {
				mRewardVideoADCallBack.onVideoCached();
			}
        }else {
            // The downloader is obtained per video URL from ApiConfig. Its callback decides the
            // outcome only once the download finishes.
            VideoDownloader downloader = ApiConfig.getOrCreate(mAd.videoUrl);
            downloader.setCacheCallback(new VideoDownloader.CacheCallback() {
                @Override
                public void onComplete(String path) {
                    File f = new File(path);
                    if (f.exists()){
                        Logger.log(TAG,"视频缓存完成path文件存在 = "+path);
                        iscached = true;
						//广告缓存成功
						if (mRewardVideoADCallBack != null) {
							mRewardVideoADCallBack.onVideoCached();
						}
                    }else {
						if (mRewardVideoADCallBack != null) {
							mRewardVideoADCallBack.onAdFail(ErrorCode.ERROR_502, "视频加载失败");
						}
					}
                }
            });
            // mAd.slotId must be numeric because it is parsed with Integer.parseInt.
            downloader.startDownload(mActivity,Integer.parseInt(mAd.slotId));
        }
    }

	private void getRewardAd(final Activity context, String adid) {
		TDSDK.getInstance().requestRewardAd(context, adid,orientation, new AdRequester.AdLoadListener() {
			@Override
			public void onSuccess(Object... objects) {
				// The first argument is expected to be the config JSONObject.
				JSONObject json = (JSONObject) objects[0];
				mKsAd = new AdConfig().parse(json);
				// A new ad is neither shown nor cached yet.
				isshown = false;
				iscached = false;
				initADType();
			}

			@Override
			public void onFail(int code, String message) {
				if (mRewardVideoADCallBack != null) {
					mRewardVideoADCallBack.onAdFail(code, message);
				}
				Logger.log(TAG, "onFail" + message);
			}

			@Override
			public void onOtherAd(String otherAdId) {

			}
		});
	}


	private void initADType() {
    	// A platform matching no case sets nothing and loads nothing. No callback fires, and
    	// platId keeps its earlier value.
    	switch (mKsAd.platform){
			case "gdt"://广点通
				this.platId = 2;
				mRewardVideoAD = new RewardVideoAD(mActivity, mKsAd.appId, mKsAd.posId, mTencentRewardVideoADListener);
				// 加载激励视频广告
				mRewardVideoAD.loadAD();
				break;
			case "tt":
				// Only the platform id is set. Nothing is loaded, iscached stays false, and
				// showAD's case 1 does nothing.
				this.platId = 1;
				break;
			case "jw"://本地广告
				this.platId = 0;
                // The config's posId serves as the local ad id.
                loadLocalAd(mKsAd.posId);
				break;
		}
	}
	private void loadLocalAd(String localAdId) {
		TDSDK.getInstance().requestLocalAd(mActivity,localAdId,orientation,new AdRequester.AdLoadListener() {
			@Override
			public void onSuccess(Object... objects) {
				JSONArray jsonArray = (JSONArray) objects[0];
				// Only the first element of the array is used. The copied fields give the player
				// activity the platform, position, request id and this slot id as rewardToken.
				mAd = new AdInfo().parse(jsonArray.optJSONObject(0));
				mAd.platId = platId;
				mAd.posId = mKsAd.posId;
				mAd.adType = adtype;
				mAd.videoType = adtype;
				mAd.rewardToken = mAdId;
				mAd.requestId = mKsAd.requestId;
				cacheVideo();
			}
			@Override
			public void onFail(int code, String message) {
				if (mRewardVideoADCallBack != null) {
					mRewardVideoADCallBack.onAdFail(code, message);
				}
				Logger.log(TAG,"onFail"+message);
			}

			@Override
			public void onOtherAd(String otherAdId) {

			}
		});
	}
    /**
     * 加载广告
     */
    public void loadAD() {
        // A null activity or empty slot id sends ERROR_401 without any request. After onDestroy,
        // mAdId is "", so loading again takes this path.
        if (mActivity != null && !TextUtils.isEmpty(mAdId))
		getRewardAd(mActivity, mAdId);
		else {
			if (mRewardVideoADCallBack != null) {
				mRewardVideoADCallBack.onAdFail(ErrorCode.ERROR_401, "加载参数错误");
			}
		}
    }
	/**
	 * 生命周期销毁时调用以释放资源
	 */
	public void onDestroy() {
		if (mRewardVideoAD != null) {
			mRewardVideoAD=null;
		}
		// The shared static callback and property are cleared only while they are this loader's, so
		// another loader keeps its events and reward.
		mTencentRewardVideoADListener =null;
		if (mRewardVideoADCallBack == rewardVideoADCallBack) {
			mRewardVideoADCallBack =null;
		}
		if (mTDRewardProperty == rewardProperty) {
			mTDRewardProperty =null;
		}
		// Clearing mKsAd and mAd means this loader needs a fresh loadAD before showAD can work,
		// since iscached is also reset.
		mKsAd = null;
        mAd = null;
        mAdId = "";
        isshown = false;
        iscached = false;
	}

	/**
     * 设置广告状态监听器
     * @param callBack RewardVideoADCallBack
     */
    public void setRewardVideoADCallBack(RewardVideoADCallBack callBack) {
        // Writing the static field makes this callback receive events from every loader until
        // another loader sets its own. The instance copy lets showAD restore it.
        mRewardVideoADCallBack = callBack;
        rewardVideoADCallBack = callBack;
    }

    /**
     * 显示广告
     */
    public void showAD() {
        // The cache check runs before the shown check, so an ad that was never cached always
        // reports ERROR_414.
        if (!iscached) {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdFail(ErrorCode.ERROR_414, "视频未缓存完成");
            }
            return;
        }
        if (isshown) {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdFail(ErrorCode.ERROR_415, "视频已经播放过");
            }
            return;
        }
        // The player activities and the completion reward read the shared fields.
        mRewardVideoADCallBack = rewardVideoADCallBack;
        mTDRewardProperty = rewardProperty;
        switch (platId){
			case 0:
				// If the local ad was never parsed, nothing starts, isshown stays false, and no
				// callback fires.
				if (null != mAd) {
                    isshown = true;
                    if (orientation == 1) {
                        TDPortraitVideoActivity.start(mActivity, mAd);
                    } else {
                        TDLandscapeVideoActivity.start(mActivity, mAd);
                    }
                }
				break;
			case 1:
				break;
			case 2:
			    // Relies on mRewardVideoAD having been created and loaded by initADType for
			    // platform "gdt".
			    mRewardVideoAD.showAD();
				break;
		}
    }
}
