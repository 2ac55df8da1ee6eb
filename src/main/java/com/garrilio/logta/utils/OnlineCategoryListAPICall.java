/*
 * Fetches the list of brand categories from the server and hands it to a CategoryTypeListener.
 * getCategoryTypesData checks connectivity, shows a blocking progress dialog and posts an empty
 * parameter map from a background thread. That thread never touches the UI; it sends its outcome
 * as a Message to responseHandler, which closes the dialog, parses the JSON and calls the
 * listener. setCategoryTypeListener must be called before the fetch, because the handler calls the
 * listener directly.
 */
package com.garrilio.logta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.OnlineCategory;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCategoryListAPICall {
	CategoryTypeListener categoryTypeListener;
	FavoriteListener favoriteListener = null;
	MyPreferences myPreferences = null;

	Context myContext;

	ProgressDialog progressDialog;

	public OnlineCategoryListAPICall(Context context) {
		myContext = context;

		myPreferences = new MyPreferences(myContext);

	}

	public void setCategoryTypeListener(CategoryTypeListener categoryTypeListener) {
		this.categoryTypeListener = categoryTypeListener;
	}

	public void setListener(FavoriteListener listener) {
		favoriteListener = listener;
	}

	public interface CategoryTypeListener extends EventListener {

		void OnGetCategoryTypesList(ArrayList<OnlineCategory> categoryList);
		
		void OnFail(String uniqueGuestGenratedId);
	}
	
	
	public interface FavoriteListener extends EventListener {
		
		void OnSuccess();
		
		void OnFail();
	}
	
	
	
	public void getCategoryTypesData() {

		if (!CommonMethods.isNetworkAvailable(myContext)) {
			CommonMethods.showMessageBox("",myContext.getResources().getString(R.string.id_network_error_message), myContext);
			return;
		}
		
		// A dialog still showing from an earlier call is reused, so overlapping calls do not stack
		// dialogs.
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
						

						AppResponse serverResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL()+"brand_categories.json", postParams, true);

						// Message codes: 1 carries the parsed JSONObject after HTTP 200, 0 carries
						// text for any other status or any exception including malformed JSON, and
						// -1 marks a null response.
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
	 * Created in a field initializer with the no-argument Handler constructor, so it binds to the
	 * Looper of the thread that constructs this object and handleMessage runs there.
	 */
	Handler responseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every outcome dismisses the dialog first; code -1 then does nothing more, so no
			// listener method runs for a null response.
			progressDialog.dismiss();
			switch (msg.what) {
			// Failure of Server Connection...........
			case -1:
				

				break;

			// Successful Server Connection..............
			case 1:
				JSONObject successObj = (JSONObject) msg.obj;
				try {
					if (successObj.has("success")) {
						if (successObj.getInt("success") == APIErrorCodes.SUCCESS) {
							
							ArrayList<OnlineCategory> categoryList = new ArrayList<OnlineCategory>();
							
							if(successObj.has("data")){
								JSONArray brandArray = successObj.getJSONArray("data");
								
								for (int i = 0; i < brandArray.length(); i++) {
									JSONObject brandObj = brandArray.getJSONObject(i);
									
										OnlineCategory onlineBrandCategory= new OnlineCategory();
										// getString turns non-string JSON values into text, so an
										// id of 12 becomes "12"; a missing field throws
										// JSONException, which drops the whole list and reports
										// OnFail.
										onlineBrandCategory.csId= brandObj.getString("id");
										onlineBrandCategory.csName= brandObj.getString("name");
										onlineBrandCategory.csBannerImage= brandObj.getString("banner_image");
										onlineBrandCategory.csIcon= brandObj.getString("icon");
										
										categoryList.add(onlineBrandCategory);
								}
							}
							
							// A missing or empty "data" array still reaches the listener as an
							// empty list, not as a failure.
							categoryTypeListener.OnGetCategoryTypesList(categoryList);
						} else {

							if (successObj.has("description")) {
								successObj.getString("success");
								CommonMethods.showMessageBox("", successObj.getString("description"), myContext);
							}
							categoryTypeListener.OnFail("");
						}
					}

				} catch (JSONException e) {
					categoryTypeListener.OnFail("");
					CommonMethods.showMessageBox("", e.getMessage(), myContext);
				}
				break;
				// failure
			case 0:
				categoryTypeListener.OnFail("");

				CommonMethods.showMessageBox("", (String) msg.obj, myContext);
				break;
			}
		}
	};
	
	
	
	private void resendTokenRequest(){
		
		RefreshTokenAPICall refreshTokenAPICall= new RefreshTokenAPICall(myContext);
		
		refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
			
			@Override
			public void OnSuccess() {
				
			}
			
			@Override
			public void OnFail(int Errorcode, String errorMsg) {
				if(Errorcode==APIErrorCodes.REGISTER_OTHER_DEVICE){
					myPreferences.resetPreferences();
				}
				if(progressDialog!=null && progressDialog.isShowing())
					progressDialog.dismiss();
				
			}
		});
		refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
	}
	
	

}
