/*
 * Drives the ads code the way the game's C++ side does. NativeSide.send queues a message that
 * AndroidNDKHelper posts to the main looper, so each test idles that looper before it checks
 * anything. Results are read from three places: AdView children of the activity's content view,
 * IronSource calls counted from the Robolectric log under the tag IronSource, and replies that
 * reached NativeSide, read with lastReceived. Each test launches the game first, and launching
 * also clears the replies kept from earlier runs.
 */
package com.valsalor.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.valsalor.example.ExampleGameRun;
import com.valsalor.example.NativeSide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Sends one message and runs it at once. Messages queued earlier by a bare NativeSide.send run
     * first, in the order they were sent.
     */
    private static void send(String methodName) throws Exception {
        NativeSide.send(methodName, new JSONObject());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Queues the ad unit ids and the banner position without idling, so they take effect only at
     * the caller's next idle or send(). Only the banner id varies between tests.
     */
    private static void setUpAdsNetworkId(String bannerId) throws Exception {
        JSONObject ids = new JSONObject();
        ids.put("AdmobBannerId", bannerId);
        ids.put("AdmobIntersId", "inters");
        ids.put("AdmobRewardId", "reward");
        ids.put("MopubBannerId", "mopub-banner");
        ids.put("MopubIntersId", "mopub-inters");
        ids.put("BannerPosition", "Bottom");
        NativeSide.send("setUpAdsNetworkId", ids);
    }

    /**
     * Calls showAdmobBanner directly on a separate thread, as the game's C++ code calls from its
     * own thread. The thread is joined before the main looper is idled, so anything the call
     * posted there has run.
     */
    private static void showBannerFromTheGameThread() throws Exception {
        Thread gameThread = new Thread(() -> LpAdsManager.getInstance().showAdmobBanner(new JSONObject()));
        gameThread.start();
        gameThread.join();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Collects only direct children of the content view that are AdView instances; a banner nested
     * deeper would not be counted.
     */
    private static List<AdView> banners(Activity game) {
        List<AdView> banners = new ArrayList<>();
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AdView)
                banners.add((AdView) content.getChildAt(i));
        return banners;
    }

    /**
     * Counts entries under the IronSource tag whose text equals the call name exactly, so entries
     * with arguments appended, such as init's, never match.
     */
    private static int ironSourceCalls(String call) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSource"))
            if (item.msg.equals(call))
                count++;
        return count;
    }

    @Test
    public void bannerShowsOnceAndHides() throws Exception {
        Activity game = ExampleGameRun.launch().get();
        setUpAdsNetworkId("banner-unit");
        // Runs the queued setUpAdsNetworkId, so the banner id is known before the first show.
        shadowOf(getMainLooper()).idle();
        showBannerFromTheGameThread();
        send("hideAdmobBanner");
        // Show, hide, show again: the second show must bring back the same banner rather than add
        // a second AdView, hence the expected count of one below.
        showBannerFromTheGameThread();

        List<AdView> banners = banners(game);
        assertEquals(1, banners.size());
        assertEquals("banner-unit", banners.get(0).getAdUnitId());
        assertEquals(AdSize.MEDIUM_RECTANGLE, banners.get(0).getAdSize());
        assertEquals(View.VISIBLE, banners.get(0).getVisibility());
        send("hideAdmobBanner");
        assertEquals(View.GONE, banners.get(0).getVisibility());
    }

    @Test
    public void emptyBannerIdShowsNothing() throws Exception {
        Activity game = ExampleGameRun.launch().get();
        // Both queued messages run in order inside send(), so the show sees the empty banner id
        // and must add no AdView.
        setUpAdsNetworkId("");
        send("showAdmobBanner");

        assertTrue(banners(game).isEmpty());
    }

    @Test
    public void interstitialLoadsAndShowsOnce() throws Exception {
        ExampleGameRun.launch();
        send("loadAdmobInters");
        // One load makes the interstitial ready. The show below must both clear that flag and call
        // IronSource's showInterstitial exactly once.
        assertTrue(LpAdsManager.isIntersReady());

        send("showAdmobInters");
        assertFalse(LpAdsManager.isIntersReady());
        assertEquals(1, ironSourceCalls("showInterstitial"));
    }

    @Test
    public void interstitialLoadsAreThrottledWhilePending() throws Exception {
        ExampleGameRun.launch();
        // All seven loads are queued before the looper runs any, so they run back to back, and
        // only two of them may reach IronSource's loadInterstitial.
        for (int call = 1; call <= 7; call++)
            NativeSide.send("loadAdmobInters", new JSONObject());
        shadowOf(getMainLooper()).idle();

        assertEquals(2, ironSourceCalls("loadInterstitial"));
    }

    @Test
    public void rewardedVideoSendsItsRewardOnClose() throws Exception {
        ExampleGameRun.launch();
        // A video set to 50 here must come back in the reply as rewardValue 50 with isComplete
        // true, and the ready flag must drop after the show.
        IronSource.setRewardedVideo(true, 50);
        send("loadAdmobReward");
        assertTrue(LpAdsManager.isRewardAdReady());

        send("showAdmobReward");
        JSONObject complete = NativeSide.lastReceived("showRewardAdComplete");
        assertEquals(true, complete.getBoolean("isComplete"));
        assertEquals(50, complete.getInt("rewardValue"));
        assertFalse(LpAdsManager.isRewardAdReady());
    }

    @Test
    public void unrewardedVideoAfterARewardedOneIsNotComplete() throws Exception {
        ExampleGameRun.launch();
        IronSource.setRewardedVideo(true, 20);
        // This first showing, with no load before it, plays a video set to 20. The next video is
        // set with null, and its reply must have isComplete false while rewardValue still reads 20
        // from the earlier one.
        send("showMopubReward");
        IronSource.setRewardedVideo(true, null);
        send("loadMopubReward");
        assertTrue(LpAdsManager.isMopubRewardAdReady("mopub-reward"));

        send("showMopubReward");
        JSONObject complete = NativeSide.lastReceived("showRewardAdComplete");
        assertEquals(false, complete.getBoolean("isComplete"));
        assertEquals(20, complete.getInt("rewardValue"));
    }

    @Test
    public void rewardLoadsAreThrottledUntilAvailabilityChanges() throws Exception {
        ExampleGameRun.launch();
        IronSource.setRewardedVideo(false, null);
        // Six loads queued while no video is available must give two availability checks to
        // IronSource, not six.
        for (int call = 1; call <= 6; call++)
            NativeSide.send("loadAdmobReward", new JSONObject());
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ironSourceCalls("isRewardedVideoAvailable"));

        // Setting the same values again is enough for the next load to check availability once
        // more, which raises the count from two to three.
        IronSource.setRewardedVideo(false, null);
        send("loadAdmobReward");
        assertEquals(3, ironSourceCalls("isRewardedVideoAvailable"));
    }

    @Test
    public void offerwallSendsCreditsOnCloseOnlyWhenGranted() throws Exception {
        ExampleGameRun.launch();
        LpAdsManager.initOfferWall();
        // Grants 30 credits for the next offerwall. The reply must carry credits 30, a total of at
        // least 30, and totalCreditsFlag false.
        IronSource.setOfferwallCredits(30);
        assertTrue(LpAdsManager.isOfferWallAvailable());
        LpAdsManager.showOfferWall();
        shadowOf(getMainLooper()).idle();

        JSONObject credited = NativeSide.lastReceived("onOfferwallAdCredited");
        assertEquals(30, credited.getInt("credits"));
        assertTrue(credited.getInt("totalCredits") >= 30);
        assertEquals(false, credited.getBoolean("totalCreditsFlag"));

        // Clearing the replies lets lastReceived see only this second showing. No credits are set
        // for it, so it must send no credit message.
        NativeSide.received.clear();
        LpAdsManager.showOfferWall();
        shadowOf(getMainLooper()).idle();
        assertNull(NativeSide.lastReceived("onOfferwallAdCredited"));
    }
}
