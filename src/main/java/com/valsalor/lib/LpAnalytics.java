package com.valsalor.lib;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

/**
 * Receiver of the game's analytics messages; construction registers it with AndroidNDKHelper.
 */
public class LpAnalytics {

    private static LpAnalytics instance = null;

    public static LpAnalytics getInstance() {
        if (instance == null) {
            instance = new LpAnalytics();
        }
        return instance;
    }

    private LpAnalytics() {
        AndroidNDKHelper.SetNDKReceiver(this);
    }
}
