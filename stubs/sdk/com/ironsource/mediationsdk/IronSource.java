package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for the IronSource ad network SDK. It logs each call, keeps the listeners it is given
 * and calls them later on the UI thread, as the network would. What the network grants is set by
 * the run: setRewardedVideo and setOfferwallCredits.
 */
public class IronSource {

    private static String logTag = "IronSource";

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;

    private static boolean initialized = false;
    private static boolean interstitialReady = false;
    private static boolean rewardedVideoAvailable = false;
    private static Integer rewardAmount = null;
    private static int offerwallCredits = 0;
    private static int offerwallTotalCredits = 0;

    private static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static void init(Activity activity, String appKey) {
        Log.d(logTag, "init " + appKey);
        initialized = true;
    }

    public static void onResume(Activity activity) {
        Log.d(logTag, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(logTag, "onPause");
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    /**
     * After init a load makes an interstitial ready; before it the load fails.
     */
    public static void loadInterstitial() {
        Log.d(logTag, "loadInterstitial");
        later(() -> {
            if (initialized) {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "Init not called"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        Log.d(logTag, "showInterstitial");
        later(() -> {
            if (!interstitialReady) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                return;
            }
            interstitialReady = false;
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    /**
     * Set by the run: whether the network has a rewarded video, and the amount that watching it
     * grants (null: the video closes unrewarded).
     */
    public static void setRewardedVideo(boolean available, Integer amount) {
        rewardedVideoAvailable = available;
        rewardAmount = amount;
        later(() -> rewardedVideoListener.onRewardedVideoAvailabilityChanged(available));
    }

    public static boolean isRewardedVideoAvailable() {
        Log.d(logTag, "isRewardedVideoAvailable");
        return initialized && rewardedVideoAvailable;
    }

    /**
     * A video plays once: it opens, rewards with its placement when it grants an amount, and closes.
     */
    public static void showRewardedVideo() {
        Log.d(logTag, "showRewardedVideo");
        later(() -> {
            if (!initialized || !rewardedVideoAvailable) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
                return;
            }
            rewardedVideoAvailable = false;
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            if (rewardAmount != null)
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(rewardAmount));
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    /**
     * Set by the run: the credits the user earns on the next visit to the offerwall.
     */
    public static void setOfferwallCredits(int credits) {
        offerwallCredits = credits;
    }

    public static boolean isOfferwallAvailable() {
        return initialized;
    }

    public static void showOfferwall() {
        Log.d(logTag, "showOfferwall");
        later(() -> {
            offerwallListener.onOfferwallOpened();
            if (offerwallCredits > 0) {
                offerwallTotalCredits += offerwallCredits;
                offerwallListener.onOfferwallAdCredited(offerwallCredits, offerwallTotalCredits, false);
                offerwallCredits = 0;
            }
            offerwallListener.onOfferwallClosed();
        });
    }
}
