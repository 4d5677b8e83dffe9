/*
 * Wraps Firebase Remote Config behind static getters that fall back to defaults until a fetch has
 * succeeded. initRemoteConfig sets up the shared remoteConfig, fetchAndActivate starts an
 * asynchronous fetch, and its completion callback records the outcome in loadedSuccess. Each
 * getter returns 0, 0, false or "" while remoteConfig is null or the last fetch failed. Otherwise
 * it returns the activated remote value.
 */
package com.valsalor.lib;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class LpFireBase {

    /**
     * Lazily created by getInstance; the only path to initRemoteConfig from outside the package.
     */
    private static LpFireBase instance = null;
    private static FirebaseRemoteConfig remoteConfig;
    /**
     * Written only by the fetch callback, so it stays false until the first fetch completes.
     */
    private static boolean loadedSuccess = false;
    private static String fii = "";


    private static String logTag = "LpFireBase";


    public static boolean isLoadedSuccess() {
        return loadedSuccess;
    }

    public static String getFII(){
        Log.d(logTag, "FII la " + fii);
        return fii;
    }


    public static void appcheck(){
    }

    public static LpFireBase getInstance() {
        if (instance == null) {
            instance = new LpFireBase();
        }
        return instance;
    }

    private LpFireBase() {

    }

    /**
     * Must run before fetchAndActivate, which otherwise dereferences a null remoteConfig.
     * ValsaLor.onCreate calls it.
     */
    void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds is one hour, so repeat fetches within that hour are answered from the
        // cached values.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        remoteConfig.setConfigSettingsAsync(configSettings.build());
    }

    public static void fetchAndActivate() {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(ValsaLor.getActivity(), new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed later fetch sets this back to false, and the getters then
                        // return defaults even though earlier values were activated.
                        loadedSuccess = task.isSuccessful();
                    }
                });
    }

    public static Long getLong(String key) {
        // For example, getLong("x") before any successful fetch returns 0 rather than whatever
        // default Remote Config would give.
        if (remoteConfig == null || !loadedSuccess)
            return 0L;
        else
            return remoteConfig.getLong(key);
    }

    public static double getDouble(String key) {
        if (remoteConfig == null || !loadedSuccess)
            return 0;
        else
            return remoteConfig.getDouble(key);
    }

    public static boolean getBoolean(String key) {
        if (remoteConfig == null || !loadedSuccess)
            return false;
        return remoteConfig.getBoolean(key);
    }

    public static String getString(String key) {
        if (remoteConfig == null || !loadedSuccess)
            return "";
        return remoteConfig.getString(key);
    }

}
