package com.valsalor.lib;

import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance of the ad bridge; construction registers it with AndroidNDKHelper, and results
 * go back to native code as named messages through SendMessageWithParameters.
 */
public class LpAdsManager {
    private static String logTag = "LpAdsManager";
    private static LpAdsManager instance = null;
    private AdView banner = null;
    private boolean intersLoading = false;
    private int intersCallCount = 0;
    /**
     * Static so isIntersReady() can read it without the instance; only the interstitial listener
     * set in onCreate() changes it.
     */
    private static boolean intersReady = false;
    public static Map<String, Boolean> _isMopubRewardAdReady = new HashMap<String, Boolean>();
    public static Map<String, Boolean> _isMopubRewardAdViewComplete;
    public static Map<String, Boolean> _isMopubRewardAdLoading = new HashMap<String, Boolean>();
    private String bannerAdUnitId = "";
    private String bannerPosition = "Bottom";

    private int rewardValue = 0;
    private boolean rewardComplete = false;
    private boolean rewardLoading = false;

    public static int _offerWallCredits = 0;
    public static int _offerWallTotalCredits = 0;
    public static boolean _offerWallTotalCreditsFlag = false;

    public static boolean _isPollfishAvailable = false;

    private int rewardCallCount = 0;

    public static void loadNativeAds(String adsUnitId) {
        prepareNativeAds();
    }

    public static void showNativeAds(String adsUnitId) {
    }

    public static void hideNativeAds(String adsUnitId) {

    }

    public static boolean isRewardAdReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    public static boolean isIntersReady() {

        return LpAdsManager.intersReady;
    }

    public static boolean isMopubRewardAdReady(String key) {
        return IronSource.isRewardedVideoAvailable();
    }

    public static boolean isOfferWallAvailable() {
        return IronSource.isOfferwallAvailable();
    }

    public static boolean isPollfishAvailable() {
        return _isPollfishAvailable;
    }

    public static void initPollfish() {
    }

    private static void prepareNativeAds() {

    }

    public static void initOfferWall() {
        // Credit values are held while the offerwall is open and are sent to native code only on
        // close, as one "onOfferwallAdCredited" message.
        IronSource.setOfferwallListener(new OfferwallListener() {
            /**
             * Invoked when there is a change in the Offerwall availability status.
             * - available - value will change to YES when Offerwall are available.
             * - unavailable - value will change to NO when Offerwall isn't available.
             **/
            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Log.d("IronSource", "onOfferwallAvailable " + Boolean.toString(isAvailable));
            }

            @Override
            public void onOfferwallOpened() {
                // Reset on every open so that closing without a credit event sends nothing and
                // values from an earlier session are never re-sent.
                _offerWallCredits = 0;
                _offerWallTotalCredits = 0;
                _offerWallTotalCreditsFlag = false;
                Log.d("IronSource", "onOfferwallAvailable");
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError error) {
                Log.d("IronSource", "onOfferwallShowFailed " + error.toString());
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // Each credit event overwrites the held values rather than adding to them, so only
                // the last event before close is reported.
                _offerWallCredits = credits;
                _offerWallTotalCredits = totalCredits;
                _offerWallTotalCreditsFlag = totalCreditsFlag;
                Log.d("IronSource", "onOfferwallAdCredited");
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {
                Log.d("IronSource", "onGetOfferwallCreditsFailed");

            }


            @Override
            public void onOfferwallClosed() {
                // No message when credits are zero or negative. If a put throws, the message is
                // still sent with the fields added so far.
                if (_offerWallCredits > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("credits", _offerWallCredits);
                        jsonObject.put("totalCredits", _offerWallTotalCredits);
                        jsonObject.put("totalCreditsFlag", _offerWallTotalCreditsFlag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AndroidNDKHelper.SendMessageWithParameters("onOfferwallAdCredited", jsonObject);
                }
            }
        });
    }

    /**
     * HONEYCOMB and later read the size with Display.getSize; older releases go through reflection
     * on getWidth and getHeight.
     */
    private static Point getDisplaySize(final Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) return readDisplaySize(display);
        return readDisplaySizeLegacy(display);
    }

    private static Point readDisplaySize(final Display display) {
        final Point outSize = new Point();
        display.getSize(outSize);
        return outSize;
    }

