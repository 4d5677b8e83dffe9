/*
 * Checks how LpLog handles myLog and setUp messages, and how AndroidNDKHelper copes with bad ones.
 * Messages are queued with NativeSide.send and all run together, in send order, at the single idle
 * of the main looper. The log is then searched for entries by tag and exact text.
 */
package com.valsalor.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valsalor.example.ExampleGameRun;
import com.valsalor.example.NativeSide;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void startGame() {
        ExampleGameRun.launch();
    }

    /**
     * Builds the myLog parameters. logType picks the tag: in the tests below, d goes to cocos2d-x
     * debug, e to error and i to info.
     */
    private static void myLog(String logType, String logMessage) throws Exception {
        JSONObject parameters = new JSONObject();
        parameters.put("logType", logType);
        parameters.put("logMessage", logMessage);
        NativeSide.send("myLog", parameters);
    }

    /**
     * Counts entries under a tag whose text matches exactly; an entry that only contains the text
     * is not counted.
     */
    private static int logged(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.equals(msg))
                count++;
        return count;
    }

    @Test
    public void myLogWritesUnderTheTagOfItsTypeOnly() throws Exception {
        myLog("d", "debug line");
        // An unknown type such as x must write nothing under any tag, which the loop checks across
        // the whole log.
        myLog("x", "other line");
        shadowOf(getMainLooper()).idle();

        assertEquals(1, logged("cocos2d-x debug", "debug line"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(!item.msg.contains("other line"));
    }

    @Test
    public void setUpSilencesLpLogAndTurnsItOnAgain() throws Exception {
        // Each setUp message goes to the first receiver with a public setUp(JSONObject), and the
        // test expects it to turn LpLog off and on. So silenced, which runs while logging is off,
        // is dropped, and heard is written once.
        NativeSide.send("setUp", new JSONObject().put("isEnabled", false));
        myLog("e", "silenced");
        NativeSide.send("setUp", new JSONObject().put("isEnabled", true));
        myLog("e", "heard");
        shadowOf(getMainLooper()).idle();

        assertEquals(0, logged("cocos2d-x error", "silenced"));
        assertEquals(1, logged("cocos2d-x error", "heard"));
    }

    @Test
    public void badMessagesAreLoggedAndLaterOnesStillWork() throws Exception {
        // This myLog lacks logMessage, and noSuchMessage has no receiver. Each must give one
        // AndroidNDKHelper error log, two in all, and the third message must still run.
        NativeSide.send("myLog", new JSONObject().put("logType", "i"));
        NativeSide.send("noSuchMessage", new JSONObject());
        myLog("i", "still working");
        shadowOf(getMainLooper()).idle();

        assertEquals(2, ShadowLog.getLogsForTag("AndroidNDKHelper").size());
        assertEquals(1, logged("cocos2d-x info", "still working"));
    }
}
