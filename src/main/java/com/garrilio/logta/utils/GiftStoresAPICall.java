/*
 * Fetches the user's sent or received gifts from the server and turns the JSON reply into a list
 * of GiftOffer objects for a listener. GiftOffersList shows a blocking progress dialog and posts a
 * multipart request on a new thread. It reports the outcome to giftOfferResponseHandler as a
 * message whose what is 1 (parsed JSON), 0 (error text) or -1 (no response). The handler dismisses
 * the shared progressDialog on most paths, parses the list and calls the listener. An
 * expired-token code instead runs resendTokenRequest, which refreshes the token and then calls
 * GiftOffersList again.
 */
package com.garrilio.logta.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.GiftOffer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftStoresAPICall {
	Activity myContext;
	City defaultCity;
	ProgressDialog progressDialog;
	GiftsStoreListener giftsStoreListener = null;
	MyPreferences myPreferences = null;
	/**
	 * Chooses the endpoint: true requests "sent_gifts.json", false requests "receive_gifts.json".
	 */
	boolean isSendGift = false;

	public GiftStoresAPICall(Activity context, City m_city, boolean isSendGift) {
		myContext = context;
		myPreferences = new MyPreferences(myContext);
		defaultCity = m_city;
		this.isSendGift = isSendGift;

	}

	public void setListener(GiftsStoreListener listener) {
		this.giftsStoreListener = listener;
	}

	/**
	 * setListener must run before a successful reply arrives, because the handler calls
	 * giftsStoreListener.OnSuccess without a null check.
	 */
	public void GiftOffersList() {
		if (!CommonMethods.isNetworkAvailable(myContext)) {
			CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
			return;
		}

		// A dialog that is still showing is reused, so the retry after a token refresh keeps the
		// dialog opened by the first call instead of stacking a second one.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// The request runs off the calling thread, and every result goes back through the handler,
		// so UI work happens on the handler's thread.
		new Thread(new Runnable() {
			public void run() {

				HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
				AppResponse appResp = null;
				String responseString = "";
				String url = "";
				try {
					String cmdString = "";
					HashMap<String, AppParam> hmNameValuePairs = new HashMap<String, AppParam>();
					AppParam latParam = new AppParam();
					AppParam longParam = new AppParam();
					AppParam cityParam = new AppParam();
					AppParam tokenParam = new AppParam();
					
					tokenParam.csParam = myPreferences.getToken();
					// The device location is used only when its latitude is not 0. A zero
					// latitude falls back to the city, and that fallback reads
					// defaultCity without a null check.
					if(AppConstants.locationInfo != null && AppConstants.locationInfo.getLatitude()!=0)
					{
						latParam.csParam =  ""+AppConstants.locationInfo.getLatitude();
						longParam.csParam  =  ""+AppConstants.locationInfo.getLongitude();
					}else{
						latParam.csParam =  ""+defaultCity.latitude;
						longParam.csParam  =  ""+defaultCity.longitude;
					}
					
					// An empty csParam is skipped by HttpAppRequest.postJSONData, so with no city
					// id the "cityid" field is left out of the request.
					if(defaultCity != null && defaultCity.csId.length()>0)
					{
						cityParam.csParam = defaultCity.csId;
					}else{
						cityParam.csParam = "";
					}
					
					hmNameValuePairs.put("cityid", cityParam);
					hmNameValuePairs.put("lat", latParam);
					hmNameValuePairs.put("long", longParam);
					hmNameValuePairs.put("token", tokenParam);
					
					if(isSendGift)
					{
						cmdString = "sent_gifts.json";
					}else{
						cmdString = "receive_gifts.json";
					}

						url = MyApplication.RELEASE_MODE.getBaseURL() + cmdString;
					

					appResp = httpAppRequest.postJSONData(url, hmNameValuePairs, true);
					// Only HTTP 200 is parsed here; a body that is not valid JSON throws and
					// reaches the catch, which sends what=0 with the exception message.
					if (appResp != null && appResp.getStatusCode() == HttpURLConnection.HTTP_OK) {
						responseString = appResp.getContentData();
						JSONObject jObject = new JSONObject(responseString);
						giftOfferResponseHandler.obtainMessage(1, jObject).sendToTarget();
					} else {
						if (appResp != null) {
							giftOfferResponseHandler.obtainMessage(0, "Response Code = " + appResp.getStatusCode()).sendToTarget();
						} else {
							// A null response means postJSONData caught an IOException, and
							// what=-1 closes the dialog without any message.
							giftOfferResponseHandler.sendEmptyMessage(-1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					String errorMsg = e.getMessage();
					giftOfferResponseHandler.obtainMessage(0, errorMsg).sendToTarget();
				}
			}
		}).start();

	}

	@SuppressLint("HandlerLeak")
	Handler giftOfferResponseHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					JSONObject jsonObject = (JSONObject) msg.obj;

					// A response without a "success" key only closes the dialog.
					if (jsonObject.has("success")) {

						if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
							progressDialog.dismiss();
							ArrayList<GiftOffer> localGifts = new ArrayList<GiftOffer>();

							JSONArray pJsonArray = jsonObject.getJSONArray("data");
							for (int ic = 0; ic < pJsonArray.length(); ic++) {
								JSONObject jsonObject1 = pJsonArray.getJSONObject(ic);
								GiftOffer tempGiftOffer = new GiftOffer();
								tempGiftOffer.csGiftId = jsonObject1.getString("id");
								tempGiftOffer.csOfferId = jsonObject1.getString("offerid");
								tempGiftOffer.csSenderName = jsonObject1.getString("user_name");
								
								// Only the value 1 counts as true; any other integer gives false.
								tempGiftOffer.isAccepted = jsonObject1.getInt("isaccepted") == 1 ? true : false;
								tempGiftOffer.isRedeemed = jsonObject1.getInt("isredeem") == 1 ? true : false;
								
								// Each gift carries a nested "merchant" object, and a missing key
								// in it throws a JSONException, which the catch below turns into a
								// message box.
								JSONObject mObject = jsonObject1.getJSONObject("merchant");
								tempGiftOffer.csMerchantId = mObject.getString("merchantid");
								tempGiftOffer.csMerchantName = mObject.getString("store_name");
								tempGiftOffer.csBranchId = mObject.getString("branchid");
								tempGiftOffer.csDistrict = mObject.getString("district");
								tempGiftOffer.csCategory = mObject.getString("category");
								tempGiftOffer.csOfferName = mObject.getString("offer_name");
								tempGiftOffer.csOfferIcon = mObject.getString("type_icon");
								tempGiftOffer.csDistance = mObject.getString("distance");
								tempGiftOffer.csDistanceUnit = mObject.getString("distance_measurement");
								tempGiftOffer.csLogo = mObject.getString("logo");

								localGifts.add(tempGiftOffer);
							}

							giftsStoreListener.OnSuccess(localGifts);

						} else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
							// The dialog stays open here because resendTokenRequest either re-runs
							// GiftOffersList, which reuses it, or closes it in OnFail.
							resendTokenRequest();
						}else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
							progressDialog.dismiss();
							String description = jsonObject.getString("description");
							// Both codes clear the stored preferences before the user is shown the
							// server's description.
							myPreferences.resetPreferences();
							CommonMethods.showMessageRegisterOtherBox(myContext, description);
						} else {
							progressDialog.dismiss();
							if (jsonObject.has("description")) {
								jsonObject.getString("success");
								String description = jsonObject.getString("description");

								CommonMethods.showMessageBox("", description, myContext);

							}
						}
					} else {
						progressDialog.dismiss();
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					String localizedMessage = e.getMessage();
					CommonMethods.showMessageBox("", localizedMessage, myContext);
				} catch (Exception e) {
					progressDialog.dismiss();
					String localizedMessage = e.getMessage();
					CommonMethods.showMessageBox("", localizedMessage, myContext);
					
				}

			} else if (msg.what == 0) {
				progressDialog.dismiss();
				String errorMsg = (String) msg.obj;
				CommonMethods.showMessageBox("", errorMsg, myContext);
			} else if (msg.what == -1) {
				// Reached for what=-1, which carries no object, so nothing is shown besides
				// closing the dialog.
				progressDialog.dismiss();

			}
		}
	};

	public interface GiftsStoreListener extends EventListener {
		public void OnSuccess(ArrayList<GiftOffer> localGifts);
		public void OnFail();
		
	}
	
	/**
	 * Refreshes the token with the stored phone number, then runs the whole request again on
	 * success; only REGISTER_OTHER_DEVICE clears preferences on failure, and any other code just
	 * closes the dialog.
	 */
	public void resendTokenRequest() {
		RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
		refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
			
			@Override
			public void OnSuccess() {
				GiftOffersList();		
			}
			
			@Override
			public void OnFail(int errorCode, String errMsg) {
				if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
					myPreferences.resetPreferences();
					CommonMethods.showMessageRegisterOtherBox(myContext, errMsg);

				}
				if(progressDialog != null && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}	
			}
		});
		refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
	}
	
}
