/*
 * Checks the typed getters of LpFireBase after a fetch that succeeds and after one that fails. The
 * FirebaseRemoteConfig.SERVER_FILE system property sets where the remote values come from: a JSON
 * file written in a temporary folder, or a path with no file behind it.
 */
package com.valsalor.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valsalor.example.ExampleGameRun;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * System properties outlive the test, so the property is cleared to keep a later test from
     * reading this one's file.
     */
    @After
    public void noServer() {
        System.clearProperty(FirebaseRemoteConfig.SERVER_FILE);
    }

    /**
     * Launches the game, starts the fetch and idles the main looper, so work queued there runs
     * before the results are read.
     */
    private static void fetch() {
        ExampleGameRun.launch();
        LpFireBase.fetchAndActivate();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fetchedValuesAreReturned() throws Exception {
        File server = folder.newFile("remote_config.json");
        Files.writeString(server.toPath(), "{\"coins\": 250, \"ratio\": 1.5, \"sale\": true, \"title\": \"Winter\"}");
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE, server.getPath());
        fetch();

        assertTrue(LpFireBase.isLoadedSuccess());
        assertEquals(250L, (long) LpFireBase.getLong("coins"));
        assertEquals(1.5, LpFireBase.getDouble("ratio"), 0);
        assertTrue(LpFireBase.getBoolean("sale"));
        assertEquals("Winter", LpFireBase.getString("title"));
    }

    @Test
    public void failedFetchGivesDefaults() {
        // The named file is never created, so the fetch fails and every getter gives its default:
        // 0, 0.0, false and an empty string.
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE, new File(folder.getRoot(), "missing.json").getPath());
        fetch();

        assertFalse(LpFireBase.isLoadedSuccess());
        assertEquals(0L, (long) LpFireBase.getLong("coins"));
        assertEquals(0.0, LpFireBase.getDouble("ratio"), 0);
        assertFalse(LpFireBase.getBoolean("sale"));
        assertEquals("", LpFireBase.getString("title"));
    }
}
