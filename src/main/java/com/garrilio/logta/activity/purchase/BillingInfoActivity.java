/*
 * Collects and checks the buyer's billing details before online payment. onCreate reads the
 * Purchase extra and fills the fields from MyPreferences and the country from CountryDetails, and
 * one click handler routes back, issue report and Proceed. proceed checks first name, last name,
 * then email, and stops with a message at the first failure. Only when all three pass does it save
 * them to preferences and open the payment screen, whose OK result it passes back to this screen's
 * caller.
 */
package com.garrilio.logta.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.commonViews.HavePurchaseProblemPopup;
import com.garrilio.logta.databinding.ActivityBillingInfoBinding;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.CountryDetails;
import com.garrilio.logta.utils.MyPreferences;

/**
 * Billing form for the Purchase in the "Purchase" extra. Name and email are prefilled from and
 * saved to preferences; Proceed then pays online through BillingInfoActivityV2, whose RESULT_OK
 * (with "isFreeMemberAllowed") becomes this screen's result.
 */
public class BillingInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the payment screen; its result is handled by the lambda passed with it in
     * proceed.
     */
    private static final int INTENT_PAYMENT = 1001;
    private ActivityBillingInfoBinding binding;
    MyPreferences myPreferences = null;
    Purchase purchase = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBillingInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        purchase = (Purchase) getIntent().getSerializableExtra("Purchase");
        myPreferences = new MyPreferences(this);

        binding.textFirstName.setText(myPreferences.getFirstName());
        binding.textLastName.setText(myPreferences.getLastName());
        binding.editEmail.setText(myPreferences.getEmail());
        // The phone number is shown with a leading plus; proceed never reads or saves it.
        binding.textPhoneNumber.setText("+" + myPreferences.getPhoneNumber());
        Country country = CountryDetails.getMyCountry(this);
        // When getMyCountry returns null, the country field keeps its layout text.
        if (country != null) binding.textCountry.setText(country.csCountryName);

        binding.imageBack.setOnClickListener(this);
        binding.layoutProceed.setOnClickListener(this);
        binding.reportIssueLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.reportIssueLayout:
                new HavePurchaseProblemPopup(this, getLayoutInflater()).initPopup();
                break;
            case R.id.layoutProceed:
                proceed();
                break;
        }
    }

    private void proceed() {
        String firstName = binding.textFirstName.getText().toString().trim();
        String lastName = binding.textLastName.getText().toString().trim();
        String email = binding.editEmail.getText().toString().trim();
        // Names are trimmed first, so a value of only spaces counts as empty and fails here.
        if (firstName.length() <= 0) {
            CommonMethods.showMessageBox("", getString(R.string.id_first_name_error_message), mContext);
        } else if (lastName.length() <= 0) {
            CommonMethods.showMessageBox("", getString(R.string.id_last_name_error_message), mContext);
        } else if (!CommonMethods.isValidEmail(email)) {
            CommonMethods.showMessageBox("", getString(R.string.id_email_error), mContext);
        } else {
            // Saved only after all three checks pass, so the next visit prefills the accepted
            // values.
            myPreferences.setFirstName(firstName);
            myPreferences.setLastName(lastName);
            myPreferences.setEmail(email);
            Intent intent = new Intent(this, BillingInfoActivityV2.class);
            intent.putExtra("Purchase", purchase);
            startActivityForResult(intent, INTENT_PAYMENT, (requestCode, resultCode, data) -> {
                // Any other result, such as a cancel or a failed checkout, leaves this form open
                // for another try.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}
