/*
 * Exchanges the stored phone number and session id for a new token and reports the outcome to a
 * listener. refreshToken resets nResponseCode and posts from a background thread; on HTTP 200,
 * parseJSONAndStoreToken saves the token in preferences, and its return value picks the handler
 * message, empty for success and text for failure. responseHandler turns that into OnSuccess or
 * OnFail and, for failures, also shows a message box or clears preferences. isFromService, when
 * set, moves the OnSuccess call into the parse on the worker thread.
 */
package com.garrilio.logta.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;

import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenAPICall {
	
	public interface RefreshTokenListener extends EventListener  {
	    void OnSuccess();
	    void OnFail(int nResponseCode, String errMsg);
	}
		
	RefreshTokenListener refreshTokenListener = null;
	MyPreferences myPreferences = null;
	Context myContext;
	/**
	 * When true, OnSuccess runs on the worker thread inside the parse, and only when a token was
	 * stored; the handler then skips it.
	 */
	boolean bFromService = false;
	
	/**
	 * The parse writes this on the worker thread and the handler reads it. It is reset to 0 at
	 * the start of each call.
	 */
	int nResponseCode = 0;
	
	public RefreshTokenAPICall(Context context)
	{
		myContext=context;
		myPreferences = new MyPreferences(context);
	}
	
	public void setListener(RefreshTokenListener listener)
	{
		refreshTokenListener = listener;
	}
	
	public void isFromService(boolean fromService) {
		bFromService = fromService;
	}
	
	public void refreshToken(final String csPhone) {
		
		// Cleared so a non-200 or missing response reports 0 rather than a code from an earlier
		// call.
		nResponseCode = 0;
		new Thread(new Runnable() {
		    public void run() {

				HttpAppRequest myRequest = new HttpAppRequest(myContext);
			     try {
				      HashMap<String, AppParam> myData = new HashMap<String, AppParam>();
				      AppParam myParam= new AppParam();
					  myParam.csParam = myPreferences.getPhoneNumber();
				      myData.put("phone", myParam);
					  AppParam myParam1= new AppParam();
					  myParam1.csParam = myPreferences.getSessionId();
					  myData.put("sessionid", myParam1);
					  AppParam myParam2= new AppParam();
					  myParam2.csParam = "2";
					  myData.put("os", myParam2);
				      
				      AppResponse myResponse = myRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "refresh_token.json", myData, true);
				      
				      
				      if(myResponse != null && myResponse.getStatusCode() == 200) {
				    	  String csContent = myResponse.getContentData();						  
				    	  JSONObject jsonObject = new JSONObject (csContent);				    	
				    		  
				    	  String errMsg = parseJSONAndStoreToken(jsonObject);
				    	  // A success code without data also returns an empty string, so it is
				    	  // sent as what 1 though no token was saved.
				    	  if(errMsg.length() > 0) {
				    		  responseHandler.obtainMessage(0, errMsg).sendToTarget(); 
				    	  }
				    	  else			    	  
				    		  responseHandler.obtainMessage(1, errMsg).sendToTarget(); 
				      }
				      else if(myResponse != null){
				    	  responseHandler.obtainMessage(0, "Response Code = " + myResponse.getStatusCode()).sendToTarget();
				      }
				      else {
				    	  responseHandler.sendEmptyMessage(-1);
				      }
			     }
			     catch (Exception e) {	
			    	e.printStackTrace();
			    	String errMsg = e.getMessage();		    	
			    	responseHandler.obtainMessage(0, errMsg).sendToTarget(); 
			     }
		    }
		  }).start();		
	}
	
	/**
	 * Returns an empty string when the token was stored, or when data or success is absent.
	 * Returns the description for REGISTER_OTHER_DEVICE or USER_NOT_FOUND, the description (or
	 * the code when it is absent) for any other code, or the exception text on malformed JSON.
	 */
	public String parseJSONAndStoreToken(JSONObject jsonObject) {
		String errMsg = "";
		try {
	        if(jsonObject.has("success")) {
	        	int success = jsonObject.getInt("success");
	        	
	        	// Preferences are written before any listener runs, so a caller that retries its
	        	// request reads the new token.
	        	if(success == APIErrorCodes.SUCCESS) {
	        		if(jsonObject.has("data")) {	 
	        			JSONObject jsonData = jsonObject.getJSONObject("data");
	        			String csToken = jsonData.getString("token");
	        			MyPreferences myPreferences = new MyPreferences (myContext);
	        			myPreferences.setToken(csToken);	 

						if(bFromService) {
							refreshTokenListener.OnSuccess();
						}
	        		}
	        	}
	        	else if(success == APIErrorCodes.REGISTER_OTHER_DEVICE || success == APIErrorCodes.USER_NOT_FOUND) {
					// Kept for responseHandler, which uses it to choose between resetting
					// preferences and a plain message box.
					nResponseCode = jsonObject.getInt("success");
					errMsg = jsonObject.getString("description");
	    			return errMsg;
	        	}
	        	else {
	        		nResponseCode = jsonObject.getInt("success");
	        		errMsg = "Response Code = " + nResponseCode;
	        		if(jsonObject.has("description")) {
		        		jsonObject.getString("success");
		        		errMsg = jsonObject.getString("description");
	        		}
	        	}
	        }
		}
		catch(JSONException e){
			errMsg = e.getMessage();
		}	   
		
		return errMsg;
	}
	
	/**
	 * This is bound to the constructing thread's Looper. A what of -1 means no response arrived
	 * and is passed to the listener as a failure.
	 */
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
	        if(msg.what == 1)
	        {
	        	if(!bFromService)
	        		refreshTokenListener.OnSuccess();
	        	
	        }           
	        else if(msg.what == -1) {
	        	// Reached only for a null response, where nResponseCode is still 0 from the reset.
	        	refreshTokenListener.OnFail(nResponseCode, "");
	        }
	        else if(msg.what == 0) {
	        	String errMsg = (String) msg.obj;	        	 
				// The listener runs before the reset or message box below.
				refreshTokenListener.OnFail(nResponseCode, errMsg);
				// Non-200 and exception failures leave nResponseCode at 0 and take the plain
				// message box branch.
				if(nResponseCode == APIErrorCodes.REGISTER_OTHER_DEVICE || nResponseCode == APIErrorCodes.USER_NOT_FOUND) {
	        		myPreferences.resetPreferences();
	        		CommonMethods.showMessageRegisterOtherBox(myContext, errMsg);
	        	}      
	        	else
	        		CommonMethods.showMessageBox("", errMsg, myContext);
	        	
	        }
	    }
	};
		
}
