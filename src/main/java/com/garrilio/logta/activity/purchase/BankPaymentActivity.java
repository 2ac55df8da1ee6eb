/*
 * Inflates the bank-payment layout through its generated binding and sets it as the content; the
 * only behaviour added is that tapping the back image finishes the activity.
 */
package com.garrilio.logta.activity.purchase;

import android.os.Bundle;
import android.view.View;

import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.databinding.ActivityBankPaymentBinding;

/**
 * Bank-transfer details, as laid out in activity_bank_payment. Opened without extras and returns
 * no result.
 */
public class BankPaymentActivity extends BaseActivity {

    private ActivityBankPaymentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBankPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
    }
}
