// Stand-in for the HyperPay/OPPWA mobile SDK class of the same name (the SDK is not served by any
// registry here), written from the app's callers: only the members they use.
package com.oppwa.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A submitted payment, returned by the checkout screen.
 */
public class Transaction implements Parcelable {

    private final TransactionType transactionType;

    public Transaction(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionType.name());
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(TransactionType.valueOf(in.readString()));
        }

        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