    /**
     * Each failure gives its own negative point, from (-1,-1) to (-4,-4), so the cause can be told
     * from the value.
     */
    private static Point readDisplaySizeLegacy(final Display display) {

        try {
            final Method getWidth = Display.class.getMethod("getWidth");
            final Method getHeight = Display.class.getMethod("getHeight");

            return new Point((Integer) getWidth.invoke(display), (Integer) getHeight.invoke(display));
        } catch (NoSuchMethodException e) {
            return new Point(-1, -1);
        } catch (IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }

    /**
     * Created lazily on first call, with no locking.
     */
    public static LpAdsManager getInstance() {
        if (instance == null) {
            instance = new LpAdsManager();
        }
        return instance;
    }

    private LpAdsManager() {
        AndroidNDKHelper.SetNDKReceiver(this);
    }

    /**
     * Keys are read in order and getString throws JSONException on a missing key. When that
     * happens, fields read earlier such as bannerAdUnitId are already updated, but bannerPosition
     * is not.
     */
    public void setUpAdsNetworkId(JSONObject jsonObject) throws JSONException {
        this.bannerAdUnitId = jsonObject.getString("AdmobBannerId");
        String intersAdUnitId = jsonObject.getString("AdmobIntersId");
        String rewardAdUnitId = jsonObject.getString("AdmobRewardId");

        String mopubBannerAdUnitId = jsonObject.getString("MopubBannerId");
        String mopubIntersAdUnitId = jsonObject.getString("MopubIntersId");
        this.bannerPosition = jsonObject.getString("BannerPosition");

        if (ValsaLor.isUsedTestAd && ValsaLor.AD_UNIT_REWARD_TEST_ID.compareTo("") != 0){
            Log.d(logTag, ValsaLor.AD_UNIT_REWARD_TEST_ID);
            rewardAdUnitId = ValsaLor.AD_UNIT_REWARD_TEST_ID;
        }
    }

    /**
     * An empty bannerAdUnitId makes this a no-op. Creating the banner and the visibility change are
     * posted to the UI thread because views may only be changed there.
     */
    public void showAdmobBanner(JSONObject jsonObject) {
        if (this.bannerAdUnitId.equals(""))
            return;

        ValsaLor.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (banner == null) {
                    createBanner();
                }
                if (!banner.isEnabled())
                    banner.setEnabled(true);
                banner.setVisibility(View.VISIBLE);
            }

        });


    }

    public void hideAdmobBanner(JSONObject jsonObject) {
        if (this.bannerAdUnitId.equals(""))
            return;

        // Hiding before any show does nothing, and no banner is created just to hide it.
        if (this.banner == null) {
            return;
        }

        ValsaLor.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (banner.isEnabled())
                    banner.setEnabled(false);
                banner.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Throttles repeated loads. While one is pending, calls only count, and the fifth extra call
     * clears the flag. Call 1 loads, calls 2 to 6 count 1 to 5, and call 7 loads again. The ready,
     * load-failed and show-failed callbacks also clear the flag.
     */
    public void loadAdmobInters(JSONObject jsonObject) throws JSONException {
        Log.d(logTag, "loadAdmobInters");

        if (!this.intersLoading) {
            this.intersCallCount = 0;
            this.intersLoading = true;
            IronSource.loadInterstitial();

        } else {
            if (++this.intersCallCount >= 5) {
                this.intersLoading = false;
            }
        }
    }

    /**
     * When no interstitial is ready, this starts a load without touching intersLoading, and
     * nothing is shown on this call.
     */
    public void showAdmobInters(JSONObject jsonObject) {
        if (IronSource.isInterstitialReady())
            IronSource.showInterstitial();
        else{
            IronSource.loadInterstitial();
        }
    }

    /**
     * Same throttle as loadAdmobInters with a limit of 3. Call 1 starts, calls 2 to 4 count, call
     * 4 clears the flag, and call 5 starts again. The start step is only an availability query.
     */
    public void loadAdmobReward(JSONObject jsonObject) {
        if (!this.rewardLoading) {
            this.rewardCallCount = 0;
            this.rewardLoading = true;
            IronSource.isRewardedVideoAvailable();
        } else {
            if (++this.rewardCallCount >= 3) {
                this.rewardLoading = false;
            }
        }
    }

    public void loadMopubReward(JSONObject jsonObject) throws JSONException {
        IronSource.isRewardedVideoAvailable();
    }

    /**
     * Shows without checking availability first. Callers can check isRewardAdReady() beforehand.
     */
    public void showAdmobReward(JSONObject jsonObject) {
        IronSource.showRewardedVideo();
    }

    public void showMopubReward(JSONObject jsonObject) throws JSONException {
        IronSource.showRewardedVideo();
    }


    public void setNativeAdPosition(JSONObject jsonObject) throws JSONException {

    }

    /**
     * Listeners are set before IronSource.init so callbacks raised during initialization reach
     * them. ValsaLor.setActivity must already have run, because init takes getActivity().
     */
    public void onCreate() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                intersReady = true;
                intersLoading = false;
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             * @param error
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                intersReady = false;
                intersLoading = false;
            }

            /**
             * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
             */
            @Override
            public void onInterstitialAdOpened() {
            }

            /**
             * Invoked when the interstitial ad closed and the user goes back to the application screen.
             */
            @Override
            public void onInterstitialAdClosed() {
            }

            /**
             * Invoked when the ad fails to show.
             * @param error - An object which represents the reason of showInterstitial failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                intersReady = false;
                intersLoading = false;
            }

            /**
             * Invoked when end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {
            }

            /**
             * Invoked right before the Interstitial screen is about to open.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                // Ready is cleared once the ad shows, so each interstitial plays once and needs a
                // new load.
                intersReady = false;
            }
        });

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view has opened.
             * Your Activity will lose focus. Please avoid performing heavy
             * tasks till the video is closed.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(logTag, "onRewardedVideoAdOpened");
            }

            /**
             * Invoked when the RewardedVideo ad view is about to be closed.
             * Your activity will now regain its focus.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(logTag, "onRewardedVideoAdClosed");

                JSONObject jsonObjectSend = new JSONObject();
                try {
                    // rewardComplete is reset after sending but rewardValue is not. A reward of 50
                    // followed by a skipped video therefore sends isComplete false with
                    // rewardValue 50.
                    jsonObjectSend.put("isComplete", rewardComplete);
                    jsonObjectSend.put("rewardValue", rewardValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AndroidNDKHelper.SendMessageWithParameters("showRewardAdComplete", jsonObjectSend);
                rewardComplete = false;
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param _available - value will change to YES when rewarded videos are available.
             *                   You can then show the video by calling showRewardedVideo().
             *                   Value will change to NO when no videos are available.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean _available) {
                // Any availability change, true or false, ends the loadAdmobReward throttle.
                rewardLoading = false;
            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {

            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {

            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             * If using server-to-server callbacks you may ignore this events and wait
             * for the callback from the ironSource server.
             *
             * @param placement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                rewardComplete = true;
                // Held until onRewardedVideoAdClosed reports it.
                rewardValue = placement.getRewardAmount();
            }

            /**
             * Invoked when RewardedVideo call to show a rewarded video has failed
             * IronSourceError contains the reason for the failure.
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                rewardLoading = false;
            }

            /**
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }

        });

        IronSource.init(ValsaLor.getActivity(), "YOUR_IRONSOURCE_APP_KEY");
    }

    public void onStart() {
    }

    public void onResume() {
        IronSource.onResume(ValsaLor.getActivity());
    }

    public void onStop() {

    }

    public void onPause() {
        IronSource.onPause(ValsaLor.getActivity());
    }

    public void onDestroy() {

    }

    /**
     * Builds the banner once. It returns early if a banner exists or the id is empty. It keeps the
     * screen on from then on. The banner starts GONE so it stays hidden until showAdmobBanner.
     */
    private void createBanner() {
        if (this.banner != null || this.bannerAdUnitId.equals(""))
            return;
        ValsaLor.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        Display display = ValsaLor.getActivity().getWindowManager().getDefaultDisplay();
        // If the legacy read failed, x is negative. Width -1 then means MATCH_PARENT and -2 means
        // WRAP_CONTENT.
        int screenWidth = getDisplaySize(display).x;

        LinearLayout.LayoutParams fullWidthParams =
                new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams centeredParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        centeredParams.gravity = Gravity.CENTER;

        this.banner = new AdView(ValsaLor.getActivity());
        this.banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        this.banner.setAdUnitId(this.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();

        this.banner.loadAd(adRequest);
        this.banner.setVisibility(View.GONE);

        // Only the exact, case-sensitive "Top" uses full-width params. Any other value, including
        // the "Bottom" default, is centred.
        if (bannerPosition.equals("Top"))
            ValsaLor.getActivity().addContentView(this.banner, fullWidthParams);
        else
            ValsaLor.getActivity().addContentView(this.banner, centeredParams);

    }

    /**
     * When unavailable, this only re-registers the listener, and nothing is shown on this call.
     */
    public static void showOfferWall(){
        if (IronSource.isOfferwallAvailable())
            IronSource.showOfferwall();
        else
            initOfferWall();
    }

    public static void showPollfish(){
    }
}
