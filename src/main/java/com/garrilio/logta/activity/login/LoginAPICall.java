/*
 * Sends a phone number to the server's sign-up or resend endpoint on a background thread and
 * reports the outcome on the thread that created this object. signInPhoneNumber may show a
 * blocking progress dialog, then builds the form fields and posts them. The worker thread hands
 * either the parsed JSON or an error text to signUpHandler. signUpHandler dismisses the dialog and
 * then either calls the LoginListener with the returned code or shows a message box.
 * setLoginListener has to be called before signInPhoneNumber, because a success reply calls the
 * listener directly.
 */
package com.garrilio.logta.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

import java.net.HttpURLConnection;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAPICall {
	Context myContext;
	
	public LoginAPICall(Context cnt) {
		myContext = cnt;
	}
	
	/**
	 * Shared between the calling thread and signUpHandler. It is not set when isSaudiResend is
	 * true, which is why the handler checks it for null and isShowing before dismissing.
	 */
	ProgressDialog progressDialog;
	LoginListener loginListener = null;
	
	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}
	
	public interface LoginListener extends EventListener {
		void OnSuccess(int code);
	}
	
	/**
	 * bResend picks the resend endpoint and a loading label instead of the signing-in label.
	 * isSaudiResend suppresses the dialog and is sent as the auto_resend flag.
	 */
	public void signInPhoneNumber(boolean isSaudiResend, final String csPhoneNumber, boolean bResend) {
		String csResponseMsg = myContext.getResources().getString(R.string.id_signing_in);
		if(bResend) {
			csResponseMsg = myContext.getResources().getString(R.string.id_loading);
		}
		
		if(isSaudiResend == false) {
			progressDialog = ProgressDialog.show(myContext, "",csResponseMsg, true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		// The request runs off the main thread. Every outcome is posted to signUpHandler as what 1
		// (parsed JSON), 0 (error text) or -1 (no response object at all).
		Thread loginThread = new Thread(new Runnable() {
			public void run() {
				HttpAppRequest apiCall = new HttpAppRequest(myContext);
				String csAPI = "";
				try{
					HashMap<String, AppParam> hmParams = new HashMap<>();
					AppParam objAppParam = new AppParam();
					objAppParam.csParam = csPhoneNumber;
					hmParams.put("phone", objAppParam);
					
					objAppParam = new AppParam();
					objAppParam.csParam = CommonMethods.getDeviceName();
					hmParams.put("phone_type", objAppParam);
					
					objAppParam = new AppParam();
					objAppParam.csParam = "2";
					hmParams.put("os", objAppParam);
					
					objAppParam = new AppParam();
					if(isSaudiResend) {
						objAppParam.csParam = "1";
					} else {
						objAppParam.csParam = "0";
					}
					hmParams.put("auto_resend", objAppParam);
					
					// Only the first sign-up sends device_token. resend.json gets the same fields
					// without it.
					csAPI = "signup.json";
					if(bResend) {
						csAPI = "resend.json";
					} else {
						objAppParam = new AppParam();
						MyPreferences myPreferences = new MyPreferences(myContext);
						objAppParam.csParam = myPreferences.getDeviceToken();
						hmParams.put("device_token", objAppParam);
					}
					
					// The address is the current release mode's base URL with the endpoint name
					// appended, for example base plus "resend.json".
					AppResponse objResponse = apiCall.postJSONData(MyApplication.RELEASE_MODE.getBaseURL()+csAPI, hmParams, true);
					if(objResponse != null && (objResponse.getStatusCode() == HttpURLConnection.HTTP_OK)) {
						String csContentData = objResponse.getContentData();
						Logger.debugLog(csContentData);
						// Parsing happens on the worker thread, so malformed JSON falls into the
						// catch below and reaches the handler as an error text.
						JSONObject jsonObject = new JSONObject(csContentData);
						signUpHandler.obtainMessage(1, jsonObject).sendToTarget();
					} else {
						if(objResponse != null) {
							signUpHandler.obtainMessage(0, "Response Code = "+objResponse.getStatusCode()).sendToTarget();
						} else {
							// A null response becomes message -1, for which the handler only
							// dismisses the dialog and shows nothing.
							signUpHandler.sendEmptyMessage(-1);
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
					String errorMessage =ex.getMessage(); ;
					signUpHandler.obtainMessage(0, errorMessage).sendToTarget();
				}
			}
		});
		loginThread.start();
	}
	
	/**
	 * Only an Activity can count as gone. Any other Context is treated as still showing, so
	 * message boxes are still attempted for it.
	 */
	private boolean isScreenGone() {
		if(!(myContext instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) myContext;
		return activity.isFinishing() || activity.isDestroyed();
	}
	
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that built this
	 * object. The dismiss comes first so the dialog closes on every outcome. All UI is skipped
	 * once the activity is finishing or destroyed.
	 */
	Handler signUpHandler = new Handler() {
		public void handleMessage(Message msg) {
			final boolean bScreenGone = isScreenGone();
			if(!bScreenGone && progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(msg.what == 1) {
				try {
					JSONObject jsonResponse = (JSONObject) msg.obj;
					if(jsonResponse.has("success")) {
						int nSuccess = jsonResponse.getInt("success");
						if(nSuccess == APIErrorCodes.SUCCESS) {
							// Stays -1 when the reply has no data object or no code inside it, and
							// is passed to the listener as is.
							int nCode = -1;
							if(jsonResponse.has("data")) {
								JSONObject jsonData = jsonResponse.getJSONObject("data");
								if(jsonData.has("code")) {
									nCode = jsonData.getInt("code");
								} 
							}
							loginListener.OnSuccess(nCode);
						} else if(jsonResponse.has("description")){
							jsonResponse.getString("success");
							String errorMessage = jsonResponse.getString("description");
							if(!bScreenGone) CommonMethods.showMessageBox("", errorMessage, myContext);
						}
					}
				}catch(JSONException e) {
					if(!bScreenGone) CommonMethods.showMessageBox("", e.getMessage(), myContext);
				}
			} else if(msg.what == 0){
				String message = (String) msg.obj;
				if(!bScreenGone) CommonMethods.showMessageBox("", message, myContext);
			}
		}
	};
}
