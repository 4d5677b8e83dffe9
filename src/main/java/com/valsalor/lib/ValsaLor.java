/*
 * Static hub that forwards the host activity's lifecycle and activity results to SDKBox, the ads
 * manager, the optional game services helper and Firebase. setActivity has to run before onCreate
 * because every later step reads the stored activity. onCreate builds the helper singletons,
 * creates game services only when gpSV is set, then sets up the Facebook callback manager and
 * Remote Config. Each later lifecycle method forwards to the parts that onCreate set up.
 */
package com.valsalor.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.google.android.gms.games.Games;
import com.valsalor.gameservices.ValsaLorServices;
import com.valsalor.ndkwrapper.AndroidNDKHelper;
import com.sdkbox.plugin.SDKBox;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ValsaLor {

    private static String logTag = "ValsaLor";

    /**
     * Shared with every helper through getActivity; it stays null until setActivity is called.
     */
    private static Activity activity;

    public static CallbackManager callbackManager;

    /**
     * Read by LpAdsManager.setUpAdsNetworkId: when set and AD_UNIT_REWARD_TEST_ID is non-empty,
     * that test id replaces the rewarded unit id.
     */
    public static boolean isUsedTestAd = false;

    public static String AD_UNIT_BANNER_TEST_ID = "";
    public static String AD_UNIT_INTERS_TEST_ID = "";
    public static String AD_UNIT_REWARD_TEST_ID = "";

    public static String frId = "";
    public static String fbId = "";
    public static ArrayList<String> teDv = new ArrayList<>();
    public static String PACKAGE_NAME;

    /**
     * Gates both the creation of mGameServices and every call forwarded to it.
     */
    public static boolean gpSV = false;
    public static ValsaLorServices mGameServices = null;
    public static String appF = "";
    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ValsaLor.activity = activity;
    }

    public static void onCreate(Bundle savedInstanceState) {
        LpLog.e(logTag, "onCreate");
        SDKBox.init(ValsaLor.getActivity());
        // LpAdsManager.onCreate sets the IronSource listeners and calls init with the stored
        // activity, so this must follow setActivity.
        LpAdsManager.getInstance().onCreate();
        // These calls only construct the singletons; the constructors of LpAdsManager and LpLog
        // register themselves with AndroidNDKHelper.
        LpUtils.getInstance();
        LpLog.getInstance();
        LpAnalytics.getInstance();

        // The null check keeps a second onCreate from replacing a helper that is already set up.
        if (mGameServices == null && gpSV) {
            (mGameServices = new ValsaLorServices() {
                @Override
                public void onSignInFailed() {
                    Log.e("onSignInFailed", "onSignInFailed");
                    JSONObject jsonObjectSend = new JSONObject();
                    try {
                        jsonObjectSend.put("isComplete", false);
                        jsonObjectSend.put("id", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On failure the native side gets isComplete false with an empty id, so it can
                    // tell failure from success by the flag alone.
                    AndroidNDKHelper.SendMessageWithParameters("loginGooglePlusCallback", jsonObjectSend);
                }

                @Override
                public void onSignInSucceeded() {
                    Log.e("onSignInSucceeded", "onSignInSucceeded");
                    // The player id is read from the signed-in API client, so it is only available
                    // inside this success callback.
                    String id = Games.Players.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId();
                    JSONObject jsonObjectSend = new JSONObject();

                    try {
                        jsonObjectSend.put("isComplete", true);
                        jsonObjectSend.put("id", id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AndroidNDKHelper.SendMessageWithParameters("loginGooglePlusCallback", jsonObjectSend);
                    ValsaLor.mGameServices.setUpLoginSuccess();
                }
            }).setRequestedClients(3);
            // The helper gets the saved state first and setUp runs after it.
            mGameServices.onCreate(savedInstanceState);
            mGameServices.setUp();
        }
        callbackManager = CallbackManager.Factory.create();
        // Only sets up Remote Config; fetchAndActivate is not called here, so the LpFireBase
        // getters keep returning defaults until some caller starts a fetch.
        LpFireBase.getInstance().initRemoteConfig();
    }

    public static void onPause() {
        SDKBox.onPause();
        LpAdsManager.getInstance().onPause();
    }

    public static void onResume() {
        SDKBox.onResume();
        LpAdsManager.getInstance().onResume();
    }

    public static void onStart() {
        SDKBox.onStart();
        // When gpSV is false or sign-in was never set up, only SDKBox and the ads manager receive
        // onStart.
        if(mGameServices != null && gpSV)
            mGameServices.onStart();
        LpAdsManager.getInstance().onStart();
    }

    public static void onStop() {
        SDKBox.onStop();
        if(mGameServices != null && gpSV)
            mGameServices.onStop();
        LpAdsManager.getInstance().onStop();
    }

    public static void onSaveInstanceState(Bundle outState) {

    }

    public static void onDestroy() {
        LpAdsManager.getInstance().onDestroy();
    }

    public static boolean onSDKBoxActivityResult(int requestCode, int resultCode, Intent data) {
        return SDKBox.onActivityResult(requestCode, resultCode, data);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        LpLog.i(logTag, "onActivityResults");
        if(mGameServices != null  && gpSV)
            mGameServices.onActivityResult(requestCode, resultCode, data);
        // Game services see the result first, but the returned value always comes from SDKBox.
        return  SDKBox.onActivityResult(requestCode, resultCode, data);
    }

}
