package com.mitatix.classes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a named message with its parameters to the engine as one JSON text.
 */
public class AndroidNDKHelper {

	public static void SendMessageWithParameters(String name, JSONObject params) {
		JSONObject message = new JSONObject();
		try {
			message.put("name", name);
			message.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SendMessageToNative(message.toString());
	}

	private static native void SendMessageToNative(String message);
}
