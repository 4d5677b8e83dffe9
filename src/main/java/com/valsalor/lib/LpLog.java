/*
 * Gates android.util.Log output behind one static flag, isDebbuged, which starts true and can be
 * switched by setUp. myLog takes a JSON message with a one-letter level and a text, and forwards
 * it to the matching static wrapper under a fixed tag. Constructing the singleton registers it
 * with AndroidNDKHelper.
 */
package com.valsalor.lib;

import android.util.Log;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LpLog {

    private static LpLog instance = null;

    public static boolean isDebbuged = true;

    public static LpLog getInstance() {
        if (instance == null) {
            instance = new LpLog();
        }
        return instance;
    }

    private LpLog() {
        AndroidNDKHelper.SetNDKReceiver(this);
    }

    /**
     * Each wrapper drops the message when isDebbuged is false, so a disabled flag silences every
     * level alike.
     */
    public static void d(String tag, String msg) {
        if (isDebbuged)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebbuged)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebbuged)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebbuged)
            Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebbuged)
            Log.i(tag, msg);
    }

    public void myLog(JSONObject jsonObject) throws JSONException {
        String tag = jsonObject.getString("logType");
        String msg = jsonObject.getString("logMessage");
        // Any level other than d, e, v, i or w, for example "x", logs nothing and raises no error.
        if (tag.equals("d")) {
            d("cocos2d-x debug", msg);
        } else if (tag.equals("e")) {
            e("cocos2d-x error", msg);
        } else if (tag.equals("v")) {
            v("cocos2d-x verbose", msg);
        } else if (tag.equals("i")) {
            i("cocos2d-x info", msg);
        } else if (tag.equals("w")) {
            w("cocos2d-x warn", msg);
        }
    }

    public void init() {

    }

    public void setUp(JSONObject jsonObject) throws JSONException {
        // A missing or non-boolean "isEnabled" throws JSONException and leaves the flag as it was.
        isDebbuged = jsonObject.getBoolean("isEnabled");
    }
}
