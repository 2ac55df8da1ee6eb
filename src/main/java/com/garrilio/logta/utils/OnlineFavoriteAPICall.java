/*
 * Adds a brand to, or removes it from, the user's favorites, choosing the endpoint by the flag
 * given at construction. favoriteStoreOrOffer checks connectivity, shows a blocking dialog and
 * posts the brand id and stored token from a background thread, which reports to responseHandler
 * through message codes 1, 0 and -1. On an expired-token reply the handler calls
 * resendTokenRequest, whose success callback runs favoriteStoreOrOffer again. setListener must be
 * called first, because the success and failure paths call the listener directly.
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

public class OnlineFavoriteAPICall {
	

	FavoriteListener favoriteListener = null;
	MyPreferences myPreferences = null;

	Context myContext;
	
	String csBrandId="";
	boolean isFavorite=false;

	ProgressDialog progressDialog;

	/**
	 * isfav is the brand's current state: true sends the remove request and false the set request;
	 * nothing here flips it after a success, so calling again sends the same request.
	 */
	public OnlineFavoriteAPICall(Context context, String csBrandId, boolean isfav) {
		myContext = context;
		this.csBrandId = csBrandId;
		myPreferences = new MyPreferences(myContext);
		
		isFavorite=isfav;

	}

	public void setListener(FavoriteListener listener) {
		favoriteListener = listener;
	}

	public interface FavoriteListener extends EventListener {
		
		void OnSuccess();
		
		void OnFail();
	}
	
	
	
	public void favoriteStoreOrOffer() {

		if (!CommonMethods.isNetworkAvailable(myContext)) {
			CommonMethods.showMessageBox("",myContext.getResources().getString(R.string.id_network_error_message), myContext);
			return;
		}
		
		// a retry after a token refresh reuses the dialog that is still showing
		if(progressDialog==null || !progressDialog.isShowing()){
			progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
	

		new Thread(new Runnable() {
			public void run() {

					HttpAppRequest appRequest = new HttpAppRequest(myContext);

					try {

						HashMap<String, AppParam> postParams = new HashMap<String, AppParam>();
						
						AppParam appParam1 = new AppParam();
						appParam1.csParam = csBrandId;
						postParams.put("brandid", appParam1);
						
						AppParam appParam2 = new AppParam();
						// The token is read on every attempt, not at construction, so a retry
						// after a token refresh sends whatever token is stored at that moment.
						appParam2.csParam = myPreferences.getToken();
						postParams.put("token", appParam2);
						
						String postfixURL="";
						if(isFavorite){
							postfixURL= "remove_brand_favorites.json";
						}
						else{
							postfixURL= "set_brand_favorites.json";
						}
						

						AppResponse serverResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL()+postfixURL, postParams, true);

						if (serverResponse != null) {

							if (serverResponse.getStatusCode() == 200) {

								String responseString = serverResponse.getContentData();

								JSONObject resultJsonObj = new JSONObject(responseString);
								responseHandler.obtainMessage(1, resultJsonObj).sendToTarget();
							} else {
								responseHandler.obtainMessage(0, "Response Code = " + serverResponse.getStatusCode()).sendToTarget();
							}
						} else {
							responseHandler.sendEmptyMessage(-1);
						}

					} catch (Exception e) {
						e.printStackTrace();
						String message = e.getMessage();
						responseHandler.obtainMessage(0, message).sendToTarget();
					}

				
			}// run

		}).start();
	}



	/**
	 * Bound through its field initializer to the Looper of the thread that builds this object, so
	 * UI calls in handleMessage run on that thread.
	 */
	Handler responseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// Failure of Server Connection...........
			case -1:
				progressDialog.dismiss();
				break;

			// Successful Server Connection..............
			case 1:
				JSONObject successObj = (JSONObject) msg.obj;
				try {
					if (successObj.has("success")) {
						// OnSuccess fires only when the reply also carries "data"; without it the
						// dialog closes and the listener is not called.
						if (successObj.getInt("success") == APIErrorCodes.SUCCESS) {
							progressDialog.dismiss();
							if(successObj.has("data")){
								favoriteListener.OnSuccess();
							}
						}
						else if (successObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
							// The dialog stays open here: the refresh either reruns the request,
							// which reuses the dialog, or dismisses it in OnFail.
							resendTokenRequest();
							}
						else if (successObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || successObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
							progressDialog.dismiss();
							final String description = successObj.getString("description");
							myPreferences.resetPreferences();
							CommonMethods.showMessageRegisterOtherBox(myContext,description);
						}
						
						else {
							progressDialog.dismiss();
							// For any other code, OnFail is called only when a "description" is
							// present.
							if (successObj.has("description")) {
								successObj.getString("success");
								
								CommonMethods.showMessageBox("", successObj.getString("description"), myContext);
								
								favoriteListener.OnFail();
							}
						}
					}
					else {
						progressDialog.dismiss();
					}

				} catch (JSONException e) {
					progressDialog.dismiss();
					CommonMethods.showMessageBox("", e.getMessage(), myContext);
				}
				break;
				// failure
			case 0:

				// Status errors and exceptions show their text and close the dialog without
				// calling the listener, as do the -1 and JSONException paths.
				CommonMethods.showMessageBox("", (String) msg.obj, myContext);
				progressDialog.dismiss();
				break;
			}
		}
	};
	
	
	
	private void resendTokenRequest(){
		
		RefreshTokenAPICall refreshTokenAPICall= new RefreshTokenAPICall(myContext);
		
		refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
			
			@Override
			public void OnSuccess() {
				favoriteStoreOrOffer();
			}
			
			@Override
			public void OnFail(int Errorcode, String errorMsg) {
				// Only REGISTER_OTHER_DEVICE clears preferences and shows the box; any other
				// refresh failure just closes the dialog.
				if(Errorcode==APIErrorCodes.REGISTER_OTHER_DEVICE){
					myPreferences.resetPreferences();
					CommonMethods.showMessageRegisterOtherBox(myContext,errorMsg);
				}
				if(progressDialog!=null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		});
		refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
	}
	
	

}
