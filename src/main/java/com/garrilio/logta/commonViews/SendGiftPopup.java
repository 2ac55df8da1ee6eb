/*
 * Builds a dialog for sending offers as a gift to a phone number. It shows the offer count and
 * name, the gifts left, and a country code that is prefilled from CountryDetails.getMyCountry or
 * picked through CountryListPopup. On Send the number is normalised, checked with
 * CommonMethods.isValidPhoneNumber against the shown code, and the digits of code plus number go
 * to OnSendListener. textCountryCode and editPhoneNumber are fields so the country-picker callback
 * can update the dialog that is open.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.CountryDetails;

public class SendGiftPopup {
    Context myContext = null;
    OnSendListener onSendListener = null;
    TextView textCountryCode;
    EditText editPhoneNumber;
    LayoutInflater inflater;

    public interface OnSendListener {
        public void onSendClick( String csPhoneNumber );
    }

    public SendGiftPopup(Context myContext, LayoutInflater inflater ) {
        this.myContext = myContext;
        this.inflater = inflater;
    }

    public void setOnSendListener( OnSendListener onSendListener ) {
        this.onSendListener = onSendListener;
    }

    /**
     * usedGifts is subtracted from 20 for the remaining count; for example, usedGifts 5 inserts
     * "15" into the id_remaining_gifts format string.
     */
    public void initPopup( int sendingOfferCount, String csOfferName, int usedGifts ) {
        final Dialog dialog = new Dialog( myContext );
        View layoutAlert = inflater.inflate(R.layout.popup_send_gift, null);
        dialog.setContentView(layoutAlert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textSendOfferCount = (TextView) layoutAlert.findViewById( R.id.textSendOfferCount );
        TextView textRemainingGift = (TextView) layoutAlert.findViewById( R.id.textRemainingGift );
        editPhoneNumber = (EditText) layoutAlert.findViewById( R.id.editPhoneNumber );
        textCountryCode = (TextView) layoutAlert.findViewById( R.id.textCountryCode );

        // 20 is the maximum number of gifts
        textRemainingGift.setText( String.format( myContext.getResources().getString( R.string.id_remaining_gifts ), String.valueOf( 20 -  usedGifts ) ) );

        LinearLayout layoutSend = (LinearLayout) layoutAlert.findViewById( R.id.layoutSend );
        LinearLayout layoutCancel = (LinearLayout) layoutAlert.findViewById( R.id.layoutCancel );
        ImageView imageClose = (ImageView) layoutAlert.findViewById( R.id.imageClose );

        // When no country is found, the code text keeps its layout default and the phone field's
        // enabled state is not touched here.
        Country myCountry = CountryDetails.getMyCountry( myContext );
        if ( myCountry != null ) {
            // Dashes are removed and "+" is prefixed, so a code stored as "1-684" shows as
            // "+1684".
            textCountryCode.setText( "+" + myCountry.csCountryCode.replace("-", "") );

            editPhoneNumber.setEnabled( true );
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom( dialog.getWindow().getAttributes() );
        lp.width = CommonMethods.dpToPx( 350, myContext );
        // Fixed at 350 × 430 dp, applied after show().
        lp.height = CommonMethods.dpToPx( 430, myContext );

        // The count is appended directly before the id_offer_for text, with no space added between
        // them.
        textSendOfferCount.setText( myContext.getResources().getString( R.string.id_you_want_to_send )  + " " + String.valueOf( sendingOfferCount ) + myContext.getResources().getString( R.string.id_offer_for ) + " " + csOfferName );

        layoutSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading zeros are stripped for validation and sending: "0501234567" is used as
                // "501234567".
                String phoneNumber = editPhoneNumber.getText().toString().trim().replaceFirst( "^0*", "" );

                // Validation receives the code text including its "+", while the sent number below
                // drops it.
                if ( CommonMethods.isValidPhoneNumber( phoneNumber, textCountryCode.getText().toString() ) ) {

                    // For example, "+966" with "501234567" gives "966501234567". The dialog closes
                    // only after a valid number has been handed to the listener.
                    String csGiftPhoneNumber = textCountryCode.getText().toString().replace( "+", "" ) + phoneNumber;
                    // Requires setOnSendListener to have been called; an invalid number never
                    // reaches this point.
                    onSendListener.onSendClick( csGiftPhoneNumber );
                    dialog.dismiss();

                } else {
                    // An invalid number leaves the dialog open with what the user typed still in
                    // place.
                    CommonMethods.showMessageBox("", myContext.getResources().getString( R.string.id_phone_number_error_message ), myContext );
                }
            }
        });

        textCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupForCountryCode();
            }
        });

        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Opens a new CountryListPopup each time. A selection rewrites only the code and enables the
     * phone field, so a number already typed is kept.
     */
    public void popupForCountryCode() {
        CountryListPopup countryListPopup = new CountryListPopup( myContext, inflater );
        countryListPopup.setOnCountrySelectListener(new CountryListPopup.OnCountrySelectListener() {
            @Override
            public void onCountrySelect(Country country) {

                textCountryCode.setText( "+" + country.csCountryCode.replace("-", "") );

                editPhoneNumber.setEnabled( true );
            }
        });

        countryListPopup.popupForCountryCode();

    }
}
