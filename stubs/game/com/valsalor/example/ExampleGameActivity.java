package com.valsalor.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsalor.lib.ValsaLor;

/**
 * Example of the game's part (not the library's): the game's launcher activity, which forwards its
 * lifecycle and activity results to ValsaLor.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ValsaLor.setActivity(this);
        ValsaLor.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ValsaLor.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ValsaLor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ValsaLor.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ValsaLor.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValsaLor.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ValsaLor.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
