package com.google.android.gms.common.api;

import com.google.android.gms.games.Player;

/**
 * Stand-in for Play services' API client. It connects as the player that the run has signed in on
 * the device; with nobody signed in, the connection fails.
 */
public class GoogleApiClient {

    /**
     * Set by the run: the id of the player signed in on the device, or null for nobody.
     */
    public static String devicePlayerId = null;

    private Player player = null;

    public boolean connect() {
        player = devicePlayerId == null ? null : new Player(devicePlayerId);
        return player != null;
    }

    public void disconnect() {
        player = null;
    }

    public Player getPlayer() {
        return player;
    }
}
