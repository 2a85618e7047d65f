package com.veldavo.tshirtdesigner.network;

import org.json.JSONObject;

/* This creates a listener interface. To turn any class into a listener, 
 * do something like the following:
 * 		public class Some_Class implements JsonCallback { 
 * 		... */

public interface JsonCallback {
	
	// Action to take when the JSON is ready
	public void onJsonReceived(JSONObject result);
	
} // JsonCallback
