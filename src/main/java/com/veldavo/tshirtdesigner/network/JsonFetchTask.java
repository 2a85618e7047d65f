package com.veldavo.tshirtdesigner.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/* This is an AsyncTask, so it's not initialized and run like a normal Class. 
 * Instead, you would do something like the following to execute the 
 * network operation in the background and have it call the onJsonReceived() 
 * callback once it's done. You must pass the callback to JsonFetchTask().
 * 
 * JsonFetchTask jsonTask = new JsonFetchTask(callback);
 * jsonTask.execute(url); 
*/

public class JsonFetchTask extends AsyncTask<String, Void, JSONObject> {
	/**
	 * Fields persist across calls, so a failed second fetch returns the previous body or result.
	 */
	private InputStream inputStream = null;
	private JSONObject result = null;
	private String body = "";
	
	private JsonCallback callback;
	
	// Stores the callback that receives the fetched JSON
	public JsonFetchTask(JsonCallback cb) {
		callback = cb;
	} // JsonFetchTask()
	
	// Fetch a json from the network
	public JSONObject fetchJson(String url) {
		//create the HttpClient
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		// A malformed url makes HttpGet throw IllegalArgumentException, which the catches below do
		// not cover.
		HttpGet httpGet = new HttpGet(url);
		
		HttpResponse httpResponse; 
		// Network and encoding errors are swallowed, leaving body empty or from an earlier call.
		try {
			httpResponse = httpClient.execute(httpGet); 
			HttpEntity httpEntity = httpResponse.getEntity(); 
			body = EntityUtils.toString(httpEntity); 
		} catch (UnsupportedEncodingException e1) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// Unparseable text leaves result null (or the earlier result), so callers must handle
		// null.
		try {
			 result = new JSONObject(body);
		} catch (JSONException e) { 
		}
		return result;
	}

	// Handles a request for a single JSON
	protected JSONObject fetchFirstJson(String... urls) {
		// Extra urls are ignored; an empty array throws ArrayIndexOutOfBoundsException.
		return fetchJson(urls[0]);
	} // fetchFirstJson()
   	
	// Called when the result is ready
	protected void deliverResult(JSONObject result) {
		// Any exception thrown by the callback is silently discarded.
		try {
			callback.onJsonReceived(result);
		} catch (Exception ex) {}
	} // deliverResult()
	
	// Handles a request for a single network GET, in a background thread 
	protected JSONObject doInBackground(String... urls) {
		return fetchFirstJson(urls);
	} // doInBackground()
	
	/**
	 * Runs on the UI thread after doInBackground, so the callback can touch views.
	 */
	protected void onPostExecute(JSONObject result) {
			deliverResult(result);
	}
	
} // JsonFetchTask
