package com.google.android.gms.games;

import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games: the connected player, and where its pop-ups would show.
 */
public class Games {

    public static class Players {

        public static Player getCurrentPlayer(GoogleApiClient apiClient) {
            return apiClient.getPlayer();
        }
    }

    public static void setViewForPopups(GoogleApiClient apiClient, View gamesContentView) {
        Log.d("Games", "pop-ups over " + gamesContentView);
    }
}
