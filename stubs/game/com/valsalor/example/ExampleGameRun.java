package com.valsalor.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.IronSource;
import com.valsalor.lib.ValsaLor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start: the example game under Robolectric, with a player signed in to Play Games, through
 * start, resume, a log message and a rewarded video from its C++ code, pause, stop and destroy.
 * It prints the Android log and each message that reached the native side.
 * Run with: mvn -B test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    /**
     * The game as Android starts it: its launcher activity, registered as the game's manifest
     * does, created, started and resumed, with a new native side.
     */
    public static ActivityController<ExampleGameActivity> launch() {
        ComponentName game = new ComponentName(RuntimeEnvironment.getApplication(), ExampleGameActivity.class);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);
        NativeSide.received.clear();
        return Robolectric.buildActivity(ExampleGameActivity.class).setup();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ValsaLor.gpSV = true;
        GoogleApiClient.devicePlayerId = "example-player";
        ActivityController<ExampleGameActivity> game = launch();

        JSONObject log = new JSONObject();
        log.put("logType", "i");
        log.put("logMessage", "Hello from C++");
        NativeSide.send("myLog", log);
        IronSource.setRewardedVideo(true, 50);
        NativeSide.send("showAdmobReward", new JSONObject());
        shadowOf(getMainLooper()).idle();

        game.pause().stop().destroy();
        for (String message : NativeSide.received)
            System.out.println("native side got " + message);
    }
}
