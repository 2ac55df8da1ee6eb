/*
 * Lets the user choose how to pay for the Purchase passed in the intent: online billing, bank
 * payment or cash. The online and cash screens receive the purchase and are started for a result.
 * When either of them returns RESULT_OK, this screen returns RESULT_OK to its own caller and
 * closes. The bank screen gets no purchase and its result is not awaited.
 */
package com.garrilio.logta.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.utils.CommonMethods;

public class PaymentMethodActivity extends AppCompatActivity {

    PaymentMethodActivity myContext;
    RelativeLayout onlinePaymentLayout;
    RelativeLayout bankPaymentLayout;
    LinearLayout cashPaymentLayout;

    Purchase purchase = null;
    /**
     * Request codes that let onActivityResult tell which payment screen has returned.
     */
    int INTENT_BILLING = 1001;
    int INTENT_CASH = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_payment_method);
        Intent intent = getIntent();
        if(intent != null) {
            // purchase stays null when the extra is missing, and that null is then passed on to
            // the billing and cash screens.
            purchase = (Purchase)intent.getSerializableExtra("Purchase");
        }
        init();

    }

    public void init() {
        myContext = this;
        onlinePaymentLayout = findViewById(R.id.onlinePaymentLayout);
        bankPaymentLayout   = findViewById(R.id.bankPaymentLayout);
        cashPaymentLayout   = findViewById(R.id.cashPaymentLayout);

        onlinePaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentMethodActivity.this, BillingInfoActivityV2.class);
                intent.putExtra("Purchase", purchase);
                startActivityForResult(intent, INTENT_BILLING);
            }
        });

        bankPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentMethodActivity.this, BankPaymentActivity.class);
                startActivity(intent);
            }
        });
        cashPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentMethodActivity.this, CashLocationActivity.class);
                intent.putExtra("Purchase", purchase);
                startActivityForResult(intent, INTENT_CASH);
            }
        });
    }

    /**
     * Any result other than RESULT_OK, or one from another request code, keeps this screen open so
     * the user can choose again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_BILLING) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == INTENT_CASH) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
