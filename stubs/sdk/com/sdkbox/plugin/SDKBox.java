package com.sdkbox.plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for SDKBox, the host of the game's SDKBox plugins. No plugin is installed here, so it
 * logs the calls it gets and handles no activity result.
 */
public class SDKBox {

    private static String logTag = "SDKBox";

    public static void init(Activity activity) {
        Log.d(logTag, "init " + activity.getClass().getSimpleName());
    }

    public static void onStart() {
        Log.d(logTag, "onStart");
    }

    public static void onStop() {
        Log.d(logTag, "onStop");
    }

    public static void onResume() {
        Log.d(logTag, "onResume");
    }

    public static void onPause() {
        Log.d(logTag, "onPause");
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult " + requestCode);
        return false;
    }
}
