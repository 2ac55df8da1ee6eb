/*
 * Marks or unmarks a merchant branch, and optionally one of its offers, as a favorite through a
 * JSON POST, then reports the outcome to a FavoriteListener. favoriteStoreOrOffer shows a blocking
 * progress dialog, builds the parameters on a background thread and passes the parsed reply or an
 * error text to responseHandler. The handler closes the dialog and calls the listener. On an
 * expired-token code it calls resendTokenRequest instead, which refreshes the token and repeats
 * the whole request. Call setListener before favoriteStoreOrOffer, because the handler calls the
 * listener it holds when a reply arrives.
 */
package com.garrilio.logta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;

import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAPICall {

	Context 			myContext 				= null;
	/**
	 * A new dialog is stored here on every request, and the handler and token callbacks dismiss
	 * whichever dialog the field holds at that moment.
	 */
	ProgressDialog   	progressDialog;
	FavoriteListener	favoriteListener		= null;
	MyPreferences 		myPreferences			= null;
	
	String csMerchantId = "";
	String csBranchId 	= "";
	String csOfferId 	= "";
	/**
	 * True sends the unset request and false sends the set request. Nothing here changes it after
	 * a reply, so two calls on one object send the same request twice.
	 */
	boolean isFavorite	= false;
	
	public FavoriteAPICall (Context context, String merchantId, String branchId, String offerId, boolean isFav)
	{
		myContext 			= context;
		myPreferences 		= new MyPreferences(context);
		
		csMerchantId 		= merchantId;
		csBranchId   		= branchId;
		isFavorite			= isFav;
		csOfferId			= offerId;
	}

	public void setListener (FavoriteListener listener)
	{
		this.favoriteListener = listener;
	}

	/**
	 * When offline it shows a message and returns without calling the listener. Otherwise it
	 * returns as soon as the thread starts, and the result arrives later in responseHandler.
	 */
	public void favoriteStoreOrOffer()
	{
		// check network connection
		if (!CommonMethods.isNetworkAvailable(myContext)) {
			CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
			return;
		}

		// show progress dialog
		progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		// start thread for set / unset favorite request
		Thread thread = new Thread(() -> {

			HttpAppRequest httpRequest = new HttpAppRequest(myContext);
			try {
				HashMap<String, AppParam> parameters = new HashMap<>();
				AppParam param = new AppParam();
															param.csParam 		  	= csMerchantId;
															parameters.put("merchantid",  param);
				param			 = new AppParam();			param.csParam 			= csBranchId;
															parameters.put("branchid", param);
				param	  		 = new AppParam();			param.csParam 			= myPreferences.getToken();
															parameters.put("token", param);

				// An offer id of "" or "0" leaves the offerid key out, so only merchant, branch
				// and token are posted. An id of "15" adds offerid=15.
				if (!CommonMethods.isEmpty(csOfferId) && !csOfferId.equalsIgnoreCase("0")){
					param = new AppParam();
					param.csParam = csOfferId;
					parameters.put("offerid", param);
				}

				String csMethod = "";
				if (isFavorite)
				{
					
					csMethod = "unset_favorites.json";
																				
				}
				else
				{
					csMethod = "set_favorites.json";
				}
				AppResponse response = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + csMethod, parameters, true);
				
				// Only status 200 counts as a reply. Message 1 carries the parsed JSON, 0 carries
				// an error text such as "Response Code = 500", and -1 means there was no response
				// object.
				if (response != null && response.getStatusCode() == 200) {
					// receive response from api
					String resultData = response.getContentData();
					// parse json data
					JSONObject dataJson = new JSONObject(resultData);

					// call handler to get data in ui thread
					responseHandler.obtainMessage(1, dataJson).sendToTarget();

				} else {
					if (response != null) {
						String err = "Response Code = " + response.getStatusCode();

						responseHandler.obtainMessage(0, err).sendToTarget();
					} else {
						responseHandler.sendEmptyMessage(-1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String err = e.getMessage();
				responseHandler.obtainMessage(0, err).sendToTarget();
			}
		});
		thread.start();
	}

	/**
	 * It is created without a looper argument, so it is bound to the looper of the thread that
	 * constructs this object. That thread must have one, normally the main thread, since the
	 * dialog and listener calls run there.
	 */
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				try {
					JSONObject jsonObj = (JSONObject) msg.obj;
					// check if json data exists in string
					final String SUCCESS = "success";
					if (jsonObj.has(SUCCESS)) {
						final String DESCRIPTION = "description";

						// A success code closes the dialog, but the listener is told only when the
						// reply also has a data key.
						if (jsonObj.getInt(SUCCESS) == APIErrorCodes.SUCCESS){
							progressDialog.dismiss();

							// notify listener when data is returned
							if (jsonObj.has("data")) {
								favoriteListener.OnSuccess();
							}
						}else if (jsonObj.getInt(SUCCESS) == APIErrorCodes.EXPIRE_TOKEN){
							// token api call and get data
							resendTokenRequest();
						} else if (jsonObj.getInt(SUCCESS) == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObj.getInt(SUCCESS) == APIErrorCodes.USER_NOT_FOUND){
							// get message
							String description = jsonObj.getString(DESCRIPTION);
							// hide progress view
							progressDialog.dismiss();
							// reset preference
							myPreferences.resetPreferences();
							// show alert
							CommonMethods.showMessageRegisterOtherBox(myContext, description);
							favoriteListener.OnFail();

						} else {
							// Any other code closes the dialog, but OnFail is called only when
							// there is a description to show.
							progressDialog.dismiss();
							if (jsonObj.has(DESCRIPTION)) {
								String success = jsonObj.getString(SUCCESS);
								// show message box
								CommonMethods.showMessageBox("", jsonObj.getString(DESCRIPTION), myContext);
								favoriteListener.OnFail();
							}
						}

					} else {
						// A reply without a success key closes the dialog and calls neither
						// listener method.
						progressDialog.dismiss();
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					CommonMethods.showMessageBox("", e.getMessage(), myContext);
				}
			} else if (msg.what == 0) {
				String errMessage = (String) msg.obj;
				// show message box
				CommonMethods.showMessageBox("", errMessage, myContext);
				// hide progress view
				progressDialog.dismiss();

			} else if (msg.what == -1) {

				// hide progress view
				progressDialog.dismiss();

			}
		}
	};


	/**
	 * Refreshes the token for the phone number kept in preferences. On success the same request is
	 * repeated, reading the token from preferences again, and a further expired-token reply starts
	 * another refresh.
	 */
	private void resendTokenRequest(){
		RefreshTokenAPICall tokenAPICall = new RefreshTokenAPICall(myContext);
		tokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
			@Override
			public void OnSuccess() {
				// hide progress view before the request shows its own again
				if (progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// call api call again
				favoriteStoreOrOffer();
			}

			@Override
			public void OnFail(int nErrorCode, String csMessage) {
				// Preferences are reset only for REGISTER_OTHER_DEVICE. Every failure closes the
				// dialog, and favoriteListener is not called.
				if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE){
					// reset preference
					myPreferences.resetPreferences();
					// show alert
					CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
				}
				// hide progress view
				if (progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
		// call token api
		tokenAPICall.refreshToken(myPreferences.getPhoneNumber());
	}
	
	/**
	 * OnSuccess follows a success reply that contains data. OnFail follows the account codes or
	 * another code that has a description.
	 */
	public interface FavoriteListener extends EventListener 
	{
		void OnSuccess();
		
		void OnFail();
	}

}
