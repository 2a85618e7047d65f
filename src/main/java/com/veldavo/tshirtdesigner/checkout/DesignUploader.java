/*
 * Uploads a design as a multipart POST on a worker thread and writes the outcome into the app's
 * order state. startUpload runs onPreExecute, marks progress Started and hands the entity to
 * UploadRunnable. That worker fills uploadRequest and response, calls processResponse, and posts
 * onPostExecute to the main thread. onCancelled aborts the running request through
 * AbortUploadRunnable. The uploading flag is shared by these threads and makes startUpload refuse
 * a second upload until the flag is cleared.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.util.Log;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.FileNameUtils;
import com.veldavo.tshirtdesigner.ProgressState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class DesignUploader {
    HttpPost uploadRequest;
    HttpResponse response;
    private String snapshotFileName="";
    long startTime;
    /**
     * Volatile because the worker, abort and main threads all write it, and startUpload and
     * onCancelled read it.
     */
    volatile Boolean uploading = false;
    String errorMessage="";

    /**
     * Reads the whole body line by line and appends "\n" after each line. If the stream can't be
     * opened or a read fails, it returns the literal "ERROR".
     */
    public static String readEntity(HttpEntity entity) {
        Boolean gotError = false;
        InputStream instream = null;
        try {
            instream = entity.getContent();
        } catch (IllegalStateException e) {
            gotError = true;
        } catch (IOException e) {
            gotError = true;
        }
        if (gotError)
            return "ERROR";
        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            gotError = true;
        } finally {
            try { reader.close(); } catch (IOException e) { }
        }
        if (gotError)
            return "ERROR";
        return sb.toString();
    }



    protected  Boolean processResponse(HttpResponse result)
    {
        Log.d("zzz", "In ProcessResponse, Checking response");
        Log.d("zzz", "upload finished in " + (System.currentTimeMillis() - this.startTime) / 1000.0f + " seconds");
        if (result == null) {
            return false;
        }
        Log.d("zzz", "Response: " + result);
        HttpEntity entity=result.getEntity();
        String res=readEntity(entity);
        // The reply is split on commas into result marker, file name and message. For example, res
        // "OK 333,front.png,done\n" gives parts ["OK 333","front.png","done\n"], so the method
        // succeeds with snapshotFileName "front.png". For res "ERROR", parts is ["ERROR"], so it
        // fails and errorMessage keeps its earlier value.
        Integer resultIndex=0, fileNameIndex=1,  messageIndex=2;
        String[] parts = res.split(",");
        Boolean success=false;
        success =  (parts[resultIndex].compareTo("OK 333") ==0);

        if (!success) {
            if (parts.length >=3)
            {
                errorMessage = parts[messageIndex];
                Log.d("zzz", "Error: " + errorMessage);
            }
            return success;
        }
        // Even with a matching marker, a reply with no second field fails the upload.
        if (parts.length < 2 || parts[fileNameIndex]==null )
        {
            Log.d("zzz", "Missing File path in response");
            return false;
        }
        this.snapshotFileName=parts[fileNameIndex];
        Log.d("zzz", "SnapShotFileName: " + this.snapshotFileName);

        success=true;
        return success;
    }

    /**
     * Only data[0] is sent; any further entities are ignored. The method returns "" at once, and
     * the result arrives later through onPostExecute on the main thread.
     */
    protected String startUpload(MultipartEntity... data)
    {
        // Only one upload may run at a time. A call made while one is running is ignored and
        // returns the same "" as a started one.
        if (uploading)
        {
            Log.d("zzz", "alrady started, cancel first!");
            return  "";
        }

        // Runs on the caller's thread before the worker exists, so status 1 is always set before
        // onPostExecute can overwrite it.
        onPreExecute();
        uploading = true;

        App.getInstance().uploadProgress = ProgressState.Started;

        BasicHttpParams httpParameters = new BasicHttpParams();
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(httpParameters);
        Log.d("zzz", "starting upload...");
        MultipartEntity entity=data[0];
        Thread t = new Thread(new UploadRunnable( this, entity, defaultHttpClient));


        this.startTime = System.currentTimeMillis();
        t.start();

        return "";
    }

    protected void onPreExecute()
    {
        Log.d("zzz", "onPreExecute");
        App.getInstance().orderInfo.setEmailStatus(1);
    }

    /**
     * Runs on the main thread, posted by the worker. On success it copies the parsed file name
     * into the order, sets status 2 and marks progress Done. On failure it sets status 3 with
     * errorMessage and clears uploadProgress. In both cases it calls
     * FileNameUtils.onUploadFinished and clears the flag, so the next startUpload is accepted.
     */
    protected void onPostExecute(Boolean success)
    {
        Log.d("zzz", "onPostExecute Success = "+success.toString());


        if (success){
            App.getInstance().orderInfo.snapshotFileName = snapshotFileName;
            App.getInstance().orderInfo.setEmailStatus(2);
            App.getInstance().uploadProgress = ProgressState.Done;
        }else{
            App.getInstance().orderInfo.setEmailStatusWithMessage(3, errorMessage);

            App.getInstance().uploadProgress = null;
        }
        FileNameUtils.onUploadFinished();
        uploading = false;
    }

    /**
     * Aborts only while an upload runs, the worker has already built uploadRequest and that
     * request is not yet aborted; otherwise it does nothing. The abort itself runs on a new
     * thread, so this method returns at once.
     */
    public void onCancelled() {
        Log.d("zzz", "onCancelled");


        if (!uploading || uploadRequest==null || uploadRequest.isAborted()) {
            Log.d("zzz", "no need to abort");
            return ;
        }
        Thread t = new Thread(new AbortUploadRunnable(this));
        t.start();

        return ;
    }
}
