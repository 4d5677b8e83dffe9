package com.valsalor.example;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native (C++) side of AndroidNDKHelper: a Robolectric shadow of its
 * native handler. It keeps each JSON message that Java sends, and sends messages in as the game's
 * C++ code does.
 */
@Implements(AndroidNDKHelper.class)
public class NativeSide {

    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static void CPPNativeCallHandler(String json) {
        received.add(json);
    }

    public static void send(String methodName, JSONObject parameters) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("calling_method_name", methodName);
        message.put("calling_method_params", parameters);
        AndroidNDKHelper.ReceiveCppMessage(message.toString());
    }

    /**
     * The parameters of the last message of that name that reached the native side, or null.
     */
    public static JSONObject lastReceived(String methodName) throws JSONException {
        JSONObject parameters = null;
        for (String json : received) {
            JSONObject message = new JSONObject(json);
            if (message.getString("calling_method_name").equals(methodName))
                parameters = message.getJSONObject("calling_method_params");
        }
        return parameters;
    }
}
