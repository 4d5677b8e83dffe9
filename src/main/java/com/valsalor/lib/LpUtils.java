package com.valsalor.lib;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

/**
 * Receiver of the game's utility messages; construction registers it with AndroidNDKHelper.
 */
public class LpUtils {

    private static LpUtils instance = null;

    public static LpUtils getInstance() {
        if (instance == null) {
            instance = new LpUtils();
        }
        return instance;
    }

    private LpUtils() {
        AndroidNDKHelper.SetNDKReceiver(this);
    }
}
