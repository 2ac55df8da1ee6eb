/*
 * Fetches one page of the user's favorites, filtered by keyword and category ids, and delivers
 * them as Favorite objects together with the server's total count. executeAPICall stores the
 * search state in fields and, for the favorite search type, calls getFavoriteData. That method
 * posts on a background thread and passes the parsed reply or an error text to responseHandler.
 * The handler closes the progress dialog first, then builds the list or reacts to the error code.
 * An expired token goes through resendTokenRequest, which reruns getFavoriteData from the stored
 * fields.
 */
package com.garrilio.logta.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.Favorite;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteStoresAPICall {

	Activity myContext = null;
	FavoriteListener favoriteListener;
	/**
	 * The search type, filters, page and keyword are kept in fields so that a retry after a token
	 * refresh repeats the same query.
	 */
	CommonEnums.BasicSearchType eSearchTypeEnum = CommonEnums.BasicSearchType.eFavorite;
	ArrayList<Category> filters = new ArrayList<>();
	int nPageNumber = 1;
	String csSearch = "";

	ProgressDialog progressDialog = null;
	MyPreferences myPreferences = null;

	public FavoriteStoresAPICall (Activity context)
	{
		myContext = context;
		myPreferences = new MyPreferences(context);
	}

	public void setFavoriteListener(FavoriteListener favoriteListener)
	{
		this.favoriteListener = favoriteListener;
	}

	/**
	 * All four arguments are stored whatever the type, but only eFavorite starts a request. Any
	 * other type just updates the fields.
	 */
	public void executeAPICall(CommonEnums.BasicSearchType eSearchTypeEnum, ArrayList<Category> arrFilterData, String csSearch,int nPageNumber)
	{
		this.eSearchTypeEnum = eSearchTypeEnum;
		// The field keeps the caller's list itself and reads it on the background thread, so
		// changes made before that thread runs are included in the request.
		filters = arrFilterData;
		this.nPageNumber = nPageNumber;
		this.csSearch = csSearch;
		if (eSearchTypeEnum == CommonEnums.BasicSearchType.eFavorite)
		{
			getFavoriteData();
		}
	}

	/**
	 * When offline it shows a message and returns without calling the listener.
	 */
	public void getFavoriteData()
	{
		// check network connection
		if (!CommonMethods.isNetworkAvailable(myContext)) {
			CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
			return;
		}

		// A dialog that is already showing is reused, so repeated calls do not stack dialogs.
		if (progressDialog == null || !progressDialog.isShowing()) {
			// show progress dialog
			progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		// start thread for request get favorite data
		Thread thread = new Thread(() -> {

			HttpAppRequest httpRequest = new HttpAppRequest(myContext);
			try {
				HashMap<String, AppParam> parameters = new HashMap<>();
				AppParam param = new AppParam();
				param.csParam = myPreferences.getToken();
				AppParam param1 = new AppParam();
				param1.csParam = String.valueOf(nPageNumber);
				AppParam param2 = new AppParam();
				param2.csParam = csSearch;

				parameters.put("token",param);
				parameters.put("page",param1);
				parameters.put("keyword",param2);

				// Categories are sent as an array under preferences[] only when at least one is
				// selected. With ids "3" and "7" the array is ["3", "7"].
				if (filters.size() > 0)
				{
					ArrayList<String> arrCategories = new ArrayList<>();
					for (Category category : filters) {
						arrCategories.add(category.csId);

					}
					param = new AppParam();
								param.paramArray = arrCategories;	parameters.put("preferences[]",param);

				}

				AppResponse response = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_favorites.json", parameters,true);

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
						// handler thread message
						responseHandler.obtainMessage(0, err).sendToTarget();
					} else {
						// A missing response object is reported with the same network error text
						// that is shown when offline.
						responseHandler.obtainMessage(0, myContext.getResources().getString(R.string.id_network_error_message)).sendToTarget();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				String err = e.getMessage();
				// handler thread message
				responseHandler.obtainMessage(0, err).sendToTarget();
			}
		});
		thread.start();
	}

	/**
	 * It is bound to the looper of the thread that constructs this object. The dialog is dismissed
	 * before any branch runs, so even the expired-token branch continues with no dialog, and
	 * getFavoriteData then shows a new one.
	 */
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// hide progress view
			progressDialog.dismiss();

			if (msg.what == 1) {
				try {
					JSONObject jsonObj = (JSONObject) msg.obj;
					// check if json data exists in string
					final String SUCCESS = "success";
					if (jsonObj.has(SUCCESS)) {
						final String DESCRIPTION = "description";
						final String DATA = "data";

						if (jsonObj.getInt(SUCCESS) == APIErrorCodes.SUCCESS){

							// parse favorite list
							if (jsonObj.has(DATA)) {
								JSONArray jArray = jsonObj.getJSONArray(DATA);
								// total_count is read whenever data is present, so a reply that
								// has data but no total_count fails into the catch below and no
								// list is delivered.
								int nTotal = jsonObj.getInt("total_count");
								ArrayList<Favorite> arrFavorite = new ArrayList<>();
								// Every field is read with getString or getLong, which throw on a
								// missing key. One incomplete entry therefore discards the whole
								// page and shows the parse error instead.
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jObj = jArray.getJSONObject(i);
									Favorite favorite = new Favorite();
									favorite.csMerchantId = jObj.getString("merchantid");
									favorite.csMerchantName = jObj.getString("merchant_name");
									favorite.csBranchId = jObj.getString("branchid");
									favorite.csBranchName = jObj.getString("branch_name");
									favorite.csDistrict = jObj.getString("district");
									favorite.csType = jObj.getString("type");
									favorite.csLogo = jObj.getString("logo");
									favorite.nDate = jObj.getLong("date");
									favorite.csOfferId = jObj.getString("offerid");
									favorite.csOfferName = jObj.getString("offer_title");
									favorite.csOfferImage= jObj.getString("image");
									favorite.csOfferStartDate = jObj.getString("offer_start");
									favorite.csOfferEndDate = jObj.getString("offer_end");
									arrFavorite.add(favorite);
								}
								// nTotal is the server's total_count, which can exceed
								// arrFavorite.size(), the number of entries on this page.
								favoriteListener.OnGetFavoriteList(arrFavorite, nTotal);
							}
						}else if (jsonObj.getInt(SUCCESS) == APIErrorCodes.EXPIRE_TOKEN){
							// token api call and get data
							resendTokenRequest();
						} else if (jsonObj.getInt(SUCCESS) == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObj.getInt(SUCCESS) == APIErrorCodes.USER_NOT_FOUND){
							// get message
							String description = jsonObj.getString(DESCRIPTION);
							// reset preference
							myPreferences.resetPreferences();
							// show alert
							CommonMethods.showMessageRegisterOtherBox(myContext, description);

						} else {
							// Other codes show the description when there is one and otherwise end
							// silently.
							if (jsonObj.has(DESCRIPTION)) {
								String success = jsonObj.getString(SUCCESS);
								// show message box
								CommonMethods.showMessageBox("", jsonObj.getString(DESCRIPTION), myContext);
							}
						}

					}
				} catch (JSONException e) {
					// This is also reached when the success value is not numeric.
					CommonMethods.showMessageBox("", e.getMessage(), myContext);
				}
			} else if (msg.what == 0) {
				// Message 0 carries an HTTP status text, the network error text or an exception
				// message.
				String errMessage = (String) msg.obj;
				// show message box
				CommonMethods.showMessageBox("", errMessage, myContext);
			}
		}
	};

	/**
	 * Refreshes the token for the phone number kept in preferences. On success the query is
	 * repeated only while the stored type is eFavorite. On failure preferences are reset only for
	 * REGISTER_OTHER_DEVICE, the dialog is closed if still showing, and the listener is not
	 * called.
	 */
	public void resendTokenRequest()
	{
		RefreshTokenAPICall tokenAPICall = new RefreshTokenAPICall(myContext);
		tokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
			@Override
			public void OnSuccess() {
				// call api call again
				if (eSearchTypeEnum == CommonEnums.BasicSearchType.eFavorite){
					getFavoriteData();
				}
			}

			@Override
			public void OnFail(int nErrorCode, String csMessage) {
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
	 * OnGetFavoriteList receives one parsed page and the server's total count.
	 */
	public interface FavoriteListener extends EventListener 
	{
		void OnGetFavoriteList(ArrayList<Favorite> arrList, int nTotal);
		void OnFail(String csError);

	}
	
	
	
	
}
