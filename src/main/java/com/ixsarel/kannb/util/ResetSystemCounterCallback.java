/*
 * Handles the reply to a system-notice counter reset. On HTTP 200 with JSON status 0 it sets
 * AppConfig.systemCount to 0 and broadcasts counterchanged.
 */
package com.ixsarel.kannb.util;

import android.content.Context;
import android.content.Intent;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class ResetSystemCounterCallback implements ApiCalls.ResponseCallback { 

	private final Context context; 
	final ResetSystemCounterTask task;  
	
	
	ResetSystemCounterCallback(ResetSystemCounterTask task, Context context) {
		this.task = task;
		this.context = context;
		
	}

	@Override
	public void onResponse(int statusCode, Object responseObj, String message) {
	
		// Other HTTP codes are ignored, and systemCount keeps its value.
		if (statusCode == 200) { 
			String response = (String) responseObj;
			try {
				JSONObject json = new JSONObject(response);
				// Only status 0 resets the count. Parsing errors and a missing "status" key are
				// caught below and only logged.
				if (json.getInt("status") == 0){
					 
					 AppConfig.systemCount = 0;
					 //notify ui
					 Intent intent = new Intent("com.ixsarel.kannb.counterchanged");  
			    	 // The field is zeroed first, so a receiver of this broadcast already sees the
			    	 // new value.
			    	 context.sendBroadcast(intent);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	  	
			
		}
	}
}
