package com.valsalor.gameservices;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.valsalor.lib.ValsaLor;

/**
 * Play Games sign-in for the game, made by ValsaLor.onCreate when gpSV is true. onStart signs in and
 * onStop disconnects; the outcome comes back through onSignInSucceeded or onSignInFailed.
 */
public abstract class ValsaLorServices implements GameHelper.GameHelperListener {

    protected GameHelper gameHelper;

    private int requestedClients = GameHelper.CLIENT_GAMES;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public void setRequestedClients(int requestedClients) {
        this.requestedClients = requestedClients;
    }

    public void onCreate(Bundle savedInstanceState) {
        gameHelper = new GameHelper(ValsaLor.getActivity(), requestedClients);
    }

    public void setUp() {
        gameHelper.setup(this);
    }

    /**
     * Play Games shows its pop-ups over the game's content view.
     */
    public void setUpLoginSuccess() {
        Games.setViewForPopups(gameHelper.getApiClient(), ValsaLor.getActivity().findViewById(android.R.id.content));
    }

    public void onStart() {
        gameHelper.onStart(ValsaLor.getActivity());
    }

    public void onStop() {
        gameHelper.onStop();
    }

    /**
     * A sign-in resolution's result goes on to the helper, which finishes the sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }
}
