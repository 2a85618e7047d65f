/*
 * Holds process-wide state for the app as public fields on the Application object, reachable
 * anywhere through getInstance. onCreate stores the instance first, then opens the "settings"
 * preferences, the private temp image directory, the transform matrix and a fresh OrderModel. Only
 * after that does it load the user's email, which needs prefs. getInstance returns null until
 * onCreate has run.
 */
package com.veldavo.tshirtdesigner;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.veldavo.tshirtdesigner.checkout.DesignUploader;
import com.veldavo.tshirtdesigner.shirts.ShirtImage;

import java.io.File;
import java.util.regex.Pattern;

public class App extends Application {

    private static App INSTANCE;

    public static App getInstance() {
        return INSTANCE;
    }

    public File tmpDir;
    public ProgressState uploadProgress = null;
    public Matrix transform;
    public Bitmap tshirtBitmap;
    public SharedPreferences prefs;
    public String userEmail;
    public int shirtImageSize;
    public int canvasSize;
    public int shirtMargin;
    public int offsetX;
    public int shirtLeft;
    public int shirtTop;
    public ShirtImage currentShirt;
    public DesignUploader designUploader;
    public TshirtDesignV2 design;
    public OrderModel orderInfo;
    
    private void loadUserEmail()
    {
    	// The account scan runs at most once per install: the flag is committed before scanning,
    	// so it is not retried even if no email is found.
    	boolean tried = prefs.getBoolean("getEmailTried", false);
    	if (!tried)
    	{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("getEmailTried", true);
			editor.commit();
    	
	    	Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	    	Account[] accounts = AccountManager.get(this).getAccounts();
	    	// Every account name matching the email pattern is saved over the previous one, so the
	    	// last match wins.
	    	for (Account account : accounts) {
	    	    if (emailPattern.matcher(account.name).matches()) {
	    	        String possibleEmail = account.name;
	    	        if (possibleEmail != null || possibleEmail != "")
	    	        {
	    	        	if (android.util.Patterns.EMAIL_ADDRESS.matcher(possibleEmail.toString()).matches())
	    	        	{
			        		editor.putString("userEmail", possibleEmail.toString());
			                editor.commit();
	    	        	}
	    	        }
	    	    }
	    	}
    	}
		// Falls back to an empty string when no email was ever stored.
		userEmail = prefs.getString("userEmail", "");
    }

    public void setUserEmail(String userEmail) {
        SharedPreferences.Editor editor = prefs.edit();
		editor.putString("userEmail", userEmail.toString());
        // apply writes in the background, but the field is updated at once, so readers see the new
        // value immediately.
        editor.apply();
		this.userEmail = userEmail;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        tmpDir = getDir("td_img_tmp", MODE_PRIVATE);
        transform = new Matrix();
        orderInfo = new OrderModel();
        
        loadUserEmail();
        FileNameUtils.onUploadFinished();
    }
}
