/*
 * Fetches the membership catalogue for the stored token and hands the parsed result to a listener
 * on the thread that built the object. getPurchaseData checks connectivity, shows a blocking
 * progress dialog and posts the token from a background thread. responseHandler receives a coded
 * message, dismisses the dialog and parses the JSON into Purchase, UserInfo and PendingPayment
 * objects. An expired token makes resendTokenRequest refresh it through RefreshTokenAPICall and
 * then call getPurchaseData again. setListener must be called before a successful reply arrives,
 * because OnSuccess is invoked without a null check.
 */
package com.garrilio.logta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.PendingPayment;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.classes.UserInfo;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseListAPICll {
	
	/**
	 * OnSuccess receives this class's own purchases list, which is cleared and refilled by the
	 * next successful reply rather than replaced.
	 */
	public interface PurchaseAPICallListener extends EventListener  {
	    void OnSuccess(ArrayList<Purchase> arrPurchases, UserInfo userInfo, PendingPayment userPendingPayment, boolean freeMemberAllow, boolean userPromoActive);
	    void OnFail();
	}
		
	private PurchaseAPICallListener purchaseAPICallListener = null;
	private final MyPreferences myPreferences;
	private ProgressDialog progressDialog;
	private final Context myContext;
	private final ArrayList<Purchase> purchases = new ArrayList<>();
	/**
	 * Replaced only when a reply carries a profile; otherwise the previous value, or null on the
	 * first call, goes to OnSuccess again.
	 */
	private UserInfo userInfo = null;

	public PurchaseListAPICll(Context context)
	{
		myContext=context;
		myPreferences = new MyPreferences(context);
	}
	
	public void setListener(PurchaseAPICallListener listener)
	{
		purchaseAPICallListener = listener;
	}
	
	public void getPurchaseData() {
		
		// Offline, this returns before any dialog is shown, so no handler message follows.
		if (!CommonMethods.isNetworkAvailable (myContext)) {   
			CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message),myContext);	
			return;
		}

		// A dialog already showing is reused, so a call made while one is up does not stack a
		// second; being non-cancelable, it blocks the user until responseHandler dismisses it.
		if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
         }	
		
		// Results return only through responseHandler: what 1 carries the parsed JSONObject, 0 an
		// error string, -1 means no response.
		new Thread(new Runnable() {
		    public void run() {

				HttpAppRequest myRequest = new HttpAppRequest(myContext);
			     try {
				      HashMap<String, AppParam> myData = new HashMap<String, AppParam>();
				      AppParam myParam= new AppParam();
					  myParam.csParam = myPreferences.getToken();
				      myData.put("token", myParam);
				      
				      AppResponse myResponse = myRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_memberships.json", myData, true);
				      
				      if(myResponse != null && myResponse.getStatusCode() == 200) {
				    	  String csContent = myResponse.getContentData();
						  Logger.errorLog (csContent);
						  // Parsing here means malformed content is caught below and reported as
						  // what 0 with the exception text.
						  JSONObject jsonObject = new JSONObject (csContent);
						  responseHandler.obtainMessage(1, jsonObject).sendToTarget(); 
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
	 * Built during construction, so it runs on that thread's Looper, where the dialog and message
	 * boxes are touched.
	 */
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Runs for every code, including -1, which has no other visible outcome.
			progressDialog.dismiss(); 

	        if(msg.what == 1)
	        {
	        	try {
					// Defaults for absent keys. Only the value 1 gives true, so free_member_allow
					// 2 gives false.
					boolean freeMemberAllow = false;
					boolean userPromoActive = true;
	        		JSONObject jsonObject1 = (JSONObject) msg.obj;
	    	        if(jsonObject1.has("success")) {
	    	        	int nSuccessCode = jsonObject1.getInt("success");
	    	        	if(nSuccessCode == APIErrorCodes.SUCCESS) {
							purchases.clear();
							if (jsonObject1.has("free_member_allow")) {
								int allow = jsonObject1.getInt("free_member_allow");
								freeMemberAllow = (allow == 1);
							}

							if (jsonObject1.has("user_promo_active")) {
								int allow = jsonObject1.getInt("user_promo_active");
								userPromoActive = (allow == 1);
							}

							PendingPayment payment = null;
							// Built only when pending_payment is exactly 1; pending_id,
							// pending_price and currency must then exist, or the JSONException
							// aborts the whole parse.
							if (jsonObject1.has("pending_payment")) {
		    	        		if (jsonObject1.getInt("pending_payment") == 1) {
									payment = new PendingPayment();
		    	        			payment.csId = jsonObject1.getString("pending_id");
		    	        			payment.csAmount = jsonObject1.getString("pending_price");
									payment.csCurrency = jsonObject1.getString("currency");
								}
							}

							if (jsonObject1.has("profile")) {
								JSONObject jsonObject = jsonObject1.getJSONObject("profile");
								userInfo = new UserInfo();
								userInfo.nFamilyMember = jsonObject.getInt("my_family_members");
								userInfo.nFamilyMemberLimit = jsonObject.getInt("total_family_members_allowed");
								userInfo.isFamilyMemberAllow = jsonObject.getInt("is_family_membership") == 1;
								userInfo.familyOwnerName = jsonObject.getString("family_owner");
								userInfo.isFamilyMember = jsonObject.getInt("is_family_member") == 1;
								if (userInfo.isFamilyMemberAllow) {
									userInfo.isPurchased = true;
								}
							}

	    	        		if(jsonObject1.has("data")) {
	    	        			JSONArray jsonArray = jsonObject1.getJSONArray("data");
	    	        		
	    	        			// Each item must hold id, title, price, currency, purchased,
	    	        			// duration, allow_family_membership, is_trail and accept_cash; a
	    	        			// missing one throws, skips OnSuccess and leaves purchases partly
	    	        			// filled. Optional flags default to false, optional strings to
	    	        			// empty.
	    	        			for(int i=0;i<jsonArray.length();i++) {
	    	        				JSONObject jsonObject = jsonArray.getJSONObject(i);
	    	        				Purchase purchase = new Purchase ();
	    	        				purchase.csId = jsonObject.getString("id");
	    	        				purchase.csName = jsonObject.getString("title");
	    	        				purchase.csPrice = jsonObject.getString("price");
	    	        				purchase.csCurrency = jsonObject.getString("currency");
	    	        				
	    	        				purchase.isPurchased = (jsonObject.getInt("purchased") == 1) ? true : false;
	    	        				purchase.duration = jsonObject.getInt("duration");
									purchase.isFreeMonth = (jsonObject.has("is_free_month") && jsonObject.getInt("is_free_month") == 1);
									purchase.isDiscount = (jsonObject.has("is_discount") && jsonObject.getInt("is_discount") == 1);
									purchase.isFreeMember = (jsonObject.has("is_membership") && jsonObject.getInt("is_membership") == 1);
									purchase.csDiscountedPrice = (jsonObject.has("discount_price") ? jsonObject.getString("discount_price") : "");
									purchase.csPromoCode = (jsonObject.has("promo") ? jsonObject.getString("promo") : "");
									purchase.csBannerImage = (jsonObject.has("banner_image") ? jsonObject.getString("banner_image") : "");

	    	        				purchase.isFamilyPackage = (jsonObject.getInt("allow_family_membership") == 1) ? true : false;
									purchase.isTrialPackage = (jsonObject.getInt("is_trail") == 1);
									purchase.isAcceptCash = (jsonObject.getInt("accept_cash") == 1);
									if (jsonObject.has("family_members_count"))
										purchase.nFamilyMembers = jsonObject.getInt("family_members_count");

									purchases.add(purchase);
	    	        			}
	    	        		}
	    	        		
	    					// Also reached when data is absent, with an empty list.
	    					purchaseAPICallListener.OnSuccess(purchases, userInfo, payment, freeMemberAllow, userPromoActive);
	    	        	}	    	        	
	    	        	else if (nSuccessCode == APIErrorCodes.EXPIRE_TOKEN) {
	    	        		resendTokenRequest();
	    	        	}
	    	        	else if (nSuccessCode == APIErrorCodes.REGISTER_OTHER_DEVICE || nSuccessCode == APIErrorCodes.USER_NOT_FOUND) {
	    	        		String description = jsonObject1.getString("description"); 
	    	    			myPreferences.resetPreferences();
	    	        		CommonMethods.showMessageRegisterOtherBox(myContext, description);		 
	    	        	}
	    	        	else {
	    	        		if(jsonObject1.has("description")) {
		    	        		jsonObject1.getString("success");
		    	        		String description = jsonObject1.getString("description");  
		    	        		CommonMethods.showMessageBox("", description, myContext);
	    	        		}		 
	    	        	}		    	        
	    	        } 						   	    	        		
	    		
	        	}
	        	catch(JSONException e){
	        	    CommonMethods.showMessageBox("", e.getMessage(), myContext);		 
	        	}	        			       					    
	        	
	        }           
	        else if(msg.what == 0) {
	        	String errMsg = (String) msg.obj;	  
	        	CommonMethods.showMessageBox("", errMsg, myContext);		 
	        }
	    }
	};
	
	
	/**
	 * On refresh success the fetch restarts from the network check, showing a new dialog because
	 * the handler already dismissed the old one.
	 */
	public void resendTokenRequest()
	{
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall (myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
			
			@Override
			public void OnSuccess() { 
				getPurchaseData();
			}
			
			@Override
			public void OnFail(int code, String errMsg) {
				
				// RefreshTokenAPICall's handler also resets preferences and shows this box for the
				// same code.
				if(code == APIErrorCodes.REGISTER_OTHER_DEVICE) {
		        	myPreferences.resetPreferences();
			    	CommonMethods.showMessageRegisterOtherBox(myContext, errMsg);
			    }
				
				if(progressDialog != null && progressDialog.isShowing())
	    			progressDialog.dismiss();
			}
		});
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
	}
	
}
