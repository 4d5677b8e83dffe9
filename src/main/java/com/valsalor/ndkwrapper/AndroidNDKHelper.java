package com.valsalor.ndkwrapper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named messages between the game's C++ code and Java. A message is one JSON string holding the
 * method name and its parameters. From C++ it calls the public method of that name taking a
 * JSONObject on the first receiver that has one; to C++ it goes through the native handler.
 */
public class AndroidNDKHelper {

    private static String logTag = "AndroidNDKHelper";

    private static final String METHOD_NAME = "calling_method_name";
    private static final String METHOD_PARAMS = "calling_method_params";

    /**
     * Every receiver is kept, so LpAdsManager and LpLog both get their messages.
     */
    private static ArrayList<Object> receivers = new ArrayList<>();

    private static native void CPPNativeCallHandler(String json);

    public static void SetNDKReceiver(Object receiver) {
        receivers.add(receiver);
    }

    public static void SendMessageWithParameters(String methodName, JSONObject parameters) {
        JSONObject message = new JSONObject();
        try {
            message.put(METHOD_NAME, methodName);
            message.put(METHOD_PARAMS, parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CPPNativeCallHandler(message.toString());
    }

    /**
     * Called by the game's C++ code, from its own thread. The method runs on the UI thread, since
     * some add views. An unknown name or a method that throws is logged and the game goes on.
     */
    public static void ReceiveCppMessage(final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject message = new JSONObject(json);
                    String methodName = message.getString(METHOD_NAME);
                    for (Object receiver : receivers) {
                        Method method;
                        try {
                            method = receiver.getClass().getMethod(methodName, JSONObject.class);
                        } catch (NoSuchMethodException e) {
                            continue;
                        }
                        method.invoke(receiver, message.optJSONObject(METHOD_PARAMS));
                        return;
                    }
                    Log.e(logTag, "No receiver has " + methodName);
                } catch (InvocationTargetException e) {
                    Log.e(logTag, "Message failed: " + json, e.getCause());
                } catch (JSONException | IllegalAccessException e) {
                    Log.e(logTag, "Message failed: " + json, e);
                }
            }

        });
    }
}
