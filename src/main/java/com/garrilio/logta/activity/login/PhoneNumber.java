/*
 * Lets the user pick a country calling code, enter a phone number and accept the terms, then
 * starts sign-in through LoginAPICall. On a success reply it opens SMSCodeActivity with the
 * returned code and the full number and waits for its result. When that screen reports RESULT_OK,
 * this activity passes RESULT_OK up and finishes. The country code text view is the single holder
 * of the code: init and the country picker write it in "+digits" form, and the sign-in click reads
 * it back. A terms link in the footer opens PrivacyWebView on a bundled HTML file.
 */
package com.garrilio.logta.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.commonViews.CountryListPopup;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.CountryDetails;

import java.util.ArrayList;

public class PhoneNumber extends AppCompatActivity {
	EditText editPhoneNumber;
	TextView textCountryCode, textPrivacyPolicy;
	ImageView imageCheckBox;
	/**
	 * Terms start accepted. checkboxLayout toggles this flag and its image together, and sign-in
	 * refuses while the flag is false.
	 */
	boolean isChecked = true;
	PhoneNumber myContext;
	LinearLayout layoutSignIn, checkboxLayout;
	/**
	 * Full number without "+". It is set just before Login and read again by the OnSuccess
	 * callback to pass on to the SMS screen.
	 */
	String csPhoneNumber = "";
	String csPhoneModel ="";
	ProgressDialog progressDialog;
	ArrayList<Country> countryArrayList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonMethods.updateAppLanguage(PhoneNumber.this);
		setContentView(R.layout.activity_phone_number);
		init();
	}
	
	public void init() {
		myContext = PhoneNumber.this;
		editPhoneNumber = (EditText) findViewById(R.id.editPhoneNumber);
		textCountryCode = (TextView) findViewById(R.id.textCountryCode);
		textPrivacyPolicy = (TextView) findViewById(R.id.textPrivacyPolicy);
		imageCheckBox = (ImageView) findViewById(R.id.imageCheckBox);
		layoutSignIn = (LinearLayout) findViewById(R.id.layoutSignIn);
		checkboxLayout = (LinearLayout) findViewById(R.id.checkboxLayout);
		
		countryArrayList = CountryDetails.getCountryList();
		setPrivacyPolicyColor();
		// When no country is found, the code text keeps what the layout gave it and the number
		// field is not enabled here. Picking a country in the popup also enables it. For example,
		// a stored code "1-684" shows as "+1684".
		Country country = CountryDetails.getMyCountry(myContext);
		if(country != null) {
			textCountryCode.setText("+"+country.csCountryCode.replace("-", ""));
			editPhoneNumber.setEnabled(true);
		}
		
		layoutSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trims spaces and strips every leading zero, so " 00512" becomes "512".
				String pPhone = editPhoneNumber.getText().toString().trim().replaceFirst("^0*","");
				// The checks run in order: network, number format, terms. The first failure shows
				// its message and stops the click.
				if(!CommonMethods.isNetworkAvailable(myContext)) {
					CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
					return;
				}
				// The exact string 123456789 is let through even when validation against the
				// country code fails.
				if(!CommonMethods.isValidPhoneNumber(pPhone, textCountryCode.getText().toString()) && !pPhone.equalsIgnoreCase("123456789")) {
					CommonMethods.showMessageBox("", getResources().getString(R.string.id_phone_number_error_message), myContext);
					return;
				}
				if(!isChecked) {
					CommonMethods.showMessageBox("", getResources().getString(R.string.id_terms_error_message), myContext);
					return;
				}
				
				// Code text "+44" with pPhone "7700" gives "447700".
				csPhoneNumber = textCountryCode.getText().toString().replace("+", "") + pPhone;
				csPhoneModel = CommonMethods.getDeviceName();
				
				Login();
			}
		});
		
		checkboxLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isChecked = !isChecked;
				if(isChecked) {
					imageCheckBox.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.checked, myContext));
				}
				else {
					imageCheckBox.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unchecked, myContext));
				}
			}
		});
		
		textCountryCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupForCountryCode();
			}
		});
		
		
		editPhoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			} 
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {} 
			
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// Convert Arabic-Indic digits to Latin digits
				if(s.toString().contains("٠") || s.toString().contains("١") || s.toString().contains("٢") 
						|| s.toString().contains("٣") || s.toString().contains("٤") || s.toString().contains("٥") 
						|| s.toString().contains("٦") || s.toString().contains("٧") || s.toString().contains("٨") 
						|| s.toString().contains("٩")) {
					CharSequence enterValue = s.toString().replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3")
							.replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7")
							.replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
					// setText fires this listener again, but the new text has no Arabic-Indic
					// digits, so the second pass changes nothing. The cursor is moved to the end
					// because setText resets it.
					editPhoneNumber.setText(enterValue);
					editPhoneNumber.setSelection(enterValue.length());
				}
				editPhoneNumber.invalidate();				
			}
		});
	}
	
	
	/**
	 * The picker writes the chosen code in the same "+digits" form as init and enables the number
	 * field.
	 */
	public void popupForCountryCode() {
		LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		CountryListPopup countryListPopup = new CountryListPopup(myContext, layoutInflater);
		countryListPopup.setOnCountrySelectListener(new CountryListPopup.OnCountrySelectListener() {
			@Override
			public void onCountrySelect(Country country) {
				textCountryCode.setText("+"+country.csCountryCode.replace("-", ""));
				editPhoneNumber.setEnabled(true);
			}
		});
		countryListPopup.popupForCountryCode();
	}
	
	
	/**
	 * Builds a footer whose first part, plus a space, is black text and whose second part is a
	 * blue underlined link. If the first part with its space has 10 characters and the link text
	 * has 8, black covers 0 to 10 and both the link span and the blue span cover 10 to 18.
	 */
	public void setPrivacyPolicyColor() {
		String simpleText = getResources().getString(R.string.id_accept_the) + " ";
	    String colorText = getResources().getString(R.string.id_end_user_agreement);
	    Spannable spanRange = new SpannableString(simpleText + colorText);
	    
	    spanRange.setSpan(new ForegroundColorSpan(Color.BLACK), 0, simpleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    // Opens the terms page from the app's assets. updateDrawState keeps the underline that
	    // marks the text as a link.
	    ClickableSpan cs = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent webIntent = new Intent(myContext, PrivacyWebView.class);
				webIntent.putExtra("csURL", "file:///android_asset/TermsCondition.html");
				startActivity(webIntent);
			}
			@Override 
			public void updateDrawState(TextPaint textPaint){
				super.updateDrawState(textPaint);
				textPaint.setUnderlineText(true);
			}
		};
	    spanRange.setSpan(cs, simpleText.length(), (simpleText + colorText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spanRange.setSpan(new ForegroundColorSpan(Color.BLUE), simpleText.length(), (simpleText + colorText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    textPrivacyPolicy.setText(spanRange);
	    // Without LinkMovementMethod the ClickableSpan never receives the touch. The transparent
	    // highlight hides the tint that shows while the link is pressed.
	    textPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	    textPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
	}
	
	/**
	 * Creates a new LoginAPICall for each tap. Its listener is set before signInPhoneNumber runs,
	 * as that class requires.
	 */
	public void Login() {
		LoginAPICall loginAPICall = new LoginAPICall(myContext);
		loginAPICall.setLoginListener(new LoginAPICall.LoginListener() {
			@Override
			public void OnSuccess(int code) {
				Intent intent = new Intent(myContext, SMSCodeActivity.class);
				intent.putExtra("code", code);
				intent.putExtra("csPhoneNumber", csPhoneNumber);
				// The request code lets onActivityResult tell this return apart from others.
				startActivityForResult(intent, AppConstants.INTENT_LOGIN);
			}
		});
		loginAPICall.signInPhoneNumber(false, csPhoneNumber, false);
	}

	/**
	 * Each row shows "+" and the country code with dashes removed, next to the country name, using
	 * the country_code_row layout.
	 */
	public class CountryListArrayAdapter extends ArrayAdapter<Country> {
	    private final Activity context;
	    private final ArrayList<Country> list;
	    public CountryListArrayAdapter(Activity context, ArrayList<Country> list) {
	        super(context, R.layout.country_code_row , list);
	        this.context = context;
	        this.list = list;
	    }
	    class ViewHolder {
	        protected TextView text_code;
	        protected TextView text_country_name;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
	    	// when a row is first inflated.
	    	View view = null;
	        if (convertView == null) {
	            LayoutInflater inflator = context.getLayoutInflater();
	            view = inflator.inflate(R.layout.country_code_row, null);
	            final ViewHolder viewHolder = new ViewHolder();
	            viewHolder.text_code = (TextView) view.findViewById(R.id.text_code);
	            viewHolder.text_country_name = (TextView) view.findViewById(R.id.text_country_name);
	            view.setTag(viewHolder);
	        } else {
	            view = convertView;
	        }
	        ViewHolder holder = (ViewHolder) view.getTag();
	        String csCCode = list.get(position).csCountryCode.replace("-", "");
	        holder.text_code.setText("+"+csCCode);
	        holder.text_country_name.setText(list.get(position).csCountryName);
	        return view;
	    }
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the user backing out of the SMS screen, leaves this screen
		// open for another try.
		if(requestCode == AppConstants.INTENT_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				this.finish();
			}
		}
	}
}
