package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config and its server. The server's parameters are the JSON object
 * in the file that the system property "remoteconfig.file" names; with none, or one that can't be
 * read, the fetch fails as it would offline. A missing key gives 0, 0.0, false and "".
 */
public class FirebaseRemoteConfig {

    public static final String SERVER_FILE = "remoteconfig.file";

    private static FirebaseRemoteConfig instance = null;

    private JSONObject activated = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The stand-in server takes every fetch, so the settings change nothing here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * The task's result is true when the fetched parameters differ from the active ones.
     */
    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(SERVER_FILE);
        if (file == null)
            return Tasks.forException(new IOException("No Remote Config server"));
        try {
            JSONObject fetched = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            boolean changed = !fetched.toString().equals(activated.toString());
            activated = fetched;
            return Tasks.forResult(changed);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    public long getLong(String key) {
        return activated.optLong(key);
    }

    public double getDouble(String key) {
        return activated.optDouble(key, 0);
    }

    public boolean getBoolean(String key) {
        return activated.optBoolean(key);
    }

    public String getString(String key) {
        return activated.optString(key);
    }
}
