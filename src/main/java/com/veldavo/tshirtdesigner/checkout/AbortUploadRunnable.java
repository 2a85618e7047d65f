/*
 * Aborts the owner's running upload request on its own thread; if abort throws, the uploading flag
 * is cleared here instead.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.util.Log;

class AbortUploadRunnable implements Runnable {
    final DesignUploader owner;

    AbortUploadRunnable(DesignUploader owner)
    {
        this.owner=owner;
    }

    @Override
    public void run() {
        try {
            this.owner.uploadRequest.abort();

        } catch (Exception e) {
            this.owner.uploading=false;
        }
        Log.d("zzz", "stopped upload!");
    }
}
