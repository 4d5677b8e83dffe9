/*
 * Checks what ValsaLor does across the activity's life, with and without Play Games sign-in, as
 * chosen by the static gpSV flag. Library calls are seen through the log entries that the SDKBox
 * and IronSource classes write. Sign-in is seen through the loginGooglePlusCallback reply at
 * NativeSide.
 */
package com.valsalor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.valsalor.example.ExampleGameRun;
import com.valsalor.example.NativeSide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * mGameServices is static and would keep a helper made by an earlier test with gpSV true, so
     * it is reset before each test.
     */
    @Before
    public void noGameServicesYet() {
        ValsaLor.mGameServices = null;
    }

    @Test
    public void startAndLifecycleReachSDKBoxAndIronSource() {
        ValsaLor.gpSV = false;
        ExampleGameRun.launch().pause().stop().destroy();

        // ValsaLor returns false here, so the activity would pass the result on to its super, yet
        // SDKBox still logs receiving it, as the last entry shows.
        assertFalse(ValsaLor.onActivityResult(1, 0, null));
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("SDKBox") || item.tag.equals("IronSource"))
                calls.add(item.tag + " " + item.msg);
        // The order is part of the check: SDKBox is called at each step, IronSource only on resume
        // and pause, and destroy adds no entry.
        assertEquals(List.of("SDKBox init ExampleGameActivity", "IronSource init YOUR_IRONSOURCE_APP_KEY",
                "SDKBox onStart", "SDKBox onResume", "IronSource onResume", "SDKBox onPause", "IronSource onPause",
                "SDKBox onStop", "SDKBox onActivityResult 1"), calls);
        assertNotNull(ValsaLor.callbackManager);
        assertNull(ValsaLor.mGameServices);
    }

    @Test
    public void signedInPlayerIsSentToTheNativeSide() throws Exception {
        ValsaLor.gpSV = true;
        // GoogleApiClient connects as this id on start, so sign-in succeeds and the id reaches the
        // native side. The single Games log is the pop-up view being set once on success.
        GoogleApiClient.devicePlayerId = "player-42";
        ExampleGameRun.launch();

        JSONObject login = NativeSide.lastReceived("loginGooglePlusCallback");
        assertEquals(true, login.getBoolean("isComplete"));
        assertEquals("player-42", login.getString("id"));
        assertEquals(1, ShadowLog.getLogsForTag("Games").size());
    }

    @Test
    public void failedSignInSendsAnEmptyId() throws Exception {
        ValsaLor.gpSV = true;
        // With no device player the connection fails, and the reply has isComplete false and an
        // empty id.
        GoogleApiClient.devicePlayerId = null;
        ExampleGameRun.launch();

        JSONObject login = NativeSide.lastReceived("loginGooglePlusCallback");
        assertEquals(false, login.getBoolean("isComplete"));
        assertEquals("", login.getString("id"));
    }
}
