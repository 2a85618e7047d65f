/*
 * Runs a card charge request on a background thread and records its progress in the shared order
 * state. onPreExecute marks the charge Started, doInBackground hands the first parameter to the
 * owning PaymentProcessor's sendChargeRequest, and onPostExecute parses the reply into Done or
 * Failed.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.ChargeCardStatus;

public class CardChargeTask extends AsyncTask {
	final PaymentProcessor owner;
   Activity activity;

   public CardChargeTask(PaymentProcessor owner, Activity activity) 
   {
	   this.owner = owner;
	   this.activity = activity;
   }
   
   protected String sendRequest(String... params)
   {
	   return owner.sendChargeRequest(params[0]);
   }
   
   protected void handleResponse(String response)
   {
	   
	   Log.d("zzz","in ProcessCrediCard.UserLoginTask.onPostExecute");
	   if (response == null) 
	   {
		   Log.d("zzz","Response is null");
		   // sendChargeRequest returns null when the exchange throws or the reply has no lines.
		   App.getInstance().orderInfo.setChargeCardStatus( ChargeCardStatus.Failed, "no response recieved");
		   return;
	   }
	   //Check result
	   String[] fields = response.split("\\|");
	   Boolean success= false;
	   String message = "";
	   // The reply is pipe-delimited: a first field of exactly "1" means success, and the fourth
	   // field, when present, is the failure message; e.g. "2|a|b|Declined" gives Failed with
	   // "Declined".
	   if (fields.length > 0 && fields[0].compareTo ( "1") == 0)
	   {
		   success = true;
	   }
	   if (fields.length > 3 )
	   {
		   message = fields[3];
	   }
	   if (success)
	   {
		   Log.d("zzz","Response is Success");
		   App.getInstance().orderInfo.setChargeCardStatus(ChargeCardStatus.Done, "");
	   }
	   else
	   {
		   Log.d("zzz","Response is Failure");
		   App.getInstance().orderInfo.setChargeCardStatus( ChargeCardStatus.Failed,  message);
	   }
   }
   

    @Override
    protected void onPreExecute() 
    {
    	App.getInstance().orderInfo.setChargeCardStatus( ChargeCardStatus.Started, "");
    }
    
	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast holds because chargeCard passes a String[] as the varargs array itself.
		return sendRequest((String[])arg0);
	}

	@Override
	protected void onCancelled() {
		
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String)result);
		
	}

}
