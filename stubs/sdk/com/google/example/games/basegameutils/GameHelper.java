package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the GameHelper of Play Games' BaseGameUtils, which owns the API client and signs
 * in on start. Sign-in here needs no resolution, so no activity result is waited for.
 */
public class GameHelper {

    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onStart(Activity activity) {
        if (apiClient.connect())
            listener.onSignInSucceeded();
        else
            listener.onSignInFailed();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }
}
