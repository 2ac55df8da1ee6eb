// Stand-in for the HyperPay/OPPWA mobile SDK class of the same name (the SDK is not served by any
// registry here), written from the app's callers: only the members they use.
package com.oppwa.mobile.connect.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a checkout did not end in a payment.
 */
public class PaymentError implements Parcelable {

    private final String errorMessage;

    public PaymentError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorMessage);
    }

    public static final Creator<PaymentError> CREATOR = new Creator<PaymentError>() {
        public PaymentError createFromParcel(Parcel in) {
            return new PaymentError(in.readString());
        }

        public PaymentError[] newArray(int size) {
            return new PaymentError[size];
        }
    };
}
