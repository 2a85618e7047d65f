/*
 * Worker body for one upload. It posts the entity to the uploadUrl preference (with a built-in
 * default), parses whatever response the owner then holds, and hands the result to the main
 * thread.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.os.Handler;
import android.os.Looper;

import com.veldavo.tshirtdesigner.App;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class UploadRunnable implements Runnable {
    final DesignUploader owner;
    private final HttpEntity entity;
    private final DefaultHttpClient client;

    UploadRunnable(DesignUploader owner, HttpEntity entity, DefaultHttpClient client)
    {
        this.owner = owner;
        this.entity = entity;
        this.client = client;
    }

    @Override
    public void run() {
        this.owner.uploading=true;
        try {
            // Storing the request on the owner lets onCancelled see it and abort it once it
            // exists.
            this.owner.uploadRequest = new HttpPost(App.getInstance().prefs.getString("uploadUrl", "https://uploads.example/upload"));
            this.owner.uploadRequest.setEntity(entity);
            // If execute throws, response keeps its earlier value, which is null on a first
            // upload.
            this.owner.response = client.execute(this.owner.uploadRequest);
        } catch (Exception e) {
            this.owner.uploading=false;
            // The exception text becomes the failure message. processResponse only replaces it
            // when a reply has three or more fields.
            this.owner.errorMessage = e.getMessage();

        }
        Boolean success = this.owner.processResponse(this.owner.response);
        // The result is computed on this thread, but onPostExecute changes App state, so it is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> this.owner.onPostExecute(success));
    }
}
