/*
 * Opens a list dialog of countries taken from CountryDetails.getCountryList once, in the
 * constructor. Each row shows the dialing code prefixed with "+" and stripped of dashes, followed
 * by the country name. Tapping a row passes that Country to the listener and dismisses the dialog.
 * The adapter and the click handler index into the same list, so a tapped position maps to the
 * country shown in that row.
 */
package com.garrilio.logta.commonViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.utils.CountryDetails;

import java.util.ArrayList;

public class CountryListPopup {

    Context mContext = null;
    OnCountrySelectListener onCountrySelectListener = null;
    LayoutInflater inflater;
    ArrayList<Country> countryArrayList;

    public CountryListPopup(Context context, LayoutInflater inflater) {
        mContext = context;
        this.inflater = inflater;
        countryArrayList = CountryDetails.getCountryList();
    }

    /**
     * Must be called before a row is tapped, because the click handler invokes the listener
     * directly.
     */
    public void setOnCountrySelectListener(OnCountrySelectListener onServiceSelectListener) {
        this.onCountrySelectListener = onServiceSelectListener;
    }

    public void popupForCountryCode() {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
        final CountryListArrayAdapter arrayAdapter = new CountryListArrayAdapter(mContext,
                countryArrayList
        );

        builderSingle.setAdapter(
                arrayAdapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // which is the tapped row's position. It indexes the same countryArrayList
                        // the adapter was built from.
                        onCountrySelectListener.onCountrySelect(countryArrayList.get(which));

                        dialog.dismiss();
                    }
                });

        builderSingle.show();
    }


    public interface OnCountrySelectListener {
        public void onCountrySelect(Country country);
    }


    /**
     * A non-static inner class, so getView can use the outer popup's inflater.
     */
    public class CountryListArrayAdapter extends ArrayAdapter<Country> {

        private final ArrayList<Country> list;

        public CountryListArrayAdapter(Context context, ArrayList<Country> list) {
            super(context, R.layout.country_code_row, list);
            this.list = list;
        }

        /**
         * Holds the row's text views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            protected TextView text_code;
            protected TextView text_country_name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Only new rows are inflated and tagged. A recycled convertView already carries the
            // ViewHolder set when it was first created, so the getTag cast below works in both
            // cases.
            if (convertView == null) {
                view = inflater.inflate(R.layout.country_code_row, null);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.text_code = view.findViewById(R.id.text_code);
                viewHolder.text_country_name = view.findViewById(R.id.text_country_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
            }


            ViewHolder holder = (ViewHolder) view.getTag();

            // For example, a code of "1-684" is shown as "+1684".
            String code = list.get(position).csCountryCode.replace("-", "");
            holder.text_code.setText("+" + code);
            holder.text_country_name.setText(list.get(position).csCountryName);

            return view;
        }
    }
}
